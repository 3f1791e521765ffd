/*
 * Lists the posts of the user set through instance() in a RecyclerView with pull-to-refresh and
 * paged loading. A post is removed once the user confirms a dialog. Requests go out through
 * controlCenter's network object with this fragment as callback. The handles getmypost and carddel
 * are kept so the callbacks can compare by reference which reply came in. The page number restarts
 * at 1 on a pull and otherwise follows what the adapter returns after each list reply.
 */
package com.galledex.mall.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.TalentShowAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.NewArticle;
import com.galledex.mall.fragment.BaseFragment;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MinePostActivity extends BaseFragment implements TalentShowAdapter.OnItemDelectClickListener,BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<NewArticle>,SimpleDialog.OnDialogClickListener,PtrHandler{
    @InjectView(R.id.experience_rv_stroll)
    RecyclerView rv_stroll;
    @InjectView(R.id.experience_ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.none)
    TextView none;
    /**
     * Replaced on every list request, so only the newest request's reply passes the check in
     * onHandlerResult.
     */
    private NetworkRequest getmypost;
    private NetworkRequest carddel;
    private List<NewArticle> articles;
    private List<Article> list;
    private int mPosotion;
    PointF focusPoint;

    private TalentShowAdapter talentShowAdapter;
    /**
     * Next page to fetch: starts at 1, returns to 1 on pull-to-refresh, and after each list reply
     * takes addMoreNotify's result.
     */
    private int page = 1;
    private int pn = 6;
    private long lastClickTime;
    private SimpleDialog simpleDialog = null;
    private String artid = "";
    /**
     * Set once a non-empty page has been shown; afterwards an empty reply no longer makes the
     * empty hint visible.
     */
    private boolean fist = false;
    /**
     * Static fields shared by every instance of this class, so a later instance() call changes
     * what existing instances load.
     */
    private static String UID = "";
    private static int TYPE;
    /**
     * Stores uid and type in the shared static fields and hands back a fresh fragment;
     * onViewCreated reads them for the first request.
     */
    public static MinePostActivity instance(String uid,int type){
        MinePostActivity stroll = new MinePostActivity();
        UID = uid;
        TYPE = type;
        return stroll;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.experience_layout, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        simpleDialog = new SimpleDialog(getActivity(),R.layout.dialog_carddel);
        simpleDialog.setOnDialogClickListener(this);
        simpleDialog.setCancelable(false);

        talentShowAdapter = new TalentShowAdapter(getActivity(), this);
        talentShowAdapter.setLoadMoreListener(this);
        View viewLoad = LoadingFooter.getInstance().inflateFooter(getContext());
        talentShowAdapter.setLoadView(viewLoad);
        talentShowAdapter.setItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_stroll.setLayoutManager(layoutManager);
        rv_stroll.setItemAnimator(new DefaultItemAnimator());
        rv_stroll.setAdapter(talentShowAdapter);

        getmypost = controlCenter.getNetwork().getMyPosts(UID,page,TYPE,true,this);
        showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        simpleDialog.dismiss();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onHandlerResult(Object[] pInput, NetworkRequest type, Object result) {
        super.onHandlerResult(pInput, type, result);
        if(type == getmypost){
            articles = (List<NewArticle>) result;
            // pInput[0] carries the total as a string, parsed with Integer.parseInt below, which
            // throws on non-numeric text.
            String total = (String) pInput[0];
            if(articles.size() == 0){
                if(!fist){
                    none.setVisibility(View.VISIBLE);
                }
            }else {
                none.setVisibility(View.GONE);
                fist = true;
            }
            // Passes the items, the total and pn (6) to the adapter and stores its return value as
            // the page for the next load-more call.
            page = talentShowAdapter.addMoreNotify(articles,Integer.parseInt(total),pn);

        }else if(type == carddel){
            toastUtils.show("删除成功");
            Log.e("位置", "=========222=========" + mPosotion);
            talentShowAdapter.getData().remove(mPosotion);
            talentShowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandlerFinish(Object[] pInput, NetworkRequest type) {
        super.onHandlerFinish(pInput, type);
        // Runs for list and delete replies alike, ending the pull animation and the loading
        // indicator either way.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] pInput, NetworkRequest type, ApiError error) {
        super.onHandlerError(pInput, type, error);
        // Errors of the list request show nothing here; for deletes, 401 and 500 each have their
        // own toast and other codes none.
        if(type == carddel){
            if(error.getCode() == 401){
                toastUtils.show("网络请求失败，请检查网络是否连接");
            }else if(error.getCode() == 500){
                toastUtils.show("删除失败，请稍后重试~");
            }
        }

    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView r, BaseRecyclerViewHolder<NewArticle> rh, NewArticle data, final int position) {//查看详情
        // One-second guard: a tap at 8000 ms opens the detail and is stored, a tap at 8400 ms is
        // dropped (400 ms gap), and one at 9000 ms goes through.
        if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
            lastClickTime = System.currentTimeMillis();
            String img = data.getImg1() == null ? "" : data.getImg1();
            LongArticleDetailActivity.launchActivity(getContext(),data.getArtid(),img);
            MobclickAgent.onEvent(getContext(),"MineFragment","点击我的帖子中的帖子列表");
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {//上啦加载
        getmypost = controlCenter.getNetwork().getMyPosts(UID,page,TYPE,true,this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // Keeps the footer's current text unless the hint manager returns a non-empty first-load
        // message.
        TextView text = (TextView) loadView.findViewById(R.id.tv_text);
        String msg = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
    }
    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {//最后一页处理
        // Same rule for the last-page hint: an empty message leaves the footer text unchanged.
        TextView text = (TextView) loadView.findViewById(R.id.tv_text);
        String msg = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses rv_stroll in place of the content argument, so pulling triggers a refresh only when
        // the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
        page = 1;
        getmypost = controlCenter.getNetwork().getMyPosts(UID,page,TYPE,true,this);
    }
    @Override
    public void onDialogClick(BaseDialog dialog, boolean isPositive, int which) {
        if (isPositive && dialog == simpleDialog){
           // deletePost gets the id that delect stored; the list entry goes only once a success
           // reply for this handle arrives.
           carddel = controlCenter.getNetwork().deletePost(artid,this);
            dismissLoading();
        }
    }

    @Override
    public void delect(int position, NewArticle article) {///删除
        simpleDialog.setTitle("真的要删除这个帖子？");
        simpleDialog.show();
        // The id and position are saved here and used only after the user confirms in the dialog.
        artid = article.getArtid();
        Log.e("位置", "=========1111=========" + position);
        mPosotion = position;
        MobclickAgent.onEvent(getContext(),"MineFragment","删除帖子");

    }
}
