/*
 * Shows favorite products in a pull-to-refresh list. The controller loads pages by number, and
 * onResult hands each page to the adapter with the page number carried in params. onRefresh and
 * onLoadMore move the page field and the noMore flag between requests, and onComplete stops both
 * list spinners after every favorites response. The inner adapter binds each product row through a
 * view holder and picks a liked or a normal heart icon.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.adapter.BaseListAdapter;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;
import com.galledex.mall.entity.Product;
import com.galledex.mall.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectListActivity extends BaseTitleActivity implements
		XListView.IXListViewListener {
	private Resources resources;
	private XListView listView;
	private ProductAdapter adapter;
	private boolean noMore;
	private int page = 1;

	public static void start(Activity context) {
		Intent intent = new Intent(context, CollectListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_collect_list;
	}

	@Override
	protected void initViews() {
		resources = getResources();
		titleView.setText(resources.getString(R.string.myCollection));
		listView = (XListView) findViewById(R.id.listview_collect);
		adapter = new ProductAdapter();
		setupList();
	}

	@Override
	protected void onResume() {
		// Runs on every resume and reloads whatever page the field holds, so returning to this
		// screen refreshes that page.
		controller.loadFavorites(page);
		super.onResume();
	}

	private void setupList() {
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more starts off and is turned on in onResult once the adapter holds more than 6
		// items.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	@Override
	public void onResult(Event event, Object result, Object... params) {
		super.onResult(event, result, params);
		if (result != null && event == Event.FAV_LIST) {
			// The page comes from the request params, not the field, so the adapter places the
			// data by the page actually requested.
			int page = (Integer) params[0];
			List<Product> list = (List<Product>) result;
			adapter.setPageData(list, page);
			if (adapter.getCount() > 6)
				listView.setPullLoadEnable(true);
			// A page with fewer than 10 items is the last: 4 items sets noMore, so the next
			// load-more stops at once.
			if (list.size() < 10) {
				noMore = true;
			}
		}
	}

	@Override
	public void onComplete(Event event, MException exception, Object... params) {
		if (event == Event.FAV_LIST) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		super.onComplete(event, exception, params);
	}

	@Override
	public void onRefresh() {
		noMore = false;
		page = 1;
		controller.loadFavorites(page);
	}

	@Override
	public void onLoadMore() {
		// With noMore set, the footer spinner is stopped immediately and no request is made.
		if (noMore) {
			listView.stopLoadMore();
			return;
		}
		++page;
		controller.loadFavorites(page);
	}

	class ProductViewHolder {
		TextView infoView;
		TextView priceView;
		TextView salesView;
		TextView likeCountView;
		ImageView thumbView;
		ImageView lovedBadgeView;
	}

	class ProductAdapter extends BaseListAdapter<Product> {
		private Drawable normalIcon;
		private Drawable likedIcon;

		ProductAdapter() {
			// Bounds must be set because setCompoundDrawables draws a drawable at its existing
			// bounds; both icons use their minimum size.
			normalIcon = getResources().getDrawable(R.drawable.icon_love_small_n);
			normalIcon.setBounds(0, 0, normalIcon.getMinimumWidth(),
					normalIcon.getMinimumHeight());
			likedIcon = getResources().getDrawable(R.drawable.icon_love_small_p);
			likedIcon.setBounds(0, 0, likedIcon.getMinimumWidth(),
					likedIcon.getMinimumHeight());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductViewHolder holder;
			// Inflates the row and caches its views only for a new row; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				holder = new ProductViewHolder();
				convertView = LayoutInflater.from(CollectListActivity.this)
						.inflate(R.layout.item_act_product_list, parent, false);
				holder.thumbView = (ImageView) convertView
						.findViewById(R.id.iv_product_list_item);
				holder.lovedBadgeView = (ImageView) convertView
						.findViewById(R.id.iv_product_list_item2);
				holder.infoView = (TextView) convertView
						.findViewById(R.id.tv_product_list_item_info);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.tv_product_list_item_price);
				holder.salesView = (TextView) convertView
						.findViewById(R.id.tv_product_list_item_sell);
				holder.likeCountView = (TextView) convertView
						.findViewById(R.id.tv_product_list_item_zan);
				convertView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
			}
			bindItem(position, holder);
			return convertView;
		}

		private void bindItem(int position, ProductViewHolder holder) {
			Product product = items.get(position);
			// An issale of 0 shows the badge; any other value hides it with INVISIBLE, which keeps
			// its space in the row layout.
			if (product.getIssale() == 0) {
				holder.lovedBadgeView.setVisibility(View.VISIBLE);
			} else {
				holder.lovedBadgeView.setVisibility(View.INVISIBLE);
			}
			ImageLoader.getInstance().displayImage(product.getThumb(), holder.thumbView,
					Mall.getInstance().getImageOptions());
			holder.infoView.setText(product.getName());
			// The price is turned into a string before formatting, while the sales value is passed
			// to the format as is.
			holder.priceView.setText(String.format(getResources().getString(
					R.string.price), String.valueOf(product.getPrice())));
			holder.salesView.setText(String.format(getResources().getString(
					R.string.saled), product.getSales()));
			holder.likeCountView.setText(String.valueOf(product.getLikenum()));
			if (product.isLike()) {
				holder.likeCountView.setCompoundDrawables(likedIcon, null, null,
						null);
			} else {
				holder.likeCountView.setCompoundDrawables(normalIcon, null,
						null, null);
			}
		}
	}
}
