package com.galledex.mall.adapter;

import android.content.Context;

import com.galledex.mall.entity.ModuleDetail;

/**
 * Pager adapter for the home banner: the article banner's pages (one picture each), with a tap
 * passing that page's ModuleDetail to the home's listener.
 */
public class HomeFragmentBannerAdapter extends ArticleFragmentBannerAdapter {

    public HomeFragmentBannerAdapter(Context context, final OnHomeBannerClickListener onHomeBannerClickListener) {
        super(context, new OnArticleBannerClickListener() {
            @Override
            public void onArticleBannerClick(ModuleDetail moduleDetail) {
                onHomeBannerClickListener.onHomeBannerClick(moduleDetail);
            }
        });
    }

    public interface OnHomeBannerClickListener {

        void onHomeBannerClick(ModuleDetail moduleDetail);
    }
}
