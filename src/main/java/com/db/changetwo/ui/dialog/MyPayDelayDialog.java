/*
 * Runs a check on one order after payment, as a small state machine kept in status. The dialog
 * first asks the user to wait, then counts down, then queries the order once over HTTP and shows
 * either success or failure. Open it with show(url, orderNum, isShowBack), which stores what to
 * query and resets the layout. Both buttons branch on status. Outcomes are written to the local
 * order table through SqliteDo. The caller hears the result through Clickinterface only after the
 * user confirms a final state.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.CustomerServiceActivity;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.MyBackCheckService;
import com.db.changetwo.util.OkHttpUtil;
import com.db.changetwo.util.sqlite.SqliteDo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import org.json.JSONObject;

public class MyPayDelayDialog extends BaseDialog {
	private TextView title;
	private TextView content;
	private TextView no;
	private TextView yes;
	// 1-执行延时任务中 2-延时完成未成功 3-延时完成已成功 0-延时未进行
	private int status = 0;
	private String url;
	private String orderNum;
	private CountDownTimer timer;
	/**
	 * 61 seconds in milliseconds. The query runs only when the whole countdown has finished, not
	 * on any tick.
	 */
	private long totalTime = 61 * 1000;
	private long interval = 1000;
	private TextView precent;
	private TextView time;
	private ProgressBar progressBar;
	//是否显示返回按钮
	private boolean isShowBack;
	/**
	 * Next value written to the progress bar. Each tick sets the bar to it and then increments it,
	 * and reset puts it back to 1.
	 */
	private int jindu = 1;
	/**
	 * Set in onCreate so that reset knows the view fields exist. Before the first show they are
	 * still null.
	 */
	private boolean isShown = false;
	private String queryUrl ="http://api.pay.example/cgi/pay.ashx/order";
	private Context mContext;
	private SqliteDo sqliteDo;

	public MyPayDelayDialog(Context context,Clickinterface clickinterface) {
		super(context);
		this.clickinterface = clickinterface;
		this.mContext = context;
		sqliteDo = new SqliteDo(mContext);
		// Back presses do not close the dialog, so every exit goes through a button and its status
		// handling.
		this.setCancelable(false);
	}
	private Clickinterface clickinterface;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isShown = true;
		setContentView(R.layout.dialog_payafter);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		no = (TextView) findViewById(R.id.tv_left);
		yes = (TextView) findViewById(R.id.tv_right);
		precent = (TextView) findViewById(R.id.precent);
		time = (TextView) findViewById(R.id.time);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// Before or during the countdown, refusing marks the order as failed with flag 1 and
		// closes the dialog. After a failed query the same button opens the customer service
		// screen instead.
		no.setOnClickListener(v -> {
            switch (status) {
                case 0:
                    //标记失败 使失败的订单可下次查询  1代表有误操作
                    sqliteDo.changeOrderSuccess(orderNum, "false", 1);
                    dismiss();
                    break;
                case 1:
                    //标记失败 使失败的订单可下次查询 1代表有误操作
                    sqliteDo.changeOrderSuccess(orderNum, "false", 1);
                    dismiss();
                    break;
                case 2:
                    dismiss();
                    Intent intent_common = new Intent(mContext, CustomerServiceActivity.class);
                    mContext.startActivity(intent_common);
                    break;
                default:
                    break;
            }

        });
		// Moves the state forward. From 0 it starts the countdown and sets status 1. From 1 it
		// hands the order to MyBackCheckService and closes. From 2 or 3 it reports false or true
		// to the caller.
		yes.setOnClickListener(v -> {
            switch (status) {
                case 0:
                    title.setText(R.string.delay_title_check);
                    content.setText(R.string.delay_content_hint);
                    // When isShowBack is false, the right button is hidden during the wait, and
                    // the left button is the only way out.
                    if (isShowBack) {
                        yes.setText(R.string.btn_order_delay_back);
                    } else {
                        yes.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    precent.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    status = 1;
                    start();
                    break;
                case 1:
                    //标记为已查询过，交给后台服务继续查询
                    sqliteDo.changeOrderCheck(orderNum, "true");
                    Intent intent = new Intent(mContext,
                            MyBackCheckService.class);
                    mContext.startService(intent);
                    dismiss();
                    break;
                case 2:
                    clickinterface.dosomething(false);
                    dismiss();
                    break;
                case 3:
                    clickinterface.dosomething(true);
                    dismiss();
                    break;
                default:
                    break;
            }
        });
	}
	public void show(String url,String orderNum,boolean isShowBack){
		this.url = url;
		this.orderNum =orderNum;
		this.isShowBack = isShowBack;
		// On the first call onCreate has not run, so yes is still null and the layout default
		// applies. Later calls undo the hiding done during an earlier wait.
		if(yes != null){
			yes.setVisibility(View.VISIBLE);
		}
		// Showing first makes onCreate run, so the views exist before reset writes to them.
		show();
		reset();
	}
	@Override
	public void dismiss() {
		// Cancelling here stops onFinish, so closing during the wait never starts the query.
		if (timer != null) {
			timer.cancel();
		}
		super.dismiss();
	}
	// 开启异步线程，请求查询接口
	private void doQuery(String url, final String orderNum) {
		// A null or empty url or order number goes straight to the failure state, with no request
		// made.
		if (url != null && !url.isEmpty() && orderNum != null
				&& !orderNum.isEmpty()) {
			// The blocking GET runs on the io scheduler, and its result arrives on the main thread
			// where the views are changed.
			Flowable<OkHttpResult> flowable = Flowable.create(
					new FlowableOnSubscribe<OkHttpResult>() {

						@Override
						public void subscribe(
								FlowableEmitter<OkHttpResult> e)
								throws Exception {

							OkHttpUtil okHttpUtil = OkHttpUtil
									.getInstance();
							OkHttpResult result = okHttpUtil.requestGetBySyn(
									url, null, null);
							e.onNext(result);
							e.onComplete();
						}
					}, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {

				@Override
				public void onNext(OkHttpResult result) {
					if (result != null && result.isSuccess) {
						try {
							JSONObject object = new JSONObject(
									result.msg);
							String responseCode = object
									.getString("responseCode");
							String transStatus = object
									.getString("transStatus");
							// Success needs both fields to equal "A001". Any other value, a
							// missing field or a body that does not parse ends in afterFail.
							if (responseCode.equals("A001") && transStatus.equals("A001")) {
								//更改成功判断标记为已查询过
								sqliteDo.changeOrderSuccess(orderNum,"false",2);
								afterSuccess();
							} else {
								afterFail();
							}
						} catch (Exception e) {
							e.printStackTrace();
							afterFail();
						}
					} else {
						afterFail();
					}
				}

				@Override
				public void onError(Throwable t) {
					// Errors also lead to the failure state, so the dialog never stays on the
					// countdown.
					dispose();
					afterFail();
				}

				@Override
				public void onComplete() {
					dispose();
				}
			};
			flowable.subscribe(resultSubscriber);

		} else {
			afterFail();
		}

	}


	private void start() {
		// The timer is built once and reused. Starting it again cancels it and restarts from the
		// full 61 seconds.
		if (timer == null) {
			timer = new CountDownTimer(totalTime, interval) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Percentage and seconds left are both derived from the bar, using integer
					// division. For example, with a max of 60 and progress 15, the texts read 25%
					// and 45 seconds.
					progressBar.setProgress(jindu++);
					int total = progressBar.getMax();
					int hasPrecent = progressBar.getProgress();
					precent.setText(hasPrecent * 100 / total + "%");
					time.setText(total - hasPrecent + "秒");
				}

				@Override
				public void onFinish() {
					doQuery(url,orderNum);
				}
			};
			timer.start();
		} else {
			timer.cancel();
			timer.start();
		}

	}

	/**
	 * Status 3 leaves only the confirm button, which reports true.
	 */
	private void afterSuccess() {// 查询后，已成功
		title.setText(R.string.delay_title_result);
		content.setText(R.string.delay_success);
		no.setVisibility(View.GONE);
		yes.setText(R.string.dialog_confirm);
		yes.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		precent.setVisibility(View.GONE);
		time.setVisibility(View.GONE);
		status = 3;
	}

	/**
	 * Status 2 makes the left button open customer service and the right button report false.
	 */
	private void afterFail() {// 查询后，未成功
		title.setText(R.string.delay_title_result);
		content.setText(R.string.delay_fail);
		no.setText(R.string.lianxikefu);
		yes.setText(R.string.delay_noproblem);
		yes.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		precent.setVisibility(View.GONE);
		time.setVisibility(View.GONE);
		status = 2;
	}

	// 重置对话框布局
	private void reset() {

		// Puts the dialog back to the starting state for a new order. The visibility of yes is
		// restored separately in show.
		status = 0;
		jindu = 1;
		if (isShown) {

			title.setText(R.string.delay_title_result);
			content.setText(R.string.order_delay_hint);
			no.setText(R.string.btn_order_delay_no);
			no.setVisibility(View.VISIBLE);
			yes.setText(R.string.btn_order_delay_yes);
			progressBar.setVisibility(View.GONE);
			precent.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
		}
	}
}
