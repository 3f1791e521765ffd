/*
 * Pages through ModuleDetail banners, one image view per page, and passes a tap on a page to the
 * OnArticleBannerClickListener along with that page's ModuleDetail. instantiateItem builds the
 * view, loads its image and tags the view with its item. onClick, shared by every page, reads that
 * tag back, so both methods must agree on what the tag holds.
 */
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

public class ArticleFragmentBannerAdapter extends OldViewPagerAdapter<ModuleDetail> implements View.OnClickListener{

    /**
     * Supplied at construction and called on every page tap.
     */
    private OnArticleBannerClickListener onArticleBannerClickListener;

    public ArticleFragmentBannerAdapter(Context context, OnArticleBannerClickListener onArticleBannerClickListener) {
        super(context);
        this.onArticleBannerClickListener = onArticleBannerClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        // The tag set in instantiateItem carries the ModuleDetail of the tapped page.
        ModuleDetail lunbo = (ModuleDetail) view.getTag();
        onArticleBannerClickListener.onArticleBannerClick(lunbo);
    }

	@Override
    public Object instantiateItem(ViewGroup container, int position) {
        ModuleDetail lunbo = getList().get(position);
        SimpleDraweeView bannerView = new SimpleDraweeView(getContext());
        AspectRatioLoader.getInstance().showHomeBannerImage(getContext(), bannerView, Uri.parse(lunbo.getImg()));
        bannerView.setTag(lunbo);
        bannerView.setOnClickListener(this);
        // The pager needs the page added to the container and an object that identifies it; here
        // both are the same view.
        container.addView(bannerView);
        return bannerView;
    }

    public interface OnArticleBannerClickListener {

        void onArticleBannerClick(ModuleDetail lunbo);
    }
}
