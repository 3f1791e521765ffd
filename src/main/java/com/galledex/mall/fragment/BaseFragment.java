/*
 * Base class for the app's fragments: it sets up a shared loading dialog, the app controller and
 * analytics tracking, and it is the network callback that subclasses pass to request methods.
 * onCreate captures the host activity as the context, and the other lifecycle methods rely on it.
 * onViewCreated binds annotated views before subclasses use them. onDestroy and cancelling the
 * loading dialog both call removeCallback with this fragment. The result, error and finish
 * callbacks are empty, so subclasses override only the ones they need.
 */
package com.galledex.mall.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.common.util.StatusBarUtils;
import com.common.util.TipDialog;
import com.common.view.dialog.BaseDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public abstract class BaseFragment extends Fragment implements DialogInterface.OnCancelListener, ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, HandlerCallBack {

    /**
     * Static, so every BaseFragment instance shares one TipDialog, built with the context of
     * whichever fragment reached onCreate first.
     */
    protected static TipDialog toastUtils;
    protected MallController controlCenter;
    private Context context;
    private BaseDialog loadingDialog;
    protected FragmentManager fragmentManager;
    /**
     * Set to the runtime subclass's simple name, so for a CategoryPageFragment instance it reads
     * "CategoryPageFragment".
     */
    public String pageName = getClass().getSimpleName();
    /**
     * Private to this class, so a subclass that declares its own lastClickTime keeps a separate
     * timestamp.
     */
    private long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before MallController.getInstance(getContext()) below, because the overridden
        // getContext returns this field.
        context = getActivity();
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        //初始化助手类
        controlCenter = MallController.getInstance(getContext());
        fragmentManager = getChildFragmentManager();
        // Inflated with no parent because the view becomes the content of the loading dialog
        // rather than part of the fragment layout.
        View _loadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_porgress, null);
        AnimationDrawable anim = (AnimationDrawable) _loadingView.findViewById(R.id.iv_loading).getBackground();
        // The spinner animation starts once here and keeps running across later shows and
        // dismisses of the dialog.
        anim.start();

        loadingDialog = new BaseDialog(getContext(), _loadingView);
        loadingDialog.closeBackgroundDim();
        // Lets a user who cancels the loading dialog reach onCancel, which drops this fragment's
        // network callback.
        loadingDialog.setOnCancelListener(this);
        // Only the first fragment created builds the shared TipDialog; later fragments reuse it.
        if (toastUtils == null) {
            toastUtils = new TipDialog(getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity captured in onCreate, so this is null before onCreate runs.
        return context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding happens before super, so a subclass whose onViewCreated calls super first can
        // use its injected views right after.
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        //在每个activity   onResume方法内加上以下代码
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields, then unregisters the fragment from the network layer
        // with the same object that requests pass as their callback.
        ButterKnife.reset(this);
        controlCenter.getNetwork().removeCallback(this);
        loadingDialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //显示等待框
    protected void showLoading() {
        loadingDialog.show();
    }

    //隐藏等待框
    protected void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog abandons the pending request by unregistering this
        // fragment as its callback.
        controlCenter.getNetwork().removeCallback(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {

    }

    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {

    }

    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
