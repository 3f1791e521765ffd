/*
 * Backs a ViewPager whose pages each show one image taken from a list of URL strings.
 * instantiateItem inflates a page, loads the URL at that position with ImageLoader2, adds the page
 * to the container and returns the page itself as its key. destroyItem removes the same view, and
 * isViewFromObject matches by identity. A tap on an image passes the full URL list and the page's
 * position to the PictureOnClickListener. The data methods replace or extend the list, and the
 * Notify versions then call notifyDataSetChanged.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galledex.mall.R;
import com.galledex.mall.utils.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> urls;
    /**
     * Must be set before any image is tapped, because the click handler calls it without a null
     * check.
     */
    private PictureOnClickListener pictureOnClickListener;

    public void setPictureOnClickListener(PictureOnClickListener pictureOnClickListener){
        this.pictureOnClickListener=pictureOnClickListener;
    }

    public PictureAdapter(Context context){
        this.context=context;
        urls=new ArrayList<>();
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_picture, container, false);

        SimpleDraweeView draweeView= (SimpleDraweeView) inflate.findViewById(R.id.tv_picture);
        ImageLoader2.loadImage(context,urls.get(position),draweeView);

        // position is final, so each page's listener reports the index it was built for.
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                pictureOnClickListener.onClickPicture(urls,position);
            }
        });

        // The page has to be in the container before it is returned; the same view is the key that
        // destroyItem and isViewFromObject use.
        container.addView(inflate);
        return inflate;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        return urls.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    /**
     * 刷新所有数据
     * 并且，通知界面刷新
     * @param urls
     */
    public void refreshDataNotify(List<String> urls){
        refreshData(urls);
        notifyDataSetChanged();
    }
    /**
     * 新增所有数据
     * 并且，通知界面刷新
     * @param urls
     */
    public void addAllDataNotify(List<String> urls){

        addAllData(urls);
        notifyDataSetChanged();
    }
    /**
     * 新增一个数据
     * 并且，通知界面刷新
     * @param url
     */
    public void addOneDataNotify(String url){
        addOneData(url);
        notifyDataSetChanged();
    }
    /**
     * 新增一个数据
     * @param url
     */
    public void addOneData(String url){
        // A null URL is ignored, so the list never holds null entries from this method.
        if (url!=null){
            urls.add(url);
        }
    }
    /**
     * 刷新所有数据
     * @param urls
     */
    public void refreshData(List<String> urls){
        // A null list leaves the current URLs unchanged.
        if (urls!=null){
            this.urls.clear();
            addAllData(urls);
        }
    }
    /**
     * 新增所有数据
     * @param urls
     */
    public void addAllData(List<String> urls)
    {
        if (urls!=null){
            // Clears first, so this replaces the contents rather than appending; for example,
            // holding [a, b] and passing [c] leaves [c].
            this.urls.clear();
            this.urls.addAll(urls);
        }
    }
    public interface PictureOnClickListener{
        void onClickPicture(ArrayList<String> urls,int pos);
    }
}
