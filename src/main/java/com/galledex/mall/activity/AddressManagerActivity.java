/*
 * Lists the user's saved addresses, either for managing them or, when started through
 * actionSelect, for picking one whose id is returned as the activity result. The list is fetched
 * again on every onResume. The list answer and the delete answer both replace the adapter's data
 * and switch between the list and the empty layout. The adapter calls back into deleteAddress and
 * choiseDefaultAddress through EditorAddressListener, and adding goes to AddressEditActivity,
 * capped at six addresses.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galledex.mall.R;
import com.galledex.mall.adapter.AddressAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Address;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class AddressManagerActivity extends StandardActivity implements AddressAdapter.EditorAddressListener {


    /**
     * Result extra holding the chosen address id. It is set by an item tap in select mode and by
     * the header back action.
     */
    public static final String KEY_SELECT_ADDRESS_ID = "select_aid";
    private NetworkRequest requestAddressList;
    private ListView mListView;
    private AddressAdapter mAdapter;
    private NetworkRequest requestAddressDelete;
    private NetworkRequest requestAddressSetDefault;
    private RelativeLayout layout;
    private List<Address> addresses;
    private static final String EXTRA_ACTION_TYPE = "extra_action";
    private static final int TYPE_MANAGER = 1;
    private static final int TYPE_SELECT = 2;

    public static void actionManager(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddressManagerActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, TYPE_MANAGER);
        context.startActivity(intent);
    }

    public static void actionSelect(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressManagerActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, TYPE_SELECT);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_address_manager);
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onResume() {
        // Fetching in onResume rather than in init means that returning from AddressEditActivity
        // after an add or edit shows the updated list.
        requestAddressList = controlCenter.getNetwork().getAddressList(this);
        super.onResume();
    }

    protected void init() {
        tvHeaderContent.setText(R.string.address_manager);
        mListView = (ListView) findViewById(R.id.listview_address);
        mAdapter = new AddressAdapter(this);
        layout = (RelativeLayout) findViewById(R.id.layout_address_null);
        findViewById(R.id.btn_add_address).setOnClickListener(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setAddressListener(this);
        // Item taps return a result only in select mode; in manager mode the list gets no item
        // click listener.
        if (getIntent() != null && getIntent().getIntExtra(EXTRA_ACTION_TYPE, TYPE_MANAGER) == TYPE_SELECT) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    Address address = (Address) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_SELECT_ADDRESS_ID, address.getAddid());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onHandlerResult(Object[] where, NetworkRequest request, Object result) {
        super.onHandlerResult(where, request, result);
        // A delete answers with the remaining address list, so it is handled like a fresh list.
        // The set-default answer gets no handling here beyond the base class call.
        if (request == requestAddressDelete || request == requestAddressList) {
            addresses = (List<Address>) result;
            mAdapter.update(addresses);
            onAddressDataChanged();
        }
    }

    @Override
    public void onHandlerFinish(Object[] where, NetworkRequest request) {
        super.onHandlerFinish(where, request);
        // Runs after each request, so the empty state and list rows are refreshed even when no new
        // data came back.
        onAddressDataChanged();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHandlerError(Object[] where, NetworkRequest request, ApiError error) {
        super.onHandlerError(where, request, error);
    }

    private void onAddressDataChanged() {
        // An empty or not-yet-loaded list shows the empty layout in place of the ListView.
        if (addresses == null || addresses.size() <= 0) {
            mListView.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.btn_add_address) {
            // Adding is refused at six addresses: with 5 saved the edit screen opens, and with 6 a
            // toast is shown. A list that has not loaded yet does not block adding.
            if (addresses == null || addresses.size() < 6)
                AddressEditActivity.actionAdd(this);
            else
                toastUtils.show("最多只能6个地址哦，请先删除一个！！");
        }
    }

    @Override
    protected void onHeaderLeftClick() {
        //将默认地址作为选择结果返回
        if (addresses != null) {
            // If several addresses are flagged as default, each sets the result in turn and the
            // last one in list order wins. With none flagged, no result is set here.
            for (Address address : addresses) {
                if (address.getDefaults() == 1) {
                    Intent intent = new Intent();
                    Log.e("debug","debug.....选择addId="+address.getAddid());
                    intent.putExtra(KEY_SELECT_ADDRESS_ID, address.getAddid());
                    setResult(RESULT_OK, intent);
                }
            }
        }
        super.onHeaderLeftClick();
    }

    @Override
    public void deleteAddress(String addId) {
        // The delete answer arrives in onHandlerResult as the new address list.
        requestAddressDelete = controlCenter.getNetwork().deleteAddress(addId, this);
    }

    @Override
    public void choiseDefaultAddress(String addid) {
        requestAddressSetDefault = controlCenter.getNetwork().setDefaultAddress(addid, this);//将 addid 设置为默认地址
    }
}
