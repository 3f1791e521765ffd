/*
 * Fragment that shows one user's posts in a RecyclerView with pull-to-refresh and load-more
 * paging, and deletes a post after a confirmation dialog. Each getMyPosts or deletePost call
 * passes this fragment as its callback. The returned handle is stored so that onHandlerResult and
 * onHandlerError can tell, by reference comparison, which request answered. Deletion takes two
 * steps: delect records the post and opens the dialog, and the dialog's positive button sends the
 * request.
 */
package com.galledex.mall.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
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

public class MineExPostActivity extends BaseFragment implements TalentShowAdapter.OnItemDelectClickListener,BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<NewArticle>,SimpleDialog.OnDialogClickListener,PtrHandler{
    @InjectView(R.id.experience_rv_stroll)
    RecyclerView rv_stroll;
    @InjectView(R.id.experience_ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.none)
    TextView none;
    /**
     * Handle of the latest post-list request; every new request overwrites it, so a reply to an
     * older one no longer matches in onHandlerResult.
     */
    private NetworkRequest getmypost;
    private NetworkRequest carddel;
    private List<NewArticle> articles;
    private List<Article> list;
    private int mPosotion;
    PointF focusPoint;

    private TalentShowAdapter talentShowAdapter;
    /**
     * Page sent with the next getMyPosts call: 1 at start and after pull-to-refresh, otherwise the
     * value addMoreNotify returned.
     */
    private int page = 1;
    private int pn = 6;
    /**
     * Time of the last accepted item click in milliseconds; it starts at 0, so the first click
     * always passes the 1000 ms gap.
     */
    private long lastClickTime;
    private SimpleDialog simpleDialog = null;
    private String artid = "";
    /**
     * Static, so all instances share them: whichever instance() call ran last decides the user and
     * type every instance requests.
     */
    private static String UID = "";
    private static int TYPE;
    /**
     * Turns true at the first non-empty page; from then on an empty result leaves the empty hint
     * hidden, even after a refresh.
     */
    private boolean fist = false;

    /**
     * Sets the shared UID and TYPE, which onViewCreated reads for the first request, and returns a
     * new fragment with no arguments.
     */
    public static MineExPostActivity instance(String uid,int type){
        MineExPostActivity stroll = new MineExPostActivity();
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

        getmypost = controlCenter.getNetwork().getMyPosts(UID, page, TYPE, true, this);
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
            // The total arrives as a string in pInput[0]; Integer.parseInt below throws if it is
            // not numeric.
            String total = (String) pInput[0];
            if(articles.size() == 0){
                if(!fist){
                    none.setVisibility(View.VISIBLE);
                }
            }else {
                none.setVisibility(View.GONE);
                fist = true;
            }
            // addMoreNotify takes the page's items, the total and pn (6); its return value is the
            // page the next load-more request asks for.
            page = talentShowAdapter.addMoreNotify(articles,Integer.parseInt(total),pn);
        }else  if(type == carddel){
            toastUtils.show("删除成功");
            talentShowAdapter.getData().remove(mPosotion);
            talentShowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandlerFinish(Object[] pInput, NetworkRequest type) {
        super.onHandlerFinish(pInput, type);
        // Called for both the list and the delete request, so the refresh header and loading
        // indicator close after either one.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] pInput, NetworkRequest type, ApiError error) {
        super.onHandlerError(pInput, type, error);
        // Only delete failures show a message here: 401 and 500 get different toasts, and any
        // other code adds nothing beyond the base class.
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
        // Debounce: a click at 5000 ms is accepted and stored; one at 5600 ms (600 ms later) is
        // ignored; one at 6000 ms is accepted.
        if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
            lastClickTime = System.currentTimeMillis();
            String img = data.getImg1() == null ? "" : data.getImg1();
            LongArticleDetailActivity.launchActivity(getContext(),data.getArtid(),img);
            MobclickAgent.onEvent(getContext(),"MineFragment","点击我的帖子中的体验列表");
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {//上啦加载
        getmypost = controlCenter.getNetwork().getMyPosts(UID, page, TYPE, true, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // The footer text changes only when the hint manager gives a non-empty message; otherwise
        // it keeps what it had.
        TextView text = (TextView) loadView.findViewById(R.id.tv_text);
        String msg = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {//最后一页处理
        TextView text = (TextView) loadView.findViewById(R.id.tv_text);
        String msg = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks rv_stroll instead of the content argument, so a pull starts a refresh only when
        // the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
        page = 1;
        getmypost = controlCenter.getNetwork().getMyPosts(UID, page, TYPE, true, this);
    }

    @Override
    public void onDialogClick(BaseDialog dialog, boolean isPositive, int which) {
        if (isPositive && dialog == simpleDialog){

            // Sends the id stored by delect; the row is only removed when the success reply for
            // this handle arrives.
            carddel = controlCenter.getNetwork().deletePost(artid,this);

            dismissLoading();
        }
    }

    @Override
    public void delect(int position, NewArticle article) {///删除

        // The dialog cannot be cancelled, so it closes only through its buttons, and a positive
        // click reaches onDialogClick.
        simpleDialog.setTitle("真的要删除这个帖子？");
        simpleDialog.show();
        artid = article.getArtid();
        mPosotion = position;
        MobclickAgent.onEvent(getContext(),"MineFragment","删除帖子");

    }
}
