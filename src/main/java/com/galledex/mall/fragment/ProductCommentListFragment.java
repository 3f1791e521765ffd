/*
 * Shows a product's comments as a paged list under a header of rating counts, five filter rows and
 * a row of hot tags. newInstance packs the product id, the count summary and the tags into
 * arguments, and setArguments reads them back into fields. onViewCreated builds the adapter, asks
 * for page 1 with filter 0, fills the header and adds the tags. Tapping a filter row stores a
 * filter code in ping and restarts at page 1, while the adapter's load-more callback asks for the
 * page in commentPage. Every request handle is kept in commentStatus, and onHandlerResult handles
 * only the response to that request.
 */
package com.galledex.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.CommentAdapter;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Comment;
import com.galledex.mall.entity.ProductComment;
import com.galledex.mall.utils.EmptyHintManager;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the load-more listener of its own adapter, so adapter scroll events come back here as
 * page requests.
 */
public class ProductCommentListFragment extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener {
    private CommentAdapter commentAdapter;
    /**
     * Page size sent with every comment request and passed to the adapter when it works out the
     * next page.
     */
    private static final int REQUEST_COMMENT_DEFAULT_SIZE = 10;

    @InjectView(R.id.rv_appraise_list)        RecyclerView          rv_comment;
    @InjectView(R.id.tv_user_grade)           TextView              tv_user_grade;
    @InjectView(R.id.rb_product_simple)       RatingBar             rb_product_simple;
    @InjectView(R.id.tv_comment_count)        TextView              tv_comment_count;
    @InjectView(R.id.tv_comment_all)          TextView              tv_comment_all;
    @InjectView(R.id.tv_comment_good)         TextView              tv_comment_good;
    @InjectView(R.id.tv_comment_good_text)    TextView              tv_comment_good_text;
    @InjectView(R.id.tv_comment_middle)       TextView              tv_comment_middle;
    @InjectView(R.id.tv_comment_middle_text)  TextView              tv_comment_middle_text;
    @InjectView(R.id.tv_comment_bad)          TextView              tv_comment_bad;
    @InjectView(R.id.tv_comment_bad_text)     TextView              tv_comment_bad_text;
    @InjectView(R.id.tv_comment_img)          TextView              tv_comment_img;
    @InjectView(R.id.tv_comment_img_text)     TextView              tv_comment_img_text;
    @InjectView(R.id.tv_comment_all_liner)    LinearLayout          tv_comment_all_liner;
    @InjectView(R.id.tv_comment_good_liner)   LinearLayout          tv_comment_good_liner;
    @InjectView(R.id.tv_comment_middle_liner) LinearLayout          tv_comment_middle_liner;
    @InjectView(R.id.tv_comment_bad_liner)    LinearLayout          tv_comment_bad_liner;
    @InjectView(R.id.tv_comment_img_liner)    LinearLayout          tv_comment_img_liner;
    @InjectView(R.id.comment_list_hottags)    LinearLayout          comment_list_hottags;

    private String mGid;
    /**
     * Filter code sent with each request: 0 for the all row, 1 good, 2 middle, 3 bad, 4 with
     * images, as set in onClick. It is kept between pages so that load-more stays inside the
     * chosen filter.
     */
    private int ping = 0;
    /**
     * Handle of the latest comment request. onHandlerResult compares by identity, so a response to
     * any earlier request is ignored once a newer one has been sent.
     */
    private NetworkRequest commentStatus;
    /**
     * Page to ask for next: reset to 1 when the view is built or the filter changes, then replaced
     * by the value addMoreNotify returns.
     */
    private int commentPage = 1;
    private Comment mComment = null;
    private ArrayList<String> hotcomtags = new ArrayList<>();

    /**
     * Keys written here must match those read in setArguments. The comment summary is stored as a
     * Parcelable and the tags as a string list.
     */
    public static ProductCommentListFragment newInstance(String gid, Comment comment, ArrayList<String> hotcomtags) {
        ProductCommentListFragment productCommentListFragment = new ProductCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mGid", gid);
        bundle.putParcelable("comment", comment);
        bundle.putStringArrayList("hotcomtags", hotcomtags);
        productCommentListFragment.setArguments(bundle);
        return productCommentListFragment;
    }

    /**
     * Overridden so the fields are filled as soon as arguments are attached, before any view code
     * reads mGid, mComment or hotcomtags.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mGid = args.getString("mGid");
        mComment = args.getParcelable("comment");
        hotcomtags = args.getStringArrayList("hotcomtags");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to container itself.
        View view = inflater.inflate(R.layout.product_comment_list_fragment, container, false);
        // Injection must come before onViewCreated, which reads the bound views straight away.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentAdapter = new CommentAdapter(getContext());
        // The adapter shows this footer while more pages load, and later passes it to
        // onRecyclerFirstLoad and onRecyclerLastPage.
        commentAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        commentAdapter.setLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.setAdapter(commentAdapter);
        commentPage = 1;
        ping = 0;
        // First request: page 1 with filter 0. Its handle is stored so that onHandlerResult will
        // accept the response.
        commentStatus = controlCenter.getNetwork().requestCommentList(mGid,commentPage,ping, REQUEST_COMMENT_DEFAULT_SIZE, this);
        // With no summary passed in, the count views keep whatever text the layout gives them.
        if (mComment!=null){
            setComment();
        }

        // One LayoutParams object with a 40-pixel left margin is shared by every tag view, so a
        // change to it moves all the tags at once.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(40,0,0,0);
        if(hotcomtags.size()>0) {
            for (int i = 0; i < hotcomtags.size(); i++) {
                TextView textView = new TextView(getContext());
                // Concatenating with an empty string turns a null tag into the text "null" instead
                // of throwing.
                textView.setText(""+hotcomtags.get(i));
                textView.setTextColor(getResources().getColor(R.color.lock_text_size));
                textView.setTextSize((float) 10);
                textView.setPadding(25, 25, 25, 25);
                textView.setBackgroundResource(R.drawable.comment_list_tags_bg);
                textView.setLayoutParams(layoutParams);
                comment_list_hottags.addView(textView);
            }
        }else {
            comment_list_hottags.setVisibility(View.GONE);
        }
    }

    /**
     * Reads mComment, so it may run only after setArguments has filled it and the views are bound.
     */
    private void setComment(){
        // The total is the sum of the good, medium and bad counts only; the image count is shown
        // on its own and is not part of the total.
        tv_comment_count.setText(""+(mComment.getGood()+mComment.getMedium()+mComment.getBad()));
        tv_comment_good.setText(""+mComment.getGood());
        tv_comment_middle.setText(""+mComment.getMedium());
        tv_comment_bad.setText(""+mComment.getBad());
        tv_comment_img.setText(""+mComment.getImage());
    }

    @Override
    @OnClick({R.id.tv_comment_all_liner,
            R.id.tv_comment_good_liner,
            R.id.tv_comment_middle_liner,
            R.id.tv_comment_bad_liner,
            R.id.tv_comment_img_liner})
    @Instrumented
    public void onClick(View v){
        // GrowingIO click hook, run before any of the fragment's own handling.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Each branch sets ping, colours its own count and label pink_deep and every other one
        // gray_normal, then restarts the list. For the all row, the total count stands in as its
        // number.
        if (v==tv_comment_all_liner){
            ping=0;
            tv_comment_count.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_all.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_good.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img_text.setTextColor(getResources().getColor(R.color.gray_normal));
            classify();
        }else if (v==tv_comment_good_liner){
            // Umeng event logged on every filter row except the all row, which sends none.
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductCommentListFragment", "查看好评");
            ping=1;
            tv_comment_count.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_all.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_good_text.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_middle.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img_text.setTextColor(getResources().getColor(R.color.gray_normal));
            classify();
        }else if (v==tv_comment_middle_liner){
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductCommentListFragment", "查看中评");
            ping=2;
            tv_comment_count.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_all.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_middle_text.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_bad.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img_text.setTextColor(getResources().getColor(R.color.gray_normal));
            classify();
        }else if (v==tv_comment_bad_liner){
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductCommentListFragment", "查看差评");
            ping=3;
            tv_comment_count.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_all.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_bad_text.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_img.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img_text.setTextColor(getResources().getColor(R.color.gray_normal));
            classify();
        }else if (v==tv_comment_img_liner){
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductCommentListFragment", "查看晒图");
            ping=4;
            tv_comment_count.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_all.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_good_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_middle_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_bad_text.setTextColor(getResources().getColor(R.color.gray_normal));
            tv_comment_img.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_comment_img_text.setTextColor(getResources().getColor(R.color.pink_deep));
            classify();
        }
    }

    /**
     * Starts the list again for the current ping. Resetting commentPage to 1 makes onHandlerResult
     * replace the list rather than append to it, and the new handle in commentStatus makes any
     * reply still pending for the old filter be ignored.
     */
    private void classify(){
        commentPage=1;
        commentStatus = controlCenter.getNetwork().requestCommentList(mGid,commentPage,ping, REQUEST_COMMENT_DEFAULT_SIZE, this);
        // The loading state stays until the next call to onHandlerResult dismisses it.
        showLoading();
    }

    @Override
    public void onHandlerResult(Object[] attach, NetworkRequest networkRequest, Object result) {
        super.onHandlerResult(attach, networkRequest, result);
        // Dismissed for every result, including responses to earlier requests that the check below
        // then skips.
        dismissLoading();
        if (networkRequest == commentStatus){
            // attach[1] is read as the page number this response was requested for; it can differ
            // from commentPage, which reflects only the latest request.
            int current_page = (int) attach[1];
            List<ProductComment> comments = (List<ProductComment>) result;
            // An empty reply clears the list only while on the first page, for example a filter
            // with no comments. An empty later page changes nothing.
            if(comments.size()==0){
                if (commentPage<=1){
                    commentAdapter.refreshDataNotify(comments);
                }
            }else if (commentPage==1){
                commentPage = commentAdapter.addMoreNotify(comments, 1,REQUEST_COMMENT_DEFAULT_SIZE);
                commentAdapter.refreshDataNotify(comments);
            }else if (current_page == 1) {
                commentPage = commentAdapter.addMoreNotify(comments, current_page,REQUEST_COMMENT_DEFAULT_SIZE);
            } else if (current_page > 1) {
                commentPage = commentAdapter.addMoreNotify(comments, current_page, REQUEST_COMMENT_DEFAULT_SIZE);
            }
        }
    }

    /**
     * Adds nothing to the base handling of a finished request.
     */
    @Override
    public void onHandlerFinish(Object[] attach, NetworkRequest networkRequest) {
        super.onHandlerFinish(attach, networkRequest);
    }

    /**
     * Errors fall through to the base class; the fragment keeps its list and commentPage as they
     * were, so the next load-more asks for the same page again.
     */
    @Override
    public void onHandlerError(Object[] attach, NetworkRequest networkRequest, ApiError error) {
        super.onHandlerError(attach, networkRequest, error);
    }

    /**
     * Called by the adapter when the list needs more rows; it asks for commentPage under the
     * current filter and replaces commentStatus, so only this latest response is used.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter appender) {
        commentStatus = controlCenter.getNetwork().requestCommentList(mGid,commentPage,ping,
                REQUEST_COMMENT_DEFAULT_SIZE, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter appender, View view) {
        // view is the loading footer set in onViewCreated; its tv_text shows the hint from
        // EmptyHintManager when one is set, and otherwise keeps its current text.
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String hint = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(hint)) {
            tv_text.setText(hint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter appender, View view) {
        // Same as onRecyclerFirstLoad, but with the last-page hint, which shows once the adapter
        // reports no further pages.
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String hint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(hint)) {
            tv_text.setText(hint);
        }
    }
}
