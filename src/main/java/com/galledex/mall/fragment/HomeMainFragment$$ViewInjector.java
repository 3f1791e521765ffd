/*
 * Binds HomeMainFragment's six view fields to views found by id in the given source, and routes
 * clicks on three of them to the fragment's onClick. inject looks up each view, casts it to the
 * field's type and stores it. reset nulls the same fields, undoing inject.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

/**
 * ButterKnife代码生成
 */
public class HomeMainFragment$$ViewInjector<T extends HomeMainFragment> implements ButterKnife.Injector<T> {
	public HomeMainFragment$$ViewInjector() {
	}

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted description if the id is absent from source, and
		// castView checks that the view matches the field type.
		target.tv_header_right = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.tv_header_right, "field \'tv_header_right\' and method \'onClick\'"), R.id.tv_header_right, "field \'tv_header_right\'"));
		((View)target.tv_header_right).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				// DebouncingOnClickListener drops repeat clicks until the main thread re-enables
				// it, so a double tap reaches onClick once.
				target.onClick(p0);
			}
		});
		// No listeners are set here; the fragment wires ptr_refresh and rv_home_mall itself in
		// onViewCreated.
		target.ptr_refresh = (PtrRefresh)((PtrRefresh)finder.castView((View)finder.findRequiredView(source, R.id.ptr_refresh, "field \'ptr_refresh\'"), R.id.ptr_refresh, "field \'ptr_refresh\'"));
		target.rv_home_mall = (RecyclerView)((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_home_mall, "field \'rv_home_mall\'"), R.id.rv_home_mall, "field \'rv_home_mall\'"));
		target.iv_free = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_free, "field \'iv_free\' and method \'onClick\'"), R.id.iv_free, "field \'iv_free\'"));
		((View)target.iv_free).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.iv_free_ed = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_free_ed, "field \'iv_free_ed\' and method \'onClick\'"), R.id.iv_free_ed, "field \'iv_free_ed\'"));
		((View)target.iv_free_ed).setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.home_title = (RelativeLayout)((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.home_title, "field \'home_title\'"), R.id.home_title, "field \'home_title\'"));
	}

	@Override
	public void reset(T target) {
		// Clears exactly the fields inject assigned, so the fragment keeps no views once they are
		// released.
		target.tv_header_right = null;
		target.ptr_refresh = null;
		target.rv_home_mall = null;
		target.iv_free = null;
		target.iv_free_ed = null;
		target.home_title = null;
	}
}
