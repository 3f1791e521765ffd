/*
 * Supplies the pages of a banner pager, one picture per FloorSwiper item in the inherited list,
 * and passes taps on a picture to the listener given at construction. instantiateItem builds each
 * page and adds it to the container, and destroyItem removes it. isViewFromObject matches by
 * identity, because the object returned for a page is the picture view itself.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.galledex.mall.R;
import com.galledex.mall.entity.other.FloorSwiper;
import com.galledex.mall.utils.ImageLoader2;
import com.common.view.viewpager.OldViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HomeFragmentFloorBannerAdapter extends OldViewPagerAdapter<FloorSwiper> implements View.OnClickListener {

    public interface OnHomeFloorBannerClickListener{
        public void onHomeFloorBannerClick(FloorSwiper info);
    }
    private OnHomeFloorBannerClickListener clickListener;
    private Context mCtx;
    private LayoutInflater mInflater;

    public HomeFragmentFloorBannerAdapter(Context ctx, OnHomeFloorBannerClickListener cl){
        super(ctx);
        this.mCtx = ctx;
        this.mInflater =LayoutInflater.from(mCtx);
        this.clickListener = cl;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the page's picture is taken out of the container
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int i) {
        SimpleDraweeView view = null;
        // With an empty list nothing is added and null is returned.
        if (getList().size() > 0) {
            // Pager positions past the list size wrap round, so the banners repeat: with 3 items,
            // position 7 gives index 1.
            int index = i % getList().size();
            // Java's % keeps the sign of a negative position, so the list size is added back:
            // position -1 with 3 items gives -1, which becomes 2.
            if (index < 0)
                index += getList().size();
            final FloorSwiper floorSwiper = getList().get(index);
            // The item layout is inflated only to reach the picture view inside it, and the outer
            // layout is not kept.
            View v = LayoutInflater.from(mCtx).inflate(R.layout.item_picture, parent, false);
            view = (SimpleDraweeView) v.findViewById(R.id.tv_picture);
            ImageLoader2.loadImage(getContext(),floorSwiper.getThumb(),view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The item captured for this page is what the listener receives, so each tap
                    // reports the banner that was shown.
                    clickListener.onHomeFloorBannerClick(floorSwiper);
                }
            });
            // The picture is still a child of the inflated layout, and a view that has a parent
            // cannot be added to another group, so it is detached before going straight into the
            // pager container.
            ViewParent vp = view.getParent();
            if (vp!=null){
                ViewGroup parent_ = (ViewGroup)vp;
                parent_.removeView(view);
            }
            parent.addView(view);
        }
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FloorSwiper floorSwiper = (FloorSwiper)v.getTag();
       clickListener.onHomeFloorBannerClick(floorSwiper);
    }
}
