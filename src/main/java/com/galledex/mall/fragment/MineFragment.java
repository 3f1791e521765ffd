/*
 * Shows the account page: points, coupon and order-stage badges, the avatar and the entry rows
 * when signed in, and a placeholder when signed out. Requests go out through controlCenter's
 * network layer on creation, resume, unhide and after a login result. Every response returns to
 * onHandlerResult, which tells requests apart by comparing each one against the NetworkRequest
 * field stored for that call. refreshView repaints from mUserInfo and ConfigPrefs and also writes
 * profile values back into ConfigPrefs, which the click handling reads later. The online-support
 * row fetches chat credentials, configures the IM kit and logs in, retrying with a fresh account
 * on failure before it opens a chat.
 */
package com.galledex.mall.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.activity.AddressManagerActivity;
import com.galledex.mall.activity.ApplyBindActivity;
import com.galledex.mall.activity.ApplyGirlActivity;
import com.galledex.mall.activity.CouponListActivity;
import com.galledex.mall.activity.LockSetupActivity;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.MessageActivity;
import com.galledex.mall.activity.MyFavoriteActivity;
import com.galledex.mall.activity.MyInfoActivity;
import com.galledex.mall.activity.MyPointsActivity;
import com.galledex.mall.activity.MyPostActivity;
import com.galledex.mall.activity.OrderListActivity;
import com.galledex.mall.activity.PercentageActivity;
import com.galledex.mall.activity.SettingActivity;
import com.galledex.mall.activity.WebWrapActivity;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.volley.toolbox.ImageLoader;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Cart;
import com.galledex.mall.entity.CartItem;
import com.galledex.mall.entity.Coupon;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.entity.IMUserInfo;
import com.galledex.mall.entity.MessageCount;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.plugin.ALI.ChattingUICustomPage;
import com.galledex.mall.plugin.ALI.NotificationInitHelper;
import com.common.view.SlideSwitch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MineFragment extends BaseFragment {
	/**
	 * Tracks whether a lock password is stored. Sliding it on opens lock setup, and sliding it off
	 * clears the password.
	 */
	private SlideSwitch slideSwitch;
	/**
	 * Holds the last profile returned by getUserInfo and stays null until the first response
	 * arrives. Together with isLoggedIn, it decides whether refreshView draws the signed-in view
	 * or the placeholder.
	 */
	private UserInfo mUserInfo;
	private TextView username, messge, messge_count, rankname,tvDefaultAddress;
	@InjectView(R.id.mine_setting)
	TextView mine_setting;
	private TextView send_before_count, stay_before_count, stay_comment_count,stay_payment_count;
	private TextView tvScore, tvCouponCount,tvRedCouponCount;

	// 购物车
	private NetworkRequest cart;
	/**
	 * Items from the latest cart response, used only to total the quantities.
	 */
	private List<CartItem> carts;
	/**
	 * Broadcast action whose cart_count extra carries the summed item quantity.
	 */
	private final String ACTION_CART_COUNT = "cart_counts";// 购物车跟新
	/**
	 * Number of usable coupons kept as text, recomputed on each coupon response.
	 */
	private String quan = "";// 优惠券

	/**
	 * Points parsed from the profile and passed to the points screen.
	 */
	private int integral;

	private SimpleDraweeView ivAvatar;

	private NetworkRequest messageCount;
	@InjectView(R.id.mine_apply_liner)
	RelativeLayout mine_apply_liner;// 申请入口
	@InjectView(R.id.mine_percentage_liner)
	RelativeLayout mine_percentage_liner;// 提成入口
	@InjectView(R.id.mine_apply_liner_line)
	View mine_apply_liner_line;// 申请入口线
	@InjectView(R.id.mine_percentage_liner_line)
	View mine_percentage_liner_line;// 提成入口线
	@InjectView(R.id.mine_post_liner)
	RelativeLayout mine_post_liner;// 入口（我的帖子）
	@InjectView(R.id.mine_post_line)
	View mine_post_line;// 入口线
	@InjectView(R.id.mine_fav_line1)
	View mine_fav_line1;// 入口线
	@InjectView(R.id.mine_fav_line2)
	View mine_fav_line2;// 入口线
	private NetworkRequest requestCouponList;

	// ali
	private int aliBcVisitor;
	private String value;
	/**
	 * Set after an IM login error, so later support taps request a new account instead of the
	 * existing one; nothing in this class resets it.
	 */
	private boolean isAliPwdErr;
	/**
	 * Pending chat-credential request. onHandlerFinish skips it, so each of its outcome paths must
	 * close the loading spinner itself.
	 */
	private NetworkRequest aliInfo;
	private IYWLoginService loginService;
	private YWLoginParam loginParam;
	// ---------------------------------
	private NetworkRequest userInfo;

	/**
	 * Inflates and wires the layout, then starts the profile, message-count and coupon requests
	 * before login state is checked. Their results arrive later through onHandlerResult.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		initView(view);
		this.userInfo = controlCenter.getNetwork().getUserInfo(this);
		messageCount = controlCenter.getNetwork().requestMessageCount(this);
		requestCouponList = controlCenter.getNetwork().getCouponList(this);
		value = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "community_online");
		return view;
	}

	
	@InjectView(R.id.mine_login_bg)
	FrameLayout mine_login_bg;

	@InjectView(R.id.mine_login_liner)
	LinearLayout mine_login_liner;
	
	/**
	 * Repaints at once from the held state while a fresh profile request is in flight. The cart is
	 * fetched only when a profile is already held. Message count, coupons and the IM profile need
	 * only a login.
	 */
	@Override
	public void onResume() {
		userInfo = controlCenter.getNetwork().getUserInfo(this);
		refreshView();
		if (mUserInfo != null && ConfigPrefs.getInstance().isLoggedIn()) {
			cart = controlCenter.getNetwork().getCartList(this);
		}
		if (ConfigPrefs.getInstance().isLoggedIn()) {
			messageCount = controlCenter.getNetwork().requestMessageCount(this);
			requestCouponList = controlCenter.getNetwork().getCouponList(this);
			imUser_info = controlCenter.getNetwork().getImUserInfo(ConfigPrefs.getInstance().getUid(), this);
		}
		super.onResume();
	}

	private boolean isRadom=true;
	
	/**
	 * Each branch matches by identity against a stored field. When a later call has reassigned
	 * that field, the response to the earlier request matches no branch and is dropped.
	 */
	@Override
	public void onHandlerResult(Object[] reqArgs, NetworkRequest request, Object result) {
		super.onHandlerResult(reqArgs, request, result);
		if (request == userInfo) {
			mUserInfo = (UserInfo) result;
			// Points arrive as text and are parsed to an int for the points screen.
			integral = Integer.parseInt(mUserInfo.getIntegral());
			refreshView();
		} else if (request == cart) {
			Cart cart = (Cart) result;
			if (cart != null) {
				carts = cart.getInfo();
				// Sums quantities, not rows: two lines of 3 and 1 give 4. The total is stored in
				// ConfigPrefs and broadcast, and each item's change flag is turned off along the
				// way.
				int count = 0;
				for (CartItem cartItem : carts) {
					cartItem.setShowcartchange(false);
					count += cartItem.getNumber();
				}
				ConfigPrefs.getInstance().setCartItems(count);
				Intent i = new Intent(ACTION_CART_COUNT);
				i.putExtra("cart_count", count);
				getActivity().sendBroadcast(i);
			}
		} else if (request == messageCount) {
			String messageCounts = ((MessageCount) result).getMsg_num();
			// The badge shows the server's text as is; only the literal "0" hides it.
			if (!messageCounts.equals("0")) {
				messge_count.setVisibility(View.VISIBLE);
				messge_count.setText(messageCounts);
			} else {
				messge_count.setVisibility(View.GONE);
			}
		} else if (request == requestCouponList) {
			List<Coupon> couponArrayList = (List<Coupon>) result;
			if (couponArrayList != null) {
				List<Coupon> coupons = new ArrayList<>();
				for (int i = 0; i < couponArrayList.size(); i++) {
					Coupon coupon = couponArrayList.get(i);
					// A coupon counts when getStat is 0 and getStatus is 1 or 3. For example, stat
					// 0 with status 2 is skipped, and so is stat 1 with status 1.
					if (coupon.getStat() == 0 && (coupon.getStatus() == 1 || coupon.getStatus() == 3)) {
						coupons.add(coupon);
					}
				}
				quan = coupons.size() + "";
				if (!quan.equals("0")) {
					tvRedCouponCount.setVisibility(View.VISIBLE);
					tvRedCouponCount.setText(quan);
				} else {
					tvRedCouponCount.setVisibility(View.GONE);
				}
				// The broadcast carries the count as an int, while quan holds the same number as
				// text.
				Intent i = new Intent("quan_counts");
				i.putExtra("quan_count", coupons.size());
				getActivity().sendBroadcast(i);
			}
		} else if (request == aliInfo) {
			UserInfo infos = (UserInfo) result;
			ConfigPrefs.getInstance().setUserid(infos.getUserid());
			ConfigPrefs.getInstance().setPassword(infos.getPassword());
			Log.e("", "dev....userid=" + infos.getUserid());

			// IM setup runs only when both stored credentials are non-empty and this is the main
			// process. Otherwise the spinner shown on tap is closed here, because onHandlerFinish
			// leaves aliInfo alone.
			if (!ConfigPrefs.getInstance().getUserid().equals("") && !ConfigPrefs.getInstance().getPassword().equals("")) {
				if (WXUtil.isMainProcess(getContext())) {
					initProfileCallback();
					Mall.getMIMKit().setEnableNotification(true);
					Mall.getMIMKit().setAppName("示例商城");
					Mall.getMIMKit().setResId(R.drawable.icon);
					Intent intent = new Intent(getContext(), MessageActivity.class);
					Mall.getMIMKit().setNotificationIntent(intent);
					// The notification and chat-page classes are registered with the IM kit before
					// aliLogin, so they are already in place when the chat opens on success.
					AdviceBinder.blindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitHelper.class);
					// 开启黑名单评估
					IYWContactService.enableBlackList();

					AdviceBinder.blindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomPage.class);

					aliLogin();
				} else {
					dismissLoading();
				}
			} else {
				dismissLoading();
			}

		} else if (request == imUser_info) {
			// Caches the IM nickname and avatar that the callback installed by initProfileCallback
			// returns for the current uid.
			Zuire imUser = (Zuire) result;
			ConfigPrefs.getInstance().setImUserName(imUser.getNickname());
			ConfigPrefs.getInstance().setImUserImg(imUser.getProfile());
		}
	}

	/**
	 * Closes loading for every request except aliInfo, whose spinner must stay up through the IM
	 * login and is closed on the success, error or skip path instead.
	 */
	@Override
	public void onHandlerFinish(Object[] reqArgs, NetworkRequest request) {
		super.onHandlerFinish(reqArgs, request);
		if (request != aliInfo) {
			dismissLoading();
		}

	}

	/**
	 * Repaints from whatever state is held. For aliInfo the spinner is closed here too, because
	 * onHandlerFinish skips it.
	 */
	@Override
	public void onHandlerError(Object[] reqArgs, NetworkRequest request, ApiError error) {
		super.onHandlerError(reqArgs, request, error);
		refreshView();
		if (request == aliInfo) {
			dismissLoading();
		}
		if (request == messageCount) {

		}
	}

	/**
	 * When the fragment is shown again, the profile is re-requested and the page repainted, as in
	 * onResume but without the cart, counts or IM profile.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			this.userInfo = controlCenter.getNetwork().getUserInfo(this);
			refreshView();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Draws either the signed-in state from mUserInfo or the placeholder. The signed-in branch
	 * copies name, uid, bank state and audit state into ConfigPrefs for onClick to read. It needs
	 * initView to have run, and it expects getStatistics() to be non-null whenever a profile is
	 * held.
	 */
	@SuppressLint("NewApi")
	private void refreshView() {
		if (mUserInfo != null && ConfigPrefs.getInstance().isLoggedIn()) {
			tvScore.setText(String.valueOf(mUserInfo.getIntegral()));
			tvCouponCount.setText(String.valueOf(mUserInfo.getBscount()));
			tvDefaultAddress.setText(mUserInfo.getAddress());
			username.setText(mUserInfo.getName());
			ConfigPrefs.getInstance().setUserInfoName(mUserInfo.getName());
			ConfigPrefs.getInstance().setUid(mUserInfo.getUid());
			ConfigPrefs.getInstance().setBankSate(mUserInfo.getIsbank());
			// Each order-stage badge hides only on the literal "0"; any other text shows it.
			if ("0".equals(mUserInfo.getStatistics().getNoPay())) {
				stay_payment_count.setVisibility(View.GONE);
			} else {
				stay_payment_count.setVisibility(View.VISIBLE);
			}
			if ("0".equals(mUserInfo.getStatistics().getNoDelivery())) {
				send_before_count.setVisibility(View.GONE);
			} else {
				send_before_count.setVisibility(View.VISIBLE);
			}
			if ("0".equals(mUserInfo.getStatistics().getNoReceiving())) {
				stay_before_count.setVisibility(View.GONE);
			} else {
				stay_before_count.setVisibility(View.VISIBLE);
			}
			if ("0".equals(mUserInfo.getStatistics().getNoComment())) {
				stay_comment_count.setVisibility(View.GONE);
			} else {
				stay_comment_count.setVisibility(View.VISIBLE);
			}

			// Badge text is capped: a count of 150 shows "99", while 42 shows "42".
			if (Integer.valueOf(mUserInfo.getStatistics().getNoPay()) > 99) {
				stay_payment_count.setText("99");
			} else {
				stay_payment_count.setText(mUserInfo.getStatistics().getNoPay());
			}
			if (Integer.valueOf(mUserInfo.getStatistics().getNoDelivery()) > 99) {
				send_before_count.setText("99");
			} else {
				send_before_count.setText(mUserInfo.getStatistics().getNoDelivery());
			}
			if (Integer.valueOf(mUserInfo.getStatistics().getNoReceiving()) > 99) {
				stay_before_count.setText("99");
			} else {
				stay_before_count.setText(mUserInfo.getStatistics().getNoReceiving());
			}
			if (Integer.valueOf(mUserInfo.getStatistics().getNoComment()) > 99) {
				stay_comment_count.setText("99");
			} else {
				stay_comment_count.setText(mUserInfo.getStatistics().getNoComment());
			}

			// Falls back to the bundled default avatar when the image URL is null or empty.
			if (mUserInfo.getImg() != null && !mUserInfo.getImg().equals("")) {
				ivAvatar.setImageURI(Uri.parse(mUserInfo.getImg()));
			} else {
				ivAvatar.setImageResource(R.drawable.moren);
			}
			ConfigPrefs.getInstance().setApplyState(mUserInfo.getAudit());
			// Bank state "0" shows the first_percentage badge; in that state, tapping the
			// percentage row opens the bind screen instead.
			if (ConfigPrefs.getInstance().getBankSate().equals("0")) {
				first_percentage.setVisibility(View.VISIBLE);
			} else {
				first_percentage.setVisibility(View.GONE);
			}
			if ("1".equals(mUserInfo.getAudit())) {
				mine_apply_liner.setVisibility(View.GONE);
				mine_apply_liner_line.setVisibility(View.GONE);
				mine_percentage_liner.setVisibility(View.VISIBLE);
				mine_percentage_liner_line.setVisibility(View.VISIBLE);
			} else {
				mine_apply_liner.setVisibility(View.VISIBLE);
				mine_apply_liner_line.setVisibility(View.VISIBLE);
				mine_percentage_liner.setVisibility(View.GONE);
				mine_percentage_liner_line.setVisibility(View.GONE);
			}

		} else {
			// Signed-out path: clears all badges and counters and broadcasts zero cart and coupon
			// counts so listeners clear theirs. It also empties the stored chat credentials, so
			// the support flow must fetch them again.
			stay_payment_count.setVisibility(View.GONE);
			send_before_count.setVisibility(View.GONE);
			stay_before_count.setVisibility(View.GONE);
			stay_comment_count.setVisibility(View.GONE);
			tvRedCouponCount.setVisibility(View.GONE);
			
			messge_count.setVisibility(View.GONE);
			tvScore.setText("0");
			tvCouponCount.setText("0");
			tvDefaultAddress.setText("");
			username.setText("点击登录");
			ivAvatar.setImageResource(R.drawable.user_info_default_head);
			mine_login_bg.setBackgroundResource(R.drawable.bg_user_info);

			Intent i = new Intent(ACTION_CART_COUNT);
			i.putExtra("cart_count", 0);
			getActivity().sendBroadcast(i);

			Intent i2 = new Intent("quan_counts");
			i2.putExtra("quan_count", 0);
			getActivity().sendBroadcast(i2);

			mine_apply_liner.setVisibility(View.VISIBLE);
			mine_apply_liner_line.setVisibility(View.VISIBLE);
			mine_percentage_liner.setVisibility(View.GONE);
			mine_percentage_liner_line.setVisibility(View.GONE);

			ConfigPrefs.getInstance().setPassword("");
			ConfigPrefs.getInstance().setUserid("");
			
		}
		// Re-read on every repaint so the switch follows the stored lock password, not just its
		// last slide.
		slideSwitch.setState(ConfigPrefs.getInstance().hasLockPsw());

		mine_apply_liner.setVisibility(View.GONE);
		mine_apply_liner_line.setVisibility(View.GONE);
		mine_percentage_liner.setVisibility(View.GONE);
		mine_percentage_liner_line.setVisibility(View.GONE);

		// ------------我的帖子
		mine_post_liner.setVisibility(View.GONE);
		mine_post_line.setVisibility(View.GONE);

		mine_fav_line1.setVisibility(View.VISIBLE);
		mine_fav_line2.setVisibility(View.GONE);
	}

	/**
	 * Header backgrounds for the random pick after login. The last entry is the signed-out
	 * background from refreshView, and the pick leaves it out.
	 */
	private final int[] drawable = new int[] { R.drawable.bg1_user_mine, R.drawable.bg2_user_mine, R.drawable.bg3_user_mine,R.drawable.bg_user_info };
	
	/**
	 * Registers the fragment as click listener for rows the injector does not bind, and caches the
	 * text views refreshView writes. It also fills the support phone label from ConfigPrefs.
	 */
	private void initView(View view) {

		view.findViewById(R.id.mine_default_address).setOnClickListener(this);// 收货地址
		view.findViewById(R.id.mine_fav).setOnClickListener(this);// 收藏
		view.findViewById(R.id.mine_service_phone).setOnClickListener(this);// 客服
		view.findViewById(R.id.fragment_mine_order).setOnClickListener(this);// 我的订单
		view.findViewById(R.id.fragment_mine_score).setOnClickListener(this);// 积分
		view.findViewById(R.id.fragment_mine_youhui).setOnClickListener(this);// 优惠券
		view.findViewById(R.id.help).setOnClickListener(this);//帮助
		view.findViewById(R.id.stay_payment_liner).setOnClickListener(this);// 待付款
		view.findViewById(R.id.send_before_liner).setOnClickListener(this);// 待发货
		view.findViewById(R.id.stay_before_liner).setOnClickListener(this);// 待收货
		view.findViewById(R.id.stay_comment_liner).setOnClickListener(this);// 待评论
		view.findViewById(R.id.mine_post_liner).setOnClickListener(this);// 我的帖子
		view.findViewById(R.id.mine_online_phone).setOnClickListener(this);// 在线客服
		slideSwitch = (SlideSwitch) view.findViewById(R.id.slideSwitch);
		slideSwitch.setState(ConfigPrefs.getInstance().hasLockPsw());
		// open only launches lock setup and writes nothing itself, while close clears the stored
		// password directly by passing null.
		slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				Intent intent = new Intent(getActivity(), LockSetupActivity.class);
				getActivity().startActivity(intent);
				MobclickAgent.onEvent(getContext(), "MineFragment", "隐私保护ON");
			}

			@Override
			public void close() {
				ConfigPrefs.getInstance().setLockPsw(null);
				MobclickAgent.onEvent(getContext(), "MineFragment", "隐私保护OFF");
			}
		});

		tvScore = (TextView) view.findViewById(R.id.tv_score);
		tvCouponCount = (TextView) view.findViewById(R.id.tv_coupon_count);
		tvRedCouponCount = (TextView) view.findViewById(R.id.youhui_count);
		tvDefaultAddress = (TextView) view.findViewById(R.id.tv_address_checked);
		ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
		username = (TextView) view.findViewById(R.id.fragment_mine_username);
		messge = (TextView) view.findViewById(R.id.fragment_mine_messge);
		messge.setOnClickListener(this);
		messge_count = (TextView) view.findViewById(R.id.tv_message_count);
		stay_payment_count = (TextView) view.findViewById(R.id.stay_payment_count);
		send_before_count = (TextView) view.findViewById(R.id.send_before_count);
		stay_before_count = (TextView) view.findViewById(R.id.stay_before_count);
		stay_comment_count = (TextView) view.findViewById(R.id.stay_comment_count);
		((TextView) view.findViewById(R.id.kf_tel)).setText(ConfigPrefs.getInstance().getKfTel());
	}

	/**
	 * Serves both the rows registered in initView and the injected ones. isOn needs a loaded
	 * profile as well as a login, so right after login and before the profile arrives, the rows
	 * gated on it still route to the login screen. The message, login, apply, percentage and
	 * online-support rows check only isLoggedIn.
	 */
	@Override
	@OnClick({ R.id.mine_apply_liner, R.id.mine_percentage_liner, R.id.mine_login_liner, R.id.mine_login_bg })
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);
		Intent intent = new Intent();
		boolean isOn = false;
		if (mUserInfo != null && ConfigPrefs.getInstance().isLoggedIn()) {
			isOn = true;
		}
		switch (v.getId()) {
		case R.id.fragment_mine_messge:// 消息
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击消息列表");
			if (ConfigPrefs.getInstance().isLoggedIn()) {
				MessageActivity.showAction(getActivity());
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.mine_setting: // 设置
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击设置");
			intent.setClass(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.mine_login_liner:
			if (ConfigPrefs.getInstance().isLoggedIn()) {
				MobclickAgent.onEvent(getContext(), "MineFragment", "点击上面个人中心");
				MyInfoActivity.actionMyInfo(getActivity(), mUserInfo, false);
			} else {
				MobclickAgent.onEvent(getContext(), "MineFragment", "登录");
				Intent myIntent = new Intent(getContext(), LoginActivity.class);
				// Started for result with code 1000, so onActivityResult can reload everything
				// after a successful login.
				startActivityForResult(myIntent, 1000);

			}

			break;
		case R.id.fragment_mine_score: // 积分
			MobclickAgent.onEvent(getContext(), "MineFragment", "积分");
			if (isOn) {
				MyPointsActivity.showAction(getActivity(), integral);
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.fragment_mine_youhui: // 优惠券
			MobclickAgent.onEvent(getContext(), "MineFragment", "优惠券");
			if (isOn) {
				CouponListActivity.showAction(getActivity());
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.fragment_mine_order: // 我的订单
			MobclickAgent.onEvent(getContext(), "MineFragment", "我的订单");
			if (isOn) {
				intent.setClass(getActivity(), OrderListActivity.class);
				// The five order rows differ only in the state extra: 0 for this row and 1 to 4
				// for the four stage rows below.
				intent.putExtra("state", 0);
				getActivity().startActivity(intent);
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.stay_payment_liner: // 待付款
			MobclickAgent.onEvent(getContext(), "MineFragment", "待付款");
			if (isOn) {
				intent.setClass(getActivity(), OrderListActivity.class);
				intent.putExtra("state", 1);
				getActivity().startActivity(intent);
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.send_before_liner: // 待发货
			MobclickAgent.onEvent(getContext(), "MineFragment", "待发货");
			if (isOn) {
				intent.setClass(getActivity(), OrderListActivity.class);
				intent.putExtra("state", 2);
				getActivity().startActivity(intent);
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.stay_before_liner: // 待收货
			MobclickAgent.onEvent(getContext(), "MineFragment", "待收货");
			if (isOn) {
				intent.setClass(getActivity(), OrderListActivity.class);
				intent.putExtra("state", 3);
				getActivity().startActivity(intent);
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.stay_comment_liner: // 待评论
			MobclickAgent.onEvent(getContext(), "MineFragment", "待评论");
			if (isOn) {
				intent.setClass(getActivity(), OrderListActivity.class);
				intent.putExtra("state", 4);
				getActivity().startActivity(intent);
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.mine_apply_liner:// 女神申请入口
			MobclickAgent.onEvent(getContext(), "MineFragment", "女神申请");
			if (ConfigPrefs.getInstance().isLoggedIn()) {
				// Apply state "0", copied from the profile's audit field in refreshView, blocks a
				// new application and shows a toast instead.
				if (ConfigPrefs.getInstance().getApplyState().equals("0")) {
					toastUtils.show("审核中，请稍等~");
				} else {
					ApplyGirlActivity.showAction(getActivity());
				}
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}

			break;
		case R.id.mine_percentage_liner: // 提成入口
			MobclickAgent.onEvent(getContext(), "MineFragment", "我的提成");
			if (ConfigPrefs.getInstance().isLoggedIn()) {
				// Bank state "0" sends the user to bind an account first; any other value opens
				// the percentage screen.
				if (ConfigPrefs.getInstance().getBankSate().equals("0")) {
					ApplyBindActivity.showAction(getActivity());
				} else {
					PercentageActivity.showAction(getActivity());
				}
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;

		case R.id.mine_post_liner: // 我的帖子
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击我的帖子");
			if (isOn) {
				MyPostActivity.launchActivity(getActivity());
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.mine_fav: // 收藏
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击收藏");
			if (isOn) {
				MyFavoriteActivity.showAction(getActivity());
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.mine_default_address: // 默认收货地址
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击收货地址");
			if (isOn) {
				AddressManagerActivity.actionManager(getActivity());
			} else {
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.mine_online_phone: // 在线客服
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击在线客服");
			if (ConfigPrefs.getInstance().isLoggedIn()) {
				// The spinner stays up until the credential response and IM login finish. The
				// retry counter restarts on each tap, and after a past login error the tap asks
				// for a new account.
				showLoading();
				aliBcVisitor = 0;
				if (isAliPwdErr) {
					aliInfo = controlCenter.getNetwork().requestNewAliAccount(this);
				} else {
					aliInfo = controlCenter.getNetwork().requestAliAccount(this);
				}
			}else{
				LoginActivity.LaunchActivity(getActivity());
			}
			break;
		case R.id.mine_service_phone: // 客服
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击客服");
			// Wrapped because startActivity throws when no app can handle the dial intent.
			try {
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + ConfigPrefs.getInstance().getKfTel()));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.help:
			MobclickAgent.onEvent(getContext(), "MineFragment", "点击帮助");
			WebWrapActivity.actionHelp(getActivity());
			break;
		}
	}

	/**
	 * Only a successful login (code 1000 with RESULT_OK) reloads the profile, cart, counts and IM
	 * profile. Any return from login, even a cancelled one, picks a new header background.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1000 == requestCode && resultCode == Activity.RESULT_OK) {
			this.userInfo = controlCenter.getNetwork().getUserInfo(this);
			cart = controlCenter.getNetwork().getCartList(this);
			messageCount = controlCenter.getNetwork().requestMessageCount(this);
			requestCouponList = controlCenter.getNetwork().getCouponList(this);
			imUser_info = controlCenter.getNetwork().getImUserInfo(ConfigPrefs.getInstance().getUid(), this);
		}

		if (requestCode==1000) {
			// Posting defers the change until the current main-thread work is done, so it lands
			// after onResume's repaint. While the new profile is still loading, that repaint's
			// signed-out branch would otherwise reset the background to bg_user_info. With four
			// entries, nextInt(3) gives index 0, 1 or 2.
			mine_login_bg.post(new Runnable() {
				
				@Override
				public void run() {
					
					Random random = new Random();
					mine_login_bg.setBackgroundResource(drawable[random.nextInt(drawable.length-1)]);
				}
			});
		}
		
		
	}


	/**
	 * Logs into the IM service with the credentials stored from the aliInfo response. On success
	 * it opens a chat with a fixed service contact; on error it fetches a new account, and that
	 * response calls aliLogin again.
	 */
	private void aliLogin() {
		String userid = ConfigPrefs.getInstance().getUserid(); // 获取userid。
		String password = ConfigPrefs.getInstance().getPassword(); // 获取密码。
		Log.e("ali", "dev..aliLogin()...userid：" + userid);
		loginService = Mall.getMIMKit().getLoginService();
		// 把帐号和密码封装到一个 loginParam 中。
		loginParam = YWLoginParam.createLoginParam(userid, password);
		loginService.login(loginParam, new IWxCallback() {

			@Override
			public void onSuccess(Object... arg0) {
				dismissLoading();
				Log.e("ali", "dev...ali访客登陆成功：");
				new Thread(new Runnable() {
					@Override
					public void run() {
						final EServiceContact contact = new EServiceContact("demo_service", 157928857);

						Intent intent = Mall.getMIMKit().getChattingActivityIntent(contact);
						startActivity(intent);
					}
				}).start();
			}

			@Override
			public void onProgress(int arg0) {
			}

			@Override
			public void onError(int code, String message) {
				Log.e("ali", "dev 访客错误信息：" + message + "=======code==" + code);
				dismissLoading();
				// Allows five retries: aliBcVisitor goes from 0 up to 5, and each retry marks the
				// password as bad and requests a new account. After the fifth retry fails, nothing
				// more is requested and the spinner stays closed.
				if (aliBcVisitor < 5) {
					isAliPwdErr = true;
					aliBcVisitor++;
					showLoading();
					aliInfo = controlCenter.getNetwork().requestNewAliAccount(MineFragment.this);
				}
			}
		});

	}

	/**
	 * 为IM会话提供当前用户的昵称和头像
	 */
	public static void initProfileCallback() {
		// Only the current uid gets a contact built from the cached IM name and avatar. Any other
		// id, or an exception while building it, yields null.
		Mall.getMIMKit().getIMCore().getContactManager().setContactProfileCallback(new IYWContactProfileCallback() {

			@Override
			public IYWContact onFetchContactInfo(String s) {
				try {
					IMUserInfo userInfo1;
					if (s.equals(ConfigPrefs.getInstance().getUid())) {
						userInfo1 = new IMUserInfo(s, ConfigPrefs.getInstance().getImUserName(), ConfigPrefs.getInstance().getImUserImg());
						return userInfo1;
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			public Intent onShowProfileActivity(String s) {
				return null;
			}
		});
	}

	// ImageLoader调用
	public class LruBitmapCache implements ImageLoader.ImageCache {
		/**
		 * Memory cache of bitmaps keyed by URL for the image loader, capped at 10 MiB of pixel
		 * data.
		 */
		private LruCache<String, Bitmap> cache;

		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		public LruBitmapCache() {
			// sizeOf counts bytes, not entries. A 100x100 ARGB_8888 bitmap has 400 row bytes, so
			// it uses 40,000 of the 10,485,760 budget, and least recently used entries are evicted
			// once the total exceeds the cap.
			cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return sizeOfBitmap(key, value);
				}

				protected int sizeOfBitmap(String key, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		@Override
		public Bitmap getBitmap(String url) {
			return cache.get(url);
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
		@Override
		public void putBitmap(String key, Bitmap bitmap) {
			cache.put(key, bitmap);
		}
	}
	/**
	 * Badge that refreshView shows while the stored bank state is "0".
	 */
	@InjectView(R.id.first_percentage)
	TextView first_percentage;
	/**
	 * Pending IM profile request; its result fills the IM nickname and avatar in ConfigPrefs.
	 */
	private NetworkRequest imUser_info;
}
