/*
 * Shows products for a category as a tab strip over a ViewPager, with a drop-down for switching
 * top-level category, four sort buttons and a sort drop-down. onCreate reads an optional category
 * id and name from the intent, builds both popups and requests the category tree. onHandlerResult
 * turns each top-level category into its own CategoryPagerAdapter plus a name in the category
 * popup, stored at matching indexes. checkedCategory then puts one adapter in the pager and
 * selects a page. Sort choice is shared through the static ProductListPagerFragment.sortMode,
 * which each sort control sets before refreshing every adapter.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.CategoryPagerAdapter;
import com.galledex.mall.adapter.PopMenuListAdapter;
import com.galledex.mall.adapter.PopMenuSortAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Category;
import com.galledex.mall.entity.SubCategory;
import com.galledex.mall.fragment.ProductListPagerFragment;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.view.ManagerContentView;
import com.common.view.tab.PagerSlidingTabStrip;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表页
 */
public class ProductListNewActivity extends BaseActivity implements OnRecyclerItemClickListener {

    /**
     * Intent extra keys written by launchActivity and read back in onCreate.
     */
    private final static String EXTRA_CATEGORY_ID = "cid";
    private final static String EXTRA_CATEGORY_NAME = "cname";
    private String mCid, mCName;
    private NetworkRequest requestCategory;
    /**
     * One adapter per top-level category, at the same index as that category's name in
     * popMenuCategoryAdapter's data.
     */
    private List<CategoryPagerAdapter> categoryPagerAdapters = new ArrayList<>();
    private PopMenuListAdapter popMenuCategoryAdapter;
    private PopMenuSortAdapter popMenuSortAdapter;
    // 商品分类弹出框
    private RecyclerView rv_pop_list;
    /**
     * The category popup fills the screen and closes on outside touches; its list is given
     * popMenuCategoryAdapter each time it opens.
     */
    private PopupWindow pop_menu;

    // 排序弹出框
    private RecyclerView rv_pop_sort_list;
    private PopupWindow pop_sort_menu;

    @InjectView(R.id.managerContentView)
    ManagerContentView managerContentView;
    @InjectView(R.id.tv_category)
    TextView tv_category;
    @InjectView(R.id.tv_sort_type)
    TextView tv_sort_type;
    @InjectView(R.id.tab_category)
    PagerSlidingTabStrip tab_category;
    @InjectView(R.id.vp_category)
    ViewPager vp_category;
    @InjectView(R.id.tv_header_content)
    TextView tvHeaderContent;
    @InjectView(R.id.tv_header_left)
    TextView tvHeaderLeft;
    @InjectView(R.id.tv_general)
    TextView tv_general;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.img_price)
    ImageView img_price;
    @InjectView(R.id.tv_sale)
    TextView tv_sale;
    @InjectView(R.id.tv_new)
    TextView tv_new;
    @InjectView(R.id.tv_price_liner)
    LinearLayout tv_price_liner;

    /**
     * cid may be null, in which case the first category and its first page are shown once the
     * category list loads.
     */
    public static void launchActivity(Context context, String cid, String categoryName) {
        Intent intent = new Intent(context, ProductListNewActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, cid);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        context.startActivity(intent);
    }

    /**
     * 现有 排序方式枚举 0表示 综合排序 1 表示按价格排序低到高  2表示按价格排序高到低  3表示按销量排序  4表示最新
     */
     String[] sortType = {"综合排序", "由低到高", "由高到低", "销量排序", "最新"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs.
        setContentView(R.layout.act_product_new_list);
        super.onCreate(savedInstanceState);


        mCid = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        mCName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_product_list, null);
        rv_pop_list = (RecyclerView) ButterKnife.findById(contentView, R.id.rv_pop_list);
        rv_pop_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The activity also serves as the item listener for both popup adapters, and
        // onRecyclerViewClickListener tells them apart by adapter identity.
        rv_pop_list.setOnClickListener(this);

        popMenuCategoryAdapter = new PopMenuListAdapter(getContext());
        popMenuCategoryAdapter.setItemClickListener(this);

        popMenuSortAdapter = new PopMenuSortAdapter(getContext());
        popMenuSortAdapter.setItemClickListener(this);

        pop_menu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop_menu.setOutsideTouchable(true);


        // The returned request object is kept so onHandlerResult can match its result by
        // reference.
        requestCategory = controlCenter.getNetwork().requestCategoryList(this);

        View sort_contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_product_sort, null);
        rv_pop_sort_list = (RecyclerView) ButterKnife.findById(sort_contentView, R.id.rv_pop_sort_list);
        rv_pop_sort_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the category popup, the sort popup wraps its content and is not set to close on
        // outside touches; it closes through the sort button, the category button, an item tap or
        // Back.
        pop_sort_menu = new PopupWindow(sort_contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_sort_menu.setOutsideTouchable(false);

        // These five labels are in sortMode order 0 to 4, so a tapped position can be used
        // directly as the sort mode.
        List<String> sorts = new ArrayList<>();
        sorts.add("综合排序");
        sorts.add("按价格由低到高");
        sorts.add("按价格由高到低");
        sorts.add("按销量排序");
        sorts.add("最新");

        popMenuSortAdapter.refreshData(sorts);
    }

    /**
     * first indexes both categoryPagerAdapters and the popup's name list, so this may run only
     * after onHandlerResult has filled them; second picks the tab inside that category, where
     * index 0 is the added "all" entry.
     */
    private void checkedCategory(int first, int second) {

        CategoryPagerAdapter adapter = categoryPagerAdapters.get(first);
        tvHeaderContent.setText(popMenuCategoryAdapter.getData().get(first));
        popMenuCategoryAdapter.notifyTextColor(first);
        vp_category.setAdapter(adapter);
        // The tab strip is re-attached after the adapter swap so its tabs show the new category's
        // sub-categories.
        tab_category.setViewPager(vp_category);
        tab_category.notifyDataSetChanged();
        vp_category.setCurrentItem(second);

    }

    /**
     * Price sort toggle: 0 means the next price tap sorts low to high, 1 means it sorts high to
     * low.
     */
    private int sort_price = 0;

    @Override
    @OnClick({R.id.tv_category, R.id.tv_sort_type, R.id.tv_header_left, R.id.tv_general, R.id.tv_sale, R.id.tv_new, R.id.tv_price_liner})
    @Instrumented
    public void onClick(View v) {
        // VdsAgent records the click before the activity handles it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Opening one popup closes the other, so the two never stay open together through these
        // buttons.
        if (v == tv_category) {
            if (pop_menu.isShowing()) {
                dismissPop();
            } else {
                rv_pop_list.setAdapter(popMenuCategoryAdapter);
                VdsAgent.showAsDropDown(pop_menu, tv_category);
                dismissSort();
            }
        } else if (v == tv_sort_type) {
            if (pop_sort_menu.isShowing()) {
                dismissSort();
            } else {
                rv_pop_sort_list.setAdapter(popMenuSortAdapter);
                VdsAgent.showAsDropDown(pop_sort_menu, tv_sort_type);
                dismissPop();
            }
        } else if (v == tvHeaderLeft) {
            finish();
        } else if(v==tv_general){//综合排序

            tv_general.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_price.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_sale.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_new.setTextColor(getResources().getColor(R.color.lock_text_size));
            img_price.setImageResource(R.drawable.sort_button_price);
            sort_price=0;
            ProductListPagerFragment.sortMode = 0;

            for (CategoryPagerAdapter adapter : categoryPagerAdapters) {
                adapter.refreshFragmentInstance();
            }
        }
        else if(v==tv_price_liner){//价格
            tv_general.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_price.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_sale.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_new.setTextColor(getResources().getColor(R.color.lock_text_size));

            // Trace: the first tap sets sort_price 1 and sortMode 1 (low to high); the second sets
            // sort_price back to 0 and sortMode 2 (high to low); a third starts over at low to
            // high.
            if(sort_price==0){
                sort_price=1;
                img_price.setImageResource(R.drawable.sort_button_price_up);
                ProductListPagerFragment.sortMode = 1;
            }
            else if(sort_price==1){
                img_price.setImageResource(R.drawable.sort_button_price_down);
                sort_price=0;
                ProductListPagerFragment.sortMode = 2;
            }

            // sortMode is static, so every adapter, not only the one in the pager, is refreshed to
            // pick up the new order.
            for (CategoryPagerAdapter adapter : categoryPagerAdapters) {
                adapter.refreshFragmentInstance();
            }
        }
        else if(v==tv_sale){//销量排序
            tv_general.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_price.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_sale.setTextColor(getResources().getColor(R.color.pink_deep));
            tv_new.setTextColor(getResources().getColor(R.color.lock_text_size));
            img_price.setImageResource(R.drawable.sort_button_price);
            sort_price=0;
            ProductListPagerFragment.sortMode = 3;

            for (CategoryPagerAdapter adapter : categoryPagerAdapters) {
                adapter.refreshFragmentInstance();
            }
        }
        else if(v==tv_new){//最新

            tv_general.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_price.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_sale.setTextColor(getResources().getColor(R.color.lock_text_size));
            tv_new.setTextColor(getResources().getColor(R.color.pink_deep));
            img_price.setImageResource(R.drawable.sort_button_price);
            sort_price=0;
            ProductListPagerFragment.sortMode = 4;

            for (CategoryPagerAdapter adapter : categoryPagerAdapters) {
                adapter.refreshFragmentInstance();
            }
        }
    }

    private void dismissPop() {
        if (pop_menu.isShowing())
            pop_menu.dismiss();
    }

    private void dismissSort() {
        if(pop_sort_menu.isShowing())
            pop_sort_menu.dismiss();
    }

    /**
     * Only the category request is handled here; other requests go only to the base class.
     */
    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);
        if (requestCategory == request) {
            List<Category> categories0 = (List<Category>) result;
            List<String> categories = new ArrayList<>();
            // Example: a category with cid "A" and two menus yields the list [all-of-A, menu1,
            // menu2], so index 0 of every adapter stands for the whole category.
            for (Category data : categories0) {
                categories.add(data.getName());
                SubCategory subCategory0 = new SubCategory();
                subCategory0.setAll(true);
                subCategory0.setCid(data.getCid());
                subCategory0.setImg(data.getImg());
                subCategory0.setName(data.getName());
                List<SubCategory> subCategories = new ArrayList<>();
                subCategories.add(subCategory0);
                subCategories.addAll(data.getMenus());
                CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), getContext());
                adapter.refreshData(subCategories);
                categoryPagerAdapters.add(adapter);
            }
            popMenuCategoryAdapter.refreshData(categories);

            // When a cid was passed in, its position is searched among every category's
            // sub-category list, including the added "all" entries, so a top-level cid resolves to
            // tab 0 of its category.
            if (mCid != null) {
                int[] indexParam = parserCid();
                if (indexParam[0] == -1) {
                    // An id that matches nothing loaded here is passed on to ProductListActivity,
                    // and this screen closes.
                    ProductListActivity.launchActivity(this, mCid, "", mCName);
                    finish();
                } else {
                    managerContentView.showContentView();
                    checkedCategory(indexParam[0], indexParam[1]);
                }
            } else {
                checkedCategory(0, 0);
            }

            managerContentView.showContentView();
        }
    }

    /**
     * Scans categories in order and returns the first {category, tab} pair whose cid equals mCid,
     * or {-1, -1} if none does; it needs mCid to be non-null.
     */
    private int[] parserCid() {
        String cid;
        List<SubCategory> subCategories;
        for (int i = 0; i < categoryPagerAdapters.size(); i++) {
            subCategories = categoryPagerAdapters.get(i).getList();
            for (int k = 0; k < subCategories.size(); k++) {
                cid = subCategories.get(k).getCid();
                if (mCid.equals(cid))
                    return new int[]{i, k};
            }
        }
        return new int[]{-1, -1};
    }

    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {
        super.onHandlerError(param, request, error);
        error.showMessage(toastUtils);
    }

    /**
     * Runs after each request ends, on success or error, so the loading indicator is always
     * dismissed.
     */
    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {
        super.onHandlerFinish(param, request);
        dismissLoading();
    }

    /**
     * Time of the last accepted popup item tap, used to drop taps that come within one second of
     * it.
     */
    private long lastClickTime;

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder holder, Object data, int position) {
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Both popups are closed whichever list was tapped.
        pop_menu.dismiss();
        pop_sort_menu.dismiss();
        if (adapter == popMenuCategoryAdapter) {
            checkedCategory(position, 0);
        } else if (adapter == popMenuSortAdapter) {
            tv_sort_type.setText(sortType[position]);
            // Sets the mode directly from the tapped position, leaving sort_price and the
            // sort-button highlights unchanged.
            ProductListPagerFragment.sortMode = position ;
            popMenuSortAdapter.notifyTextColor(position);
            for (CategoryPagerAdapter tempAdapter : categoryPagerAdapters) {
                tempAdapter.refreshFragmentInstance();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes any open popup, and only leaves the screen when none is showing.
        if (pop_menu.isShowing() || pop_sort_menu.isShowing()) {
            pop_menu.dismiss();
            pop_sort_menu.dismiss();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
