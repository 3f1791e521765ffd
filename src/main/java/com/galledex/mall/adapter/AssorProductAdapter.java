/*
 * Shows a paginated grid of Product items, each cell inflated from item_act_associa_product_grid
 * and bound to the ViewHolder's injected views. onBindItemViewHolder fills in the image, name,
 * price, sold count and like count for each row. It then reads the adapter-wide action, right and
 * type fields, which callers set through the setters. These fields decide which marks show, which
 * cell carries the pressed tick and which view type ordinary rows report. The setters only store
 * values, so visible cells reflect a change only when they are bound again.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class AssorProductAdapter extends
		BaseLoadMoreRecyclerViewAdapter<AssorProductAdapter.ViewHolder, Product> {
	private String action;
	private MyOnClickListener listener;
	private Drawable drawable_n;
	private Drawable drawable_p;
	/**
	 * View type reported for rows the base adapter types as 0; the default is TYPE_GRID_FREE_ASSO,
	 * which is 5.
	 */
	private int type = TYPE_GRID_FREE_ASSO;
	/**
	 * Starts at -1, which matches no adapter position, so every cell shows the default tick until
	 * setRight is called.
	 */
	private int right = -1;
	public static final int TYPE_GRID_FREE_ASSO = 5;

	public AssorProductAdapter(Context context) {
		super(context);
		// setCompoundDrawables draws with the drawable's existing bounds, so each icon gets its
		// minimum size as bounds here, once per adapter, instead of on every bind.
		drawable_n = context.getResources().getDrawable(R.drawable.ic_love_small_n);
		drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
		drawable_p = context.getResources().getDrawable(R.drawable.icon_love_small_p);
		drawable_p.setBounds(0, 0, drawable_p.getMinimumWidth(), drawable_p.getMinimumHeight());
	}

	public static class ViewHolder extends BaseRecyclerViewHolder {

		@InjectView(R.id.sd_leftTip)
		SimpleDraweeView sd_leftTip;
		@InjectView(R.id.sd_rightTip)
		SimpleDraweeView sd_rightTip;
		@InjectView(R.id.iv_icon)
		SimpleDraweeView iv_icon;
		@InjectView(R.id.tv_title)
		TextView tv_title;
		@InjectView(R.id.tv_price)
		TextView tv_price;
		@InjectView(R.id.tv_sellCount)
		TextView tv_sellCount;
		@InjectView(R.id.tv_favCount)
		TextView tv_favCount;
		@InjectView(R.id.iv_down_mark)
		ImageView iv_down_mark;
		@InjectView(R.id.free_bt)
		Button free_bt;
		@InjectView(R.id.id_item_select)
		ImageView id_item_select;

		public ViewHolder(Context context, View itemView) {
			super(context, itemView);
			// Fills every @InjectView field, so item_act_associa_product_grid must contain all ten
			// ids.
			ButterKnife.inject(this, itemView);
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public void setOnClickListener(MyOnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateItemView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
		return layoutInflater.inflate(R.layout.item_act_associa_product_grid, parent, false);
	}

	@Override
	public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
		return new ViewHolder(getContext(), itemView);
	}

	@Override
	public void onBindItemViewHolder(ViewHolder viewHolder, final int position, final Product data, int viewType) {
		AspectRatioLoader.getInstance().showProductListImage(getContext(), viewHolder.iv_icon,
				Uri.parse(data.getThumb()));
		// 商品名称
		viewHolder.tv_title.setText(data.getName());
		// 售价
		if (data.getPrice() == null) {
			// A null price shows a fixed zero amount. Otherwise the value is appended to the
			// currency sign unchanged, so 12.5 shows as ￥12.5, with no padding to two decimals.
			viewHolder.tv_price.setText("￥0.00");
		} else {
			viewHolder.tv_price.setText("￥" + data.getPrice());
		}
		// 商品销量
		viewHolder.tv_sellCount.setText(String.format(getContext().getResources().getString(R.string.sold),
				data.getSales()));
		viewHolder.tv_favCount.setText(String.valueOf(data.getLikenum()));
		// Both branches set the icon and the text color, so a recycled cell never keeps the
		// previous product's like state: drawable_p with pink_deep when liked, drawable_n with
		// white_cc when not.
		if (data.isLike()) {
			viewHolder.tv_favCount.setCompoundDrawables(drawable_p, null, null, null);
			viewHolder.tv_favCount.setTextColor(getResources().getColor(R.color.pink_deep));
		} else {
			viewHolder.tv_favCount.setCompoundDrawables(drawable_n, null, null, null);
			viewHolder.tv_favCount.setTextColor(getResources().getColor(R.color.white_cc));
		}

		// With a tip URL the loader shows it; with a null tip the view is cleared with a null Uri,
		// so a recycled cell drops the previous product's tip image.
		if (null != viewHolder.sd_leftTip && data.getLefttip() != null) {
			AspectRatioLoader.getInstance().showProductListTipImage(getContext(), viewHolder.sd_leftTip,
					Uri.parse(data.getLefttip()));
		} else if (null != viewHolder.sd_leftTip) {
			viewHolder.sd_leftTip.setImageURI((Uri) null);
		}
		if (null != viewHolder.sd_rightTip && data.getRighttip() != null) {
			AspectRatioLoader.getInstance().showProductListTipImage(getContext(), viewHolder.sd_rightTip,
					Uri.parse(data.getRighttip()));
		} else if (null != viewHolder.sd_rightTip) {
			viewHolder.sd_rightTip.setImageURI((Uri) null);
		}
		// "favorite" shows iv_down_mark only when getIssale() is 0. "recommend" hides the sold and
		// like counts. Any other non-null action changes neither, and a null action hides the down
		// mark.
		if (null != action) {
			if ("favorite".equals(action)) {
				if (data.getIssale() == 0) {
					viewHolder.iv_down_mark.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_down_mark.setVisibility(View.GONE);
				}
			} else if ("recommend".equals(action)) {
				viewHolder.tv_sellCount.setVisibility(View.GONE);
				viewHolder.tv_favCount.setVisibility(View.GONE);
			}
		} else {
			viewHolder.iv_down_mark.setVisibility(View.GONE);
		}

		// Only the cell whose position equals right gets ico_choose_press; for example, after
		// setRight(3) the cell at position 3 is pressed and every other cell shows
		// ico_choose_deafult.
		if (right == position)
			viewHolder.id_item_select.setImageResource(R.drawable.ico_choose_press);
		else
			viewHolder.id_item_select.setImageResource(R.drawable.ico_choose_deafult);

	}

	@Override
	public int getItemViewType(int position) {
		// Rows the base adapter types as 0 report the configured type, 5 by default, and every
		// other base type is passed through unchanged.
		return super.getItemViewType(position) == 0 ? type : super.getItemViewType(position);
	}

	/**
	 * Callback contract with a single onFreeClick(String); the adapter only stores an instance
	 * through setOnClickListener.
	 */
	public static interface MyOnClickListener {
		void onFreeClick(String data);
	}
}
