/*
 * Shows a list of feature rows loaded from the app's update info, each carrying a purchase flag
 * ("isopen"), a chosen rate ("jl") and a switch ("kg") stored in shared preferences under keys
 * prefixed by the row's alias. Tapping a row image either toggles its switch when the feature is
 * owned or starts a purchase through the Clickinterface, whose outcome returns via successfulclick
 * or failClick. The alias field carries the current row or preference key between a click and the
 * later payment or picker callback, so setAlias must run before those callbacks arrive. The open
 * button posts or cancels an ongoing notification once type, area and name are filled and at least
 * one switch is on.
 */
package com.db.changetwo.king.view;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.king.adapter.DatailsAdapter;
import com.db.changetwo.king.dialog.BottomDialog;
import com.db.changetwo.king.myinterface.FzBuyMoreInter;
import com.db.changetwo.king.util.MyListView;
import com.db.changetwo.king.util.SharedPrefsStrListUtil;
import com.db.changetwo.ui.MyScrollCheckView.BaseData;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDq;
import com.db.changetwo.ui.base.BaseFragment;
import com.db.changetwo.ui.dialog.MyBuyMoreDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.sqlite.SqliteDo;
import com.lbsw.stat.LBStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own views, the BottomDialog picker, the row adapter and the buy-more dialog; the
 * first list entry is treated as the VIP row and the last as the hidden-feature row throughout.
 */
public class KingFragment extends BaseFragment implements View.OnClickListener, BottomDialog.sureAndCancleClick, DatailsAdapter.click, FzBuyMoreInter {
    private RelativeLayout details_type_layout, details_layout;
    private MyListView details_listview;
    private DatailsAdapter adapter;
    /**
     * Replaced wholesale by addListData after each change and handed to the adapter again through
     * setList.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private BottomDialog bottomDialog;
    private boolean isActive;//App是否活着
    private EditText details_area_et, details_name_et;
    private TextView details_type_tv;
    /**
     * The TextView that the next picker confirmation writes into, set through setClick(View,
     * String).
     */
    private View currView;
    private Clickinterface clickinterface;
    private Context mContext;
    private Notification mNotify;
    private NotificationManager manager;
    private Button details_open;
    /**
     * Holds either the alias of the row being bought or, after setClick(View, String), the
     * preference key the picker result is saved under; the value depends on whichever call came
     * last.
     */
    private String alias;
    AlertDialog iniquerydialog;
    TextView iniquery_context;
    private NestedScrollView index_nested;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mview = View.inflate(getActivity(), R.layout.activity_king,null);
        iniUI(mview);
        // Must follow iniUI, since it uses mContext and the views found there.
        iniData();
        return mview;
    }

    private void iniUI(View view){
        mContext=getContext();
        details_open= (Button) view.findViewById(R.id.details_open);
        details_type_layout= (RelativeLayout) view.findViewById(R.id.details_type_layout);
        details_type_tv= (TextView) view.findViewById(R.id.details_type_tv);
        details_area_et= (EditText) view.findViewById(R.id.details_area_et);
        details_name_et= (EditText) view.findViewById(R.id.details_name_et);
        details_listview= (MyListView) view.findViewById(R.id.details_listview);
        details_layout=(RelativeLayout) view.findViewById(R.id.details_layout);
        index_nested=(NestedScrollView) view.findViewById(R.id.index_nested);
        //设置当前的焦点为 RelativeLayout
        details_type_layout.setFocusable(true);
        // Giving focus to the non-editable layout keeps both EditTexts from receiving focus when
        // the screen first appears.
        details_type_layout.setFocusableInTouchMode(true);
        details_type_layout.requestFocus();
        setClick();

    }

    private void setClick(){
        details_type_layout.setOnClickListener(this);
        details_open.setOnClickListener(this);
        details_area_et.setOnClickListener(this);
        details_name_et.setOnClickListener(this);
    }

    private void iniData(){
        bottomDialog=new BottomDialog(mContext);
        bottomDialog.setClick(this);
        // The list must be loaded before the adapter and before any click, because isCanOpen and
        // imageClick read it directly.
        list=addListData();
        adapter=new DatailsAdapter(mContext,this);
        adapter.setList(list);
        details_listview.setAdapter(adapter);
        iniInputContent();
        noQueryDialogCreate();
        // Only builds the notification; openNotify is what posts it.
        createNotify();

    }

    //初始化输入框是否有以前的内容
    private void iniInputContent(){
        // The placeholder resource is the default, and an empty stored value also falls back to
        // it, so a field saved blank by onStop shows the placeholder again.
        String type=SharedPrefsStrListUtil.getStringValue(mContext,"type",getResources().getString(R.string.type));
        if(TextUtils.isEmpty(type)){
            details_type_tv.setText(getResources().getString(R.string.type));
        }else {
            details_type_tv.setText(type);
        }
        String area=SharedPrefsStrListUtil.getStringValue(mContext,"area",getResources().getString(R.string.area));
        if(TextUtils.isEmpty(area)){
            details_area_et.setText(getResources().getString(R.string.area));
        }else {
            details_area_et.setText(area);
        }
        String name=SharedPrefsStrListUtil.getStringValue(mContext,"name",getResources().getString(R.string.name));
        if(TextUtils.isEmpty(name)){
            details_name_et.setText(getResources().getString(R.string.name));
        }else {
            details_name_et.setText(name);
        }
    }

    //未查询到信息释义Dialog
    private void noQueryDialogCreate(){
        // Built once and reused; onClick dismisses it when its cancel view is tapped.
        iniquerydialog=new AlertDialog.Builder(mContext).create();
        iniquerydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        iniquerydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view=LayoutInflater.from(mContext).inflate(R.layout.iniquerydialog,null);
        iniquerydialog.setView(view);
        iniquerydialog.setCanceledOnTouchOutside(true);
        TextView iniquery_cancle= (TextView) view.findViewById(R.id.iniquery_cancle);
        TextView iniquery_service=(TextView) view.findViewById(R.id.iniquery_service);
        iniquery_context=(TextView) view.findViewById(R.id.iniquery_context);
        iniquery_cancle.setOnClickListener(this);
        iniquery_service.setOnClickListener(this);
    }

    //加载列表数据
    private List<Map<String, String>> addListData() {
        //实现列表的添加
        UpdateInfo updateInfo= APPDatasUtil.getUpdateMessage(mContext);
        // Each map is filled from preferences keyed by its alias, e.g. alias "vip" reads
        // "vipisopen", "vipjl" and "vipkg", defaulting to "no", "选择几率" and "no" when never saved.
        List<Map<String,String>> afterList=updateInfo.getContentList();
        for(int i=0;i<afterList.size();i++){
            String alias=afterList.get(i).get("alias");
            afterList.get(i).put("isopen", SharedPrefsStrListUtil.getStringValue(mContext,alias+"isopen","no"));
            afterList.get(i).put("jl",SharedPrefsStrListUtil.getStringValue(mContext,alias+"jl","选择几率"));
            afterList.get(i).put("kg",SharedPrefsStrListUtil.getStringValue(mContext,alias+"kg","no"));
        }
        return afterList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.details_open:
                openNotify();
                break;
            case R.id.details_type_layout:
                // Opens the picker over details_layout; the chosen value goes into details_type_tv
                // and is saved under the key "type".
                bottomDialog.selectData(details_layout,getResources().getStringArray(R.array.area),details_type_tv,"type");
                break;
            case R.id.details_area_et:
                // Clears the placeholder on the first tap so typed text does not get appended to
                // it.
                if(details_area_et.getText().toString().trim().equals(getResources().getString(R.string.area))){
                    details_area_et.setText("");
                }
                details_area_et.setFocusable(true);
                details_area_et.setFocusableInTouchMode(true);
                break;
            case R.id.details_name_et:
                if(details_name_et.getText().toString().trim().equals(getResources().getString(R.string.name))){
                    details_name_et.setText("");
                }
                details_name_et.setFocusable(true);
                details_name_et.setFocusableInTouchMode(true);
                break;
            case R.id.iniquery_cancle:
                iniquerydialog.dismiss();
                break;

        }
    }

    @Override
    public void imageClick(int position, View view) {
        String txt = list.get(position).get("txt");
        final String alias = list.get(position).get("alias");
        String price = list.get(position).get("money");
        setAlias(alias);
        // The row's own purchase flag; the next two read the flags of the first and last rows,
        // either of which also unlocks ordinary rows.
        String isopen = SharedPrefsStrListUtil.getStringValue(mContext, alias + "isopen", "no");
        String isvip = SharedPrefsStrListUtil.getStringValue(mContext,list.get(0).get("alias")+"isopen", "no");
        String isSmgn = SharedPrefsStrListUtil.getStringValue(mContext,list.get(list.size()-1).get("alias")+"isopen", "no");
        // A row whose text contains "神秘功能" is unlocked only by the last row's purchase flag, never
        // by the VIP row.
        if (txt.indexOf("神秘功能") != -1) {
            //神秘功能
            if (isSmgn.equals("yes")) {
                //已购买
                if (view.isSelected()) {
                    //是选中状态
                    view.setSelected(false);
                    SharedPrefsStrListUtil.putStringValue(mContext, alias + "kg", "no");
                } else {
                    view.setSelected(true);
                    SharedPrefsStrListUtil.putStringValue(mContext, alias + "kg", "yes");
                }
                // Reloads from preferences so the in-memory maps match the switch just stored.
                list=addListData();
                adapter.setList(list);
            }else{
                LBStat.collect("宝箱点击",txt);
                // An existing order for this alias is reopened through bdOpen instead of creating
                // a new payment item.
                OrderInfo mOrder=clickinterface.getDoLottyData(alias);
                if(mOrder!=null){//如果有订单
                    clickinterface.bdOpen(mOrder, "", "购买辅助");
                }else{
                    LottyItem lottyItem = new LottyItem();
                    lottyItem.fromNames = "购买辅助";
                    lottyItem.price = price;
                    lottyItem.code = alias;
                    lottyItem.name = txt;
                    lottyItem.giftbox = "";
                    lottyItem.dialogTitle = "购买辅助";
                    clickinterface.payDialogShow(lottyItem);
                }
            }
        }  else {
            //普通功能 判断是否购买
            if (isopen.equals("yes") || isvip.equals("yes") || isSmgn.equals("yes")) {
                //已购买
                if (view.isSelected()) {
                    //是选中状态
                    view.setSelected(false);
                    SharedPrefsStrListUtil.putStringValue(mContext, alias + "kg", "no");
                    // Turning the VIP row off also turns off every non-hidden row via vipKg.
                    if(txt.indexOf("VIP")!=-1){

                    vipKg(false);
                    }
                } else {
                    view.setSelected(true);
                    SharedPrefsStrListUtil.putStringValue(mContext, alias + "kg", "yes");
                    // Turning the VIP row on switches on every non-hidden row as well.
                    if(txt.indexOf("VIP")!=-1){
                        vipKg(true);
                    }
                }
               // Same reload as above so isCanOpen sees the new switch state.
               list=addListData();
                adapter.setList(list);

            } else {
                LBStat.collect("宝箱点击",txt);
                // Same purchase path as the hidden-feature branch: reopen a pending order,
                // otherwise show a new payment dialog.
                OrderInfo mOrder=clickinterface.getDoLottyData(alias);
                if(mOrder!=null){//如果有订单
                    clickinterface.bdOpen(mOrder, "", "购买辅助");
                }else{
                    LottyItem lottyItem = new LottyItem();
                    lottyItem.fromNames = "购买辅助";
                    lottyItem.price = price;
                    lottyItem.code = alias;
                    lottyItem.name = txt;
                    lottyItem.giftbox = "";
                    lottyItem.dialogTitle = "购买辅助";
                    clickinterface.payDialogShow(lottyItem);
                }
            }
        }
    }
    //vip状态点击全选或者取消
    public void vipKg(boolean kg){
        // Updates both the in-memory map and the stored switch for every row whose text lacks
        // "神秘", so hidden-feature rows keep their own setting; callers reload the list afterwards.
        if(kg){
            for(int i=0;i<list.size();i++){
                if(list.get(i).get("txt").indexOf("神秘")==-1) {
                    list.get(i).put("kg", "yes");
                    SharedPrefsStrListUtil.putStringValue(mContext, list.get(i).get("alias") + "kg", "yes");
                }
            }
        }else{
            for(int i=0;i<list.size();i++){
                if(list.get(i).get("txt").indexOf("神秘")==-1) {
                    list.get(i).put("kg", "no");
                    SharedPrefsStrListUtil.putStringValue(mContext, list.get(i).get("alias") + "kg", "no");
                }
            }
        }
    }

    @Override
    public void textClick(int position, View view) {
        // Fixed rate choices; the key alias + "jl" matches the key addListData reads back into
        // "jl".
        String[] jl=new String[]{"65%","50%","40%","30%","20%","10%"};
        bottomDialog.selectData(details_layout,jl, (TextView) view,list.get(position).get("alias")+"jl");
    }

    public void successfulclick(String price) {
        // Uses the alias stored by imageClick or fzBuyMore, so that call must precede the payment
        // result.
        statisticQueryEq(true);
        //购买成功
        SharedPrefsStrListUtil.putStringValue(mContext,getAlias() + "isopen", "yes");
        SharedPrefsStrListUtil.putStringValue(mContext,getAlias() + "kg", "yes");

            // "vip" and "smgn" are compared as literal aliases; any other alias is treated as an
            // ordinary feature.
            if(getAlias().equals("vip")){
                vipKg(true);
                // "10.8" is the price fzBuyMore sets, so a VIP bought through the buy-more offer
                // also records the extra order in buyGreenFree.
                if(price.equals("10.8")){
                    buyGreenFree();
                }
            }else if(getAlias().equals("smgn")){

            }else {
                // After buying an ordinary feature, the buy-more offer appears only while the
                // first row is not yet owned.
                if(!SharedPrefsStrListUtil.getStringValue(mContext,list.get(0).get("alias")+"isopen", "no").equals("yes")){
                MyBuyMoreDialog myBuyMoreDialog = new MyBuyMoreDialog(mContext, this);
                myBuyMoreDialog.show();
                 }
            }
           list=addListData();
          adapter.setList(list);

        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
    }

    public void failClick() {
        statisticQueryEq(false);
    }

    public void exceprtion() {

    }

    //刷新数据
    public void notifyData(){
        // Reloads the rows from preferences and asks the adapter to redraw.
        list=addListData();
        adapter.notifyDataSetChanged();
    }
    private void statisticQueryEq(boolean isSorF) {
    }

    @Override
    public void sureClick(NumberPicker dialog_picker) {
        // Takes the displayed label at the picker's current index, e.g. index 2 of the rate array
        // gives "40%".
        String values=dialog_picker.getDisplayedValues()[dialog_picker.getValue()];
        ((TextView)getCurrView()).setText(values);
        bottomDialog.getDialog().dismiss();
        // Saved under whatever key setClick(View, String) last stored, which is how rate and type
        // choices survive restarts.
        SharedPrefsStrListUtil.putStringValue(mContext,getAlias(),values);
    }

    @Override
    public void cancleCLick() {
        bottomDialog.getDialog().dismiss();
    }

    @Override
    public void setClick(View view, String alias) {
        // Records the target view and key that sureClick uses when the picker is confirmed.
        setCurrView(view);
        setAlias(alias);
    }

    private void createNotify() {
        mNotify = new Notification(R.mipmap.ic_launcher, "start", System.currentTimeMillis());
        RemoteViews tView = new RemoteViews(mContext.getPackageName(), R.layout.layout_notifity);
        mNotify.contentView = tView;
        // The ongoing flag keeps the notification from being swiped away; it is posted and
        // cancelled with id 1 in openNotify.
        mNotify.flags = Notification.FLAG_ONGOING_EVENT;
        manager = (NotificationManager) getActivity().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private void openNotify(){
        String type=details_type_tv.getText().toString().trim();
        String area=details_area_et.getText().toString().trim();

        String name=details_name_et.getText().toString().trim();
        // All three fields must differ from their placeholders and at least one switch must be on
        // before the button can change state.
        if(isCanOpen()&&!TextUtils.isEmpty(type)&&!type.equals(getResources().getString(R.string.type))&&!TextUtils.isEmpty(area)&&!area.equals(getResources().getString(R.string.area))&&!TextUtils.isEmpty(name)&&!name.equals(getResources().getString(R.string.name))){
            // The button's label doubles as the on/off state, so both labels must match these
            // literals exactly.
            if(details_open.getText().equals("立即开启")){
                LBStat.collect(getResources().getString(R.string.app_name),"立即开启");
                manager.notify(1,mNotify);
                details_open.setText("暂停服务");
                Toast.makeText(mContext, "成功开启", Toast.LENGTH_SHORT).show();
            }else if(details_open.getText().equals("暂停服务")){
                manager.cancel(1);
                details_open.setText("立即开启");
                Toast.makeText(mContext, "已关闭", Toast.LENGTH_SHORT).show();
            }
        }else{
            // Checks run in field order, so only the first missing field is reported.
            if(TextUtils.isEmpty(type)||type.equals(getResources().getString(R.string.type))){
                Toast.makeText(mContext, "请选择账号类型", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(area)||area.equals(getResources().getString(R.string.area))){
                Toast.makeText(mContext, "请输入游戏区服", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(name)||name.equals(getResources().getString(R.string.name))){
                Toast.makeText(mContext, "请输入游戏名称", Toast.LENGTH_SHORT).show();
            }else if(!isCanOpen()&&details_open.getText().equals("立即开启")){
                Toast.makeText(mContext, "请至少选择一项", Toast.LENGTH_SHORT).show();
            }else if(!isCanOpen()&&details_open.getText().equals("暂停服务")){
                manager.cancel(1);
                details_open.setText("立即开启");
                Toast.makeText(mContext, "已关闭", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //判断是否可以开启，（是否有功能开关打开了）
    private boolean isCanOpen(){
        // An empty list gives false, which blocks opening.
        boolean isOpen=false;
        for(int i=0;i<list.size();i++){
            if(list.get(i).get("kg").equals("yes")){
                isOpen=true;
                break;
            }
        }
        return isOpen;
    }

    public View getCurrView() {
        return currView;
    }

    public void setCurrView(View currView) {
        this.currView = currView;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }


    @Override
    public void onStop() {
        super.onStop();
        isActive=false;
        // Saves the trimmed texts, placeholders included; iniInputContent restores them on the
        // next view creation.
        SharedPrefsStrListUtil.putStringValue(mContext,"type",details_type_tv.getText().toString().trim());
        SharedPrefsStrListUtil.putStringValue(mContext,"area",details_area_et.getText().toString().trim());
        SharedPrefsStrListUtil.putStringValue(mContext,"name",details_name_et.getText().toString().trim());
    }

    public void setClickinterface(Clickinterface clickinterface) {
        this.clickinterface = clickinterface;
    }

    @Override
    public void fzBuyMore() {
        // Always offers the first row at the fixed price "10.8"; setting the alias here makes
        // successfulclick credit the first row.
        final String svipalias = list.get(0).get("alias");
        String sviptxt = list.get(0).get("txt");
        LottyItem lottyItem = new LottyItem();
        lottyItem.fromNames = "购买辅助";
        lottyItem.price = "10.8";
        lottyItem.code = svipalias;
        lottyItem.name = sviptxt;
        lottyItem.giftbox = "";
        lottyItem.dialogTitle = "购买辅助";
        setAlias(svipalias);
        clickinterface.payDialogShow(lottyItem);
    }
    private void buyGreenFree(){
        UpdateInfo updateInfo= APPDatasUtil.getUpdateMessage(mContext);
        SqliteDo sqliteDo=new SqliteDo(mContext);
        // Builds the item source from the update info's jf values and takes item 0 from
        // LottyItem.getItem.
        BaseData baseDatadq=new BaseDataDq(updateInfo.getJf_dqg(),updateInfo.getJf_dqr(),updateInfo.getJf_dqb());
        LottyItem rbg=LottyItem.getItem(0,false,baseDatadq);
        if(rbg!=null){
            // The order id is "ydbuy" plus the current time in milliseconds, e.g.
            // "ydbuy1700000000000".
            String orderId="ydbuy"+System.currentTimeMillis();
            // Float.parseFloat throws NumberFormatException if the item's price is not numeric.
            sqliteDo.insertOrder(orderId,JApp.PAYTYPE_ZFB,rbg.code,rbg.name,Float.parseFloat(rbg.price));
            sqliteDo.changeOrderSuccess(orderId,"false",2);
        }
        // Runs even when no item was found, so the database is closed on both paths.
        sqliteDo.closeDb();
    }
}
