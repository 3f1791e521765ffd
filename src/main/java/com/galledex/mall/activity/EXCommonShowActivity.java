/*
 * A fragment that lists a user's articles for the UID and CID in its arguments, with
 * pull-to-refresh and load-more paging. onViewCreated sets up the adapter and requests page 1.
 * onRefreshBegin and onRecyclerLoadMore request again, and onHandlerResult filters each page and
 * passes it to the adapter, whose return value becomes the next page. Praise and follow change the
 * article and prefs before their requests are sent, and onHandlerError undoes those changes.
 * Callbacks identify requests by comparing references with the stored NetworkRequest fields.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.CenterArticListAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.NewArticle;
import com.galledex.mall.fragment.BaseFragment;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class EXCommonShowActivity extends BaseFragment implements
		CenterArticListAdapter.OnArticleItemClickListener,
		BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
		OnRecyclerItemClickListener<NewArticle>, PtrHandler {

	/**
	 * Next page for load-more; replaced by addMoreNotify's return value after each list result.
	 */
	private int page = 1;
	private final int pn = 6;
	@InjectView(R.id.experience_rv_stroll)
	RecyclerView rv_stroll;// 文章列表
	@InjectView(R.id.experience_ptr_refresh)
	PtrRefresh ptr_refresh;// 文章列表下拉刷新
	private CenterArticListAdapter articleListAdapter;
	/**
	 * Becomes true after the first non-empty page. Once it is true, a later empty page no longer
	 * shows the none hint.
	 */
	private boolean fist = false;
	private NetworkRequest requestArticleList, requestReport, requestPraise, requestAttention;
	private String shareTitle;
	private String shareContent;
	private UMImage shareUrlImage;
	private String shareTargetUrl = "http://wap.shop.example";
	@InjectView(R.id.none)
	TextView none;
	/**
	 * Set by pull-to-refresh and cleared by onRecyclerLastPage, which uses it to decide whether to
	 * show the last-page hint.
	 */
	private boolean isRefresh=false;

	private UMShareAPI mShareAPI = null;
	/**
	 * Time of the last accepted item tap, used to ignore repeat taps within 1000 ms.
	 */
	private long lastClickTime;
	/**
	 * Each instance keeps its own values. They are also kept in fragment arguments.
	 */
	private String UID = "";
	private int CID = -1;
	/**
	 * The latest article changed by follow or praise, kept so onHandlerError can roll it back; a
	 * newer tap replaces it.
	 */
	private NewArticle attentionArticle, praiseArticle;

	/**
	 * Stores UID and CID in the fields and in the arguments. onViewCreated reads the arguments
	 * back, so a recreated fragment keeps them.
	 */
	public static EXCommonShowActivity instance(String UId,int CId){
		EXCommonShowActivity activity = new EXCommonShowActivity();
		Bundle args = new Bundle();
		args.putString("UID", UId);
		args.putInt("CID", CId);
		activity.setArguments(args);
		activity.UID = UId;
		activity.CID = CId;
		return activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.experience_layout,container,false);
		// Paired with ButterKnife.reset in onDestroyView.
		ButterKnife.inject(this,view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mShareAPI = UMShareAPI.get(getActivity());
		ptr_refresh.setPtrHandler(this);
		ptr_refresh.disableWhenHorizontalMove(true);

		articleListAdapter = new CenterArticListAdapter(getContext(), this);
		articleListAdapter.setLoadMoreListener(this);
		articleListAdapter.setLoadView(LoadingFooter.getInstance()
				.inflateFooter(getContext()));
		articleListAdapter.setItemClickListener(this);

		rv_stroll.setLayoutManager(new LinearLayoutManager(getContext()));
		rv_stroll.setAdapter(articleListAdapter);
		// Missing keys fall back to an empty UID and a CID of -1.
		Bundle args = getArguments();
		if (args != null) {
			UID = args.getString("UID", "");
			CID = args.getInt("CID", -1);
		}
		// The first load always asks for page 1; the loading shown here ends in onHandlerFinish.
		requestArticleList = controlCenter.getNetwork() .requestUserArticles(UID, 1,CID,false, this);
		showLoading();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onHandlerResult(Object[] requestParams,
								NetworkRequest networkRequest, Object result) {
		super.onHandlerResult(requestParams, networkRequest, result);

		if (networkRequest == requestArticleList) {
			List<NewArticle> articlesList = (List<NewArticle>) result;
			// The value at index 1 of requestParams is cast to int and used as the page passed to
			// addMoreNotify.
			int requestPage = (int) requestParams[1];

			// Stepping i back after a removal re-checks the item that shifted into slot i. With
			// [user, user, x], removing index 0 moves the second user item to 0, and without i--
			// it would be skipped. This filter runs before the empty check, so a page made up only
			// of such items counts as empty.
			for(int i=0; i<articlesList.size();i++){
				if(articlesList.get(i).getIsuser()==1){
					articlesList.remove(i);
					i--;
				}
			}
			// For example, if page 1 comes back empty, none becomes visible; if page 1 has items
			// and page 2 is empty, fist is already true and none stays hidden.
			if (articlesList.size() == 0) {
				if (!fist){
					none.setVisibility(View.VISIBLE);
				}
			} else {
				none.setVisibility(View.GONE);
				fist = true;
			}
			page = articleListAdapter.addMoreNotify(articlesList, requestPage, pn - 1);
		}else if (networkRequest == requestPraise) {
			articleListAdapter.notifyDataSetChanged();
		}else if (networkRequest == requestAttention) {
			articleListAdapter.notifyDataSetChanged();
		}else if (networkRequest == requestReport) {
			articleListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onHandlerFinish(Object[] requestParams,
								NetworkRequest networkRequest) {
		super.onHandlerFinish(requestParams, networkRequest);
		// Ends the pull animation after any request, including ones not started by a pull.
		ptr_refresh.refreshComplete();
		dismissLoading();
	}

	@Override
	public void onHandlerError(Object[] requestParams,
							   NetworkRequest networkRequest, ApiError error) {
		super.onHandlerError(requestParams, networkRequest, error);
		// A failed follow sets the article back to not followed.
		if (networkRequest == requestAttention && attentionArticle != null) {
			attentionArticle.setIsfollow("0");
			articleListAdapter.notifyDataSetChanged();
		} else if (networkRequest == requestPraise && praiseArticle != null) {
			// A failed praise lowers the count again and sets the pref flag to 0, so onPraise will
			// let the user try again.
			praiseArticle.setGoodnum(praiseArticle.getGoodnum() - 1);
			ConfigPrefs.getInstance().putInt(praiseArticle.getArtid(), 0);
			articleListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置个人中心文章列表点击事件
	 */
	@Override
	public void onRecyclerViewClickListener(RecyclerView recyclerView,
											BaseRecyclerViewHolder<NewArticle> holder, NewArticle data,
											int position) {
		// lastClickTime starts at 0, so the first tap passes. After a tap at time t, taps before
		// t+1000 ms are ignored.
		if (System.currentTimeMillis() - lastClickTime >= 1000) {
			lastClickTime = System.currentTimeMillis();

			// A null image is passed on as an empty string.
			String img = data.getImg1()==null?"":data.getImg1();
			LongArticleDetailActivity
					.launchActivity(getContext(), data.getArtid(),img);
			com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment",
					"点击个人中心体验列表");
		}
	}

	/**
	 * 设置个人中心文章列表load more时访问网络进行下一页数据请求
	 */
	@Override
	public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
		// Uses the page that the last list result returned.
		requestArticleList = controlCenter.getNetwork().requestUserArticles(UID, page,CID, false, this);
	}

	/**
	 * 设置个人中心文章列表FirstLoad显示的空文本提示
	 */
	@Override
	public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter,
									View view) {
		// The hint text is replaced only when EmptyHintManager supplies a non-empty text.
		TextView tvEmpty = (TextView) view.findViewById(R.id.tv_text);
		String text = EmptyHintManager.getInstance().getFirstLoadHint();
		if (!TextUtils.isEmpty(text)) {
			tvEmpty.setText(text);
		}
	}

	/**
	 * 设置个人中心文章列表lastload页显示的空文本提示
	 */
	@Override
	public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter,
								   View view) {
		TextView tvEmpty = (TextView) view.findViewById(R.id.tv_text);
		// The last-page hint shows only right after a pull-to-refresh. The flag is cleared here,
		// so later load-more pages that reach the end hide the hint.
		if(isRefresh){
			tvEmpty.setVisibility(View.VISIBLE);
			String text = EmptyHintManager.getInstance().getLastPageHint();
			if (!TextUtils.isEmpty(text)) {
				tvEmpty.setText(text);
			}
			isRefresh=false;
		}else{
			tvEmpty.setVisibility(View.GONE);
		}
	}

	/**
	 * 个人中心文章列表下拉刷新回调
	 */
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
									 View header) {
		// Checks whether rv_stroll can be pulled down, rather than the content view passed in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Set before the request, so onRecyclerLastPage sees it when this load reaches the last
		// page.
		isRefresh=true;
		requestArticleList = controlCenter.getNetwork().requestUserArticles(UID, 1,CID,false, this);
	}

	@Override
	public void onAttention(int clickTime, NewArticle data) {
		if (ConfigPrefs.getInstance().isLoggedIn()) {
			// Follows only when isfollow is "0"; a null value would throw here. Tapping while
			// logged out opens the login screen instead.
			if(data.getIsfollow().equals("0")){
				String myUserId = ConfigPrefs.getInstance().getUid();
				String otherUserId = data.getUid();
				// The article is marked followed before the request; onHandlerError sets it back
				// if the request fails.
				data.setIsfollow("1");
				attentionArticle = data;
				requestAttention = controlCenter.getNetwork().followUser(otherUserId, myUserId, this);
			}
		} else {
			LoginActivity.LaunchActivity(getContext());
		}
	}

	@Override
	public void onRepost(final NewArticle data, View view) {
		shareTitle = data.getTitle();
		shareContent = data.getContent();
		// The article's share value replaces the default target URL for this and later shares.
		shareTargetUrl = data.getShare();
		// An article without an image is shared with the app icon drawable.
		if (data.getImg1() != null) {
			shareUrlImage = new UMImage(getActivity(), data.getImg1());
		} else {
			shareUrlImage = new UMImage(getActivity(), R.drawable.icon);
		}
		new ShareAction(getActivity()).withMedia(shareUrlImage)
				.withTargetUrl(shareTargetUrl).withText(shareContent)
				.withTitle(shareTitle)
				.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
						, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
						SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN_FAVORITE,
						SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
				/** 分享按钮点击回调 */
				.setCallback(new UMShareListener() {
					/**
					 * 分享回调函数
					 */
					@Override
					public void onResult(SHARE_MEDIA share_media) {
						// A successful share raises the local repost count and reports it. The
						// report result triggers the redraw in onHandlerResult.
						int transmitnum = data.getTransmitnum();
						data.setTransmitnum(transmitnum+1);
						requestReport = controlCenter.getNetwork().reportShare(data.getArtid(), EXCommonShowActivity.this);

					}

					@Override
					public void onError(SHARE_MEDIA share_media,
										Throwable throwable) {

					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {

					}
				}).open();
	}

	@Override
	public void onComment(NewArticle data) {
		String img = data.getImg1()!=null?data.getImg1():"";
		LongArticleDetailActivity.launchActivity(getContext(),
				data.getArtid(), img,true);
	}

	@Override
	public void onPraise(int clickTime, NewArticle data, View view) {
		String artId = data.getArtid();
		// Praise is remembered per article id in ConfigPrefs, where 1 means already praised. The
		// local count and the flag are set before the request and are undone in onHandlerError
		// if it fails.
		int result = ConfigPrefs.getInstance().getInt(artId);
		if (result == 1) {// 已经点过赞
			toastUtils.show("您已经点过赞了~");
		} else {
			data.setGoodnum(data.getGoodnum() + 1);
			ConfigPrefs.getInstance().putInt(artId,1);
			praiseArticle = data;
			String cancel = "1"; // 1 点赞
			requestPraise = controlCenter.getNetwork().praiseArticle(artId, cancel, this);
		}
	}

	@Override
	public void onAvatarClick(NewArticle data) {
		MyCenterActivity.launchActivity(getContext(), data.getUid());
	}
}
