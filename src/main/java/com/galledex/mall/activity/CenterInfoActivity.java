/*
 * Shows one user's profile details in a fragment. The uid and cid passed to instance are stored in
 * the arguments and read back in onViewCreated, and the uid is sent in a profile request. The
 * network layer then calls onHandlerResult, which fills the eight injected TextViews from the
 * reply, and onHandlerFinish, which hides the loading indicator shown when the request was sent.
 * The views are injected in onCreateView and released in onDestroyView.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.CenterMessge;
import com.galledex.mall.fragment.BaseFragment;

public class CenterInfoActivity extends BaseFragment {

    /**
     * Empty and -1 are the defaults kept when there are no arguments; CID is read, but only UID
     * goes into the request.
     */
    private String UID="";
    private int CID=-1;

    @InjectView(R.id.center_info_age)
    TextView age;

    @InjectView(R.id.center_info_sexual)
    TextView sexual;

    @InjectView(R.id.center_info_location)
    TextView location;

    @InjectView(R.id.center_info_bit)
    TextView bit;

    @InjectView(R.id.center_info_sex)
    TextView sex;

    @InjectView(R.id.center_info_three_dimensional)
    TextView bwh;

    @InjectView(R.id.center_info_height)
    TextView height;

    @InjectView(R.id.center_info_info)
    TextView intro;

    /**
     * UID and CID are kept in the fragment arguments, so each instance keeps its own user,
     * also after it is recreated.
     */
    public static CenterInfoActivity instance(String uid,int cid){
        CenterInfoActivity instance = new CenterInfoActivity();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("cid", cid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.center_info_layout,container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the empty UID default is sent.
        if (getArguments()!=null){
            UID = getArguments().getString("uid", "");
            CID = getArguments().getInt("cid", -1);
        }
        // Each view creation sends a new request, so a view rebuilt from the back stack loads the
        // profile again.
        controlCenter.getNetwork().requestCenterInfo(UID,this);
        showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onHandlerResult(Object[] objects, NetworkRequest request, Object result) {
        super.onHandlerResult(objects, request, result);
        // The cast throws ClassCastException if the reply is not a CenterMessge.
        CenterMessge data= (CenterMessge)result;

        // An age of 25 shows "25岁"; a null age shows "未知".
        if (data.getAge()!=null){
            age.setText(data.getAge()+"岁");
        }else{
            age.setText("未知");
        }

        // Only 0 maps to "女"; every other value shows "男".
        if (data.getSex()==0){
            sex.setText("女");
        }else{
            sex.setText("男");
        }

        bwh.setText(data.getBwh());

        // "cm" is appended as is, so a height of 170 shows "170cm".
        height.setText(data.getHeight()+"cm");

        // Only the empty string is shown as "未知"; any other location is shown as given.
        if (data.getLocation().equals("")){
            location.setText("未知");
        }else{
            location.setText(data.getLocation());
        }

        bit.setText(data.getBit());

        sexual.setText(data.getSexual());

        intro.setText(data.getIntro());
    }

    @Override
    public void onHandlerError(Object[] objects, NetworkRequest request, ApiError error) {
        super.onHandlerError(objects, request, error);
    }

    @Override
    public void onHandlerFinish(Object[] objects, NetworkRequest request) {
        super.onHandlerFinish(objects, request);
        dismissLoading();
    }
}
