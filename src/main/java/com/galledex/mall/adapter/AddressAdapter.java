/*
 * Shows a list of delivery addresses as ListView rows and handles the three row actions: choosing
 * the default address, editing an address and deleting one. getView recycles rows through a
 * holder. bindView fills each row and tags its action views with the row position, so the single
 * onClick can tell which address was tapped. Deleting takes two steps: onClick remembers the row
 * and opens a confirmation dialog, and onDialogClick removes the address. Both the default and
 * delete paths change the flags in mAddresses and report the address id to the
 * EditorAddressListener, which must be set before either action.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.activity.AddressEditActivity;
import com.galledex.mall.entity.Address;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 地址列表适配器
 * 
 */
public class AddressAdapter extends BaseAdapter implements View.OnClickListener, SimpleDialog.OnDialogClickListener {

	private Context context;
	/**
	 * This is the caller's own list object as passed to update, so default changes and removals
	 * made here also change that list.
	 */
	private List<Address> mAddresses;
	private EditorAddressListener addressListener;

	private Drawable selectOnDrawable;
	private Drawable selectOffDrawable;

	/**
	 * Row waiting for delete confirmation, with -1 meaning none. onClick sets it and onDialogClick
	 * reads it.
	 */
	private int clickedPosition = -1;
	/**
	 * Value of getDefaults that marks the default address. bindView compares against the literal
	 * 1, so the two must stay equal.
	 */
	static int DEFAULT_ADDRESS_FLAG = 1;

	SimpleDialog simpleDialog;

	public void setAddressListener(EditorAddressListener addressListener) {
		this.addressListener = addressListener;
	}

	public AddressAdapter(Context context) {
		this.context = context;
		Resources resources = context.getResources();
		selectOnDrawable = resources.getDrawable(R.drawable.ic_checked);
		selectOffDrawable = resources.getDrawable(R.drawable.ic_unchecked);
		simpleDialog = new SimpleDialog(context, R.layout.dialog_simple);
		simpleDialog.setOnDialogClickListener(this);
	}

	public void update(List<Address> addresses) {
		mAddresses = addresses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list is null before the first update, so the adapter reports zero rows instead of
		// failing.
		return mAddresses == null ? 0 : mAddresses.size();
	}

	@Override
	public Object getItem(int position) {
		return mAddresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
			holder.peopleView = (TextView) convertView.findViewById(R.id.tv_item_address_people);
			holder.mobileView = (TextView) convertView.findViewById(R.id.tv_item_address_mobile);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_item_address_info);
			holder.checkedView = (TextView) convertView.findViewById(R.id.tv_address_checked);
			holder.editView = (TextView) convertView.findViewById(R.id.tv_address_edit);
			holder.deleteView = (TextView) convertView.findViewById(R.id.tv_address_delete);
			// The holder is stored on the row, so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(holder);
		}
		else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(AddressViewHolder holder, int position) {
		Address address = mAddresses.get(position);
		holder.peopleView.setText(address.getConsignee());
		holder.mobileView.setText(address.getMobile());
		// The city text and the street address are joined with no separator.
		holder.infoView.setText(address.getCitys() + address.getAddress());
		Drawable selectDrawable = address.getDefaults() == 1 ? selectOnDrawable : selectOffDrawable;
		holder.checkedView.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
		bindClickListener(holder.checkedView, position);
		bindClickListener(holder.editView, position);
		bindClickListener(holder.deleteView, position);
	}

	private void bindClickListener(TextView view, int position) {
		// Stores the row position as an Integer. onClick unboxes it, so a view with any other tag
		// is ignored there.
		view.setTag(position);
		view.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int position = -1;
		// A missing or non-Integer tag throws on the cast or unboxing. The catch leaves position
		// at -1, so the range check below drops the click.
		try {
			position = (Integer) v.getTag();
		}
		catch (Exception e) {
		}
		// The range check also drops positions left on a view after the list shrank.
		if (position > -1 && position < mAddresses.size()) {
			switch (v.getId()) {
			case R.id.tv_address_checked:
				// Makes the tapped address the only default. Example: with flags [1,0,0], tapping
				// row 2 gives [0,0,1] and reports row 2's id. Tapping row 0 while it is already
				// the default changes nothing and makes no callback.
				for (int i = 0; i < mAddresses.size(); i++) {
					Address address = mAddresses.get(i);
					if (i == position) {
						if (address.getDefaults() != DEFAULT_ADDRESS_FLAG) {
							address.setDefaults(DEFAULT_ADDRESS_FLAG);
                            addressListener.choiseDefaultAddress(address.getAddid());
						}
					}
					else {
						address.setDefaults(0);
					}
				}
				notifyDataSetChanged();
				break;
			case R.id.tv_address_edit:
				AddressEditActivity.actionModify(context, mAddresses.get(position));
				break;
			case R.id.tv_address_delete:
				simpleDialog.setTitle("是否删除该地址?");
				simpleDialog.show();
				// Only remembered here. The deletion happens later, in onDialogClick, if the user
				// confirms.
				clickedPosition = position;
				break;
			default:
				break;
			}
		}
	}

	public interface EditorAddressListener {

		void deleteAddress(String id);

		void choiseDefaultAddress(String id);
	}

	@Override
	public void onDialogClick(BaseDialog dialog, boolean ok, int width) {
		if (ok) {
			if (clickedPosition > -1 && clickedPosition < mAddresses.size()) {
				// Captured before removal so its default flag can still be checked afterwards.
				Address address = mAddresses.get(clickedPosition);
				addressListener.deleteAddress(mAddresses.get(clickedPosition).getAddid());
				mAddresses.remove(clickedPosition);
				// Deleting the default promotes the new first address. Example: deleting the
				// default at row 1 of three leaves two, so the old row 0 becomes the default and
				// its id is reported. Deleting the last address promotes nothing.
				if ((address.getDefaults() == DEFAULT_ADDRESS_FLAG)&&(mAddresses.size()>0)) {
					mAddresses.get(0).setDefaults(DEFAULT_ADDRESS_FLAG);
                    addressListener.choiseDefaultAddress(mAddresses.get(0).getAddid());
				}
				notifyDataSetChanged();
			}
		}

	}

	class AddressViewHolder {

		TextView peopleView;

		TextView mobileView;

		TextView infoView;

		TextView checkedView;

		TextView editView;

		TextView deleteView;

	}
}
