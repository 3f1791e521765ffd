/*
 * Shows product categories in a three-column sticky-header grid and opens a product list or the
 * search screen from it. Once the view exists, the grid gets an adapter and this fragment as
 * header and item click listener, then a category request is sent. onSuccess flattens the returned
 * categories into one bean per subcategory and hands them to the adapter. Header and item clicks
 * share lastClickTime, so one 1000 ms window debounces both.
 */
package com.galledex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.activity.SearchActivity;
import com.galledex.mall.adapter.CategoryGridAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.NetworkException;
import com.galledex.mall.entity.Category;
import com.galledex.mall.entity.SubCategory;
import com.galledex.mall.entity.other.CategoryBean;
import com.common.abslistview.ViewHolder;
import com.common.abslistview.sticky.grid.StickyGridHeadersGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类Fragment
 */
public class CategoryFragment extends BaseFragment implements
		StickyGridHeadersGridView.c {
	// 搜索框
	@InjectView(R.id.view_search)
	View view_search;
	// 分类网格
	@InjectView(R.id.gv_category)
	StickyGridHeadersGridView gv_category;

	private CategoryGridAdapter adapter;
	/**
	 * Reused across responses: cleared and refilled on each success rather than replaced.
	 */
	private List<CategoryBean> categoryBeans = new ArrayList<>();

	/**
	 * 上一次点击时间
	 */
	private long lastClickTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_category, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// 初始化分类view
		adapter = new CategoryGridAdapter(getMContext());
		gv_category.setNumColumns(3);
		gv_category.setAdapter(adapter);
		// This fragment handles both header clicks (method a) and cell clicks (onItemClick).
		gv_category.setOnHeaderClickListener(this);
		gv_category.setOnItemClickListener(this);

		// 发送请求
		Connect.getInstance().getCat(this);
	}

	@OnClick({ R.id.view_search })
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == view_search) {// 搜索
			MobclickAgent.onEvent(getMContext(), "CategoryFragment", "搜索");
			startActivity(new Intent(getActivity(), SearchActivity.class));
		}
	}

	@Override
	public void onSuccess(Object[] obj, NetworkRequest NetworkRequest,
			Object result) {
		super.onSuccess(obj, NetworkRequest, result);
		// Clearing first keeps a repeated successful response from appending duplicate beans.
		categoryBeans.clear();
		List<Category> list = (List<Category>) result;
		// Example: categories with 3 and 2 menus give 5 beans, each subcategory becoming one grid
		// cell.
		for (Category category : list) {
			for (SubCategory subCategory : category.getMenus()) {
				CategoryBean categoryBean = new CategoryBean();
				categoryBean.setCid(subCategory.getCid());
				categoryBean.setImg(subCategory.getImg());
				categoryBean.setName(subCategory.getName());
				// Each bean also copies its parent category's name, image and cid, which header
				// clicks later read.
				categoryBean.setStickyName(category.getName());
				categoryBean.setStickyImg(category.getImg());
				categoryBean.setStickyCid(category.getCid());
				categoryBean.setSmallimg(category.getSmallimg());
				categoryBeans.add(categoryBean);
			}
		}
		// Passes the fully rebuilt list to the adapter.
		adapter.setData(categoryBeans);
	}

	@Override
	public void onFinish(Object[] obj, NetworkRequest NetworkRequest) {
		super.onFinish(obj, NetworkRequest);
	}

	@Override
	public void onError(Object[] obj,
			com.galledex.mall.control.network.core.NetworkRequest request,
			NetworkException e) {
		super.onError(obj, request, e);
	}

	// 分类标题点击
	@Override
	public void a(AdapterView<?> parent, View view, long id) {
		// 防止多次点击
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			// Example: a header click at 5000 ms blocks an item click at 5600 ms, since 600 <
			// 1000.
			return;
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		Object tag = view.getTag();
		// The tag is cast without a null check; the header opens its parent category through the
		// sticky fields.
		ViewHolder holder = (ViewHolder) tag;
		CategoryBean item = (CategoryBean) holder.getItem();
		// 打开商品列表
		ProductListNewActivity.start(getMContext(),
				item.getStickyCid(), item.getStickyName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 防止多次点击
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			return;
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		// Untagged views are ignored, yet the debounce time has already been updated.
		if (view.getTag() != null) {
			Object tag = view.getTag();
			ViewHolder holder = (ViewHolder) tag;
			CategoryBean item = (CategoryBean) holder.getItem();
			// 打开商品列表
			ProductListNewActivity.start(getMContext(),
					item.getCid(), item.getName());
			// Records an analytics event whose label includes the clicked subcategory name.
			MobclickAgent.onEvent(getMContext(), "CategoryFragment", "点击"
					+ item.getName());
		}
	}
}
