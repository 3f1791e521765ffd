/*
 * Shows a dialog built from a caller-supplied layout and, for TYPE_BEAR, turns it into a bottom
 * sheet listing six report reasons. The constructor inflates the layout through init, so the view
 * exists before onCreate installs it as content. Only TYPE_BEAR gets a list, an adapter and a
 * cancel button wired in init, and only it gets positioning and list filling in show. Item clicks
 * go to the report listener when one is set, otherwise to the item listener, while cancel and
 * confirm clicks dismiss the dialog and hand the view passed to show(View) to the click listener.
 */
package com.galledex.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.BaseListAdapter;
import com.galledex.mall.entity.ReportType;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class AppDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static final int TYPE_BEAR = 2;
	public static final int TYPE_PICTURE = 5;

	private IReportListener reportListener;

	private TextView tv_message;
	private TextView tv_title;
	public Button btn_cancel;
	public Button btn_confirm;
	private ListView listView;
	private DialogItemAdapter dialogItemAdapter;

	private Context context;
	/**
	 * -1 matches no case in init or show; each constructor overwrites it.
	 */
	private int type = -1;
	private int layout;
	private View view;

	private AppDialogClickListener appDialogClickListener;
	private AppDialogItemClickListener appDialogItemClickListener;

	private String message;
	private String title;

	private View clickView;

	public AppDialog(Context context, int layout, int type) {
		super(context, R.style.custom_dialog);
		this.context = context;
		this.layout = layout;
		this.type = type;
		init();
	}

	public AppDialog(Context context, int layout, int type, int themeResId) {
		super(context, themeResId);
		this.context = context;
		this.layout = layout;
		this.type = type;
		init();
	}

	public void setAppDialogClickListener(
			AppDialogClickListener appDialogClickListener) {
		this.appDialogClickListener = appDialogClickListener;
	}

	public void setAppDialogItemClickListener(
			AppDialogItemClickListener appDialogItemClickListener) {
		this.appDialogItemClickListener = appDialogItemClickListener;
	}

	public void setReportListener(IReportListener reportListener) {
		this.reportListener = reportListener;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	private void init() {
		// Inflated with no parent because the dialog's window supplies one once onCreate calls
		// setContentView.
		view = LayoutInflater.from(context).inflate(layout, null);

		switch (type) {

		case TYPE_BEAR:
			listView = (ListView) view.findViewById(R.id.lv_content);
			listView.setOnItemClickListener(this);
			dialogItemAdapter = new DialogItemAdapter(context);
			listView.setAdapter(dialogItemAdapter);

			btn_cancel = (Button) view.findViewById(R.id.btn_1);
			btn_cancel.setOnClickListener(this);
			break;
		}
	}

	@Override
	public void show() {
		if (message != null && tv_message != null) {
			tv_message.setText(message);
		}
		if (title != null && tv_title != null) {
			tv_title.setText(title);
		}
		Window window = getWindow();
		switch (type) {

		case TYPE_BEAR:
			window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
			// The list from getList is cleared and refilled with six fixed reasons with ids 1 to
			// 6; clearing first means a second show does not add to what an earlier show put into
			// this list.
			List<ReportType> reportTypes = dialogItemAdapter.getList();
			reportTypes.clear();
			reportTypes.add(new ReportType("1", context.getString(R.string.porn)));
			reportTypes.add(new ReportType("2", context.getString(R.string.advertising)));
			reportTypes.add(new ReportType("3", context.getString(R.string.political)));
			reportTypes.add(new ReportType("4", context.getString(R.string.the_rumor)));
			reportTypes.add(new ReportType("5", context.getString(R.string.fraud_cheat_money)));
			reportTypes.add(new ReportType("6", context.getString(R.string.breakthelaw)));
            // Besides refreshing the rows, the first call makes the adapter keep hold of its list,
            // which createView reads.
            dialogItemAdapter.notifyDataSetChanged();
			break;
		}
		super.show();
	}

	/**
	 * Switching to TYPE_BEAR here needs a dialog constructed with TYPE_BEAR, because only init for
	 * that type creates the adapter that show fills.
	 */
	public void show(int type) {
		this.type = type;
		show();
	}

	/**
	 * clickView is only read by the later button callbacks, so storing it after show still reaches
	 * them.
	 */
	public void show(View clickView) {
		show();
		this.clickView = clickView;
	}

	public void hideCancelButton() {
		if (btn_cancel != null) {
			btn_cancel.setVisibility(View.GONE);
		}
	}

	public void setReportList(List<ReportType> list) {
		// Needs a dialog built with TYPE_BEAR, the only type whose init creates the adapter.
		dialogItemAdapter.updateList(list);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before the dialog handles it.
		VdsAgent.onClick(this, v);
		if (btn_cancel != null && v == btn_cancel) {
			// Dismissing first means the listener runs with the dialog already closed; it receives
			// the view given to show(View), or null if none was given.
			dismiss();
			if (appDialogClickListener != null) {
				appDialogClickListener.dialogCancel(clickView);
			}
		} else if (btn_confirm != null && btn_confirm == v) {
			dismiss();
			if (appDialogClickListener != null) {
				appDialogClickListener.dialogConfirm(clickView);
			}
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// position indexes the same list the adapter draws its rows from, so the clicked row maps
		// straight to its ReportType.
		ReportType reportType = (ReportType) dialogItemAdapter.getList().get(
				position);
		String reportTypeId = reportType.getId();
		// The report listener takes precedence when set; otherwise the item listener is used and
		// also receives the dialog type, so one listener can serve several dialogs.
		if (reportListener != null && reportTypeId != null) {
			reportListener.onReport(reportTypeId);
		} else {
			if (appDialogItemClickListener != null) {
				appDialogItemClickListener.onDialogItemClick(type, reportTypeId);
			}
		}
	}

	public interface AppDialogClickListener {
		void dialogCancel(View clickView);

		void dialogConfirm(View clickView);
	}

	public interface IReportListener {
		void onReport(String reportId);
	}

	public interface AppDialogItemClickListener {
		void onDialogItemClick(int type, String id);
	}

	/**
	 * Renders each ReportType's name in its own item_dialog row, inflating a fresh row every time.
	 */
	class DialogItemAdapter extends BaseListAdapter {

		List<ReportType> reportTypes;

		public DialogItemAdapter(Context context) {
			super(context);
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Takes hold of the base class's list on the first refresh only; createView reads from
			// this field, so it must not run before a refresh.
			if (reportTypes == null)
				reportTypes = mList;
		}

		@Override
		public View createView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_dialog, parent, false);
			TextView textView = (TextView) view.findViewById(R.id.tv_item);
			textView.setText(reportTypes.get(position).getName());
			return view;
		}
	}
}
