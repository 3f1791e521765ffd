/*
 * Form screen for adding a new delivery address or editing an existing one, with province, city
 * and county picked from three cascading spinners in a bottom popup. Region lists arrive
 * asynchronously in onHandlerResult. Each level's answer stores its SparseArray, fixes a current
 * id and requests the next level for that id, until the county level fills all three spinners
 * through onAddressPrepared. A spinner pick resets the lower levels and restarts the chain from
 * the changed level, and closing the popup writes the chosen names into the district field. Saving
 * sends an add or update request, and the screen finishes when that request completes.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Address;
import com.galledex.mall.utils.BitmapUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressEditActivity extends StandardActivity {

    /**
     * The action extra picks add or modify mode. init treats a missing extra as ACTION_ADD, so an
     * intent from actionSelect runs in add mode.
     */
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_ADDRESS = "address";
    private static final int ACTION_ADD = 1;
    private static final int ACTION_MODIFY = 2;
    private EditText people;
    private EditText mobile;
    private TextView tvDistrict;
    private EditText detail_address;
    private PopupWindow pop;
    private NetworkRequest localSelectAddress;
    /**
     * Maps from region id to name for the three levels. Each gets a placeholder entry under key 0
     * when it is loaded, so with positive real ids position 0 of a spinner is that placeholder.
     */
    private SparseArray<String> mProvinceArray;
    private SparseArray<String> mCityArray;
    private SparseArray<String> mCountyArray;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Spinner countySpinner;
    private AddressAdapter provinceAdapter;
    private AddressAdapter cityAdapter;
    private AddressAdapter countyAdapter;
    /**
     * 要修改的地址信息，新增地址时为 null
     */
    private Address address2Modify;

    /**
     * For the region ids, -1 means not resolved yet and lets the load chain pick a default, and 0
     * is the placeholder. Only values above 0 count as a real choice for updateAddress and the
     * popup's OK button.
     */
    private int mProvinceId = -1;
    private int mCityId = -1;
    private int mCountyId = -1;

    /**
     * Gate for saving. It is set in modify mode and then kept in step by updateAddress each time
     * the popup closes.
     */
    private boolean hasSelectAddress = false;

    private Button btn_save_address;
    private NetworkRequest requestAddressUpdate;
    private NetworkRequest requestAddressAdd;
    private NetworkRequest onlineSelectAddress;

    public static void actionAdd(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddressEditActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_ADD);
        context.startActivity(intent);
    }

    public static void actionSelect(Activity activity,int code){
        Intent intent = new Intent();
        intent.setClass(activity, AddressEditActivity.class);
        activity.startActivityForResult(intent,code);
    }

    /**
     * 地址管理页-编辑已有的地址信息
     *
     * @param context
     * @param address 用户已有的地址信息
     */
    public static void actionModify(Context context, Address address) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ACTION, ACTION_MODIFY);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.setClass(context, AddressEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_increase_address);
        super.onCreate(savedInstanceState);
        init();
    }

    protected void init() {
        initView();
        showLoading();
        // Starts the region chain with the province list (level 1, parent 0). The answer comes
        // back in onHandlerResult with those two values in where.
        localSelectAddress = controlCenter.getLocalLoader().loadAddress(1, 0, this);
        Intent intent = getIntent();

        int action = intent.getIntExtra(EXTRA_ACTION, ACTION_ADD);
        if (action == ACTION_ADD)
            tvHeaderContent.setText(getResources().getString(R.string.tianjiadizhi));
        else {
            hasSelectAddress = true;
            // Modify mode requires the Address extra. Its stored region ids are copied in before
            // any region list arrives, so the load chain keeps them instead of defaulting to the
            // placeholder key. The district text shows the saved names from getCitys.
            address2Modify = (Address) getIntent().getExtras().getSerializable(EXTRA_ADDRESS);
            tvHeaderContent.setText(getResources().getString(R.string.modify_address));
            mProvinceId = address2Modify.getProvince();
            mCityId = address2Modify.getCity();
            mCountyId = address2Modify.getDistrict();
            people.setText(address2Modify.getConsignee());
            mobile.setText(address2Modify.getMobile());
            detail_address.setText(address2Modify.getAddress());
            tvDistrict.setText(address2Modify.getCitys());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save_address:
                // On failure, validation shows its own toast. On success the request goes to
                // updateAddress for an existing address or to addAddress otherwise, and
                // onHandlerFinish closes the screen later.
                if (checkInputvValid()) {
                    if (address2Modify != null) {
                        requestAddressUpdate = controlCenter.getNetwork().updateAddress(address2Modify.getAddid(),
                                people.getText().toString(),
                                mobile.getText().toString(),
                                mProvinceId,
                                mCityId,
                                mCountyId,
                                detail_address.getText().toString(),
                                this);
                    } else {
                        requestAddressAdd = controlCenter.getNetwork().addAddress(
                                people.getText().toString(),
                                mobile.getText().toString(),
                                mProvinceId,
                                mCityId,
                                mCountyId,
                                detail_address.getText().toString(),
                                this);
                    }
                    showLoading();
                }
                break;
            case R.id.tv_address_shengshi:
                hideInput();
                VdsAgent.showAtLocation(pop, v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_address_modify_ok:
                // A level still at the placeholder 0 or at the unresolved -1 keeps the popup open
                // and shows a toast. Dismissing the popup runs updateAddress through the dismiss
                // listener.
                if (mProvinceId <= 0 || mCityId <= 0 || mCountyId <= 0)
                    toastUtils.show("还有未选择的区域哦~");
                else
                    pop.dismiss();
                break;
        }
    }

    /**
     * Checks run in a fixed order: recipient, region chosen, mobile, then detailed address. Only
     * the first failing field's message is shown.
     */
    private boolean checkInputvValid() {
        boolean isValid = false;
        if (BitmapUtils.isEmpty(people)) {
            toastUtils.show(R.string.notify_empty_recipient);
        } else if (!hasSelectAddress) {
            toastUtils.show(R.string.notify_empty_district);
        } else if (BitmapUtils.isEmpty(mobile) | !BitmapUtils.isMobileNumber(mobile.getText().toString())) {
            toastUtils.show(R.string.notify_valid_mobile);
        } else if (BitmapUtils.isEmpty(detail_address)) {
            toastUtils.show(R.string.notify_empty_detail_address);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Hides the soft keyboard for whichever of the three text fields holds focus, so it is out of
     * the way before the region popup opens.
     */
    private void hideInput() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (people.isFocused())
            inputMethodManager.hideSoftInputFromWindow(people.getWindowToken(), 0);
        if (mobile.isFocused())
            inputMethodManager.hideSoftInputFromWindow(mobile.getWindowToken(), 0);
        if (detail_address.isFocused())
            inputMethodManager.hideSoftInputFromWindow(detail_address.getWindowToken(), 0);
    }

    private void initView() {
        btn_save_address = (Button) findViewById(R.id.btn_save_address);
        btn_save_address.setOnClickListener(this);
        people = (EditText) findViewById(R.id.et_address_people);
        mobile = (EditText) findViewById(R.id.et_address_phone);
        tvDistrict = (TextView) findViewById(R.id.tv_address_shengshi);
        tvDistrict.setOnClickListener(this);
        detail_address = (EditText) findViewById(R.id.et_address_detail);

        // The three spinners live in a separately inflated popup layout. Each one is bound with
        // its level number, 1 to 3, which decides which handler the selection listener calls.
        View popupWindowView = getLayoutInflater().inflate(R.layout.pop_address_wheel, null);
        provinceSpinner = (Spinner) popupWindowView.findViewById(R.id.spinner_address_province);
        citySpinner = (Spinner) popupWindowView.findViewById(R.id.spinner_address_city);
        popupWindowView.findViewById(R.id.tv_address_modify_ok).setOnClickListener(this);
        countySpinner = (Spinner) popupWindowView.findViewById(R.id.spinner_address_address);
        bindSpinnerListener(provinceSpinner, 1);
        bindSpinnerListener(citySpinner, 2);
        bindSpinnerListener(countySpinner, 3);

        // The popup is focusable and closes on outside touches, so it can close without the OK
        // button. The dismiss listener still runs updateAddress, which reports an incomplete
        // choice.
        pop = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setAnimationStyle(R.style.pop_animotion);
        provinceAdapter = new AddressAdapter();
        provinceSpinner.setAdapter(provinceAdapter);
        cityAdapter = new AddressAdapter();
        citySpinner.setAdapter(cityAdapter);
        countyAdapter = new AddressAdapter();
        countySpinner.setAdapter(countyAdapter);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateAddress();
            }
        });
    }

    private void bindSpinnerListener(Spinner spinner, final int level) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @Instrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemSelected(this, parent, view, position, id);
                ((TextView) view).setText((String) parent.getItemAtPosition(position));
                if (level == 1)
                    onProvinceSelect(position);
                else if (level == 2)
                    onCitySelect(position);
                else if (level == 3)
                    onCountySelect(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps the spinner position to a region id through the province array's sorted keys. A
     * selection that reports the current id, such as one caused by setSelection in
     * onAddressPrepared, does nothing, so the chain is not restarted. A real change clears city
     * and county to -1 and loads the cities of the new province.
     */
    private void onProvinceSelect(int position) {
        int provinceKey = mProvinceArray.keyAt(position);
        if (mProvinceId != provinceKey) {
            mProvinceId = provinceKey;
            mCityId = -1;
            mCountyId = -1;
            localSelectAddress = controlCenter.getLocalLoader().loadAddress(2, mProvinceId, this);
        }
    }

    /**
     * Same pattern one level down: a new city clears only the county and loads that city's
     * counties.
     */
    private void onCitySelect(int position) {
        int cityKey = mCityArray.keyAt(position);
        if (mCityId != cityKey) {
            mCityId = cityKey;
            mCountyId = -1;
            localSelectAddress = controlCenter.getLocalLoader().loadAddress(3, mCityId, this);
        }
    }

    /**
     * The county is the last level, so a pick only records the id and starts no further load.
     */
    private void onCountySelect(int position) {
        int countyKey = mCountyArray.keyAt(position);
        if (mCountyId != countyKey) {
            mCountyId = countyKey;
        }
    }

    /**
     * Runs when the popup closes. Example: with province 5, city 12 and county 30 all above 0 and
     * the arrays loaded, the field shows the three names joined without separators and saving is
     * allowed. If any id is still 0, hasSelectAddress becomes false and a toast asks for the
     * region. If an array is still null, nothing changes.
     */
    private void updateAddress() {
        if (mProvinceId > 0 && mCityId > 0 && mCountyId > 0) {
            if (mProvinceArray != null && mCityArray != null && mCountyArray != null) {
                tvDistrict.setText(mProvinceArray.get(mProvinceId)
                        + mCityArray.get(mCityId)
                        + mCountyArray.get(mCountyId));
                hasSelectAddress = true;
            }
        } else {
            hasSelectAddress = false;
            toastUtils.show("省市区未选择");
        }
    }

    @Override
    public void onHandlerResult(Object[] where, NetworkRequest request, Object result) {
        // Handles region lists from the local loader. Only the request stored last in
        // localSelectAddress matches, so a superseded load is ignored. where[0] is the level and
        // where[1] the parent id the list was requested for.
        if (request == localSelectAddress && result != null) {
            dismissLoading();
            int level = (int) where[0];
            int pid = (int) where[1];
            SparseArray<String> sparseArray = (SparseArray<String>) result;
            if (level == 1) {
                mProvinceArray = sparseArray;
                // Adds the placeholder under key 0. SparseArray keeps its keys sorted, so with
                // positive region ids the placeholder sits at position 0 and keyAt(0) picks it.
                mProvinceArray.put(0, "请选择");
                // In add mode the province starts at the placeholder and the city list for parent
                // 0 is requested. In modify mode the saved province is kept, and its cities are
                // requested only if none are loaded yet.
                if (mProvinceId == -1) {
                    mProvinceId = mProvinceArray.keyAt(0);
                    localSelectAddress = controlCenter.getLocalLoader().loadAddress(2, mProvinceId, this);
                } else if (mCityArray == null)
                    localSelectAddress = controlCenter.getLocalLoader().loadAddress(2, mProvinceId, this);
            } else if (level == 2 && pid == mProvinceId) {
                // A city list is used only if it belongs to the province still selected, so a late
                // answer for a province the user already left is dropped.
                mCityArray = sparseArray;
                mCityArray.put(0, "请选择");
                if (mCityId == -1) {
                    mCityId = mCityArray.keyAt(0);
                    localSelectAddress = controlCenter.getLocalLoader().loadAddress(3, mCityId, this);
                    // Trace after the user switches to province 7: onProvinceSelect set mCityId to
                    // -1, so here it becomes the placeholder 0 and the counties for 0 are
                    // requested. Because the province is real but the city is not, the city
                    // spinner is clicked open to prompt the next choice. On the first add-mode
                    // load the province is also 0, so nothing opens.
                    if (mProvinceId != 0 && mCityId == 0)
                        citySpinner.performClick();
                } else if (mCountyArray == null) {
                    localSelectAddress = controlCenter.getLocalLoader().loadAddress(3, mCityId, this);
                }
            } else if (level == 3 && pid == mCityId) {
                mCountyArray = sparseArray;
                mCountyArray.put(0, "请选择");
                // The county level works the same way, but as the last level it calls
                // onAddressPrepared, the only place the three adapters receive data.
                if (mCountyId == -1) {
                    mCountyId = mCountyArray.keyAt(0);
                    if (mCityId != 0 && mCountyId == 0)
                        countySpinner.performClick();
                }
                onAddressPrepared();
            }
        } else if (onlineSelectAddress == request && result != null) {
            // Same chain as the local branch, for region lists answered by the network request
            // held in onlineSelectAddress. The result is a JSON array string, which is first
            // turned into the same id-to-name SparseArray.
            dismissLoading();
            String str;
            try {
                str = (String) result;
                Log.e("", "debug...str=" + str);
                int level = (int) where[0];
                int pid = (int) where[1];
                Log.e("", "debug...level=" + level + " pid=" + pid);
                SparseArray<String> sparseArray = new SparseArray<String>();
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each element gives a regid, read as a string and parsed into the int key,
                    // and a regname used as the label.
                    int regid = Integer.parseInt(jsonObject.getString("regid"));
                    String regname = jsonObject.getString("regname");
                    Log.e("", "debug...regid=" + regid + " regname=" + regname);
                    sparseArray.put(regid, regname);
                }
                if (level == 1) {
                    mProvinceArray = sparseArray;
                    mProvinceArray.put(0, "请选择");
                    if (mProvinceId == -1) {
                        mProvinceId = mProvinceArray.keyAt(0);
                        onlineSelectAddress = controlCenter.getNetwork().loadRegionList(2, mProvinceId, this);
                    } else if (mCityArray == null)
                        onlineSelectAddress = controlCenter.getNetwork().loadRegionList(2, mProvinceId, this);
                } else if (level == 2 && pid == mProvinceId) {
                    mCityArray = sparseArray;
                    mCityArray.put(0, "请选择");
                    if (mCityId == -1) {
                        mCityId = mCityArray.keyAt(0);
                        onlineSelectAddress = controlCenter.getNetwork().loadRegionList(3, mCityId, this);
                        if (mProvinceId != 0 && mCityId == 0)
                            citySpinner.performClick();
                    } else if (mCountyArray == null) {
                        onlineSelectAddress = controlCenter.getNetwork().loadRegionList(3, mCityId, this);
                    }
                } else if (level == 3 && pid == mCityId) {
                    mCountyArray = sparseArray;
                    mCountyArray.put(0, "请选择");
                    if (mCountyId == -1) {
                        mCountyId = mCountyArray.keyAt(0);
                        if (mCityId != 0 && mCountyId == 0)
                            countySpinner.performClick();
                    }
                    onAddressPrepared();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHandlerError(Object[] where, NetworkRequest request, ApiError error) {
        // Only add and update failures are shown here. Both fields are cleared, so if
        // onHandlerFinish is delivered for the failed request it no longer matches them and the
        // screen stays open for correction.
        if (request != null && (request == requestAddressAdd || request == requestAddressUpdate)) {
            requestAddressAdd = null;
            requestAddressUpdate = null;
            error.showMessage(toastUtils);
        }
    }

    @Override
    public void onHandlerFinish(Object[] where, NetworkRequest request) {
        // A finished add or update closes the screen. The loading indicator is dismissed for every
        // request.
        if (request != null) {
            if (request == requestAddressAdd || request == requestAddressUpdate)
                finish();
        }
        dismissLoading();
    }

    /**
     * Pushes all three arrays into the spinners and selects each current id by its key. Province
     * and city arrays are set before any county list can be requested, so all three are present
     * here.
     */
    private void onAddressPrepared() {
        provinceAdapter.update(mProvinceArray);
        provinceSpinner.setSelection(mProvinceArray.indexOfKey(mProvinceId));

        cityAdapter.update(mCityArray);
        citySpinner.setSelection(mCityArray.indexOfKey(mCityId));

        countyAdapter.update(mCountyArray);
        countySpinner.setSelection(mCountyArray.indexOfKey(mCountyId));
    }

    /**
     * Spinner adapter over a region SparseArray. Positions follow the array's sorted key order,
     * item ids are the region ids and items are the names.
     */
    class AddressAdapter extends BaseAdapter {

        private SparseArray<String> data = new SparseArray<>();

        public void update(SparseArray<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Passing null to update gives zero rows.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.valueAt(position);
        }

        @Override
        public long getItemId(int position) {
            return data.keyAt(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createViewFromResource(position, convertView, parent,
                    android.R.layout.simple_spinner_item);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createViewFromResource(position, convertView, parent,
                    android.R.layout.simple_spinner_dropdown_item);
        }

        private View createViewFromResource(int position, View convertView, ViewGroup parent,
                                            int resource) {
            View view;

            // Reuses the recycled row when one is given. Both layouts used here are framework
            // single-TextView rows, which the cast relies on.
            if (convertView == null) {
                view = getLayoutInflater().inflate(resource, parent, false);
            } else {
                view = convertView;
            }

            ((TextView) view).setText(data.valueAt(position));

            return view;
        }
    }
}
