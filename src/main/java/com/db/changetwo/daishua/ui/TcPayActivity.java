/*
 * Lets the user pay for a package with one of up to three payment methods and, once payment
 * succeeds, posts the order together with the game account fields to the server. initView and
 * initData wire the layout, hide disabled methods and preselect the first enabled one. The pay
 * button calls PayHelper, which reports back through successfulclick, failClick or exceprtion. A
 * success runs DaiShuaRecord, which sends the record on an io thread; on an "ok" reply it updates
 * the local order in SqliteDo, sends statistics and grants a one-time first-purchase item.
 */
package com.db.changetwo.daishua.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.MyScrollCheckView.BaseData;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDq;
import com.db.changetwo.ui.RegisterActivity;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.ui.pay.PayActivity;
import com.db.changetwo.ui.pay.PayHelper;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.OkHttpUtil;
import com.db.changetwo.util.PayShareUtil;
import com.db.changetwo.util.SharedPreferencesUtils;
import com.db.changetwo.util.sqlite.SqliteDo;
import com.lbsw.stat.LBStat;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

public class TcPayActivity extends PayActivity implements PayHelper.RequreClick, View.OnClickListener, Clickinterface {
    private PayHelper payHelper;
    private CheckBox checkBox_wx, checkBox_zfb, checkBox_qq;
    private RelativeLayout linearLayout_wx, linearLayout_zfb, linearLayout_qq;
    /**
     * Method tags passed to check; they are only compared with each other inside this class.
     */
    private static int TYPE_WX = 1, TYPE_ZFB = 2, TYPE_QQ = 3;
    private TextView ware_price;
    private TextView back, tc_name, pay, zh, mima, qufu;
    private String wareName, wareCode;
    /**
     * Both prices are set from the same "price" extra in initData, so here they always hold the
     * same value.
     */
    private float warePrice_wx, warePrice_zfb;
    private SqliteDo sqliteDo;
    private Context mContext;
    private MyPayDelayDialog myPayDelayDialog;
    private UpdateInfo info;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and the database helper are set up before super.onCreate, so they already
        // exist if the superclass runs initView or initData from its own onCreate; nothing in this
        // class calls those two methods.
        setContentView(R.layout.activity_ds_pay);
        mContext = this;
        sqliteDo = new SqliteDo(mContext);
        super.onCreate(savedInstanceState);
        payHelper = getHelper();
    }

    @Override
    public void initView() {
        linearLayout_zfb = (RelativeLayout) findViewById(R.id.lin_zfb);
        linearLayout_wx = (RelativeLayout) findViewById(R.id.lin_wx);
        linearLayout_qq = (RelativeLayout) findViewById(R.id.lin_qq);
        checkBox_zfb = (CheckBox) findViewById(R.id.checkbox_zfb);
        checkBox_wx = (CheckBox) findViewById(R.id.checkbox_wx);
        checkBox_qq = (CheckBox) findViewById(R.id.checkbox_qq);
        ware_price = (TextView) findViewById(R.id.ware_price);
        back = (TextView) findViewById(R.id.back);
        tc_name = (TextView) findViewById(R.id.tc_name);
        pay = (TextView) findViewById(R.id.pay);
        zh = (TextView) findViewById(R.id.zh);
        mima = (TextView) findViewById(R.id.mima);
        qufu = (TextView) findViewById(R.id.qufu);
        // The yh view is shown only while the first-purchase flag is still set; a successful
        // record clears that flag in onNext.
        if(SharedPreferencesUtils.getTCFirst(mContext)){
            findViewById(R.id.yh).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        info = APPDatasUtil.getUpdateMessage(mContext);
        boolean isWxAble = info.isPay_status_wx();
        boolean isZfbAble = info.isPay_status_ali();
        boolean isQQAble = info.isPay_status_qq();
        if (!isWxAble) {
            linearLayout_wx.setVisibility(View.GONE);
        }
        // When Alipay is off, its box is unchecked and the WeChat box mirrors WeChat availability;
        // the preselection below sets the boxes again.
        if (!isZfbAble) {
            linearLayout_zfb.setVisibility(View.GONE);
            checkBox_wx.setChecked(isWxAble);
            checkBox_zfb.setChecked(isZfbAble);
        }
        if (!isQQAble) {
            linearLayout_qq.setVisibility(View.GONE);
        }
        // Listeners are attached before the performClick calls below, since performClick only
        // reaches onClick once a listener is set.
        linearLayout_qq.setOnClickListener(this);
        linearLayout_zfb.setOnClickListener(this);
        linearLayout_wx.setOnClickListener(this);
        back.setOnClickListener(this);
        pay.setOnClickListener(this);
        Intent intent = getIntent();
        wareName = intent.getStringExtra("name");
        wareCode = intent.getStringExtra("wareCode");
        tc_name.setText(wareName + "：");
        warePrice_wx = warePrice_zfb = intent.getFloatExtra("price", 0);
        // Preselection order is WeChat, then Alipay, then QQ. performClick runs the matching
        // onClick branch, which checks the box and writes the price. If no method is enabled, this
        // step sets no box.
        if (isWxAble) {
            linearLayout_wx.performClick();
        } else if (isZfbAble) {
            linearLayout_zfb.performClick();
        } else if(isQQAble){
            linearLayout_qq.performClick();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqliteDo.closeDb();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_qq:
                // Each method row checks its own box and clears the other two, so at most one
                // method is selected when pay is tapped. The shown price is the float turned into
                // text, e.g. 9.9f becomes "9.9", and then formatted with the mokey string.
                ware_price.setText(String.format(mContext.getString(R.string.mokey), warePrice_wx + ""));
                checkBox_qq.setChecked(true);
                checkBox_wx.setChecked(false);
                checkBox_zfb.setChecked(false);
                break;
            case R.id.lin_zfb:
                ware_price.setText(String.format(mContext.getString(R.string.mokey), warePrice_wx + ""));
                checkBox_zfb.setChecked(true);
                checkBox_wx.setChecked(false);
                checkBox_qq.setChecked(false);
                break;
            case R.id.lin_wx:
                checkBox_qq.setChecked(false);
                checkBox_zfb.setChecked(false);
                checkBox_wx.setChecked(true);
                ware_price.setText(String.format(mContext.getString(R.string.mokey), warePrice_wx + ""));
                break;
            case R.id.pay:
                String id = APPDatasUtil.getId(mContext);
                // Without a saved user id the tap only asks for registration, opening
                // RegisterActivity with request code 101; no payment starts.
                if (id == null || id.isEmpty()) {
                    Toast.makeText(mContext, "请先注册或者登陆", Toast.LENGTH_LONG).show();
                    startActivityForResult(new Intent(mContext, RegisterActivity.class), 101);
                    break;
                }
                // The first tap sets the lock and schedules message 0 in 2000 ms; taps in between
                // fall through without paying.
                if (!isPayStatu) {
                    isPayStatu = true;
                    myHandler.sendEmptyMessageDelayed(0, 2000);
                    try {
                        LBStat.collect("宝箱点击", wareName);
                        // Alipay is tested on its own, while QQ and WeChat share an if/else, so
                        // with one box checked exactly one payment branch runs. If the needed app
                        // is missing, a toast is shown instead.
                        if (checkBox_zfb.isChecked()) {
                            LBStat.click("1010");
                            if (check(TYPE_ZFB)) {
                                // payHelper gets this activity as its RequreClick listener, so the
                                // result comes back through successfulclick, failClick or
                                // exceprtion.
                                payHelper.doAliPay(warePrice_zfb, wareName, wareCode, "购买" + wareName, "", this);
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.anzhuang_zfb_app), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if(checkBox_qq.isChecked()){
                            LBStat.click("1050");
                            if(check(TYPE_QQ)){
                                payHelper.doQQPay(warePrice_zfb,wareName,wareCode,"购买" + wareName,"",this);
                            }else{
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.anzhuang_qq_app), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if (checkBox_wx.isChecked()) {
                            LBStat.click("1011");
                            if (check(TYPE_WX)) {
                                payHelper.doWxPay(warePrice_wx, wareName, wareCode, "购买" + wareName, "", this);
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.anzhuang_weixin_app), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    // releases the pay button lock after the delay
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, the one the pay branch sends, and it clears the lock.
            switch (msg.what) {
                case 0:
                    isPayStatu = false;
                    break;
            }
        }
    };

    /**
     * True from a pay tap until myHandler receives message 0; it does not depend on the payment
     * result.
     */
    boolean isPayStatu = false;

    /**
     * Returns true only when PayShareUtil reports the app for the given method as available; an
     * unknown type gives false.
     */
    private boolean check(int type) {
        if (type == TYPE_WX) {
            if (PayShareUtil.isWeixinAvilible(mContext)) {
                return true;
            }
        } else if (type == TYPE_ZFB) {
            if (PayShareUtil.isZFBAvilible(mContext)) {
                return true;
            }
        } else if(type == TYPE_QQ){
            if (PayShareUtil.isQQAvilible(mContext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void successfulclick() {
        DaiShuaRecord();
    }

    @Override
    public void failClick() {
        // The dialog is built once and reused. Both failure callbacks show it with the current
        // query URL and order number so the order can be checked later.
        if (myPayDelayDialog == null) {
            myPayDelayDialog = new MyPayDelayDialog(mContext, this);
        }
        myPayDelayDialog.show(payHelper.getQureyURL(), payHelper.getorderNumber(), false);

    }

    @Override
    public void exceprtion() {
        if (myPayDelayDialog == null) {
            myPayDelayDialog = new MyPayDelayDialog(mContext, this);
        }
        myPayDelayDialog.show(payHelper.getQureyURL(), payHelper.getorderNumber(), false);
    }

    @Override
    public void payDialogShow(LottyItem item) {
    }

    @Override
    public void bdOpen(OrderInfo info, String wareUrl, String wareFrom) {
        // Copies the order's fields into payHelper before treating it as a success, because
        // DaiShuaRecord and onNext read the order number, amount, type and code from payHelper.
        payHelper.setPayType(info.getPayType())
                .setWareName(info.getWareName())
                .setWareCode(info.getWareCode())
                .setorderNumber(info.getOrderNum())
                .setNum(info.getOrderPrice() + "")
                .setWareUrl(wareUrl)
                .setWareFrom(wareFrom);
        successfulclick();
    }

    private void DaiShuaRecord() {
        FlowableOnSubscribe<OkHttpResult> flowableOnSubscribe = new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                // The map carries the user id, the order number and amount held by payHelper, the
                // current text of zh, mima and qufu as typed, and the package name and code.
                map.put("userid", APPDatasUtil.getId(mContext));
                map.put("orderno", payHelper.getorderNumber());
                map.put("gameUserName", zh.getText().toString());
                map.put("gamePassword", mima.getText().toString());
                map.put("gameRegions", qufu.getText().toString());
                map.put("money", payHelper.getNum());
                map.put("shopName", wareName);
                map.put("shopCode", wareCode);
                // requestPostBySyn blocks until the reply arrives, which is why this body runs on
                // Schedulers.io; its single result is emitted and the stream then completes.
                OkHttpResult result = okHttpUtil.requestPostBySyn(JApp.APIURL, "DaiShuaRecord", map);
                e.onNext(result);
                e.onComplete();
            }
        };
        // The request runs on an io thread and onNext runs on the main thread, where toasts are
        // shown.
        Flowable.create(flowableOnSubscribe, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<OkHttpResult>() {
                    @Override
                    public void onNext(OkHttpResult okHttpResult) {
                        // Only a successful result whose msg equals "ok" counts; any other reply,
                        // including a failed request, shows the neterror toast, and onError shows
                        // nothing.
                        if (okHttpResult.isSuccess && !okHttpResult.msg.isEmpty() && okHttpResult.msg.equals("ok")) {
                            Toast.makeText(mContext, R.string.hint_ds_buy_success, Toast.LENGTH_LONG).show();
                            // Marks the order in the local database with "false" and 4; buyRedFree
                            // uses 2 for the order it adds.
                            sqliteDo.changeOrderSuccess(getHelper().getorderNumber(), "false", 4);
                            LBStat.collect("购买结果", payHelper.getWareName());
                            // The amount goes to the stats call as a float parsed from payHelper's
                            // string, e.g. "9.9" becomes 9.9f.
                            LBStat.pay(payHelper.getPayType(), payHelper.getorderNumber(), true,
                                    payHelper.getWareCode(), Float.valueOf(payHelper.getNum()), payHelper.getPayTunnel());
                            // The first-purchase bonus runs only once: the flag is cleared before
                            // buyRedFree, so later successes skip this branch.
                            if(SharedPreferencesUtils.getTCFirst(mContext)){
                                SharedPreferencesUtils.setTCFisrt(mContext);
                                buyRedFree();
                            }
                            // The payment type decides which click code is reported; any type
                            // other than WeChat or Alipay falls to the last code.
                            if (JApp.PAYTYPE_WX.equals(getHelper().getPayType())) {
                                LBStat.click(1013);
                            } else if (JApp.PAYTYPE_ZFB.equals(getHelper().getPayType())) {
                                LBStat.click(1012);
                            } else {
                                LBStat.click(1051);
                            }
                        } else {
                            Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both ends of the stream dispose the subscriber, so it holds nothing
                        // after the single reply.
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });

    }

    @Override
    public void dosomething(boolean success) {
        if (success) {
            DaiShuaRecord();
        }
    }

    /**
     * The remaining Clickinterface callbacks have no work on this screen and are left empty.
     */
    @Override
    public void tiqu() {

    }

    @Override
    public void onemore(String price) {

    }

    @Override
    public void buymore(LottyItem item, String payType) {

    }

    @Override
    public void freshBox() {

    }

    @Override
    public OrderInfo getDoLottyData(String wareCode) {
        return null;
    }

    @Override
    public void firstGet() {

    }

    /**
     * Callers pass the name, price and code that initData reads back under "name", "price" and
     * "wareCode".
     */
    public static void startMe(Context context, String name, float price, String wareCode) {
        Intent intent = new Intent(context, TcPayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("wareCode", wareCode);
        context.startActivity(intent);
    }


    private void buyRedFree(){
        // Builds a LottyItem from the three jf_dq values of the update info; if one comes back, it
        // is stored as an Alipay-typed order at the item's own price.
        BaseData baseData = new BaseDataDq(info.getJf_dqg(), info.getJf_dqr(), info.getJf_dqb());
        LottyItem lottyItem = LottyItem.getItem(1, false, baseData);
        if (lottyItem != null) {
            // The order number is "ydbuy" followed by the current time in milliseconds.
            String orderNum = "ydbuy" + System.currentTimeMillis();
            sqliteDo.insertOrder(orderNum, JApp.PAYTYPE_ZFB, lottyItem.code, lottyItem.name, Float.parseFloat(lottyItem.price));
            // The new order is then marked with status 2, not the 4 that onNext uses for paid
            // orders.
            sqliteDo.changeOrderSuccess(orderNum, "false", 2);
        }
    }
}
