/*
 * Sells points packs of 30 to 1000 points through Alipay or WeChat and adds the bought points to a
 * total kept in SharedPreferences. initData reads that total and the UpdateInfo settings, hides
 * any pay channel that is switched off, builds the six PayItem packs and selects the first one.
 * Each pack or channel click updates the current ware fields, and the pay button reads those
 * fields. A successful payment adds the pack's points and saves the new total. A failure or an
 * exception opens a delay dialog, and a "my.jfshop.fresh" broadcast or freshBox re-reads the
 * stored total into jfcount.
 */
package com.db.changetwo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.ui.pay.PayActivity;
import com.db.changetwo.ui.pay.PayHelper;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.PayShareUtil;
import com.db.changetwo.util.SharedPreferencesUtils;
import com.db.changetwo.util.sqlite.SqliteDo;
import com.lbsw.stat.LBStat;

public class JfCourtActivity extends PayActivity implements View.OnClickListener, PayHelper.RequreClick, Clickinterface{

    /**
     * Channel codes given to check() to pick which payment app to look for.
     */
    private static int TYPE_WX = 1;
    private static int TYPE_ZFB = 2;

    private LinearLayout layout_1;
    private LinearLayout layout_2;
    private LinearLayout layout_3;
    private LinearLayout layout_4;
    private LinearLayout layout_5;
    private LinearLayout layout_6;
    private TextView jf_1;
    private TextView jf_2;
    private TextView jf_3;
    private TextView jf_4;
    private TextView jf_5;
    private TextView jf_6;
    private TextView money_1;
    private TextView money_2;
    private TextView money_3;
    private TextView money_4;
    private TextView money_5;
    private TextView money_6;
    private TextView pay;
    private TextView back;
    private TextView getpf;
    private TextView zfb_text;
    private TextView jfcount;

    private RelativeLayout linearLayout_zfb;
    private RelativeLayout linearLayout_wx;
    private CheckBox checkBox_zfb;
    private CheckBox checkBox_wx;

    /**
     * The six packs built by setItems; the pay button and successfulclick both rely on them, so
     * setItems must run before the first pack is selected.
     */
    private PayItem item_1;
    private PayItem item_2;
    private PayItem item_3;
    private PayItem item_4;
    private PayItem item_5;
    private PayItem item_6;
    /**
     * The pack that is highlighted now, kept so setItem can restore its normal style when another
     * pack is picked; it is null until the first selection.
     */
    private PayItem beforeitem;

    private UpdateInfo info;


    /**
     * Set by changePrice from the selected pack and read when the pay button is pressed; the
     * WeChat price is derived from this one.
     */
    private float warePrice_zfb;//当前宝贝的价格
    private String wareName;//当前宝贝的名字
    private String wareCode;//当前宝贝的code
    private float warePrice_wx;//当前宝贝的价格
    /**
     * Created on the first failed or exception-ending payment and reused afterwards.
     */
    private MyPayDelayDialog myPayDelayDialog;

    private SqliteDo sqliteDo;
    private MsgReceiver msgReceiver;


    /**
     * Guards the pay button: a press sets it, and message 0 clears it two seconds later, so
     * presses inside that window are ignored.
     */
    boolean isPayStatu = false;
    /**
     * Built in a field initializer, so it is bound to the thread that constructs the activity, and
     * message 0 is handled on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isPayStatu = false;
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_jfcourt);
        // initView runs after super.onCreate with the layout already set, so every findViewById
        // below finds its view.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        layout_1 = (LinearLayout) findViewById(R.id.layout_jf_30);
        layout_2 = (LinearLayout) findViewById(R.id.layout_jf_50);
        layout_3 = (LinearLayout) findViewById(R.id.layout_jf_100);
        layout_4 = (LinearLayout) findViewById(R.id.layout_jf_300);
        layout_5 = (LinearLayout) findViewById(R.id.layout_jf_500);
        layout_6 = (LinearLayout) findViewById(R.id.layout_jf_1000);
        jf_1 = (TextView) findViewById(R.id.jf_30);
        jf_2 = (TextView) findViewById(R.id.jf_50);
        jf_3 = (TextView) findViewById(R.id.jf_100);
        jf_4 = (TextView) findViewById(R.id.jf_300);
        jf_5 = (TextView) findViewById(R.id.jf_500);
        jf_6 = (TextView) findViewById(R.id.jf_1000);
        money_1 = (TextView) findViewById(R.id.money_30);
        money_2 = (TextView) findViewById(R.id.money_50);
        money_3 = (TextView) findViewById(R.id.money_100);
        money_4 = (TextView) findViewById(R.id.money_300);
        money_5 = (TextView) findViewById(R.id.money_500);
        money_6 = (TextView) findViewById(R.id.money_1000);
        getpf = (TextView) findViewById(R.id.getpf);
        linearLayout_zfb = (RelativeLayout) findViewById(R.id.lin_zfb);
        linearLayout_wx = (RelativeLayout) findViewById(R.id.lin_wx);
        checkBox_zfb = (CheckBox) findViewById(R.id.checkbox_zfb);
        checkBox_wx = (CheckBox) findViewById(R.id.checkbox_wx);
        zfb_text = (TextView) findViewById(R.id.zfb_text);
        pay = (TextView) findViewById(R.id.pay_btn);
        back = (TextView) findViewById(R.id.back);
        jfcount = (TextView) findViewById(R.id.jfcount);

        // All clickable views share this activity's onClick, which dispatches by view id.
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        layout_3.setOnClickListener(this);
        layout_4.setOnClickListener(this);
        layout_5.setOnClickListener(this);
        layout_6.setOnClickListener(this);
        linearLayout_zfb.setOnClickListener(this);
        linearLayout_wx.setOnClickListener(this);
        pay.setOnClickListener(this);
        back.setOnClickListener(this);
        getpf.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sqliteDo = new SqliteDo(mContext);
        // Concatenating with an empty string shows the number as text; setText(int) would treat it
        // as a string resource id.
        int jf = SharedPreferencesUtils.getJf(mContext);
        jfcount.setText(jf + "");
        info = APPDatasUtil.getUpdateMessage(mContext);
        // The getpf label colour shows whether the PfGet flag is already true; buying the
        // 100-point pack sets that flag.
        if (!SharedPreferencesUtils.getPfGet(mContext)) {
            getpf.setTextColor(getResources().getColor(R.color.dl_text_2));
        } else {
            getpf.setTextColor(getResources().getColor(R.color.dl_text_1));
        }
        //是否支持支付宝
        boolean isWxAble = info.isPay_status_wx();
        boolean isZfbAble = info.isPay_status_ali();
        // A channel that is switched off has its row hidden, so it cannot be clicked.
        if (!isWxAble) {
            linearLayout_wx.setVisibility(View.GONE);
        }
        // The check boxes are set here only when Alipay is off, leaving WeChat checked if it is
        // enabled; otherwise they keep the state from the layout.
        if (!isZfbAble) {
            linearLayout_zfb.setVisibility(View.GONE);
            //下方优先微信
            checkBox_wx.setChecked(isWxAble);
            checkBox_zfb.setChecked(isZfbAble);
        }
        // A discount of 0 or 100 keeps the plain Alipay label. Any other value, say 80, gives the
        // Alipay string in white followed by "(80折)" in the discount colour.
        if (info.getDiscount() != 0 && info.getDiscount() != 100) {
            ForegroundColorSpan userSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
            ForegroundColorSpan giftSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_zfb_dicount));
            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append(mContext.getResources().getString(R.string.zfb));
            int len = builder.length();
            // Exclusive-exclusive spans keep a fixed range, so the text appended next is not
            // coloured white.
            builder.setSpan(userSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append("(" + info.getDiscount() + "折)");
            builder.setSpan(giftSpan, len, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            zfb_text.setText(builder);
        }
        // setItems must come before performClick, because the click handler passes item_1 to
        // setItem and changePrice.
        setItems();
        // performClick runs onClick synchronously, so the first pack is highlighted and its prices
        // loaded before initData returns.
        layout_1.performClick();
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action refreshes the shown points total; the receiver is removed
        // in onDestroy.
        intentFilter.addAction("my.jfshop.fresh");
        registerReceiver(msgReceiver, intentFilter);
    }

    private void setItems() {
        item_1 = new PayItem();
        item_1.name = "30积分";
        // This code travels with the payment and is matched again in successfulclick, so both
        // places must use the same strings.
        item_1.code = "jf_30";
        item_1.mylayout = layout_1;
        item_1.jf = jf_1;
        item_1.money = money_1;
        // The price text is the Alipay amount and is parsed with Float.parseFloat, so it must stay
        // numeric; jfCount is the number of points added on success.
        item_1.price = "30";
        item_1.jfCount=30;
        item_2 = new PayItem();
        item_2.name = "50积分";
        item_2.code = "jf_50";
        item_2.mylayout = layout_2;
        item_2.jf = jf_2;
        item_2.money = money_2;
        item_2.price = "50";
        item_2.jfCount=50;
        item_3 = new PayItem();
        item_3.name = "100积分";
        item_3.code = "jf_100";
        item_3.mylayout = layout_3;
        item_3.jf = jf_3;
        item_3.money = money_3;
        item_3.price = "100";
        item_3.jfCount=100;
        item_4 = new PayItem();
        item_4.name = "300积分";
        item_4.code = "jf_300";
        item_4.mylayout = layout_4;
        item_4.jf = jf_4;
        item_4.money = money_4;
        item_4.price = "300";
        item_4.jfCount=300;
        item_5 = new PayItem();
        item_5.name = "500积分";
        item_5.code = "jf_500";
        item_5.mylayout = layout_5;
        item_5.jf = jf_5;
        item_5.money = money_5;
        item_5.price = "500";
        item_5.jfCount=500;
        item_6 = new PayItem();
        item_6.name = "1000积分";
        item_6.code = "jf_1000";
        item_6.mylayout = layout_6;
        item_6.jf = jf_6;
        item_6.money = money_6;
        item_6.price = "1000";
        item_6.jfCount=1000;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_zfb:
                if (info.getDiscount() != 0 && info.getDiscount() != 100) {
                }
                // Choosing a channel rewrites all six price labels for it and keeps the two boxes
                // mutually exclusive.
                setPrice(false);
                checkBox_zfb.setChecked(true);
                checkBox_wx.setChecked(false);
                break;
            case R.id.lin_wx:
                setPrice(true);
                checkBox_zfb.setChecked(false);
                checkBox_wx.setChecked(true);
                break;
            case R.id.getpf:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.layout_jf_30:
                setItem(item_1);
                break;
            case R.id.layout_jf_50:
                setItem(item_2);
                break;
            case R.id.layout_jf_100:
                setItem(item_3);
                break;
            case R.id.layout_jf_300:
                setItem(item_4);
                break;
            case R.id.layout_jf_500:
                setItem(item_5);
                break;
            case R.id.layout_jf_1000:
                setItem(item_6);
                break;
            case R.id.pay_btn:
                // Alipay is tested first, so it wins if both boxes are checked; with neither
                // checked nothing is paid, but the two-second lock still applies.
                if (!isPayStatu) {
                    isPayStatu = true;
                    myHandler.sendEmptyMessageDelayed(0, 2000);
                    try {
                        if (checkBox_zfb.isChecked()) {
                            // Each channel logs its own click code before the check for the
                            // installed app.
                            LBStat.click("1010");
                            if (check(TYPE_ZFB)) {
                                // The amount, name and code come from the last changePrice call,
                                // which is the highlighted pack.
                                getHelper().doAliPay(warePrice_zfb, wareName, wareCode, "", "", JfCourtActivity.this);// 调用支付宝支付
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.anzhuang_zfb_app), Toast.LENGTH_SHORT).show();
                            }
                        } else if (checkBox_wx.isChecked()) {
                            LBStat.click("1011");
                            if (check(TYPE_WX)) {
                                getHelper().doWxPay(warePrice_wx, wareName, wareCode, "", "", JfCourtActivity.this);// 调用微信支付
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.anzhuang_weixin_app), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the pay calls is only printed; the lock still clears
                        // after two seconds.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param item 点击对应的积分
     */
    private void setItem(PayItem item) {
        // On the first call there is no earlier pack to reset. Picking the same pack again resets
        // it and then highlights it again, so it stays highlighted.
        if (beforeitem != null) {
            beforeitem.mylayout.setBackground(getResources().getDrawable(R.drawable.jf_check_item_2));
            beforeitem.jf.setTextColor(getResources().getColor(R.color.jf_item_text_3));
            beforeitem.money.setTextColor(getResources().getColor(R.color.jf_item_text_4));
        }
        // changePrice runs before the restyling and updates the ware fields that the pay button
        // reads.
        changePrice(item);
        item.mylayout.setBackground(getResources().getDrawable(R.drawable.jf_check_item_1));
        item.jf.setTextColor(getResources().getColor(R.color.jf_item_text_1));
        item.money.setTextColor(getResources().getColor(R.color.jf_item_text_2));
        beforeitem = item;
    }

    /**
     * Only the labels change here; changePrice has already put both prices into the ware fields.
     */
    private void setPrice(boolean isWx) {
        if (isWx) {
            money_1.setText("￥" + changeZfbToWx(item_1.price));
            money_2.setText("￥" + changeZfbToWx(item_2.price));
            money_3.setText("￥" + changeZfbToWx(item_3.price));
            money_4.setText("￥" + changeZfbToWx(item_4.price));
            money_5.setText("￥" + changeZfbToWx(item_5.price));
            money_6.setText("￥" + changeZfbToWx(item_6.price));
        } else {
            money_1.setText("￥" + item_1.price);
            money_2.setText("￥" + item_2.price);
            money_3.setText("￥" + item_3.price);
            money_4.setText("￥" + item_4.price);
            money_5.setText("￥" + item_5.price);
            money_6.setText("￥" + item_6.price);
        }
    }

    /**
     * 将支付宝的价格转换为微信的
     * <p>
     * wx = zfb*100/wxOffPercent
     */
    private float changeZfbToWx(String zfbNum) {
        int percent = info.getDiscount();
        // The Alipay price times 100, divided by the discount percent and rounded to cents.
        // Example: "9.8" at discount 85 gives 11.5294…; times 100 this rounds to 1153, so the
        // result is 11.53. A discount of 100 returns the price unchanged.
        float wxNum = Float.parseFloat(zfbNum) * 100 / percent;
        return (float) (Math.round(wxNum * 100)) / 100;
    }

    /**
     * 改变微信价格
     */
    private void changePrice(PayItem item) {
        warePrice_zfb = Float.parseFloat(item.price);
        // Float.toString turns 30f into "30.0", which parses back to the same value.
        warePrice_wx = changeZfbToWx(Float.toString(warePrice_zfb));
        wareCode = item.code;
        wareName = item.name;
    }

    @Override
    public void successfulclick() {
        // The code comes from the helper, so points match the order that was paid, even if the
        // user has highlighted another pack since.
        String code = getHelper().getWareCode();
        // Marks this order as successful in the local database before the points are added.
        sqliteDo.changeOrderSuccess(getHelper().getorderNumber(),"false",4);
        int jf =  SharedPreferencesUtils.getJf(mContext);
        if("jf_30".equals(code)){
            jf += item_1.jfCount;
        } else if("jf_50".equals(code)){
            jf += item_2.jfCount;
        }else if("jf_100".equals(code)){
            jf += item_3.jfCount;
            // Buying the 100-point pack also sets the PfGet flag once, and initData uses that flag
            // to colour the getpf label.
            if(!SharedPreferencesUtils.getPfGet(mContext)){
                SharedPreferencesUtils.savePfGet(mContext,true);
            }
        }else if("jf_300".equals(code)){
            jf += item_4.jfCount;
        }else if("jf_500".equals(code)){
            jf += item_5.jfCount;
        }else if("jf_1000".equals(code)){
            jf += item_6.jfCount;
        }
        // Saved even when the code matched no pack, in which case the total is unchanged.
        SharedPreferencesUtils.saveJf(mContext,jf);
        jfcount.setText(jf+"");
        LBStat.collect("购买类型", getHelper().getWareName());
        // getNum is converted with Float.valueOf to give the amount for the stats call.
        LBStat.pay(getHelper().getPayType(), getHelper().getorderNumber(), true, getHelper().getWareName(), Float.valueOf(getHelper().getNum()), getHelper().getPayTunnel());
        // The follow-up click code depends on whether the paid order's type equals
        // JApp.PAYTYPE_WX; every other type is logged with the Alipay code.
        if (JApp.PAYTYPE_WX.equals(getHelper().getPayType())) {
            LBStat.click(1013);
        } else {
            LBStat.click(1012);
        }
        Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void failClick() {
        // One dialog instance serves both failClick and exceprtion; it is shown with the helper's
        // query URL and order number.
        if (myPayDelayDialog == null) {
            myPayDelayDialog = new MyPayDelayDialog(mContext, this);
        }
        myPayDelayDialog.show(getHelper().getQureyURL(), getHelper().getorderNumber(), true);
    }

    @Override
    public void exceprtion() {
        if (myPayDelayDialog == null) {
            myPayDelayDialog = new MyPayDelayDialog(mContext, this);
        }
        myPayDelayDialog.show(getHelper().getQureyURL(), getHelper().getorderNumber(), true);

    }

    /**
     * true adds the points the same way a direct success does; in both cases the total is then
     * re-read from storage.
     */
    @Override
    public void dosomething(boolean isPaySuccess) {
     if (isPaySuccess) {
         successfulclick();
     }
     freshBox();
    }

    /**
     * The remaining callbacks have no work on this screen, and getDoLottyData returns null.
     */
    @Override
    public void tiqu() {

    }

    @Override
    public void onemore(String lottyCode) {

    }

    @Override
    public void buymore(LottyItem lottyItem, String lottyCode) {

    }

    @Override
    public void freshBox() {
        int jf = SharedPreferencesUtils.getJf(mContext);
        jfcount.setText(jf + "");
    }

    @Override
    public void payDialogShow(LottyItem lottyItem) {

    }

    @Override
    public void firstGet() {

    }

    @Override
    public OrderInfo getDoLottyData(String myLottyCode) {
        return null;
    }

    @Override
    public void bdOpen(OrderInfo result, String msg, String myLottyCode) {

    }

    /**
     * Returns true only when the app for the given channel is installed; otherwise it shows an
     * install hint and returns false, and any other type code also gives false.
     */
    private boolean check(int payType) {
        boolean isAvilible = false;
        if (payType == TYPE_WX) {
            if (!PayShareUtil.isWeixinAvilible(mContext)) {
                Toast.makeText(mContext, mContext.getString(R.string.anzhuang_weixin_app), Toast.LENGTH_SHORT).show();
                isAvilible = false;
            } else {
                isAvilible = true;
            }
        } else if (payType == TYPE_ZFB) {
            if (!PayShareUtil.isZFBAvilible(mContext)) {
                Toast.makeText(mContext, mContext.getString(R.string.anzhuang_zfb_app), Toast.LENGTH_SHORT).show();
                isAvilible = false;
            } else {
                isAvilible = true;
            }
        }
        return isAvilible;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData and closes the database helper opened there.
        unregisterReceiver(msgReceiver);
        sqliteDo.closeDb();
    }

    /**
     * Registered in initData for "my.jfshop.fresh"; every broadcast just re-reads the stored
     * points.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            freshBox();
        }
    }

    /**
     * Ties one pack's data to its row views: price is the Alipay amount as text, and jfCount is
     * the points added on success.
     */
    private class PayItem {
        private String price;
        private int jfCount;
        public String name;
        public String code;
        public LinearLayout mylayout;
        public TextView jf;
        public TextView money;
    }
}
