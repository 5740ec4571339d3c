/*
 * Starts a payment for one item through one of three wallet channels and records it. Each doXxxPay
 * call shows a loading dialog and builds a new order number from the time and a device string. It
 * then either loads a request URL in a hidden WebView or asks a server for a QR code, and stores
 * the order in SQLite and the stats tracker. The WebView hands wallet-scheme redirects to external
 * apps, and a delayed message shows a failure toast if no redirect arrives within 10 seconds.
 * requreHttpAsync later reports the order status to the RequreClick set through setClick.
 */
package com.db.changetwo.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.ui.H5PayActivity;
import com.db.changetwo.ui.QrPayActivity;
import com.db.changetwo.ui.ScanHintActivity;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.FileUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.sqlite.SqliteDo;
import com.lbsw.stat.LBStat;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 二次封装 便于支付使用操作
 * 
 */
public class PayHelper {

	private Context mContext;
	private WebView webView;
	/**
	 * Static, so every PayHelper shares it and the most recent setOrderId call wins; the timeout
	 * message and all query URLs read this value.
	 */
	private static String orderNumber;
	/**
	 * Set true once an order is under way and reset by restoreDefault; nothing in this class reads
	 * it.
	 */
	private boolean isCheck;
	private String qureyURL;
	private String num;
	private String payType;
	private RequreClick r;
	private String wareName;
	private String wareCode;
	private String wareUrl;
	private String wareFrom;
	private UpdateInfo info;
	private Random random;
	private DecimalFormat fnum;
	private SqliteDo sqliteDo;
	private H5PayActivity jdadActivity;
	/**
	 * Becomes true on the first URL the WebView tries to navigate to; while true, the 10-second
	 * timeout does not report failure.
	 */
	private boolean isstart = false;
	private PayLodingDialog lodingDialog;
	private String payTunnel;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the field, so
	 * PayHelper has to be constructed on the main thread for toasts and dialog calls here to run
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A timeout counts as a failure only if the dialog is still up, the message belongs to
			// the current order and no redirect has happened yet.
			if (msg.what == 1) {
				if (lodingDialog.isShowing()) {
					// Reference comparison: lodingWeb stores the very String held in orderNumber,
					// and each new order creates a new String, so a timeout left over from an
					// earlier order never matches.
					if (msg.obj != null && msg.obj == getorderNumber()) {
						if (!isstart) {
							lodingDialog.dismiss();
							restoreDefault();
							Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show();
						}

					}
				}
			}
		}
	};

	/**
	 * Loads update info (its isNeedmin flag turns on amount jitter), opens the order database, and
	 * prepares a hidden WebView whose client routes payment redirects.
	 */
	@SuppressLint("SetJavaScriptEnabled") public PayHelper(final Context activity) {
		mContext = activity;
		info = APPDatasUtil.getUpdateMessage(mContext);
		this.random = new Random();
		// Locale.US keeps '.' as the decimal separator, so Float.parseFloat can read the formatted
		// amount back; a comma locale would give "10,00" and the parse would throw.
		this.fnum = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
		this.sqliteDo = new SqliteDo(activity);
		this.setIsstart(false);
		webView = new WebView(activity);
		// Every navigation goes through here, including redirects issued by the loaded payment
		// page.
		webView.setWebViewClient(new WebViewClient() {
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Marks that the page has started redirecting, so the pending timeout in mHandle
				// stays silent even if this URL is not a wallet scheme.
				setIsstart(true);
				try {
					// Wallet schemes are opened by external apps through ACTION_VIEW; clear()
					// closes the dialog and drops WebView history before the app switch.
					if (url.startsWith("alipays://") || url.startsWith("alipayqr://")) {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						clear();
						activity.startActivity(intent);
					} else if (url.startsWith("weixin://wap/pay?")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						clear();
						activity.startActivity(intent);
					} else if (url.startsWith("mqqapi://forward/url")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						clear();
						activity.startActivity(intent);
					} else if (url.startsWith("weixin://wxpay")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						clear();
						activity.startActivity(intent);
					} else if (url.startsWith("weixin://dl/business/") || url.startsWith("https://zhongxin.junka.com")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						activity.startActivity(intent);
						clear();
					} else if (url.startsWith("http://pay.iuuc.net/zfpay/h5/h5fee.php")) {
						// Created once on first use and reused; startPay receives the outer
						// activity as its context.
						if (jdadActivity == null)
							jdadActivity = new H5PayActivity();
						jdadActivity.startPay(activity, url);
						clear();
					} else if (url.startsWith("intent://")) {//支付宝&微信 intent 链接转换为对应协议
						if (payType.equals(JApp.PAYTYPE_WX)) {
							String s = url.replaceFirst("intent://", "weixin://");
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							// Pins the intent to the fixed package and activity named here and
							// appends a scene parameter before opening it.
							intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXCustomSchemeEntryActivity"));
							intent.setData(Uri.parse(s + "&scene=WXSceneSession"));
							intent.putExtra("translate_link_scene", 1);
							clear();
							activity.startActivity(intent);
						} else if (payType.equals(JApp.PAYTYPE_ZFB)) {
							String s = url.replaceFirst("intent://", "alipays://");
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
							clear();
							activity.startActivity(intent);
						}
					} else {
						// Any other URL loads again inside the same WebView, sending the current
						// page as Referer.
						Map<String, String> extraHeaders = new HashMap<>();
						extraHeaders.put("Referer", view.getUrl());
						view.loadUrl(url, extraHeaders);
					}
				} catch (Exception e) {
					// Reached when, for example, no installed app handles the scheme, so
					// startActivity throws; the user gets the order-failure toast.
					lodingDialog.dismiss();
					Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show();
				}
				// Always true, so the WebView never follows a URL by itself; each case is either
				// handed off or reloaded above.
				return true;
			}

		});
		lodingDialog = new PayLodingDialog(activity);
		webView.getSettings().setJavaScriptEnabled(true);

	}

	/**
	 * 关闭加载框并清除历史记录
	 */
	private void clear() {
		// Called right before leaving for a wallet app, so the loading dialog does not remain when
		// the user returns.
		lodingDialog.dismiss();
		webView.clearHistory();
	}

	/*****************************************************
	 * 加载支付页面，10秒后仍未跳转则提示失败
	 ****************************************************/
	public PayHelper lodingWeb(String url) {
		// The message carries the current order number, so the order number must already be set
		// before this is called, as the callers do by calling setOrderId while building the URL.
		Message message = new Message();
		message.obj = getorderNumber();
		message.what = 1;
		// 1000 * 10 = 10,000 ms; mHandle then decides whether to report failure.
		mHandle.sendMessageDelayed(message, 1000 * 10);
		webView.loadUrl(url);
		return this;
	}

	/**
	 * 异步查询订单状态
	 */
	public void requreHttpAsync(String url, final Activity payActivity) {
		// Resources are read from the passed activity, which supplies the network-error string.
		final Resources mResources = payActivity.getResources();
		HttpInfo info = HttpInfo.Builder().setUrl(url).build();
		OkHttpUtil.getDefault(mContext).doGetAsync(info, new CallbackOk() {
			@Override public void onResponse(HttpInfo info) throws IOException {
				if (info.isSuccessful()) {//返回结果
					try {
						JSONObject object = new JSONObject(info.getRetDetail());
						String responseCode = object.getString("responseCode");
						String transStatus = object.getString("transStatus");
						// Success needs both fields equal to "A001"; any other pair counts as a
						// failed payment, and a missing field throws into the exception branch.
						if (responseCode.equals("A001") && transStatus.equals("A001")) {
							// r comes from setClick, which every pay path calls in its setter
							// chain; calling this before any pay path leaves r null.
							r.successfulclick();
						} else {
							r.failClick();
						}
					} catch (Exception e) {
						e.printStackTrace();
						r.exceprtion();
					}
					// Only a response that arrived resets the state; on an HTTP failure the order
					// state stays as it was.
					restoreDefault();
				} else {
					r.exceprtion();
					Toast.makeText(mContext, mResources.getString(R.string.wangluo_yichang), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/******************************************************
	 * 微信支付
	 ******************************************************/
	public void doWxPay(float num_get, final String wareName_get, final String wareCode_get, final String spName, final String wareUrl, final RequreClick r_get) {
		// The dialog stays up until a branch below dismisses it or the WebView redirects.
		lodingDialog.show();
		final float amount;
		// nextFloat() is in [0,1), so the offset is in [-0.29, 0.29); for example 10.00 with
		// nextFloat 0.9 gives 10.232, formatted "10.23", so amount is 10.23.
		if (info.isNeedmin()) {
			amount = Float.parseFloat(fnum.format(num_get + this.random.nextFloat() * 0.58 - 0.29));
		} else
			amount = num_get;
		// Looks up the current channel type on an IO thread and handles it on the main thread; the
		// emitted result decides the branch taken in onNext.
		Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
			@Override public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
				com.db.changetwo.util.OkHttpUtil okHttpUtil = com.db.changetwo.util.OkHttpUtil.getInstance();
				OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.ZF_TYPE_URL, null, null);
				e.onNext(result);
				e.onComplete();
			}
		}, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
			@Override public void onNext(OkHttpResult result) {
				if (result != null && result.isSuccess) {
					try {
						JSONObject jo = new JSONObject(result.msg);
						if (jo != null) {
							// The JSON key is whatever JApp.jsonUtil.getApp() returns; a missing
							// key throws and ends in the failure toast.
							String type = jo.getString(JApp.jsonUtil.getApp());
							// These four channel types all load the request URL in the hidden
							// WebView.
							if (type.equals(JApp.PAY_WAPTFB) || type.equals(JApp.PAY_WAPZZ) || type.equals(JApp.PAY_WAPDW) || type.equals(JApp.PAY_WAPCHWF)) {//wap支付
								// setOrderId() runs during concatenation, so getorderNumber() on
								// the next line returns the same id; orderamt is cents rounded up,
								// for example 10.23 gives ceil(1023.0) = 1023.
								String requseUrl = JApp.BASEREQUSEURL + "orderno=" + setOrderId() + "&" + "ordername=" + URLEncoder.encode(wareName_get, "UTF-8") + "&" + "orderamt=" + (int) Math.ceil(amount * 100f) + "&" + "paytype=weixin";
								String queryUrl = JApp.BASEQUERYURL + "orderno=" + getorderNumber() + "&" + "paytype=weixin";
								// setPayTunnel returns void, so it has to stay last in this chain.
								lodingWeb(requseUrl).setQureyURL(queryUrl).setCheck(true).setClick(r_get).setPayType(JApp.PAYTYPE_WX).setNum(String.valueOf(amount)).setWareName(wareName_get).setWareCode(wareCode_get).setWareFrom(spName).setWareUrl(wareUrl).setPayTunnel(type);
								sqliteDo.insertOrder(getorderNumber(), JApp.PAYTYPE_WX, wareCode_get, wareName_get, amount);
								// getNum() returns the string setNum just stored, which is why the
								// chain above must run first.
								LBStat.pay(getPayType(), getorderNumber(), false, wareCode_get, Float.valueOf(getNum()), getPayTunnel());
							} else if (type.equals(JApp.PAY_ZYSCAN)) {
								// This channel type only closes the dialog; no order is created.
								lodingDialog.dismiss();
							} else if (type.equals(JApp.PAY_SCAN)) {//扫码
								lodingDialog.dismiss();
								// The scan paths receive num_get, so the jittered amount is not
								// used for them.
								wxScan(num_get, wareName_get, wareCode_get, spName, wareUrl, r_get);
							} else if (type.equals(JApp.PAY_YFT_SCAN)) {//下载二维码图片
								lodingDialog.dismiss();
								wxScanCreateBitmap(num_get, wareName_get, wareCode_get, spName, wareUrl, r_get);
							} else if (type.equals(JApp.PAY_WXLLQ)) {//浏览器打开
								lodingDialog.dismiss();
								// Opens the request URL in an external browser rather than the
								// WebView, so no 10-second timeout is posted for this order.
								String requseUrl = JApp.BASEREQUSEURL + "orderno=" + setOrderId() + "&" + "ordername=" + URLEncoder.encode(wareName_get, "UTF-8") + "&" + "orderamt=" + (int) Math.ceil(amount * 100f) + "&" + "paytype=weixin";
								String queryUrl = JApp.BASEQUERYURL + "orderno=" + getorderNumber() + "&" + "paytype=weixin";
								setQureyURL(queryUrl).setCheck(true).setClick(r_get).setPayType(JApp.PAYTYPE_WX).setNum(String.valueOf(amount)).setWareName(wareName_get).setWareCode(wareCode_get).setWareFrom(spName).setWareUrl(wareUrl).setPayTunnel(type);
								sqliteDo.insertOrder(getorderNumber(), JApp.PAYTYPE_WX, wareCode_get, wareName_get, amount);
								LBStat.pay(getPayType(), getorderNumber(), false, wareCode_get, Float.valueOf(getNum()), getPayTunnel());
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri content_url = Uri.parse(requseUrl);
								intent.setData(content_url);
								mContext.startActivity(intent);
							} else {
								String requseUrl = JApp.BASEREQUSEURL + "orderno=" + setOrderId() + "&" + "ordername=" + URLEncoder.encode(wareName_get, "UTF-8") + "&" + "orderamt=" + (int) Math.ceil(amount * 100f) + "&" + "paytype=weixin";
								String queryUrl = JApp.BASEQUERYURL + "orderno=" + getorderNumber() + "&" + "paytype=weixin";
								// Unrecognised types take the WebView path but record the tunnel
								// as JApp.PAY_WAP instead of the received type.
								lodingWeb(requseUrl).setQureyURL(queryUrl).setCheck(true).setClick(r_get).setPayType(JApp.PAYTYPE_WX).setNum(String.valueOf(amount)).setWareName(wareName_get).setWareCode(wareCode_get).setWareFrom(spName).setWareUrl(wareUrl).setPayTunnel(JApp.PAY_WAP);
								sqliteDo.insertOrder(getorderNumber(), JApp.PAYTYPE_WX, wareCode_get, wareName_get, amount);
								LBStat.pay(getPayType(), getorderNumber(), false, wareCode_get, Float.valueOf(getNum()), getPayTunnel());
							}
						}
					} catch (Exception e) {
						// JSON, URL-encoding and database errors all end here with the
						// order-failure toast.
						e.printStackTrace();
						lodingDialog.dismiss();
						Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show();
					}
				} else {
					lodingDialog.dismiss();
					Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show();

				}

			}

			// Errors from the request close the dialog with no toast.
			@Override public void onError(Throwable t) {
				dispose();
				lodingDialog.dismiss();
			}

			@Override public void onComplete() {
				dispose();
			}
		};
		flowable.subscribe(resultSubscriber);

	}

	public void onPayWXPubQrCode(String orderNum, int orderInt) throws URISyntaxException {

	}

	/*******************************************************
	 * 支付宝支付
	 ******************************************************/
	public void doAliPay(float num_get, String wareName_get, String wareCode_get, String spName, String wareUrl, RequreClick r_get) {
		// Unlike doWxPay, no channel lookup is made: the request URL always loads in the WebView,
		// and the tunnel is recorded as JApp.PAY_ZFB.
		try {
			lodingDialog.show();
			final float amount;
			if (info.isNeedmin()) {
				amount = Float.parseFloat(fnum.format(num_get + this.random.nextFloat() * 0.58 - 0.29));
			} else
				amount = num_get;
			// Same URL shape as the other paths, with paytype=alipay; a name such as "a b" is
			// URL-encoded as "a+b".
			String requseUrl = JApp.BASEREQUSEURL + "orderno=" + setOrderId() + "&" + "ordername=" + URLEncoder.encode(wareName_get, "UTF-8") + "&" + "orderamt=" + (int) Math.ceil(amount * 100f) + "&" + "paytype=alipay";
			String queryUrl = JApp.BASEQUERYURL + "orderno=" + getorderNumber() + "&" + "paytype=alipay";

			// Posting the timeout before the setters is fine because the message already holds the
			// new order number.
			lodingWeb(requseUrl).setQureyURL(queryUrl).setCheck(true).setClick(r_get).setPayType(JApp.PAYTYPE_ZFB).setNum(String.valueOf(amount)).setWareName(wareName_get).setWareCode(wareCode_get).setWareFrom(spName).setWareUrl(wareUrl).setPayTunnel(JApp.PAY_ZFB);
			sqliteDo.insertOrder(getorderNumber(), JApp.PAYTYPE_ZFB, wareCode_get, wareName_get, amount);
			LBStat.pay(getPayType(), getorderNumber(), false, wareCode_get, Float.valueOf(getNum()), getPayTunnel());
		} catch (Exception e) {
			e.printStackTrace();
			lodingDialog.dismiss();
			Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show();
		}
	}

	/****************************************************
	 * QQ支付
	 ****************************************************/
	public void doQQPay(float num_get, String wareName_get, String wareCode_get, String spName, String wareUrl, RequreClick r_get) {
		try {
			lodingDialog.show();
			final float amount;
			if (info.isNeedmin()) {
				amount = Float.parseFloat(fnum.format(num_get + this.random.nextFloat() * 0.58 - 0.29));
			} else
				amount = num_get;
			String requseUrl = JApp.BASEREQUSEURL + "orderno=" + setOrderId() + "&" + "ordername=" + URLEncoder.encode(wareName_get, "UTF-8") + "&" + "orderamt=" + (int) Math.ceil(amount * 100f) + "&" + "paytype=QQpay";
			String queryUrl = JApp.BASEQUERYURL + "orderno=" + getorderNumber() + "&" + "paytype=QQpay";
			lodingWeb(requseUrl).setQureyURL(queryUrl).setCheck(true).setClick(r_get).setPayType(JApp.PAYTYPE_QQ).setNum(String.valueOf(amount)).setWareName(wareName_get).setWareCode(wareCode_get).setWareFrom(spName).setWareUrl(wareUrl).setPayTunnel(JApp.PAYTYPE_QQ);
			sqliteDo.insertOrder(getorderNumber(), JApp.PAYTYPE_QQ, wareCode_get, wareName_get, amount);
			LBStat.pay(getPayType(), getorderNumber(), false, wareCode_get, Float.valueOf(getNum()), getPayTunnel());
		} catch (Exception e) {
			e.printStackTrace();
			lodingDialog.dismiss();
			Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show();
		}

	}

	/***************************************************
	 * 关闭数据库
	 ***************************************************/
	public void destoryItem() {
		// Closes the order database opened in the constructor.
		sqliteDo.closeDb();
	}

	public PayHelper setClick(RequreClick r) {
		this.r = r;
		return this;
	}

	public void setIsstart(boolean isstart) {
		this.isstart = isstart;
	}

	public String getorderNumber() {
		return orderNumber;
	}

	/**
	 * Writes the static field, so it changes the order number seen by every PayHelper instance.
	 */
	public PayHelper setorderNumber(String orderId) {
		orderNumber = orderId;
		return this;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public PayHelper setCheck(boolean check) {
		isCheck = check;
		return this;
	}

	public String getQureyURL() {
		return qureyURL;
	}

	public PayHelper setQureyURL(String qureyURL) {
		this.qureyURL = qureyURL;
		return this;
	}

	public String getNum() {
		return num;
	}

	public PayHelper setNum(String num) {
		this.num = num;
		return this;
	}

	public String getPayType() {
		return payType;
	}

	public PayHelper setPayType(String payType) {
		this.payType = payType;
		return this;
	}

	/**
	 * 恢复默认设置
	 */
	public void restoreDefault() {
		// Both flags return to false, so a later order again gets its timeout check.
		setCheck(false);
		isstart = false;
		setIsstart(false);
	}

	/**
	 * 判断是否有网络
	 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise it
		// reports isAvailable() of the active network.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**************************************************
	 * 设置订单ID
	 **************************************************/
	public String setOrderId() {
		// A new formatter each call; the pattern gives 14 digits, for example 20240101120000 for
		// noon on that day.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sDateFormat.format(new Date());
		String orderId = date + MD5.getDigest(date + getBs());
		// Keeps the 14 date characters plus the first 12 characters of the digest, so the digest
		// must be at least 12 characters long or substring throws.
		setorderNumber(orderId.substring(0, 26));
		return orderId.substring(0, 26);
	}

	/**
	 * Callback set through setClick; requreHttpAsync calls exactly one of its methods for each
	 * status query.
	 */
	public interface RequreClick {
		void successfulclick();

		void failClick();

		void exceprtion();

	}

	public String getWareName() {
		return wareName;
	}

	public PayHelper setWareName(String wareName) {
		this.wareName = wareName;
		return this;
	}

	public String getWareCode() {
		return wareCode;
	}

	public PayHelper setWareCode(String wareCode) {
		this.wareCode = wareCode;
		return this;
	}

	public String getWareUrl() {
		return wareUrl;
	}

	public PayHelper setWareUrl(String wareUrl) {
		this.wareUrl = wareUrl;
		return this;
	}

	public String getWareFrom() {
		return wareFrom;
	}

	public PayHelper setWareFrom(String wareFrom) {
		this.wareFrom = wareFrom;
		return this;
	}

	public String getPayTunnel() {
		return payTunnel;
	}

	/**
	 * Returns void, unlike the other setters, so every chain here ends with it.
	 */
	public void setPayTunnel(String payTunnel) {
		this.payTunnel = payTunnel;
	}

	private static String getBs() {
		// A fixed prefix followed by 13 digits, one per Build field, each being that field's
		// length mod 10; for example a MODEL of "Pixel 5" has length 7 and gives the digit 7.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
		return m_szDevIDShort;
	}

	/************************
	 * 微信扫描二维码支付
	 ************************/
	private void wxScan(final float num_get, final String wareName_get, final String wareCode_get, final String spName, final String wareUrl, final RequreClick r_get) {
		// Requests the QR code URL on an IO thread and opens QrPayActivity on the main thread when
		// one arrives.
		Flowable flowable = Flowable.create(new FlowableOnSubscribe<String>() {
			@Override public void subscribe(FlowableEmitter<String> e) throws Exception {
				// Stays empty on failure, because RxJava 2 does not allow null in onNext; the
				// subscriber treats "" as failure.
				String codeurl = "";
				String requseUrl = JApp.BASEREQUSEURL + "orderno=" + setOrderId() + "&" + "ordername=" + URLEncoder.encode(wareName_get, "UTF-8") + "&" + "orderamt=" + (int) Math.ceil(num_get * 100f) + "&" + "paytype=weixin";
				com.db.changetwo.util.OkHttpUtil okHttpUtil = com.db.changetwo.util.OkHttpUtil.getInstance();
				OkHttpResult result = okHttpUtil.requestGetBySyn(requseUrl, null, null);
				// The response body itself is taken as the code URL; only an empty body counts as
				// failure.
				if (result.isSuccess) {
					if (result.msg != null && !result.msg.isEmpty()) {
						codeurl = result.msg;
					} else {
						// subscribe runs on an IO thread, so the toast is posted through mHandle
						// to the main looper.
						mHandle.post(() -> Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show());
					}
				} else {
					mHandle.post(() -> Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show());
				}
				// On failure the empty string also triggers the downloadqr_fail toast in onNext,
				// so the user sees two toasts.
				e.onNext(codeurl);
				e.onComplete();
			}
		}, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		ResourceSubscriber<String> resultSubscriber = new ResourceSubscriber<String>() {
			@Override public void onNext(String codeUrl) {
				// The order is stored and tracked only after a code URL arrives.
				if (codeUrl != null && !codeUrl.isEmpty()) {
					String queryUrl = JApp.BASEQUERYURL + "orderno=" + getorderNumber() + "&" + "paytype=weixin";
					// The scan tunnel is recorded with the unjittered num_get.
					setQureyURL(queryUrl).setCheck(true).setClick(r_get).setPayType(JApp.PAYTYPE_WX).setNum(String.valueOf(num_get)).setWareName(wareName_get).setWareCode(wareCode_get).setWareFrom(spName).setWareUrl(wareUrl).setPayTunnel(JApp.PAY_SCAN);
					sqliteDo.insertOrder(getorderNumber(), JApp.PAYTYPE_WX, wareCode_get, wareName_get, num_get);
					LBStat.pay(getPayType(), getorderNumber(), false, wareCode_get, Float.valueOf(getNum()), getPayTunnel());
					// The code URL travels to the next screen as the "codeUrl" extra.
					Intent intent = new Intent(mContext, QrPayActivity.class);
					intent.putExtra("codeUrl", codeUrl);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.downloadqr_fail), Toast.LENGTH_SHORT).show();
				}
			}

			@Override public void onError(Throwable t) {
				dispose();
			}

			@Override public void onComplete() {
				dispose();
			}
		};
		flowable.subscribe(resultSubscriber);

	}

	/******************
	 * 下载二维码图片并通知媒体库扫描
	 ******************/
	private void wxScanCreateBitmap(final float num_get, final String wareName_get, final String wareCode_get, final String spName, final String wareUrl, final RequreClick r_get) {
		// Same request as wxScan, but it also saves the code image to a file and shows
		// ScanHintActivity.
		Flowable flowable = Flowable.create(new FlowableOnSubscribe<String>() {
			@Override public void subscribe(FlowableEmitter<String> e) throws Exception {
				String codeurl = "";
				String requseUrl = JApp.BASEREQUSEURL + "orderno=" + setOrderId() + "&" + "ordername=" + URLEncoder.encode(wareName_get, "UTF-8") + "&" + "orderamt=" + (int) Math.ceil(num_get * 100f) + "&" + "paytype=weixin";
				com.db.changetwo.util.OkHttpUtil okHttpUtil = com.db.changetwo.util.OkHttpUtil.getInstance();
				OkHttpResult result = okHttpUtil.requestGetBySyn(requseUrl, null, null);
				if (result.isSuccess) {
					if (result.msg != null && !result.msg.isEmpty()) {
						codeurl = result.msg;
						// Saves the image under a fixed name, so each order overwrites the
						// previous image.
						FileUtil.download(codeurl, "lottypay_box.png");
						// Asks the media scanner to index the saved file so it appears in the
						// gallery.
						Intent intentFile = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(new File(FileUtil.getRootPath() + "lottypay_box.png"));
						intentFile.setData(uri);
						mContext.sendBroadcast(intentFile);
					} else {
						mHandle.post(() -> Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show());
					}
				} else {
					mHandle.post(() -> Toast.makeText(mContext, mContext.getString(R.string.getorder_fail), Toast.LENGTH_SHORT).show());
				}
				e.onNext(codeurl);
				e.onComplete();
			}
		}, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		ResourceSubscriber<String> resultSubscriber = new ResourceSubscriber<String>() {
			@Override public void onNext(String codeUrl) {
				// Beyond being non-empty, the code URL must start with "weixin" or the one fixed
				// http prefix; any other body gives downloadqr_fail with no order stored.
				if (codeUrl != null && !codeUrl.isEmpty() && (codeUrl.startsWith("weixin") || codeUrl.startsWith("http://mobile.qq.com"))) {
					String queryUrl = JApp.BASEQUERYURL + "orderno=" + getorderNumber() + "&" + "paytype=weixin";
					setQureyURL(queryUrl).setCheck(true).setClick(r_get).setPayType(JApp.PAYTYPE_WX).setNum(String.valueOf(num_get)).setWareName(wareName_get).setWareCode(wareCode_get).setWareFrom(spName).setWareUrl(wareUrl).setPayTunnel(JApp.PAY_SCAN);
					sqliteDo.insertOrder(getorderNumber(), JApp.PAYTYPE_WX, wareCode_get, wareName_get, num_get);
					LBStat.pay(getPayType(), getorderNumber(), false, wareCode_get, Float.valueOf(getNum()), getPayTunnel());
					// The code URL is passed on as the "codeUrl" extra.
					Intent intent = new Intent(mContext, ScanHintActivity.class);
					intent.putExtra("codeUrl", codeUrl);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, mContext.getString(R.string.downloadqr_fail), Toast.LENGTH_SHORT).show();
				}
			}

			@Override public void onError(Throwable t) {
				dispose();
			}

			@Override public void onComplete() {
				dispose();
			}
		};
		flowable.subscribe(resultSubscriber);

	}
}
