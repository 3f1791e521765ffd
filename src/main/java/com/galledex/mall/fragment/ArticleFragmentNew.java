/*
 * Builds the article home screen: a recycler list of articles whose header holds an auto-scrolling
 * banner, a fixed four-entry menu grid, a grid of users and a tag group, all inside
 * pull-to-refresh. onViewCreated inflates and wires the header, attaches the adapter, and starts
 * two requests whose handles are kept in fields; onHandlerResult tells the responses apart by
 * comparing the request object against those handles. Reaching the list end asks for the page held
 * in page, which each article response resets from addMoreNotify, while a pull re-requests the
 * header and page 1. Taps on menu entries, users, banners and tags open other activities and log
 * analytics events.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.activity.ActionWebActivity;
import com.galledex.mall.activity.ArticleDetailActivity;
import com.galledex.mall.activity.ArticleListActivity;
import com.galledex.mall.activity.MyCenterActivity;
import com.galledex.mall.activity.TalentShowActivity;
import com.galledex.mall.adapter.ArticleFragmentBannerAdapter;
import com.galledex.mall.adapter.ArticleListAdapter;
import com.galledex.mall.adapter.GoddessAdapter;
import com.galledex.mall.adapter.HomeFragmentMenuAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ArticleList;
import com.galledex.mall.entity.HeadInfo;
import com.galledex.mall.entity.Lunbo;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.entity.Zilei;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.galledex.mall.view.Tag.OnTagClickListener;
import com.galledex.mall.view.Tag.TagItem;
import com.galledex.mall.view.Tag.TagView;
import com.common.abslistview.UnScrollGridView;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.view.viewpager.AutoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragmentNew extends BaseFragment implements AdapterView.OnItemClickListener, ArticleFragmentBannerAdapter.OnArticleBannerClickListener, OnTagClickListener, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Article>, PtrHandler {

    @InjectView(R.id.rv_articles)
    RecyclerView rv_articles;

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    private ArticleFragmentBannerAdapter bannerAdapter;
    private HomeFragmentMenuAdapter menuAdapter;
    /**
     * Handle of the latest header request; replaced on every refresh, so a response whose request
     * no longer matches either handle is ignored by onHandlerResult.
     */
    private NetworkRequest requestHeadInfo;
    private View HeadView;
    private GoddessAdapter goddessAdapter;
    private UnScrollGridView mGoddessView;
    private ArticleListAdapter articleListAdapter;
    private UnScrollGridView mMenuView;
    private TagView tagGroup;
    private NetworkRequest requestArticleList;
    /**
     * Next article page to request; starts at 1 and after each list response takes the value
     * returned by addMoreNotify.
     */
    private int page =1;
    private TextView more;
    private AutoScrollViewPager mViewPager;
    /**
     * Reused for every header response: cleared, then refilled with one TagItem per Zilei.
     */
    private ArrayList<TagItem> tags;
    private TagItem tag;

    /**
     * Factory returning a fresh instance with no arguments set.
     */
    public static ArticleFragmentNew instance() {
        return new ArticleFragmentNew();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated without a parent because the list adapter, not this fragment's layout, hosts
        // the header; initHeadView then looks up its children.
        HeadView = LayoutInflater.from(getActivity()).inflate(R.layout.article_fragment_head, null);
        initHeadView();
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        articleListAdapter = new ArticleListAdapter(getContext(),"1");
        articleListAdapter.setLoadMoreListener(this);
        articleListAdapter.setLoadView(com.galledex.mall.LoadingFooter.getInstance().inflateFooter(getContext()));
        articleListAdapter.setItemClickListener(this);
        // The header is handed to the list adapter, which is why initHeadView must run first and
        // why its children are found through HeadView rather than the fragment's root view.
        articleListAdapter.setHeaderView(HeadView);
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_articles.setAdapter(articleListAdapter);
        // Both requests run at once; each handle is stored so onHandlerResult can route the
        // response, and page starts at 1.
        requestHeadInfo = controlCenter.getApi().requestHeadInfo(1, this);
        requestArticleList = controlCenter.getApi().requestArticleList("0", page, 32, this);
    }

    private void initHeadView() {

        this.mViewPager = (AutoScrollViewPager) ButterKnife.findById(HeadView, R.id.vp_banner);
        // Rotates every 4000 ms, but only once startAutoScroll is called after banner data
        // arrives.
        this.mViewPager.setInterval(4000);
        bannerAdapter = new ArticleFragmentBannerAdapter(getContext(), this);
        this.mViewPager.setAdapter(bannerAdapter);


        mMenuView = (UnScrollGridView) ButterKnife.findById(HeadView, R.id.gv_menuView);
        mMenuView.setOnItemClickListener(this);
        menuAdapter = new HomeFragmentMenuAdapter(getContext());
        mMenuView.setAdapter(menuAdapter);

        // The menu is filled locally, so it shows before any response arrives.
        initMenuTempData();

        mGoddessView = (UnScrollGridView) ButterKnife.findById(HeadView, R.id.gv_goddess);
        mGoddessView.setOnItemClickListener(this);
        goddessAdapter = new GoddessAdapter(getContext());
        mGoddessView.setAdapter(goddessAdapter);

        tagGroup = (TagView) ButterKnife.findById(HeadView, R.id.tag_group);
        // Created here so the first header response has a list to clear.
        tags = new ArrayList<>();
        tagGroup.setOnTagClickListener(this);
        more = (TextView) ButterKnife.findById(HeadView, R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article list with "0" as first argument and no tag, the same first
                // argument the list request uses.
                ArticleListActivity.launchActivity(getContext(), "0", "");
            }
        });
    }



    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object result) {
        super.onHandlerResult(params, request, result);
        // Responses are told apart by object identity, not by content, so the stored handles must
        // be the objects the API returned.
        if (request == requestHeadInfo) {
            HeadInfo headInfo = (HeadInfo) result;
            List<Lunbo> lunbos = headInfo.getLunbos();
            bannerAdapter.refreshDataNotify(lunbos);
            // Auto scroll starts only after the banner has data, and is called again on every
            // refresh.
            mViewPager.startAutoScroll();


            List<Zuire> zuires = headInfo.getZuires();
            goddessAdapter.refreshDataNotify(zuires);
            // One column per user puts them all in one row; 3 users give 3 columns.
            mGoddessView.refreshNumColumns(zuires.size());

            List<Zilei> zileis = headInfo.getZileis();
            // Cleared first so a refresh does not carry the previous tags into the list handed to
            // addTags.
            tags.clear();
            for (int i = 0; i < zileis.size(); i++) {
                tag = new TagItem(zileis.get(i).getTag());
                tags.add(tag);
            }
            tagGroup.addTags(tags);


        } else if (request == requestArticleList) {
            ArticleList result1 = (ArticleList) result;
            // params[1] is read as the page this response answers; the value addMoreNotify returns
            // becomes the page the next load-more request asks for.
            int pageId = (int) params[1];
            List<Article> articles = result1.getList();
            page = articleListAdapter.addMoreNotify(articles,pageId,6);
        }
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError error) {
        super.onHandlerError(params, request, error);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        // Runs for either request, so with both in flight the first to finish ends the
        // pull-to-refresh indicator and hides the loading view.
        super.onHandlerFinish(params, request);
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Article> holder, Article item, int position) {
        // Passes the article id and image to the detail screen.
        ArticleDetailActivity.launchActivity(getActivity(), item.getArtid(), item.getImg());
        MobclickAgent.onEvent(getContext(), "ArticlesFragmentNew", "点击下方文章");
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Asks for whatever page holds, as last set from addMoreNotify, and replaces the stored
        // handle so its response reaches the list branch.
        requestArticleList = controlCenter.getApi().requestArticleList("0", page, 32, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View firstView) {
        TextView tv_text = (TextView) firstView.findViewById(R.id.tv_text);
        String s = EmptyHintManager.getInstance().getFirstLoadHint();
        // An empty hint keeps the footer's existing text.
        if(!TextUtils.isEmpty(s)){
            tv_text.setText(s);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View bottomView) {
        TextView tv_text = (TextView) bottomView.findViewById(R.id.tv_text);
        String s = EmptyHintManager.getInstance().getLastPageHint();
        if(!TextUtils.isEmpty(s)){
            tv_text.setText(s);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks rv_articles instead of the passed content view, so a pull starts only when the
        // list itself is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_articles, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestHeadInfo = controlCenter.getApi().requestHeadInfo(1, this);
        // Always page 1 rather than page; the field is reset when this response returns through
        // addMoreNotify.
        requestArticleList = controlCenter.getApi().requestArticleList("0", 1, 32, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both grids; the adapter object decides which grid was tapped.
        Adapter adapter = parent.getAdapter();
        if (adapter == menuAdapter) {
            ModuleDetail item = menuAdapter.getData().get(position);
            // The cases must match the extra strings set in initMenuTempData; an unmatched extra
            // opens nothing and logs nothing.
            switch (item.getExtra()) {
                case "toy":
                    ArticleListActivity.launchActivity(getContext(), "28", "");
                    MobclickAgent.onEvent(getContext(), "ArticleFragmentNew", "玩具课堂");
                    break;
                case "raiders":
                    ArticleListActivity.launchActivity(getContext(), "16", "");
                    MobclickAgent.onEvent(getContext(), "ArticleFragmentNew", "情趣攻略");
                    break;
                case "goddes":
                    ArticleListActivity.launchActivity(getContext(), "15", "");
                    MobclickAgent.onEvent(getContext(), "ArticleFragmentNew", "女神体验");
                    break;
                case "share":
                    TalentShowActivity.launchActivity(getContext());
                    MobclickAgent.onEvent(getContext(), "ArticleFragmentNew", "用户晒单");
                    break;
            }
        } else if (adapter == goddessAdapter) {
            // Opens the tapped user's centre page by uid.
            Zuire item = goddessAdapter.getData().get(position);
            MyCenterActivity.launchActivity(getContext(),item.getUid());
        }
    }

    @Override
    public void onArticleBannerClick(Lunbo itemData) {
        // Only actions 1, 2 and 4 open a screen; any other value opens nothing, yet the event
        // below is still logged.
        switch (itemData.getAction()) {
            case 1:
                TalentShowActivity.launchActivity(getContext());
                break;
            case 2:
                ActionWebActivity.launchActivity(getContext(), itemData.getExtra(), itemData.getValue(), itemData.getSimg(), itemData.getScontent());
                break;
            case 4:
                ArticleDetailActivity.launchActivity(getContext(), itemData.getValue(),"");
                break;
        }
        MobclickAgent.onEvent(getContext(), "ArticleFragmentNew", "点击轮播");
    }

    /**
     * Builds the four menu entries in display order, each with an icon, a label and the extra key
     * that onItemClick switches on; 4 columns keep them on one row.
     */
    private void initMenuTempData() {
        List<ModuleDetail> list = new ArrayList<>();

        ModuleDetail item = new ModuleDetail();
        item.setDrawable(R.drawable.ico_toy);
        item.setExtra("toy");//类型
        item.setValue("玩具课堂");
        list.add(item);

        ModuleDetail item1 = new ModuleDetail();
        item1.setDrawable(R.drawable.ico_raiders);
        item1.setValue("情趣攻略");
        item1.setExtra("raiders");
        list.add(item1);

        ModuleDetail item2 = new ModuleDetail();
        item2.setDrawable(R.drawable.ico_goddess);
        item2.setValue("女神体验");
        item2.setExtra("goddes");
        list.add(item2);

        ModuleDetail item3 = new ModuleDetail();
        item3.setDrawable(R.drawable.ico_user_share);
        item3.setValue("用户晒单");
        item3.setExtra("share");
        list.add(item3);

        menuAdapter.refreshDataNotify(list);
        mMenuView.refreshNumColumns(4);
    }

    @Override
    public void onTagClick(TagItem tag, int position) {
        // The tag text itself is passed as the tag argument with an empty first argument, unlike
        // the more link, which passes "0" and no tag.
        String tagId = tag.text;
        ArticleListActivity.launchActivity(getContext(), "", tagId);
        MobclickAgent.onEvent(getContext(), "ArticleFragmentNew", "点击文章标签");
    }
}
