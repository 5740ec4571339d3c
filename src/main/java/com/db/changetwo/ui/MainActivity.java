package com.db.changetwo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.daishua.ui.fragment.DsFragment;
import com.db.changetwo.entity.GiftText;
import com.db.changetwo.entity.LootyResult;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.entity.UserInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.king.view.KingFragment;
import com.db.changetwo.ui.MyScrollCheckView.BaseData;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDq;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDz;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataMw;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataPf;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataZs;
import com.db.changetwo.ui.base.BaseFragment;
import com.db.changetwo.ui.dialog.AdvCursorDialog;
import com.db.changetwo.ui.dialog.MyDoLottyDialog;
import com.db.changetwo.ui.dialog.MyFirstDialog;
import com.db.changetwo.ui.dialog.MyGiftOneDialog;
import com.db.changetwo.ui.dialog.MyOpenServiceDialog;
import com.db.changetwo.ui.dialog.MyPayDelayDialog;
import com.db.changetwo.ui.dialog.MyRuleDialog;
import com.db.changetwo.ui.dialog.MyStartDialog;
import com.db.changetwo.ui.fragment.DqFragment;
import com.db.changetwo.ui.fragment.PfFragment;
import com.db.changetwo.ui.pay.MyDialog;
import com.db.changetwo.ui.pay.PayActivity;
import com.db.changetwo.ui.pay.PayHelper;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.DisplayUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.JsonUtil;
import com.db.changetwo.util.OkHttpUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainActivity extends PayActivity implements PayHelper.RequreClick, View.OnClickListener, Clickinterface {

    private Context mContext;
    private LinearLayout lin_fz;
    private LinearLayout lin_skin;
    private LinearLayout lin_dq;
    private LinearLayout lin_ds;
    private LinearLayout beforeLin;
    private TextView rule;
    private TextView kefu;
    private TextView payhistory;
    private TextView customer;
    private TextView tv_dj;
    private int sx;
    private int sy;


    private DsFragment dsFragment;
    private DqFragment dqFragment;
    private PfFragment pfFragment;
    private Fragment currShowFragment;
    private int firstx;
    private int firsty;
    private MyDialog myDialog;
    private MsgReceiver msgReceiver;
    private KingFragment kingFragment;
    private MyGiftOneDialog myGiftOneDialog;
    private MyPayDelayDialog myPayDelayDialog;
    private PayHelper payHelper;
    private MyRuleDialog myRuleDialog;
    private SqliteDo sqliteDo;
    private UpdateInfo updateInfo;
    private MyStartDialog myStartDialog;
    private TextView dqcount;
    private TextView tiqu;
    private TextView yhid;
    private UserInfo userinfo;
    private ArrayList doLottylist;
    private AdvCursorDialog advCursorDialog;
    private TextView share;
    private RelativeLayout msg_layout;
    private boolean isShow = false;
    private boolean canGet = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);
        mContext = MainActivity.this;
        sqliteDo = new SqliteDo(mContext);
        updateInfo = APPDatasUtil.getUpdateMessage(mContext);
        super.onCreate(savedInstanceState);
        payHelper = getHelper();
        Intent intent = getIntent();
        initUserInfo(intent);
    }

    @Override
    public void initView() {
        lin_ds = (LinearLayout) findViewById(R.id.lin_ds);
        lin_dq = (LinearLayout) findViewById(R.id.lin_dq);
        lin_fz = (LinearLayout) findViewById(R.id.lin_fz);
        lin_skin = (LinearLayout) findViewById(R.id.lin_skin);
        msg_layout= (RelativeLayout) findViewById(R.id.msg_layout);
        rule = (TextView) findViewById(R.id.rule);
        kefu = (TextView) findViewById(R.id.kefu);
        payhistory = (TextView) findViewById(R.id.payhistory);
        tiqu = (TextView) findViewById(R.id.tiqu);
        yhid = (TextView) findViewById(R.id.yhid);

        dqcount = (TextView) findViewById(R.id.dqcount);
        rule.setOnClickListener(this);
        kefu.setOnClickListener(this);
        payhistory.setOnClickListener(this);
        lin_skin.setOnClickListener(this);
        lin_ds.setOnClickListener(this);
        lin_dq.setOnClickListener(this);
        lin_fz.setOnClickListener(this);
        tiqu.setOnClickListener(this);


        DisplayUtil.getScreenWidth(mContext);
        DisplayUtil.getScreenHeight(mContext);
    }

    @Override
    public void initData() {
        dqcount.setText(APPDatasUtil.getDianQuan(mContext) + "");
        UpdateInfo info = APPDatasUtil.getUpdateMessage(mContext);
        boolean isQuit = SharedPreferencesUtils.getStartDialogStatus(mContext).equals("select");
        if (!isQuit) {
            myStartDialog = new MyStartDialog(mContext);
            myStartDialog.show();
        }
        showDoLottyDialog();
        showOpenServiceDialog();
        initGiftData(info);

        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("my.activity.fresh");
        registerReceiver(msgReceiver, intentFilter);
        lin_dq.performClick();


        if (SharedPreferencesUtils.getFirst(mContext)) {
            SharedPreferencesUtils.setFisrt(mContext);
            MyFirstDialog myFirstDialog = new MyFirstDialog(this, this);
            myFirstDialog.show();
        }
    }

    private void showDoLottyDialog() {
        ArrayList<OrderInfo> doLottylist = sqliteDo.getNeedDoLottyList();
        if (doLottylist != null && doLottylist.size() > 0) {
            MyDoLottyDialog doLottyDialog = new MyDoLottyDialog(mContext, doLottylist, this);
            doLottyDialog.show();
        }
    }

    private ArrayList openServicelist;
    private void showOpenServiceDialog() {
        ArrayList<OrderInfo> openServicelist = sqliteDo.getNeedCheckList();
        if (openServicelist != null && openServicelist.size() > 0) {
            MyOpenServiceDialog openServiceDialog = new MyOpenServiceDialog(mContext, openServicelist);
            openServiceDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow=false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(msgReceiver);
        sqliteDo.closeDb();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kefu:
                startActivityForResult(new Intent(MainActivity.this, CustomerServiceActivity.class), 101);
                break;
            case R.id.rule:
                if (myRuleDialog ==null){
                    myRuleDialog= new MyRuleDialog(mContext, updateInfo.getRule());
                }
                myRuleDialog.show();
                break;
            case R.id.lin_skin:
                if (beforeLin != null) {
                    beforeLin.setBackground(null);
                }
                lin_skin.setBackground(getResources().getDrawable(R.drawable.mainitem_bg));
                beforeLin = lin_skin;
                if (pfFragment == null) {
                    pfFragment = new PfFragment();
                    pfFragment.setClickinterface(this);
                }
                switchContent(pfFragment, "pfFragment");
                hideOrShowLayout(true);
                break;
            case R.id.lin_dq:
                if (beforeLin != null) {
                    beforeLin.setBackground(null);
                }
                lin_dq.setBackground(getResources().getDrawable(R.drawable.mainitem_bg));
                beforeLin = lin_dq;
                if (dqFragment == null) {
                    dqFragment = new DqFragment();
                    dqFragment.setClickinterface(this);
                }
                switchContent(dqFragment, "dqFragment");
                hideOrShowLayout(true);
                break;
            case R.id.lin_fz:
                if (beforeLin != null) {
                    beforeLin.setBackground(null);
                }
                lin_fz.setBackground(getResources().getDrawable(R.drawable.mainitem_bg));
                beforeLin = lin_fz;
                if (kingFragment == null) {
                    kingFragment = new KingFragment();
                }
                kingFragment.setClickinterface(this);
                switchContent(kingFragment, "kingFragment");
                hideOrShowLayout(false);
                break;
            case R.id.lin_ds:
                if (beforeLin != null) {
                    beforeLin.setBackground(null);
                }
                lin_ds.setBackground(getResources().getDrawable(R.drawable.mainitem_bg));
                beforeLin = lin_ds;
                if (dsFragment == null) {
                    dsFragment = new DsFragment();
                }
                switchContent(dsFragment, "dsFragment");
                hideOrShowLayout(false);
                break;
            case R.id.tiqu:
                Toast.makeText(this, "未达到提现数额", Toast.LENGTH_SHORT).show();
                break;
            case R.id.payhistory:
                startActivity(new Intent(MainActivity.this, BuyHistoryActivity.class));
                break;
            default:
                break;
        }
    }


    public void switchContent(Fragment to,String tag){
        if (currShowFragment == null || !currShowFragment.getClass().getName().equals(to.getClass().getName())){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currShowFragment == null) {
                transaction.replace(R.id.fl_main_fragment, to,tag);
            } else {
                if (!to.isAdded()) { // 先判断是否被add过
                    transaction.hide(currShowFragment).add(R.id.fl_main_fragment, to,tag); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(currShowFragment).show(to); // 隐藏当前的fragment，显示下一个
                }
            }
            transaction.commit();
            currShowFragment = to;
        }
    }
    @Override
    public void successfulclick() {
        if (myDialog != null){
            myDialog.dismiss();
        }
        if (currShowFragment == kingFragment){
            kingFragment.successfulclick(payHelper.getNum());
            sqliteDo.changeOrderSuccess(payHelper.getorderNumber(), "false", 4);
            fuzhuDataUpdate(payHelper.getWareCode(), payHelper.getNum());
            LBStat.collect("购买结果", payHelper.getWareName());
            LBStat.pay(payHelper.getPayType(), payHelper.getorderNumber(), true, payHelper.getWareCode(), Float.valueOf(payHelper.getNum()), payHelper.getPayTunnel());
            return;
        }else{
            LBStat.pay(payHelper.getPayType(), payHelper.getorderNumber(), true, payHelper.getWareCode(), Float.valueOf(payHelper.getNum()), payHelper.getPayTunnel());
            String wareCode=payHelper.getWareCode();
            Random random =new Random();
            sqliteDo.changeOrderSuccess(getHelper().getorderNumber(), "false", 4);
            if (myGiftOneDialog == null) {
                myGiftOneDialog = new MyGiftOneDialog(this, this);
            }
            int num =sqliteDo.getRecordNum(payHelper.getWareCode());
            if (num>=3){
                 if (num==3){
                     if (random.nextInt(10)<6){
                         wareCode = "3q";
                     }
                 }else if (num==4){
                     if (canGet){
                         if (random.nextInt(20)<14){
                             wareCode = "3q";
                         }
                     }else{
                         canGet =true;
                         wareCode = "3q";
                     }
                 }else if (num ==5){
                     float sum= sqliteDo.getSuccessSum(wareCode);
                     if (sum>15000*0.85){
                        if (random.nextInt(4)!=0){
                            wareCode = "3q";
                        }
                     }else{
                         wareCode = "3q";
                     }
                 }else if (num>5) {
                     wareCode = "3q";
                 }
            }
            int isGet = 0;
            if (wareCode.equals("3q")) {
                LBStat.collect("购买结果", "谢谢参与");
            } else {
                isGet = 1;
                LBStat.collect("购买结果", payHelper.getWareName());
                sqliteDo.insertRecordData(payHelper.getWareName() + "碎片", payHelper.getWareCode(), payHelper.getWareFrom());
            }
            myGiftOneDialog.showDialog(payHelper.getWareName() + "碎片", payHelper.getWareUrl(), isGet, 1, Float.valueOf(payHelper.getNum()));
            ((BaseFragment) currShowFragment).changeText();
        }

    }

    @Override
    public void failClick() {
        myDialog.dismiss();
        if (myPayDelayDialog == null) {
            myPayDelayDialog = new MyPayDelayDialog(mContext, this);
        }
        myPayDelayDialog.show(getHelper().getQureyURL(), getHelper().getorderNumber(), true);
    }

    @Override
    public void exceprtion() {
        myDialog.dismiss();
        if (myPayDelayDialog == null) {
            myPayDelayDialog = new MyPayDelayDialog(mContext, this);
        }
        myPayDelayDialog.show(getHelper().getQureyURL(), getHelper().getorderNumber(), true);
    }

    @Override
    public void firstGet() {
        dqcount.setText(APPDatasUtil.getDianQuan(mContext) + "");
    }

    @Override
    public void dosomething(boolean success) {

        if (currShowFragment == kingFragment) {
            if (success) {
                kingFragment.successfulclick(payHelper.getNum());
                sqliteDo.changeOrderSuccess(payHelper.getorderNumber(), "false", 4);
                LBStat.collect("购买结果", payHelper.getWareName());
                LBStat.pay(payHelper.getPayType(), payHelper.getorderNumber(), true, payHelper.getWareCode(), Float.valueOf(payHelper.getNum()), payHelper.getPayTunnel());
                return;
            }
        } else if (currShowFragment instanceof BaseFragment) {
            ((BaseFragment) currShowFragment).changeText();
        }
    }


    @Override
    public void tiqu() {

    }

    @Override
    public void onemore(String price) {
        if (currShowFragment instanceof BaseFragment) {
            ((BaseFragment) currShowFragment).oneMore(price,payHelper.getPayType());
        }
    }

    //点开马上购买
    @Override
    public void buymore(LottyItem item, String payType) {
        if (JApp.PAYTYPE_ZFB.equals(payType)) {
            //支付宝支付
            LBStat.click("1010");
            payHelper.doAliPay(Float.parseFloat(item.price), item.name, item.code, item.fromNames, item.giftbox, MainActivity.this);
        } else if (JApp.PAYTYPE_QQ.equals(payType)) {
            //QQ支付
            LBStat.click("1050");
            payHelper.doQQPay(Float.parseFloat(item.price), item.name, item.code, item.fromNames, item.giftbox, MainActivity.this);
        } else if (JApp.PAYTYPE_WX.equals(payType)) {
            //微信支付
            LBStat.click("1011");
            payHelper.doWxPay(Float.parseFloat(item.price), item.name, item.code, item.fromNames, item.giftbox, MainActivity.this);
        }

    }

    @Override
    public void freshBox() {
        if (currShowFragment instanceof BaseFragment) {
            ((BaseFragment) currShowFragment).changeText();
        }
    }

    @Override
    public void payDialogShow(LottyItem item) {
        if(myDialog== null){
            myDialog= new MyDialog(mContext,this,getHelper());
        }
        myDialog.dialogShow(item);
        LBStat.collect("宝箱点击", item.name);
    }

    @Override
    public OrderInfo getDoLottyData(String wareCode) {
        return isContain(sqliteDo.getNeedDoLottyList(wareCode));
    }

    private OrderInfo isContain(ArrayList<OrderInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    @Override
    public void bdOpen(OrderInfo item,String wareUrl,String wareFrom) {
        payHelper.setPayType(item.getPayType()).setWareName(item.getWareName()).setWareCode(item.getWareCode()).setorderNumber(item.getOrderNum()).setNum(item.getOrderPrice() + "").setWareUrl(wareUrl).setWareFrom(wareFrom);
        successfulclick();
    }

    private int num = 0;

    private void afterSuccess(String wareCode, int num) {
        int isGet = 0;
        sqliteDo.changeOrderSuccess(getHelper().getorderNumber(), "false", 4);
        if (myGiftOneDialog == null) {
            myGiftOneDialog = new MyGiftOneDialog(this, this);
        }
        if (wareCode.equals("yhq1")) {
            isGet = -1;
            WzjdNumGet(new Random().nextInt(4) + 5);
            LBStat.collect("购买结果", "优惠券3");
            userinfo.yhqStr="1";
        } else if (wareCode.equals("yhq2")) {
            isGet = -1;
            LBStat.collect("购买结果", "优惠券1");
            userinfo.yhqStr="2";
        } else if (wareCode.equals("yhq3")) {
            isGet = -1;
            LBStat.collect("购买结果", "优惠券2");
            userinfo.yhqStr="3";
        } else if (wareCode.equals("3q")) {
            LBStat.collect("购买结果", "谢谢参与");
        } else if (wareCode.equals("qb")){
            isGet = 2;
            LBStat.collect("购买结果", "Q币");
            userinfo.qbCount= userinfo.qbCount+num;
        }else{
            isGet = 1;
            LBStat.collect("购买结果", payHelper.getWareName());
            sqliteDo.insertRecordData(payHelper.getWareName() + "碎片", payHelper.getWareCode(), payHelper.getWareFrom());
        }
        LBStat.collect("购买结果", payHelper.getWareName());
        myGiftOneDialog.showDialog(payHelper.getWareName() + "碎片", payHelper.getWareUrl(), isGet, num,Float.valueOf(payHelper.getNum()));
        LBStat.pay(payHelper.getPayType(), payHelper.getorderNumber(), true, payHelper.getWareCode(), Float.valueOf(payHelper.getNum()), payHelper.getPayTunnel());
        if (JApp.PAYTYPE_WX.equals(getHelper().getPayType())) {
            LBStat.click(1013);
        } else if (JApp.PAYTYPE_ZFB.equals(getHelper().getPayType())) {
            LBStat.click(1012);
        } else {
            LBStat.click(1051);
        }
        ((BaseFragment) currShowFragment).changeText();
    }

    private void WzjdNumGet(int discount) {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {

            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "getCoupon");
                map.put("para", discount + "");
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.WZJDGETURL, "app.ashx", map);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult results) {
                if (results.isSuccess && !results.msg.isEmpty()) {
                    SharedPreferencesUtils.saveWzjdData(mContext, results.msg, discount + "", false);
                }
            }

            @Override
            public void onError(Throwable t) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };
        flowable.subscribe(resultSubscriber);
    }

    private void lottyItemGet(String price, String itemCode) {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {

            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", APPDatasUtil.getId(mContext));
                map.put("code", itemCode);
                map.put("money", price);
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_box", map);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult results) {
                if (results.isSuccess && !results.msg.isEmpty()) {
                    LootyResult lootyResult = JsonUtil.DecodeLottyGet(results.msg);
                    if (lootyResult != null) {
                        afterSuccess(lootyResult.code, lootyResult.num);
                    } else {
                        Toast.makeText(mContext, getString(R.string.lotty_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };
        flowable.subscribe(resultSubscriber);
    }

    private void fuzhuDataUpdate(String box, String money) {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {

            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", APPDatasUtil.getId(mContext));
                map.put("type", "fuzhu");
                map.put("qty", "" + 1);
                map.put("box", box);
                map.put("money", money);
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "insertRecord", map);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult results) {
                if (results.isSuccess && !results.msg.isEmpty()) {

                }
            }

            @Override
            public void onError(Throwable t) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };
        flowable.subscribe(resultSubscriber);
    }

    private GiftText initGiftData(UpdateInfo info) {
        GiftText giftText = new GiftText();
        ArrayList<Integer> list = new ArrayList<>();
        SpannableStringBuilder data = new SpannableStringBuilder();
        ArrayList<LottyItem> tempList = new ArrayList<>();
        BaseData baseData1 = new BaseDataDz(info.getJf_hero(), info.getJf_all(), info.getJf_skin());
        BaseData baseData2 = new BaseDataPf(info.getJf_other(), info.getJf_iphonex());
        BaseData baseData3 = new BaseDataDq(info.getJf_dqg(), info.getJf_dqr(), info.getJf_dqb());
        int count1 = baseData1.boxNames.length;
        int i;
        for (i = 0; i < count1; i++) {
            tempList.add(LottyItem.getItem(i, false, baseData1));
        }
        int count2 = baseData2.boxNames.length;
        for (i = 0; i < count2; i++) {
            tempList.add(LottyItem.getItem(i, false, baseData2));
        }
        int count3 = baseData3.boxNames.length;
        for (i = 0; i < count3; i++) {
            tempList.add(LottyItem.getItem(i, false, baseData3));
        }
        if (info.isShowFx()) {
            BaseData baseData4 = new BaseDataMw(info.getJf_mwg(), info.getJf_mwr(), info.getJf_mwb());
            BaseData baseData5 = new BaseDataZs(info.getJf_zsg(), info.getJf_zsr(), info.getJf_zsb());
            int count4 = baseData4.boxNames.length;
            for (i = 0; i < count4; i++) {
                tempList.add(LottyItem.getItem(i, false, baseData4));
            }
            int count5 = baseData5.boxNames.length;
            for (i = 0; i < count5; i++) {
                tempList.add(LottyItem.getItem(i, false, baseData5));
            }
        }
        int size = tempList.size();
        // 50 random masked entries for the scrolling prize notice
        for (i = 0; i < 50; i++) {
            Random random = new Random();
            data.append(random.nextInt(9) + 1 + "").append("****").append(random.nextInt(9) + 1 + "");
            int tempInt = random.nextInt(size);
            String tempName=tempList.get(tempInt).name;
            String text1 =tempList.get(tempInt).fromNames;
            String text2 ="获得"+tempName.substring(0,tempName.length()-2)+"大礼包";
            data.append(text1);
            list.add(data.length());
            data.append(text2);
            data.append("    ");
            list.add(data.length());
        }
        giftText.content = data.toString();
        giftText.list = list;
        return giftText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                initUserInfo(data);
                break;
            default:
                break;
        }
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    private void initUserInfo(Intent intent) {
        String id = intent.getStringExtra("id");
        int qbCount = intent.getIntExtra("qbcount", 0);
        String yhqStr = intent.getStringExtra("yhqStr");
        String bdCode = intent.getStringExtra("bdCode");
        if (userinfo == null) {
            userinfo = new UserInfo();
        }
        userinfo.id = id;
        userinfo.qbCount = qbCount;
        userinfo.yhqStr = yhqStr;
        userinfo.bdcode = bdCode;
        //如果输了bdCode，去查询是什么东西
        if (bdCode != null && !bdCode.isEmpty()) {
            HashMap<String, String> map = getItemByCode(bdCode);
            if (map != null) {
                String orderId = "bd" + System.currentTimeMillis();
                sqliteDo.insertOrder(orderId, JApp.PAYTYPE_ZFB, bdCode, map.get("wareName"), Float.parseFloat(map.get("num")));
                sqliteDo.changeOrderSuccess(orderId, "false", 2);
            }
        }
        if (id.isEmpty()) {
            yhid.setText("ID:游客");
        } else {
            yhid.setText("ID:" + id);
        }
    }

    private HashMap<String, String> getItemByCode(String bdCode) {
        HashMap<String, String> map = null;
        UpdateInfo info = APPDatasUtil.getUpdateMessage(mContext);
        BaseData mwData = new BaseDataMw(info.getJf_mwg(), info.getJf_mwr(), info.getJf_mwb());
        BaseData zsData = new BaseDataZs(info.getJf_zsg(), info.getJf_zsr(), info.getJf_zsb());
        BaseData dqData = new BaseDataDq(info.getJf_dqg(), info.getJf_dqr(), info.getJf_dqb());
        BaseData dzData = new BaseDataDz(info.getJf_hero(), info.getJf_all(), info.getJf_skin());
        BaseData pfData = new BaseDataPf(info.getJf_other(), info.getJf_iphonex());
        int mwlength = mwData.itemCodes.length;
        for (int i = 0; i < mwlength; i++) {
            if (mwData.itemCodes[i].equals(bdCode)) {
                map = new HashMap<>();
                map.put("wareName", mwData.boxNames[i]);
                map.put("num", mwData.prices[i]);
                return map;
            }
        }
        int zslength = zsData.itemCodes.length;
        for (int i = 0; i < zslength; i++) {
            if (zsData.itemCodes[i].equals(bdCode)) {
                map = new HashMap<>();
                map.put("wareName", zsData.boxNames[i]);
                map.put("num", zsData.prices[i]);
                return map;
            }
        }
        int dqlength = dqData.itemCodes.length;
        for (int i = 0; i < dqlength; i++) {
            if (dqData.itemCodes[i].equals(bdCode)) {
                map = new HashMap<>();
                map.put("wareName", dqData.boxNames[i]);
                map.put("num", dqData.prices[i]);
                return map;
            }
        }
        int dzlength = dzData.itemCodes.length;
        for (int i = 0; i < dzlength; i++) {
            if (dzData.itemCodes[i].equals(bdCode)) {
                map = new HashMap<>();
                map.put("wareName", dzData.boxNames[i]);
                map.put("num", dzData.prices[i]);
                return map;
            }
        }
        int pflength = pfData.itemCodes.length;
        for (int i = 0; i < pflength; i++) {
            if (pfData.itemCodes[i].equals(bdCode)) {
                map = new HashMap<>();
                map.put("wareName", pfData.boxNames[i]);
                map.put("num", pfData.prices[i]);
                return map;
            }
        }
        List<Map<String, String>> afterList = info.getContentList();
        for (int i = 0; i < afterList.size(); i++) {
            Map<String, String> temp = afterList.get(i);
            if (temp.get("alias").equals(bdCode)) {
                map = new HashMap<>();
                map.put("wareName", temp.get("txt"));
                map.put("num", temp.get("money"));
                return map;
            }
        }
        return map;
    }

    private void hideOrShowLayout(boolean isShow){
        if (isShow){
            msg_layout.setVisibility(View.VISIBLE);
        }else{
            msg_layout.setVisibility(View.INVISIBLE);
        }
    }
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            freshBox();
        }
    }

}
