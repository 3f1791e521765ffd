/*
 * Shows flash sale rounds as ViewPager pages with a tab strip. onCreate reads the activity id and
 * gid from the intent, replacing null with an empty string, then requests the sale list and looks
 * up the pager and the tabs. When that request returns, each non-null round gets a tab title from
 * setTitleHint, which gives the day, start time and status. Rounds 0 to 4 also get a
 * FlashSale1Fragment that carries the server time. The pager and tab strip are static and are
 * nulled in onDestroy.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.galledex.mall.R;
import com.galledex.mall.adapter.FlashSaleFragmentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.FlashSaleInfo;
import com.galledex.mall.fragment.flashsale.FlashSale1Fragment;
import com.galledex.mall.view.FlashSaleTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleActivity extends StandardActivity {

    public static ViewPager mViewPager;
    public static FlashSaleTabStrip mTabs;
    private FragmentManager fragmentManager;
    private FlashSaleFragmentAdapter mAdapter;
    private NetworkRequest requestgetFlashSaleList;
    private String mActivityid;
    private String mGid;
    /**
     * Intent extra keys that launchActivity writes and onCreate reads back.
     */
    private static final String EXTRA_ACTIVITYID="activityid";
    private static final String EXTRA_ACTIVITGID="articlegid";
    /**
     * These formatters use the device's default time zone, and setTitleHint uses the same zone to
     * find day boundaries.
     */
    private SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat day = new SimpleDateFormat("dd");

    private FlashSale1Fragment flashSale1Fragment1 = null;

    /**
     * 启动该Activity
     *
     * @param context 上下文
     */
    public static void launchActivity(Context context,String ActivityId,String gid) {
        Intent intent = new Intent(context, FlashSaleActivity.class);
        intent.putExtra(EXTRA_ACTIVITYID,ActivityId);
        intent.putExtra(EXTRA_ACTIVITGID,gid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_flash_sale);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(R.string.flash_sale_title);
        mActivityid= getIntent().getStringExtra(EXTRA_ACTIVITYID);
        if (mActivityid==null){
            mActivityid="";
        }
        mGid=getIntent().getStringExtra(EXTRA_ACTIVITGID);

        if (mGid==null){
            mGid="";
        }
        // The request is stored so that onHandlerResult builds pages only for this response.
        requestgetFlashSaleList=controlCenter.getNetwork().requestFlashSaleList(mActivityid,mGid,this);
        fragmentManager = getSupportFragmentManager();
        mViewPager = (ViewPager) findViewById(R.id.wet_view_pager);
        mTabs = (FlashSaleTabStrip) findViewById(R.id.wet_title_strip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("", "robin....onDestroy()...FlashSaleActivity");
        // The adapter exists only if a result has arrived, hence the null check.
        if (mAdapter != null) {
            mAdapter.clearList();
            mAdapter = null;
        }
        tvHeaderContent = null;
        mActivityid=null;
        mGid=null;
        requestgetFlashSaleList=null;
        fragmentManager = null;
        // These two fields are static, so this clears them for the class as a whole.
        mViewPager = null;
        mTabs = null;
    }

    @Override
    public void onHandlerResult(Object[] rqF, NetworkRequest request, Object obj) {
        super.onHandlerResult(rqF, request, obj);
        // New lists are made for each result, so pages from an earlier response are not carried
        // over.
        List<Fragment> fragments = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        if (request == requestgetFlashSaleList){
            fragments.clear();
            FlashSaleInfo fsInfo = (FlashSaleInfo)obj;
            // A missing info object or a null list shows a toast. An empty list shows neither
            // pages nor a toast.
            if(fsInfo!=null&&fsInfo.getFlashsalelist()!=null){
                int size=fsInfo.getFlashsalelist().size();

                for(int i=0;i<size;i++){
                    FlashSaleInfo.FlashsalelistEntity tChildEntity=fsInfo.getFlashsalelist().get(i);
                    // Null rounds are skipped and get neither a title nor a page.
                    if(tChildEntity!=null){
                        titles.add(setTitleHint(fsInfo.getTime(),tChildEntity.getStime(),tChildEntity.getEtime()));
                        // Only indexes 0 to 4 create a fragment. Each branch stamps the response's
                        // server time on the round before passing it to the new fragment.
                        if(i==0){
                            flashSale1Fragment1=new FlashSale1Fragment();
                            tChildEntity.setTime(fsInfo.getTime());
                            fragments.add(flashSale1Fragment1);
                            flashSale1Fragment1.setList(tChildEntity);
                        }else if(i==1){
                            flashSale1Fragment1=new FlashSale1Fragment();
                            tChildEntity.setTime(fsInfo.getTime());
                            fragments.add(flashSale1Fragment1);
                            flashSale1Fragment1.setList(tChildEntity);
                        }else if(i==2){
                            flashSale1Fragment1=new FlashSale1Fragment();
                            tChildEntity.setTime(fsInfo.getTime());
                            fragments.add(flashSale1Fragment1);
                            flashSale1Fragment1.setList(tChildEntity);
                        }else if(i==3){
                            flashSale1Fragment1=new FlashSale1Fragment();
                            tChildEntity.setTime(fsInfo.getTime());
                            fragments.add(flashSale1Fragment1);
                            flashSale1Fragment1.setList(tChildEntity);
                        }else if(i==4){
                            flashSale1Fragment1=new FlashSale1Fragment();
                            tChildEntity.setTime(fsInfo.getTime());
                            fragments.add(flashSale1Fragment1);
                            flashSale1Fragment1.setList(tChildEntity);
                        }

                        // The adapter is rebuilt and reattached after each non-null round, so the
                        // final pass holds all of them. The tab text size comes from the total
                        // round count, and up to 3 pages on each side of the current page are kept
                        // alive.
                        mAdapter = new FlashSaleFragmentAdapter(fragmentManager, fragments, titles);
                        mTabs.setTextSize(size);
                        mViewPager.setAdapter(mAdapter);
                        mViewPager.setOffscreenPageLimit(3);
                        mTabs.setViewPager(mViewPager);
                    }
                }
            }else{
                toastUtils.show("暂且无限时抢购");
            }
        }
        }

    /**
     * 设置ViewPagerTITLE的提示信息
     *
     * @param time  服务器时间
     * @param stime 开始时间
     * @param etime 结束时间
     * @return
     */
    private String setTitleHint(long time, long stime, long etime) {
        // Each time is shifted by its zone offset and then divided by 86400000 ms per day.
        // Example: at +8 hours, a server time of 23:00 local and a start of 01:00 local the next
        // day fall on consecutive days, so i is 1 and the title shows 明天.
        int i = (int) ((stime + day.getTimeZone().getOffset(stime)) / 86400000L
                - (time + day.getTimeZone().getOffset(time)) / 86400000L);
        StringBuffer result = new StringBuffer();
        switch (i) {
            case 0:
                result.append("今天");
                break;
            case 1:
                result.append("明天");
                break;
            // Any other difference, including past days, shows the day of the month followed by 号.
            default:
                result.append(day.format(stime) + "号");
                break;
        }

        // The start time as hour:minute follows the day, for example 明天10:00.
        result.append(hour.format(stime));

        // Start after server time means upcoming. Server time from start up to, not including, end
        // means in progress, and from end on means ended.
        if (stime - time > 0) {
            result.append(",即将开始");
        } else if (time >= stime && time < etime) {
            result.append(",抢购中");
        } else if (time >= etime) {
            result.append(",已结束");
        }

        return result.toString();
    }

    @Override
    public void onHandlerFinish(Object[] rqF, NetworkRequest request) {
        super.onHandlerFinish(rqF, request);
        // Hides the loading indicator when a request finishes.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] rqF, NetworkRequest request, ApiError error) {
        super.onHandlerError(rqF, request, error);
        // Every error shows the same toast, whichever request it came from.
        toastUtils.show("获取数据失败");
    }
}
