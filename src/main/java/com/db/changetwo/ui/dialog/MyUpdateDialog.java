/*
 * Full-screen update prompt that shows the new version and starts a download through
 * MyDownloadManager. The constructor sets window flags and immersive system UI before onCreate
 * sets the content. In forced mode there is no later button and no cancel, and tapping download
 * only hides that button, so the dialog stays open. Otherwise the download closes the dialog and
 * runs the caller's later callback.
 */
package com.db.changetwo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.MyDownloadManager;

public class MyUpdateDialog extends Dialog implements View.OnClickListener {
	private TextView content;
	private TextView later;
	private TextView download;
	private Context mContext;
	private String version;
	private String downloadAddress;
	private boolean isForceUpdate;
	private UpdateCallback callback;

	public MyUpdateDialog(Context context, String version,
			String downloadAddress, boolean isForceUpdate) {
		super(context, R.style.MyDialog);
		this.mContext = context;
		this.version = version;
		this.downloadAddress = downloadAddress;
		this.isForceUpdate = isForceUpdate;
		Window win = this.getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 本句话必须放在加载内容之前，否则会报错
		win.requestFeature(Window.FEATURE_NO_TITLE);
		// Hides the status and navigation bars and lays the content out behind them. The immersive
		// flag keeps the bars hidden during interaction.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE;
		win.getDecorView().setSystemUiVisibility(uiOptions);
		// 取消内边距
		win.getDecorView().setPadding(0, 0, 0, 0);
		// 获取LayoutParams
		WindowManager.LayoutParams lp = win.getAttributes();
		// The window fills the screen in both directions, with the decor padding already cleared.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		win.setAttributes(lp);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_update);
		init();
		setCanceledOnTouchOutside(false);
		// 去除 dialog的白色边框
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void init() {
		later = (TextView) findViewById(R.id.later);
		download = (TextView) findViewById(R.id.now);
		content = (TextView) findViewById(R.id.dialog_content);
		// A forced update removes the later button and blocks the back key, so download is the
		// only action left.
		if (isForceUpdate) {
			later.setVisibility(View.GONE);
			setCancelable(false);
		}
		later.setOnClickListener(this);
		download.setOnClickListener(this);
		// The version string is inserted into the update_app_content format.
		content.setText(String.format(
				mContext.getString(R.string.update_app_content), version));
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.now:
			// The download is named from the app name in JApp.jsonUtil, an underscore and the
			// version.
			MyDownloadManager manager = new MyDownloadManager(mContext);
			manager.download(downloadAddress, JApp.jsonUtil.getApp() + "_"
					+ version, mContext.getResources().getString(
					R.string.download_description));

			// A callback must be set through setCallback before any button is pressed, because
			// both branches call it without a null check.
			if (!isForceUpdate) {
				dismiss();
				callback.later();
			} else {
				download.setVisibility(View.GONE);
			}
			break;
		case R.id.later:
			callback.later();
			dismiss();
			break;
		default:
			break;
		}

	}

	public void setCallback(UpdateCallback callback) {
		this.callback = callback;
	}

	/**
	 * This class only ever calls later(); update() is never called here.
	 */
	public interface UpdateCallback {
		void update();

		void later();
	}

}
