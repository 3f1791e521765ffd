/*
 * Builds the custom title bar for an IM chat page and keeps it updated after network and blacklist
 * calls return. getCustomTitleView picks the title by conversation type and wires the back and
 * blacklist buttons. For a one-to-one contact with no show name, it may start a user-info request
 * and show the raw user ID until onHandlerResult writes the nickname. The textView_title, title
 * and imUser_info fields are shared with the callbacks, so an async result lands in the view from
 * the latest getCustomTitleView call. The blacklist button's own text serves as its add-or-remove
 * state.
 */
package com.galledex.mall.plugin.ALI;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Zuire;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChattingUICustomPage extends IMChattingPageUI implements HandlerCallBack {

    /**
     * Handle of the pending user-info request, compared by identity in onHandlerResult to
     * recognise its own response.
     */
    private NetworkRequest imUser_info;
    private TextView textView_title;
    /**
     * Kept across calls: in a conversation that is neither P2P, tribe nor SHOP, nothing below
     * assigns it, so the previous call's value (or null) is shown.
     */
    private String title = null;

    public ChattingUICustomPage(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 自定义界面标题，可自定义布局实现
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        View view = inflater.inflate(R.layout.ali_title_ui, null);
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        textView_title = (TextView) view.findViewById(R.id.title);
        final TextView title_button = (TextView) view.findViewById(R.id.title_button);

        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody p2pBody = (YWP2PConversationBody) conversation.getConversationBody();
            // Title priority for P2P is the contact's show name, then a fixed label for two
            // special user IDs, then the nickname fetched over the network.
            if (!TextUtils.isEmpty(p2pBody.getContact().getShowName())) {
                this.title = p2pBody.getContact().getShowName();
            } else if (p2pBody.getContact().getUserId().equals("春水堂客服") || p2pBody.getContact().getUserId().equals("示例用户")) {
                if (p2pBody.getContact().getUserId().equals("示例用户")) {
                    this.title = "示例用户";
                } else {
                    this.title = "春水堂客服";
                }
                title_button.setVisibility(View.GONE);
            } else {
                // Starts an async lookup; title is still null here, so the check below shows the
                // user ID until onHandlerResult replaces it.
                this.imUser_info = MallController.getInstance(Mall.getContext()).getNetwork().getImUserInfo(p2pBody.getContact().getUserId(), this);
            }
            if (TextUtils.isEmpty(this.title)) {
                this.title = p2pBody.getContact().getUserId();
            }
        } else if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
            this.title = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
            if (TextUtils.isEmpty(this.title)) {
                this.title = "";
            }
        } else if (conversation.getConversationType() == YWConversationType.SHOP) {

            this.title = "春水堂客服";
        }
        textView_title.setText(this.title);
        textView_title.setTextColor(Color.parseColor("#666666"));
        textView_title.setTextSize(15);

        TextView back = (TextView) view.findViewById(R.id.back);
        back.setTextColor(Color.parseColor("#666666"));
        back.setTextSize(15);
        back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_back_login, 0, 0, 0);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Closing the hosting activity is the only back action; nothing is saved first.
                fragment.getActivity().finish();
            }
        });

        title_button.setTextColor(Color.parseColor("#666666"));
        title_button.setTextSize(15);
        title_button.setVisibility(View.GONE);
        final IYWContactService contactService = Mall.getMIMKit().getIMCore().getContactService();
        // A contact to blacklist exists only for P2P bodies; for other bodies fetchedContact is
        // null and the button gets neither text nor click listener.
        YWP2PConversationBody contactBody = conversation.getConversationBody() instanceof YWP2PConversationBody
                ? (YWP2PConversationBody) conversation.getConversationBody() : null;
        IYWContact fetchedContact = contactBody == null ? null : Mall.getMIMKit().getCrossProfileCallback().onFetchContactInfo(
                contactBody.getContact().getUserId(), contactBody.getContact().getAppKey());
        if (fetchedContact != null) {
            final IYWContact target = fetchedContact;
            // The initial label reflects the current blacklist state, and the click handler reads
            // this label to decide between add and remove.
            if (contactService.isBlackContact(target.getUserId(), target.getAppKey())) {
                title_button.setText("取消黑名单");
            } else {
                title_button.setText("加入黑名单");
            }

            if (!YWContactManager.isBlackListEnable()) {
                //黑名单功能默认关闭状态，需要通过该函数开启黑名单功能。
                YWContactManager.enableBlackList();
            }

            title_button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Exact string comparison: the literals here must stay identical to those set
                    // in the success callbacks and above, or clicks do nothing.
                    if (title_button.getText().toString().equals("加入黑名单")) {
                        contactService.addBlackContact(target.getUserId(), target.getAppKey(), new IWxCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                // objects[0] is assumed to be the affected contact; it is used
                                // only for logging.
                                IYWContact addedBlackContact = (IYWContact) objects[0];
                                Log.e("加入黑名单", "加入黑名单成功, id = " + addedBlackContact.getUserId() + ", appkey = " + addedBlackContact.getAppKey());
                                // showToast posts to the main thread itself, so calling it from
                                // this callback is fine.
                                Notification.showToast(context, "加入黑名单成功~");
                                // Label changes are posted to the main looper so the view is
                                // updated on the UI thread whichever thread runs this callback.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        title_button.setText("取消黑名单");
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {
                                Log.e("加入黑名单", "加入黑名单失败，code = " + i + ", info = " + s);
                                // On failure the label is left unchanged, so the same action can
                                // be retried.
                                Notification.showToast(context, "加入黑名单失败,请稍后重试~");

                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    } else if (title_button.getText().toString().equals("取消黑名单")) {
                        contactService.removeBlackContact(target.getUserId(), target.getAppKey(), new IWxCallback() {
                            @Override
                            public void onSuccess(Object... objects) {
                                IYWContact removedBlackContact = (IYWContact) objects[0];
                                Log.e("移除黑名单", "移除黑名单成功,  id = " + removedBlackContact.getUserId() + ", appkey = " + removedBlackContact.getAppKey());
                                Notification.showToast(context, "取消黑名单成功~");
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        title_button.setText("加入黑名单");
                                    }
                                });
                            }

                            @Override
                            public void onError(int i, String s) {
                                Log.e("移除黑名单", "移除黑名单失败，code = " + i + ", info = " + s);
                                // As with adding, a failed removal keeps the "取消黑名单" label so the
                                // user can try again.
                                Notification.showToast(context, "取消屏蔽失败,请稍后重试~");
                            }

                            @Override
                            public void onProgress(int i) {

                            }
                        });
                    }
                }
            });

        }

        return view;
    }


    @Override
    public void onHandlerResult(Object[] objects, NetworkRequest networkRequest, Object response) {
        // Identity comparison filters out responses to any other request sharing this callback.
        if (networkRequest == imUser_info) {
            // The response is cast to Zuire; both the visible title and the title field take its
            // nickname.
            Zuire imUser = (Zuire) response;
            this.textView_title.setText(imUser.getNickname());
            this.title = imUser.getNickname();
        }
    }

    @Override
    public void onHandlerError(Object[] objects, NetworkRequest networkRequest, ApiError apiError) {
        // Only the field is cleared; the view keeps showing the user ID placed there by
        // getCustomTitleView.
        this.title = null;
    }

    @Override
    public void onHandlerFinish(Object[] objects, NetworkRequest networkRequest) {

    }
}
