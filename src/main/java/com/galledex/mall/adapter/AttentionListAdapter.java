/*
 * Lists Attention entries as an avatar, a nickname and a level mark whose visibility follows
 * getGoddness(). Rows are inflated from item_attention_list, and the inner ViewHolder binds its
 * three views with ButterKnife.inject in its constructor. onBindItemViewHolder then fills those
 * views for each row.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.Attention;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class AttentionListAdapter extends
		BaseLoadMoreRecyclerViewAdapter<AttentionListAdapter.ViewHolder, Attention> {
	public AttentionListAdapter(Context context) {
		super(context);
	}

	@Override
	public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.item_attention_list, parent, false);
	}

	@Override
	public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
		return new AttentionListAdapter.ViewHolder(getContext(), itemView);
	}

	class ViewHolder extends BaseRecyclerViewHolder<Attention> {
		@InjectView(R.id.iv_avatar)
		SimpleDraweeView iv_avatar;
		@InjectView(R.id.iv_level_mag)
		ImageView iv_level_mag;
		@InjectView(R.id.tv_nickname)
		TextView tv_nickname;

		public ViewHolder(Context context, View itemView) {
			super(context, itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	@Override
	public void onBindItemViewHolder(ViewHolder viewHolder, int position, Attention data, int viewType) {
		// setImageURI is called only when the profile string is non-null; with a null profile the
		// avatar is not touched during this bind.
		if (data.getProfile() != null)
			viewHolder.iv_avatar.setImageURI(Uri.parse(data.getProfile()));
		// 0 hides the mark and 1 shows it; any other value leaves the visibility as it was.
		if (data.getGoddness() == 0) {
			viewHolder.iv_level_mag.setVisibility(View.GONE);
		} else if (data.getGoddness() == 1) {
			viewHolder.iv_level_mag.setVisibility(View.VISIBLE);
		}
		viewHolder.tv_nickname.setText(data.getNickname());
	}
}
