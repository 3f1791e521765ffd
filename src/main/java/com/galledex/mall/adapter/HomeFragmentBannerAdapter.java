package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.view.viewpager.OldViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Pager adapter for the home banner. Each page is one picture, and a tap on it passes that page's
 * ModuleDetail to the listener given to the constructor.
 */
public class HomeFragmentBannerAdapter extends OldViewPagerAdapter<ModuleDetail> implements View.OnClickListener {

    private OnHomeBannerClickListener onHomeBannerClickListener;

    public HomeFragmentBannerAdapter(Context context, OnHomeBannerClickListener onHomeBannerClickListener) {
        super(context);
        this.onHomeBannerClickListener = onHomeBannerClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The tag set in instantiateItem carries the ModuleDetail of the tapped page.
        ModuleDetail moduleDetail = (ModuleDetail) view.getTag();
        onHomeBannerClickListener.onHomeBannerClick(moduleDetail);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ModuleDetail moduleDetail = getList().get(position);
        SimpleDraweeView bannerView = new SimpleDraweeView(getContext());
        AspectRatioLoader.getInstance().showHomeBannerImage(getContext(), bannerView, Uri.parse(moduleDetail.getImg()));
        bannerView.setTag(moduleDetail);
        bannerView.setOnClickListener(this);
        container.addView(bannerView);
        return bannerView;
    }

    public interface OnHomeBannerClickListener {

        void onHomeBannerClick(ModuleDetail moduleDetail);
    }
}
