/*
 * Tip dialog. The amount field opens read-only with a random preset, which the user can reroll or
 * edit by hand. Two pay buttons then validate the amount for Alipay or WeChat. Validation checks
 * that the payment app is installed, then cuts the text to two decimals and parses it, then
 * requires at least 3 and less than 3000. An accepted amount is recorded with LBStat clicks, and
 * each failing step shows a toast. Any exception inside a pay branch is caught and only printed.
 */
package com.db.changetwo.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.ui.pay.PayHelper;
import com.db.changetwo.util.PayShareUtil;
import com.db.changetwo.util.sqlite.SqliteDo;
import com.lbsw.stat.LBStat;

import java.text.DecimalFormat;
import java.util.Random;

public class MyTipDialog extends BaseDialog implements View.OnClickListener {
    private PayHelper.RequreClick r;
    private PayHelper helper;
    private EditText money;

    /**
     * Type codes passed to check to choose which app to look for.
     */
    private static int TYPE_WX = 1;
    private static int TYPE_ZFB = 2;

    private DecimalFormat fnum;
    private Clickinterface clickinterface;

    private Activity activity;


    private String[] dsNums;
    private Random random;

    private SqliteDo sqliteDo;

    /**
     * Amount parsed at the last pay tap. It is 0 when parsing failed.
     */
    private float num = 0;

    public MyTipDialog(Activity context,PayHelper.RequreClick r,PayHelper helper) {
        super(context);
        activity = context;
        this.r = r;
        this.helper = helper;
        // Preset amounts kept as strings. Both show and the random button pick one by random
        // index.
        dsNums = new String[]{"5.18","5.20","5.21","5.28","6.18","6.66","8.88","12.88","16.88","18.88","51.80","52.00","52.80","61.8","66.6","88.88"};
        random = new Random();
        fnum = new DecimalFormat("##0.00");
        sqliteDo = new SqliteDo(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip);
        money = (EditText) findViewById(R.id.money);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.layout_2).setOnClickListener(this);
        findViewById(R.id.layout_3).setOnClickListener(this);
        findViewById(R.id.layout_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //处理点击事件
        switch (v.getId()){
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.edit:
                // Editing clears the field, turns focus and cursor back on after show turned them
                // off, and then opens the soft keyboard.
                money.setText("");
                money.setCursorVisible(true);
                money.setFocusable(true);
                money.setFocusableInTouchMode(true);
                money.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager)money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(money, 0);
                LBStat.click("1039");
                break;
            case R.id.layout_2:
                // Picks another preset, which may be the same one as before.
                money.setText(dsNums[random.nextInt(dsNums.length)]);
                LBStat.click("1038");
                break;
            case R.id.layout_3://支付宝
                try{
                    if(check(TYPE_ZFB)){
                        num = formatMoney();
                        // The accepted range is 3 inclusive to 3000 exclusive. For example, 2.99
                        // gets the tip_morethanone toast and 3000 gets the tip_lessthanthree
                        // toast.
                        if(num >= 3){
                            if(num < 3000){
                                LBStat.click("1010");
                                LBStat.click("1036");
                            }else{
                                Toast.makeText(activity, activity.getResources().getString(R.string.tip_lessthanthree),Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(activity, activity.getResources().getString(R.string.tip_morethanone),Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(activity, activity.getResources().getString(R.string.anzhuang_zfb_app),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.layout_4: //微信

                try{
                    // Same sequence as the Alipay branch, with WeChat's app check and click code.
                    if(check(TYPE_WX)){
                        num = formatMoney();
                        if(num >= 3){
                            if(num < 3000){
                                LBStat.click("1011");
                                LBStat.click("1036");
                            }else{
                                Toast.makeText(activity, activity.getResources().getString(R.string.tip_lessthanthree),Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(activity, activity.getResources().getString(R.string.tip_morethanone),Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(activity, activity.getResources().getString(R.string.anzhuang_weixin_app),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so the field exists. Every opening locks the field and fills in a
        // new preset, so an amount typed by hand does not survive a reopen.
        money.setCursorVisible(false);
        money.setFocusable(false);
        money.setFocusableInTouchMode(false);
        money.clearFocus();
        money.setText(dsNums[random.nextInt(dsNums.length)]);
    }


    /**
     * Truncates rather than rounds. For "12.3456" the point is at index 2 and the length is 7;
     * since 7 - 2 = 5 > 3, the text becomes "12.34". Text that does not parse, including an empty
     * field, gives 0, which callers reject as below 3.
     */
    private float formatMoney(){
        Float num = 0f;
        try{
            String moneyStr = money.getText().toString();
            if (moneyStr.indexOf(".") != -1) {
                //如果存在小数点， 并且小数点后有超过两位的数
                if (moneyStr.length() - moneyStr.indexOf(".") > 3) {
                    moneyStr = moneyStr.substring(0, moneyStr.indexOf(".") + 3);
                }
            }
            num = Float.parseFloat(moneyStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    /**
     *检查渠道和app
     * */
    private boolean check(int type){
        boolean flag = false;

        if(type == TYPE_WX){
            if(!PayShareUtil.isWeixinAvilible(activity)){
                Toast.makeText(activity, activity.getString(R.string.anzhuang_weixin_app), Toast.LENGTH_SHORT).show();
            }else{
                flag = true;
            }
        }else if(type == TYPE_ZFB){
            if(!PayShareUtil.isZFBAvilible(activity)){
                Toast.makeText(activity, activity.getString(R.string.anzhuang_zfb_app), Toast.LENGTH_SHORT).show();
            }else{
                flag = true;
            }
        }

        return flag;
    }
}
