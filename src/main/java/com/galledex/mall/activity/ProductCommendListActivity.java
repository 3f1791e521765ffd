/*
 * Shows a product's reviews as a paged list under a summary header, with four filters: all, good,
 * middle and bad. On launch it fills the header from the summary passed in the intent and requests
 * page one with the all filter. Tapping a filter stores its code in ping, recolours the labels and
 * restarts from page one. Each request is kept in commentStatus, so onHandlerResult acts only on
 * the latest list request. The page number the adapter returns becomes commentPage, which the next
 * load-more request reuses with the same filter.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.adapter.CommentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Comment;
import com.galledex.mall.entity.ProductComment;
import com.galledex.mall.utils.EmptyHintManager;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>@Description: 商品评论列表界面</p>
 */
public class ProductCommendListActivity extends StandardActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener {
	/** 每页请求评论的数量   **/
	private static final int REQUEST_COMMENT_DEFAULT_SIZE = 10;

	@InjectView(R.id.rv_appraise_list)
	RecyclerView rv_comment;
	// 用户评级
	@InjectView(R.id.tv_user_grade)
	TextView tv_user_grade;
	// 星级
	@InjectView(R.id.rb_product_simple)
	RatingBar rb_product_simple;
	// 评论总数
	@InjectView(R.id.tv_comment_count)
	TextView tv_comment_count;
	// 好评
	@InjectView(R.id.tv_comment_good)
	TextView tv_comment_good;
	// 中评
	@InjectView(R.id.tv_comment_middle)
	TextView tv_comment_middle;
	// 差评
	@InjectView(R.id.tv_comment_bad)
	TextView tv_comment_bad;
	
	private CommentAdapter commentAdapter;

	/** 商品 gid **/
	private String mGid;
	/** 评论的查询条件: 0:全部 、1:好、2:中评、3:差评  **/
	private int ping = 0;
	// 评论页码
	private int commentPage = 1;
	// 获取商品评论列表接口
	private NetworkRequest commentStatus;
	
	// 商品评论数据
	private Comment mComment = null;
	

	/**
	 * The gid goes in as a string extra and the summary as a parcelable in a bundle; onCreate
	 * reads both back by the same keys, and a null comment leaves the header unfilled.
	 */
	public static void launchActivity(Context context, String gid, Comment comment) {
		Intent intent = new Intent(context, ProductCommendListActivity.class);
		intent.putExtra("gid", gid);
		Bundle bundle = new Bundle();
		bundle.putParcelable("comment", comment);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_product_appraise);
		// Views are bound before super.onCreate is called, so every injected field is already set
		// when the setup below uses it.
		ButterKnife.inject(this);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mGid = intent.getStringExtra("gid");
		mComment = intent.getParcelableExtra("comment");
        tvHeaderContent.setText(R.string.product_title_commend);
        
        LinearLayoutManager ms = new LinearLayoutManager(getContext());
		rv_comment.setLayoutManager(ms);
		commentAdapter = new CommentAdapter(getContext());
		// The adapter gets its footer and this activity as load-more listener before it is
		// attached, so reaching the end of the list calls onRecyclerLoadMore.
		commentAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
		commentAdapter.setLoadMoreListener(this);
		rv_comment.setAdapter(commentAdapter);

		// The first request asks for page 1 with ping 0 (all reviews) and a page size of 10.
		commentStatus = controlCenter.getNetwork().requestCommentList(mGid, commentPage, ping, REQUEST_COMMENT_DEFAULT_SIZE, this);

		if (mComment != null) {
			setComment();
		}
	}

	
	private void setComment(){
		// 用户评级
		rb_product_simple.setRating(mComment.getStar());
		// 用户评分，保留一位小数
		BigDecimal bd = new BigDecimal(mComment.getStar());
		// Rounds the star value half up to one decimal for the label, e.g. 4.25 shows as 4.3,
		// while the rating bar keeps the unrounded value.
		float score = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		tv_user_grade.setText(getString(R.string.product_appraise)+ score + "分");
		// 评论数量
		tv_comment_count.setText(String.format(getString(R.string.count_appraise), mComment.getGood()+ mComment.getMedium() + mComment.getBad()));
		tv_comment_good.setText(String.format(getString(R.string.good_appraise), mComment.getGood()));
		tv_comment_middle.setText(String.format(getString(R.string.middle_appraise), mComment.getMedium()));
		tv_comment_bad.setText(String.format(getString(R.string.bad_appraise), mComment.getBad()));
	}
	
	@Override
	@OnClick({ R.id.tv_comment_count,
			    R.id.tv_comment_good,
			    R.id.tv_comment_middle,
			    R.id.tv_comment_bad})
	@Instrumented
	public void onClick(View v) {
		// The analytics hook and the base class's handler run first; a view that matches none of
		// the four labels changes nothing here.
		VdsAgent.onClick(this, v);
		super.onClick(v);
        // Each branch sets ping to its filter code, colours only the tapped label pink_deep and
        // the other three gray, then reloads through classify.
        if(v==tv_comment_count){// 全部
        	ping = 0;
        	tv_comment_count.setTextColor(getResources().getColor(R.color.pink_deep));// 全部
			tv_comment_good.setTextColor(getResources().getColor(R.color.gray));// 好评
			tv_comment_middle.setTextColor(getResources().getColor(R.color.gray));// 中评
			tv_comment_bad.setTextColor(getResources().getColor(R.color.gray));// 差评
			classify();
        }else if(v==tv_comment_good){//好评
        	// Good, middle and bad taps also log an analytics event; the all tab does not.
        	com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductDetailActivity", "查看好评");
        	ping = 1;
			tv_comment_count.setTextColor(getResources().getColor(R.color.gray));
			tv_comment_good.setTextColor(getResources().getColor(R.color.pink_deep));// 好评
			tv_comment_middle.setTextColor(getResources().getColor(R.color.gray));// 中评
			tv_comment_bad.setTextColor(getResources().getColor(R.color.gray));// 差评
			classify();
        }else if(v==tv_comment_middle){// 中评
        	com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductDetailActivity", "查看中评");
        	ping = 2;
        	tv_comment_count.setTextColor(getResources().getColor(R.color.gray));
			tv_comment_good.setTextColor(getResources().getColor(R.color.gray));// 好评
			tv_comment_middle.setTextColor(getResources().getColor(R.color.pink_deep));// 中评
			tv_comment_bad.setTextColor(getResources().getColor(R.color.gray));// 差评
			classify();
        }else if(v==tv_comment_bad){// 差评
        	com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductDetailActivity", "查看差评");
        	ping = 3;
        	tv_comment_count.setTextColor(getResources().getColor(R.color.gray));
			tv_comment_good.setTextColor(getResources().getColor(R.color.gray));// 好评
			tv_comment_middle.setTextColor(getResources().getColor(R.color.gray));// 中评
			tv_comment_bad.setTextColor(getResources().getColor(R.color.pink_deep));// 差评
			classify();
        }
	}
	
	// 分类查询
	private void classify(){
        // Resetting to page 1 makes onHandlerResult replace the shown data instead of appending.
        // Replacing commentStatus means a still pending response for the old filter no longer
        // matches and is ignored.
        commentPage=1;
        commentStatus=controlCenter.getNetwork().requestCommentList(mGid, commentPage, ping, REQUEST_COMMENT_DEFAULT_SIZE, this);
        showLoading();
	}


	@Override
	public void onHandlerResult(Object[] params, NetworkRequest request, Object result) {
		super.onHandlerResult(params, request, result);
		dismissLoading();
		// ===========================处理商品评论列表数据===========================
		if (request == commentStatus) {
			// params[1] is read as the page the request was made for.
			int rQuestPage = (int) params[1];
			List<ProductComment> comments = (List<ProductComment>) result;
			// An empty result only clears the list when it is the first page; an empty later page
			// leaves the shown reviews as they are.
			if (comments.size() == 0) {
				if (commentPage <= 1) {// 没有任何评论
					commentAdapter.refreshDataNotify(comments);
				}
			} else {
				if (commentPage == 1) {
					// For a first page, the page number the adapter returns is kept for the next
					// load-more call, then the new data replaces whatever was shown.
					commentPage = commentAdapter.addMoreNotify(comments, 1, REQUEST_COMMENT_DEFAULT_SIZE);
					commentAdapter.refreshDataNotify(comments);
				} else {
					// On later pages the request's own page decides where the data is appended,
					// and a value of 0 or less appends nothing.
					if (rQuestPage == 1) {
						commentPage = commentAdapter.addMoreNotify(comments, 1, REQUEST_COMMENT_DEFAULT_SIZE);
					} else if (rQuestPage > 1) {
						commentPage = commentAdapter.addMoreNotify(comments, rQuestPage, REQUEST_COMMENT_DEFAULT_SIZE);
					}
				}
			}
		} 

	}

	@Override
	public void onHandlerFinish(Object[] params, NetworkRequest request) {
		super.onHandlerFinish(params, request);
	}

	@Override
	public void onHandlerError(Object[] params, NetworkRequest request, ApiError error) {
		super.onHandlerError(params, request, error);
	}

	@Override
	public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
		// Asks for commentPage with the current filter; commentPage is the value the adapter last
		// returned, so no increment happens here.
		commentStatus = controlCenter.getNetwork().requestCommentList(mGid, commentPage, ping, REQUEST_COMMENT_DEFAULT_SIZE, this);
	}

	@Override
	public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View firstItemView) {
		// Shows the first-load hint in the footer's tv_text only when one is set; otherwise the
		// footer keeps its layout text.
		TextView tv_text = (TextView) firstItemView.findViewById(R.id.tv_text);
		String text = EmptyHintManager.getInstance().getFirstLoadHint();
		if (!TextUtils.isEmpty(text)) {
			tv_text.setText(text);
		}
	}

	@Override
	public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View firstItemView) {
		// Works like the first-load case, but with the last-page hint.
		TextView tv_text = (TextView) firstItemView.findViewById(R.id.tv_text);
		String text = EmptyHintManager.getInstance().getLastPageHint();
		if (!TextUtils.isEmpty(text)) {
			tv_text.setText(text);
		}
	}
}
