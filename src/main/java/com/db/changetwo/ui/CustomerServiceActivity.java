/*
 * Gives the user ways to reach support: a complaint entry, contact numbers and chat accounts taken
 * from the saved update configuration, the common-problem screen, a login link and the app
 * version. If a login returns result code 1 while this screen is open, onActivityResult keeps the
 * returned user fields. finish then passes those fields back to the caller with result 1;
 * otherwise the caller receives result 0.
 */
package com.db.changetwo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.entity.UserInfo;
import com.db.changetwo.ui.base.BaseActivity;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JsonUtil;

import java.util.Random;

/**
 * 客服
 */

public class CustomerServiceActivity extends BaseActivity{

    private TextView back;
    private TextView title;
    private TextView wyts;
    private LinearLayout kfqq_lin;
    private LinearLayout kfdh_lin;
    private TextView cjwt;
    private TextView version;
    private TextView dl;

    /**
     * Null until onActivityResult sees result code 1. Whether it is set decides which result
     * finish returns.
     */
    private UserInfo userinfo=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_customer_service);
        super.onCreate(savedInstanceState);
    }

    /**
     * Overriding finish means every exit path, including the back button, sets the result before
     * closing. Example: after a login returns an id and counts, the caller gets code 1 with the
     * id, qbcount, yhqStr and bdCode extras.
     */
    @Override
    public void finish() {
        if(userinfo!=null){
            Intent intent = new Intent();
            //把返回数据存入Intent
            intent.putExtra("id",userinfo.id);
            intent.putExtra("qbcount", userinfo.qbCount);
            intent.putExtra("yhqStr",userinfo.yhqStr);
            intent.putExtra("bdCode",userinfo.bdcode);
            //设置返回数据
            CustomerServiceActivity.this.setResult(1, intent);
        }else{
            setResult(0);
        }
        super.finish();
    }

    @Override
    public void initView() {
        title= (TextView) findViewById(R.id.title);
        wyts= (TextView) findViewById(R.id.wyts);
        // With a stored id the complaint screen opens directly. Without one the user sees a login
        // prompt, and RegisterActivity starts with request code 102; its result arrives in
        // onActivityResult.
        wyts.setOnClickListener(v -> {
            String id= APPDatasUtil.getId(CustomerServiceActivity.this);
            if(id!=null&&!id.isEmpty()){
                startActivity(new Intent(mContext,ComplainActivity.class));
            }else{
                Toast.makeText(CustomerServiceActivity.this, this.getString(R.string.no_login), Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(mContext,RegisterActivity.class),102);
            }
        });
        back= (TextView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());

        kfqq_lin= (LinearLayout) findViewById(R.id.ll_service_qq);
        kfdh_lin= (LinearLayout) findViewById(R.id.ll_service_dh);
        cjwt= (TextView) findViewById(R.id.cjwt);
        version= (TextView) findViewById(R.id.version);
        dl= (TextView) findViewById(R.id.dl);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        title.setText(this.getString(R.string.main_top_kefu));

        UpdateInfo mes=APPDatasUtil.getUpdateMessage(this);
        // Both values are split on commas, so "a,b" gives two entries. A null config value leaves
        // the array null, and the matching click then does nothing.
        String[] kfqqArray ;
        if (mes.getKfqq() == null) {
            kfqqArray = null;
        } else {
            kfqqArray = mes.getKfqq().split(",");
        }
        String[] kfdhArray ;
        if (mes.getKfdh() == null) {
            kfdhArray = null;
        } else {
            kfdhArray = mes.getKfdh().split(",");
        }

        // With one entry, that entry is always used. With more, nextInt(length) picks an index
        // from 0 to length-1; for three entries that is 0, 1 or 2. The chosen entry goes into a
        // view URL that the system hands to whichever app handles its scheme.
        kfqq_lin.setOnClickListener(v -> {
            if(kfqqArray==null||kfqqArray.length<1){
                return;
            }
            if(kfqqArray.length>1){
                Random random=new Random();
                int rad=random.nextInt(kfqqArray.length);
                String url="mqqwpa://im/chat?chat_type=wpa&uin="+kfqqArray[rad]+"&version=1";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }else{
                String url="mqqwpa://im/chat?chat_type=wpa&uin="+kfqqArray[0]+"&version=1";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // ACTION_DIAL only opens the dialer with the chosen number filled in; the user still
        // places the call. The number is picked at random from the list in the same way as the
        // chat entry.
        kfdh_lin.setOnClickListener(v -> {
            if(kfdhArray!=null){
                if(kfdhArray.length>1) {
                    Random random = new Random();
                    int rad = random.nextInt(kfdhArray.length);
                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kfdhArray[rad]));
                    startActivity(dialIntent);
                }else {
                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kfdhArray[0]));
                    startActivity(dialIntent);
                }
            }
        });
        cjwt.setOnClickListener(v -> {
            Intent intent=new Intent(CustomerServiceActivity.this,CommonProblemActivity.class);
            startActivity(intent);
        });
        // Login state is read only once, here. With a stored id the login row is hidden. Otherwise
        // the row opens RegisterActivity without asking for a result, so a login started from it
        // never fills userinfo.
        String id= APPDatasUtil.getId(mContext);
        if(id!=null&&!id.isEmpty()){
            dl.setVisibility(View.GONE);
        }else{
            dl.setOnClickListener(v -> {
                Intent intent=new Intent(CustomerServiceActivity.this,RegisterActivity.class);
                startActivity(intent);
            });
        }

        JsonUtil jsonUtil = new JsonUtil(mContext);
        // The version name from JsonUtil is shown between dashes, for example "-  1.0  -".
        version.setText("-  "+jsonUtil.getVersionName()+"  -");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so any child screen that returns 1 fills
        // userinfo. For code 1, data must be present because its extras are read directly. qbcount
        // falls back to 0 when that extra is missing.
        switch (resultCode){
            case 1:
                String id=data.getStringExtra("id");
                int qbcount=data.getIntExtra("qbcount",0);
                String yhqStr=data.getStringExtra("yhqStr");
                userinfo=new UserInfo();
                userinfo.id=id;
                userinfo.qbCount=qbcount;
                userinfo.yhqStr=yhqStr;
                userinfo.bdcode=data.getStringExtra("bdCode");
                break;
            default:
                break;
        }
    }
}
