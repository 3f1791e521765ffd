/*
 * Lists articles for either a category id or a search keyword, chosen from the two intent extras,
 * in a RecyclerView inside a pull-to-refresh frame. onCreate wires the adapter and sends the first
 * page request. Replies come back through the network callbacks, which hand the articles to the
 * adapter's addMoreNotify and keep the page number it returns for the next load-more request.
 * Pull-to-refresh asks again for page 1, and each finished request stops the refresh animation and
 * the loading indicator.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.ArticleListAdapter;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ArticleList;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Class: 文章列表页
 */
public class ArticleListActivity extends BaseActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Article>, PtrHandler {
    /**
     * Intent extra keys shared by launchActivity and onCreate.
     */
    private final static String AID = "aid";
    private final static String KEY_WORD = "key_word";
    /**
     * Passed as the last argument of addMoreNotify for both kinds of reply.
     */
    private static final int DEFAULT_PAGE_SIZE = 6;


    @InjectView(R.id.rv_articles)
    RecyclerView rv_articles;
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.tv_header_left)
    TextView tv_header_left;
    @InjectView(R.id.tv_header_content)
    TextView tv_header_content;
    private NetworkRequest requestKeyWordList;
    private NetworkRequest requestArticleList;
    /**
     * Next page to request; starts at 1 and is replaced by addMoreNotify's return value after each
     * reply.
     */
    private int page = 1;
    private ArticleListAdapter articleListAdapter;
    private String categoryId = "";
    private String keyWord = "";

    /**
     * 按分类id或keyWord打开文章列表
     * @param activity
     * @param categoryId
     * @param keyWord
     */
    public static void launchActivity(Context activity, String categoryId, String keyWord) {
        // Both extras are always put, so onCreate reads whatever the caller passed; callers must
        // use an empty string, not null, for the criterion they don't use.
        Intent intent = new Intent(activity, ArticleListActivity.class);
        intent.putExtra(AID, categoryId);
        intent.putExtra(KEY_WORD, keyWord);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_all_article);
        // The frame calls checkCanDoRefresh and onRefreshBegin on this activity.
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);//横向滑动时不触发下拉刷新

        tv_header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        categoryId = getIntent().getStringExtra(AID);
        keyWord = getIntent().getStringExtra(KEY_WORD);
        articleListAdapter = new ArticleListAdapter(getContext(),categoryId);
        // With this listener set, the adapter calls onRecyclerLoadMore, which chooses the request
        // kind again from categoryId.
        articleListAdapter.setLoadMoreListener(this);
        articleListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        articleListAdapter.setItemClickListener(this);
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_articles.setAdapter(articleListAdapter);

        /**
         * 首先判断传过来是什么请求 通过分类id ，and keyWord是否为空来判断
         */
        // Both extras must be present, since equals is called on them directly. An empty category
        // id means keyword search, with the keyword as title. Otherwise, with an empty keyword,
        // the id picks one of the fixed titles. An id outside the list keeps the layout's title
        // but still loads. If both are non-empty, no request is sent here.
        if (categoryId.equals("")) {
            tv_header_content.setText(keyWord);
            requestKeyWordList = controlCenter.getNetwork().requestArticleListByKeyword(keyWord, page, this);
        } else if (keyWord.equals("")) {
            if (categoryId.equals("0")) {
                tv_header_content.setText("全部文章");
            } else if (categoryId.equals("28")) {
                tv_header_content.setText("玩具课堂");
            } else if (categoryId.equals("16")) {
                tv_header_content.setText("情趣攻略");
            }else if (categoryId.equals("15")) {
                tv_header_content.setText("女神体验");
            }else if (categoryId.equals("31")) {
                tv_header_content.setText("用户晒单");
            }
            // onHandlerResult compares replies only with this handle, so any other reply, keyword
            // results included, is treated as a plain list.
            requestArticleList = controlCenter.getNetwork().requestArticleListByCategory(categoryId, page, 0, this);
        }
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest networkRequest, Object data) {
        super.onHandlerResult(params, networkRequest, data);

        // Category replies arrive wrapped in an ArticleList, while any other reply is cast
        // directly to a list of articles. In both cases params[1] is read as the position passed
        // to addMoreNotify.
        if (networkRequest == requestArticleList) {
            ArticleList articleList = (ArticleList) data;
            int itemPosition = (Integer) params[1];
            List<Article> articles = articleList.getList();
            page = articleListAdapter.addMoreNotify(articles, itemPosition, DEFAULT_PAGE_SIZE);
        } else {
            List<Article> articles1 = (List<Article>) data;
            int itemPosition = (Integer) params[1];
            page = articleListAdapter.addMoreNotify(articles1, itemPosition, DEFAULT_PAGE_SIZE);
        }


    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest networkRequest, ApiError error) {
        super.onHandlerError(params, networkRequest, error);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest networkRequest) {
        super.onHandlerFinish(params, networkRequest);
        // Stops the pull-to-refresh animation and hides the loading indicator, whichever of the
        // two requests finished.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Article> holder, Article data, int position) {
        // Opens the detail page with the tapped article's id and image, then records an analytics
        // event for the tap.
        ArticleDetailActivity.launchActivity(getContext(), data.getArtid(), data.getImg());
        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "文章详情");
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Uses the same test as onCreate to choose the request, but here any non-empty category id
        // wins, and the current page counter is sent.
        if (categoryId.equals("")) {
            requestKeyWordList = controlCenter.getNetwork().requestArticleListByKeyword(keyWord, page, this);
        } else {
            requestArticleList = controlCenter.getNetwork().requestArticleListByCategory(categoryId, page, 0, this);
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {

        // The footer view is expected to contain tv_text; an empty hint leaves the footer's own
        // text in place.
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        String emptyHint = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(emptyHint)) {
            textView.setText(emptyHint);
        }

    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        // Same pattern as onRecyclerFirstLoad, using the last-page hint.
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        String emptyHint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(emptyHint)) {
            textView.setText(emptyHint);
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when the list has no children or its first attached child
        // starts at the top edge; a first row at top -40 px blocks the refresh.
        return rv_articles.getChildCount() == 0 || rv_articles.getChildAt(0).getTop() == 0;

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh always asks for page 1; the page counter is not reset here and is next set by
        // the reply's addMoreNotify.
        if (categoryId.equals("")) {
            requestKeyWordList = controlCenter.getNetwork().requestArticleListByKeyword(keyWord, 1, this);
        } else {
            requestArticleList = controlCenter.getNetwork().requestArticleListByCategory(categoryId, 1, 0, this);
        }
    }

}
