/*
 * onCreate picks the layout and stores screen-size values. initView binds the views, loads images
 * with Glide and routes taps to onClick. initData opens the database helper, reads the update
 * info, shows the start and pending-order dialogs, fills the winners ticker and registers the
 * refresh receiver. After a payment, the pay callbacks update the order through sqliteDo, then
 * reload doLottylist and openServicelist before changeText relabels the open button. The lifecycle
 * methods pair ticker and Glide pausing, close the database on stop and unregister the receiver on
 * destroy.
 */
package com.db.changetwo.ui;

import android.animation.Animator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.db.changetwo.R;
import com.db.changetwo.entity.GiftText;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.MyScrollCheckView.ChangeTextListener;
import com.db.changetwo.ui.MyScrollCheckView.CheckScroolView;
import com.db.changetwo.ui.base.lotty.MyAutoScrollView;
import com.db.changetwo.ui.dialog.MyDoLottyDialog;
import com.db.changetwo.ui.dialog.MyGiftOneDialog;
import com.db.changetwo.ui.dialog.MyOpenServiceDialog;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.ui.dialog.MyRuleDialog;
import com.db.changetwo.ui.dialog.MyShareDialog;
import com.db.changetwo.ui.dialog.MyStartDialog;
import com.db.changetwo.ui.dialog.MyTipDialog;
import com.db.changetwo.ui.dialog.MyTiquDialog;
import com.db.changetwo.ui.pay.MyDialog;
import com.db.changetwo.ui.pay.PayActivity;
import com.db.changetwo.ui.pay.PayHelper;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.DisplayUtil;
import com.db.changetwo.util.GlideUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.SharedPreferencesUtils;
import com.db.changetwo.util.sqlite.SqliteDo;
import com.lbsw.stat.LBStat;

import java.util.ArrayList;
import java.util.Random;

/**
 * Home screen of the box app. It picks a layout by screen height, shows the scrolling winners
 * ticker, opens the menu dialogs and screens, and receives the pay results that PayActivity and
 * PayHelper report through the overridden callbacks.
 */
public class BoxHomeActivity extends PayActivity implements View.OnClickListener,
        PayHelper.RequreClick, Clickinterface, ChangeTextListener {
    /**
     * Set to this in onCreate. The dialogs, Glide calls, database helper and mHandler all use it,
     * so it must be set before any of them runs.
     */
    private Context mContext;
    private LinearLayout main_layout, boxopen_layout;
    private RelativeLayout title_relayout;
    private ImageView gifShow, xywz, text_title;
    private TextView kefu, yhid, share, buyhistory, rule, openbox, mygift;
    private MyAutoScrollView gift_get;
    private View cover;
    private float paddingX;
    private float screenWidth;
    // 礼包状态 动画
    private Animator animator_rtl_center, animator_rtl_left,
            animator_rtl_right, animator_ltr_left, animator_ltr_center,
            animator_ltr_right;
    private float pressX;
    /**
     * Each dialog field is built on first use and then kept, so every later show reuses the one
     * instance of this activity.
     */
    private MyShareDialog myShareDialog;
    private MyRuleDialog myRuleDialog;
    private MyStartDialog myStartDialog;
    private MyTipDialog myTipDialog;
    private MyDoLottyDialog doLottyDialog;
    private MyOpenServiceDialog openServiceDialog;
    private int beforeCheck = 0;
    /**
     * Tracks visibility: onResume sets it true and onPause clears it.
     */
    private boolean isShow = false;
    private boolean canClick = true;
    private boolean canGet = false;
    private MyGiftOneDialog myGiftOneDialog;
    private MyDialog myDialog;
    private MyPayDelayDialog myPayDelayDialog;
    private MyTiquDialog myTiquDialog;
    private MsgReceiver msgReceiver;
    private UpdateInfo updateInfo;// 获取到的应用更新信息

    public static Dialog angin_query_dialog;

    /**
     * Source of the selected box. onClick and tiqu both call getCheckItem, and a null result means
     * no box is selected.
     */
    private CheckScroolView checkScroolView;

    /**
     * Raw list from getNeedDoLottyList. showDoLottyDialog, freshBox and successfulclick reload it,
     * and changeText reads it, so it must be reloaded before changeText to show the current state.
     */
    private ArrayList doLottylist;
    /**
     * From getNeedCheckList. showOpenServiceDialog and successfulclick reload it.
     */
    private ArrayList openServicelist;
    /**
     * Created in initData and closed in onStop.
     */
    private SqliteDo sqliteDo;
    /**
     * Set once in onCreate, from the same height thresholds that pick the layout.
     */
    private int islarge = 0;// 1 大尺寸 0 普通尺寸 -1 小尺寸

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Heights above 1920 get the large layout, below 1300 the small one, and 1300 to 1920
        // inclusive the normal one. A height of exactly 1920 is normal, not large.
        int screenHeight = DisplayUtil.getScreenHeight(this);

        // A reported height of 2560 picks the large layout, 1280 picks the small one, and 1600 the
        // normal one.
        if (screenHeight > 1920) {
            setContentView(R.layout.activity_main_large);
            islarge = 1;
        } else if (DisplayUtil.getScreenHeight(this) < 1300) {
            setContentView(R.layout.activity_main_small);
            islarge = -1;
        } else {
            setContentView(R.layout.activity_main);
            islarge = 0;
        }

        screenWidth = DisplayUtil.getScreenWidth(this);
        // 35dp turned into pixels for this screen's density.
        paddingX = DisplayUtil.dip2px(this, 35);
        // 设置一下公共资源
        mContext = this;
        // The content view and mContext are set before super.onCreate. initView looks views up
        // with findViewById and uses mContext, so both must be ready before anything that can
        // reach it.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

        // All three layouts must contain these ids. A missing one gives null, and the
        // setOnClickListener calls below would then throw.
        kefu = (TextView) findViewById(R.id.kefu);
        share = (TextView) findViewById(R.id.share);
        buyhistory = (TextView) findViewById(R.id.buyhistory);
        rule = (TextView) findViewById(R.id.rule);
        openbox = (TextView) findViewById(R.id.image_open);
        mygift = (TextView) findViewById(R.id.mygift);
        yhid = (TextView) findViewById(R.id.yhid);
        gifShow = (ImageView) findViewById(R.id.gif);
        gift_get = (MyAutoScrollView) findViewById(R.id.gift_get);
        xywz = (ImageView) findViewById(R.id.xywz);
        text_title = (ImageView) findViewById(R.id.text_title);

        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        boxopen_layout = (LinearLayout) findViewById(R.id.boxopen_layout);
        title_relayout = (RelativeLayout) findViewById(R.id.title_relayout);
        cover = findViewById(R.id.cover);

        checkScroolView = (CheckScroolView) findViewById(R.id.checkScrool);
        // The scroll view keeps this activity as its ChangeTextListener. It is also the source of
        // getCheckItem, used by onClick and tiqu.
        checkScroolView.setListener(this);

        // The home background is decoded as a bitmap and applied to main_layout. The cover view is
        // hidden only once the bitmap is ready, so the screen never shows without its background.
        Glide.with(mContext).load(R.drawable.home_bg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                Drawable drawable = new BitmapDrawable(resource);
                main_layout.setBackground(drawable);
                cover.setVisibility(View.GONE);
                // The user id label is filled 200 ms after the background appears, through message
                // 1 of mHandler.
                mHandler.sendEmptyMessageDelayed(1, 200);
            }
        });
        GlideUtil.setNotImageViewBackGround(mContext, boxopen_layout,
                R.mipmap.boxopen_bg);

        // These two load straight into ImageViews. The layouts above and below get their images as
        // backgrounds through GlideUtil.
        Glide.with(mContext)
                .load(R.drawable.kxxyb)
                .into(xywz);
        Glide.with(mContext)
                .load(R.drawable.title)
                .into(text_title);
        GlideUtil.setNotImageViewBackGround(mContext, title_relayout,
                R.drawable.nav);

        // Starts the animated tip image on gifShow. Tapping it opens the tip dialog in onClick.
        initBox();

        // Every listener is this activity, so all taps go through onClick, which switches on the
        // view id.
        kefu.setOnClickListener(this);
        share.setOnClickListener(this);
        buyhistory.setOnClickListener(this);
        rule.setOnClickListener(this);
        openbox.setOnClickListener(this);
        mygift.setOnClickListener(this);

        gifShow.setOnClickListener(this);

    }

    @Override
    public void initData() {

        // The helper must exist before the two dialog methods below and any pay callback, since
        // they all read or write orders through it.
        sqliteDo = new SqliteDo(mContext);

        // Also supplies the rule text that the rule dialog receives when it is first opened.
        updateInfo = APPDatasUtil.getUpdateMessage(mContext);

        // The start dialog shows on every launch until the stored status equals "select".
        if (!SharedPreferencesUtils.getStartDialogStatus(mContext).equals(
                "select")) {
            myStartDialog = new MyStartDialog(mContext);
            myStartDialog.show();
        }

        // The open-service dialog is shown first, so the do-lotty dialog shown next sits above it.
        // Each one shows only when its list from the database is non-empty.
        showOpenServiceDialog();
        showDoLottyDialog();

        String greenboxdq = updateInfo.getGreenbox_dq();
        String bluedq = updateInfo.getBluebox_dq();
        String redbluedq = updateInfo.getRedbox_dq();

        if (greenboxdq != null && !greenboxdq.isEmpty()) {
        }
        if (bluedq != null && !bluedq.isEmpty()) {
        }
        if (redbluedq != null && !redbluedq.isEmpty()) {
        }

        // Labels the open button from the doLottylist that showDoLottyDialog has just loaded.
        changeText();

        GiftText data = initGiftData();
        // The ticker gets the whole text and a list of offsets. That list holds two offsets per
        // entry, built in initGiftData.
        gift_get.setData(data.content, data.list);


        // Any "my.activity.fresh" broadcast reloads the pending list and relabels the open button
        // through freshBox.
        msgReceiver = new MsgReceiver();
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole activity, even while it is stopped.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("my.activity.fresh");
        registerReceiver(msgReceiver, intentFilter);

    }


    /**
     * A non-static inner class, so it can call freshBox on this activity. It ignores the intent's
     * contents.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            freshBox();
        }
    }

    @Override
    public void onClick(View v) {
        // Switches on the tapped view's id. Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.kefu:
                Intent intent_common = new Intent(mContext,
                        CustomerServiceActivity.class);
                startActivity(intent_common);
                break;
            case R.id.share:
                LBStat.click("1014");
                // The share dialog is created on the first tap and reused after that.
                if (myShareDialog == null) {
                    myShareDialog = new MyShareDialog(mContext);
                }
                myShareDialog.show();
                break;
            case R.id.rule:
                // Built once, so the rule text is fixed at first open. Later changes to updateInfo
                // do not reach an already created dialog.
                if (myRuleDialog == null) {
                    myRuleDialog = new MyRuleDialog(mContext,
                            updateInfo.getRule());
                }
                myRuleDialog.show();

                break;
            case R.id.buyhistory:
                Intent intent = new Intent(mContext, BuyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.gif:
                LBStat.click(1033);
                if (myTipDialog == null) {
                    // Created once with this activity's PayHelper, then reused on later taps.
                    myTipDialog = new MyTipDialog(this, this, getHelper());
                }
                myTipDialog.show();
                break;
            case R.id.image_open:

                // With no box selected, only a hint toast is shown.
                LottyItem item = checkScroolView.getCheckItem();
                if (item == null) {
                    Toast.makeText(mContext, getString(R.string.choosebox_hint), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case R.id.mygift:
                Intent intent_mygift = new Intent(mContext, MyGiftActivity.class);
                intent_mygift.putExtra("yhqStr", "");
                startActivity(intent_mygift);

                break;
        }
    }


    /**
     * asGif makes Glide decode the resource as an animated GIF, and such a load fails if the
     * resource is not a GIF.
     */
    private void initBox() {

        Glide.with(mContext).load(R.mipmap.tip).asGif().into(gifShow);
    }

    @Override
    public void dosomething(boolean result) {

    }

    @Override
    public void onemore(String test) {

        // Reruns the open-box tap, so "one more" goes through the same checks as a real tap.
        openbox.performClick();
    }

    @Override
    public void buymore(final LottyItem item, String type) {

    }

    /**
     * Shares myDialog with successfulclick and failClick, which dismiss it once a payment ends.
     */
    @Override
    public void tiqu() {

        if (myDialog == null) {
            myDialog = new MyDialog(this, this, getHelper());
        }
        // myDialog is created even when no box is selected, but it only shows when a box is
        // selected.
        LottyItem item = checkScroolView.getCheckItem();
        if (item != null) {
            myDialog.dialogShow(item);
        }
    }

    /**
     * Unlike successfulclick, this leaves openServicelist as it was.
     */
    @Override
    public void freshBox() {

        // Same refresh as after a payment: reload the pending list, then relabel the open button.
        doLottylist = sqliteDo.getNeedDoLottyList();
        changeText();
    }

    @Override
    public OrderInfo getDoLottyData(String wareCode) {
        return null;
    }

    @Override
    public void bdOpen(OrderInfo info, String wareUrl, String wareFrom) {

    }

    @Override
    public void payDialogShow(final LottyItem item) {

    }

    @Override
    public void firstGet() {


    }


    /**
     * Pay success callback. It closes the pay dialog, updates the order in the database, refreshes
     * both pending lists and the button label, and reports the payment. WeChat pay also sends
     * click 1013; any other pay type sends 1012.
     */
    @Override
    public void successfulclick() {

        int wareType = 0;
        Random random = new Random();
        if (wareType != 5) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            // The order number comes from the PayHelper of the current payment. The order is
            // updated here, before the lists are reloaded below, so the reload already reflects
            // the change.
            sqliteDo.changeOrderSuccess(getHelper().getorderNumber(), "false", 4);
            if (myGiftOneDialog == null) {
                // Created on the first successful payment and kept for later ones.
                myGiftOneDialog = new MyGiftOneDialog(this, this);
            }

            int num = 0;
            if (num >= 3) {
                if (num == 3) {
                    // nextInt(10) < 7 holds for 7 of the 10 values 0 to 9, so wareType becomes -1
                    // 70% of the time.
                    if (random.nextInt(10) < 7) {
                        wareType = -1;
                    }
                } else if (num == 4) {
                    if (canGet) {
                        // nextInt(20) < 17 is 17 of 20 values, so 85%. The first time through,
                        // canGet is false: it is set to true and wareType is forced to -1.
                        if (random.nextInt(20) < 17) {
                            wareType = -1;
                        }
                    } else {
                        canGet = true;
                        wareType = -1;
                    }

                } else if (num == 5) {
                    float sum = 0;
                    float dq = 20000;
                    switch (wareType) {
                        case 0:
                            dq = 20000;
                            break;
                        case 1:
                            dq = 10000;
                            break;
                        case 2:
                            dq = 10000;
                            break;
                        case 3:
                            dq = 500;
                            break;
                        case 4:
                            dq = 500;
                            break;
                        default:
                            break;
                    }
                    // The threshold is 85% of dq. For dq = 20000 that is 17000, and for dq = 500
                    // it is 425. Above it, nextInt(4) != 0 sets -1 in 3 of 4 cases. At or below
                    // it, -1 is always set.
                    if (sum > dq * 0.85) {
                        if (random.nextInt(4) != 0) {
                            wareType = -1;
                        }
                    } else {
                        wareType = -1;
                    }
                } else if (num > 5) {
                    wareType = -1;
                }
            }

            // Only types 0 to 4 send a stat. -1 sends nothing.
            switch (wareType) {
                case 0:
                    LBStat.click(1045);
                    break;
                case 1:
                    LBStat.click(1046);
                    break;
                case 2:
                    LBStat.click(1047);
                    break;
                case 3:
                    LBStat.click(1048);
                    break;
                case 4:
                    LBStat.click(1049);
                    break;
            }
        } else {
            if (myTipDialog != null) {
                myTipDialog.dismiss();
            }

            sqliteDo.changeOrderSuccess(getHelper().getorderNumber(), "false", 4);
            LBStat.click(1037);
            Toast.makeText(this, getString(R.string.tip_success), Toast.LENGTH_SHORT).show();
        }
        // The lists are reloaded before changeText, which reads doLottylist.
        doLottylist = sqliteDo.getNeedDoLottyList();
        openServicelist = sqliteDo.getNeedCheckList();
        changeText();

        LBStat.pay(getHelper().getPayType(), getHelper().getorderNumber(), true, getHelper().getWareName(), Float.valueOf(getHelper().getNum()), getHelper().getPayTunnel());
        // Comparing with the constant first avoids a NullPointerException when the helper has no
        // pay type.
        if (JApp.PAYTYPE_WX.equals(getHelper().getPayType())) {
            LBStat.click(1013);
        } else {
            LBStat.click(1012);
        }
    }

    /**
     * Pay failure, and also what exceprtion falls back to. The pay dialog closes and the delay
     * dialog takes the helper's query URL and order number so it can recheck the order.
     */
    @Override
    public void failClick() {
        int wareType = 0;

        if (wareType != 5) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            // Created once and reused. Each show passes the current helper's query URL and order
            // number, so a reused dialog still rechecks the latest order.
            if (myPayDelayDialog == null) {
                myPayDelayDialog = new MyPayDelayDialog(mContext, this);
            }
            myPayDelayDialog.show(getHelper().getQureyURL(), getHelper().getorderNumber(), true);
        } else {
            myTipDialog.dismiss();
            Toast.makeText(mContext, getString(R.string.tip_fail), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void exceprtion() {
        failClick();
    }

    /**
     * Builds the ticker text from 50 entries. Each entry is a masked id such as "3****7", with
     * both digits from 1 to 9, then text1, text2 and four spaces.
     */
    private GiftText initGiftData() {

        String text1, text2;
        text1 = "";
        text2 = "";
        ArrayList<Integer> type_list = new ArrayList<Integer>();
        SpannableStringBuilder sb = new SpannableStringBuilder();

        for (int i = 0; i < 50; i++) {
            Random random = new Random();
            sb.append("" + (random.nextInt(9) + 1)).append("****")
                    .append("" + (random.nextInt(9) + 1));


            // temp runs from 0 to 19, so the five texts come up 2, 3, 4, 6 and 5 times in 20.
            // Every value falls in one bucket, so text1 and text2 are always set.
            int temp = random.nextInt(20);
            if (temp < 2) {
                text1 = "打开英雄、皮肤礼包获得";
                text2 = "所有英雄,text_pf";
            } else if (temp < 5 && temp >= 2) {
                text1 = "打开皮肤礼包获得";
                text2 = "所有皮肤";
            } else if (temp < 9 && temp >= 5) {
                text1 = "打开英雄礼包获得";
                text2 = "英雄";
            } else if (temp < 15 && temp >= 9) {
                text1 = "打开李白礼包获得";
                text2 = "李白英雄、text_pf";
            } else if (temp < 20 && temp >= 15) {
                text1 = "打开孙尚香礼包获得";
                text2 = "孙尚香英雄、text_pf";
            }
            sb.append(text1);
            // Offset where text2 starts. The second offset, taken after the spaces, ends the span.
            // Together they give 100 offsets for the 50 entries.
            type_list.add(sb.length());
            sb.append(text2);
            sb.append("    ");
            // Worked example: a first entry "3****7" with temp 5 gives offsets 14 (6 chars of id
            // plus 8 of text1) and 20 (2 chars of text2 plus four spaces), and the next entry
            // starts at 20.
            type_list.add(sb.length());
        }

        // content is a plain String copy of the builder, so only the offsets in list mark where
        // each text2 lies.
        GiftText data = new GiftText();
        data.content = sb.toString();
        data.list = type_list;
        return data;
    }

    /**
     * Reloads doLottylist on every call, then either builds the dialog or hands the existing one
     * the new list before showing it. A null or empty list returns early and leaves any dialog
     * already open as it is.
     */
    private void showDoLottyDialog() {

        doLottylist = sqliteDo.getNeedDoLottyList();
        if (doLottylist == null || doLottylist.size() <= 0) {
            return;
        }

        if (doLottyDialog == null) {
            doLottyDialog = new MyDoLottyDialog(mContext, doLottylist, this);
        } else {
            doLottyDialog.setData(doLottylist);
        }
        doLottyDialog.show();

    }

    /**
     * Same pattern for orders awaiting a check: reload openServicelist, return on null or empty,
     * otherwise build or update the dialog and show it.
     */
    private void showOpenServiceDialog() {

        openServicelist = sqliteDo.getNeedCheckList();
        if (openServicelist == null || openServicelist.size() <= 0) {
            return;
        }

        if (openServiceDialog == null) {
            openServiceDialog = new MyOpenServiceDialog(mContext, openServicelist);
        } else {
            openServiceDialog.setData(openServicelist);
        }
        openServiceDialog.show();

    }

    private OrderInfo isContain(ArrayList<OrderInfo> list, int checknum) {
        if (list != null && !list.isEmpty()) {
            for (OrderInfo order : list) {
            }
        }
        return null;
    }

    @Override
    public void changeText() {

        // The button reads open_box_bd when an order is found in doLottylist, and open_box
        // otherwise.
        OrderInfo orderInfo = isContain(doLottylist, 0);
        if (orderInfo != null) {
            openbox.setText(getString(R.string.open_box_bd));
        } else {
            openbox.setText(getString(R.string.open_box));
        }
    }

    /**
     * Stops the ticker and Glide loads while the screen is hidden. onResume restarts them, so the
     * two must stay paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
        gift_get.stop();
        isShow = false;
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gift_get.start();
        isShow = true;
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onStop() {
        // The database is closed on every stop, before super.onStop.
        sqliteDo.closeDb();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so initData must have run first.
        unregisterReceiver(msgReceiver);
    }


    /**
     * Created as a field on the main thread, so messages run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled, and other messages are ignored.
            switch (msg.what) {

                case 1:

                    String id = APPDatasUtil.getUseId(mContext);
                    // An empty id is read once more before the label is set.
                    if (id.isEmpty())
                        id = APPDatasUtil.getUseId(mContext);
                    // getUseId must return a non-null string here, because isEmpty is called on it
                    // before the label is built.
                    yhid.setText("用户id:" + id);
                    break;
            }
        }
    };


}
