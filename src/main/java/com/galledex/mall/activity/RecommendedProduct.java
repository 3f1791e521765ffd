/*
 * Lets the user search for a product by text and hand it back to the calling screen as an activity
 * result. Pressing the keyboard's search action sends a non-blank query to searchProduct, shows a
 * loading state and clears gid. A reply fills the product card from the first list entry and
 * stores its getGsn value in gid, while an error hides the card. The done button returns gid under
 * the extra "gid" with RESULT_OK and finishes, but only when the text box is non-empty and gid is
 * set.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.ShowProduct;
import com.common.util.TipDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class RecommendedProduct extends StandardActivity implements TextView.OnEditorActionListener {

    @InjectView(R.id.recommend_edit)
    EditText recommend_edit;
    /**推荐商品布局*/
    @InjectView(R.id.recommend_product_layout)
    RelativeLayout recommend_product_layout;
    @InjectView(R.id.show_iv_order_list_pic)
    SimpleDraweeView show_iv_pic;//商品图片
    @InjectView(R.id.show_order_list_name)
    TextView show_name;//商品名字
    @InjectView(R.id.show_order_list_norms)
    TextView show_norms;//商品编号
    @InjectView(R.id.show_order_list_have)
    TextView show_have;//商品库存
    @InjectView(R.id.show_order_list_cost)
    TextView show_cost;//商品单价
    @InjectView(R.id.show_recommended_bt)
    Button show_bt;//完成按钮
    /**
     * Empty until a search reply arrives; the done button treats empty as no product chosen.
     */
    private String  gid="";

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, RecommendedProduct.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.recommended_product_activity);
        super.onCreate(savedInstanceState);

        recommend_edit.requestFocus();
        recommend_edit.setOnEditorActionListener(this);
        tvHeaderContent.setText("推荐商品");
        // toastUtils is static, so one TipDialog is shared by every instance and built only by an
        // onCreate that finds it null.
        if (toastUtils == null) {
            toastUtils = new TipDialog(this);
        }
        show_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checked in order: empty text first, then no search result; only when both pass
                // is the result sent back.
                if(recommend_edit.getText().toString().isEmpty()){
                 toastUtils.show("请输入你要推荐的商品~");
                } else if(gid.equals("")){
                    toastUtils.show("请搜索你要推荐的商品~");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("gid", gid);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    /* 搜寻结果
   * */
    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);
        List<ShowProduct> data = (List<ShowProduct>) result;
        // Only the first entry is shown; an empty list makes data.get(0) throw.
        show_iv_pic.setImageURI(Uri.parse(data.get(0).getThumb()));
        show_name.setText(data.get(0).getName());
        show_norms.setText("编号:"+data.get(0).getGsn());
        show_have.setText(data.get(0).getInventory());
        show_cost.setText("￥"+data.get(0).getSprice());
        // gid takes the same getGsn value shown after 编号, and it is what the done button returns.
        gid=data.get(0).getGsn();
        recommend_product_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {
        super.onHandlerFinish(param, request);
        dismissLoading();
    }

    /**
     * 搜寻错误信息
     */
    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {
        super.onHandlerError(param, request, error);
        toastUtils.show("没有此商品");
        // Hiding the card keeps an earlier product from showing; gid stays empty because the
        // search that failed cleared it.
        recommend_product_layout.setVisibility(View.GONE);
    }

    protected static TipDialog toastUtils;
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; the query is trimmed for the emptiness check, but the
        // untrimmed text is sent.
        if ( actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) recommend_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String showTex = recommend_edit.getText().toString().trim();
            if (!showTex.equals(""))
            {
                controlCenter.getNetwork().searchProduct(recommend_edit.getText().toString(), this);
                showLoading();
                // Clearing gid makes the done button refuse until this new search returns a
                // product.
                gid="";
            } else {
                toastUtils.show("请输入你要推荐的商品~");
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
