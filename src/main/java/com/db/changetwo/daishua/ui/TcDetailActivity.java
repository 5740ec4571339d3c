/*
 * Shows a vertical list of package details chosen by the "code" extra, with a back button and a
 * contact button. init reads the saved UpdateInfo once and keeps its comma-separated kfqq value as
 * an array. It then maps the code to one of the data classes and hands the resulting list to
 * TcDetailAdpater. onClick later uses that array to open a QQ chat with one of the listed
 * accounts, so the contact button does nothing when the value was null.
 */
package com.db.changetwo.daishua.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.daishua.entity.BaseTcData;
import com.db.changetwo.daishua.entity.CkadssTcData;
import com.db.changetwo.daishua.entity.JbTcData;
import com.db.changetwo.daishua.entity.JbmwTcData;
import com.db.changetwo.daishua.entity.JbyxmwTcData;
import com.db.changetwo.daishua.entity.JbzsmwTcData;
import com.db.changetwo.daishua.entity.MwTcData;
import com.db.changetwo.daishua.entity.XdTcData;
import com.db.changetwo.daishua.entity.XsqnfsTcData;
import com.db.changetwo.daishua.entity.YxmwTcData;
import com.db.changetwo.daishua.ui.adapter.TcDetailAdpater;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.util.APPDatasUtil;

import java.util.ArrayList;
import java.util.Random;

public class TcDetailActivity extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TcDetailAdpater tcDetailAdpater;
    /**
     * Filled once in init by splitting the kfqq setting on commas, e.g. "111,222" gives two
     * entries; it stays null when the setting is null.
     */
    private String[] kfqqArray;
    private TextView back,contact;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_detail);
        init();
    }

    private void init() {
        UpdateInfo info = APPDatasUtil.getUpdateMessage(this);
        kfqqArray = info.getKfqq() == null ? null : info.getKfqq().split(",");
        back = (TextView) findViewById(R.id.back);
        contact = (TextView) findViewById(R.id.contact);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        ArrayList<BaseTcData> list = null;
        // Only the listed codes fill the list; any other code leaves list null, and the adapter
        // then receives null. Only the ds_jb data is built from the update info.
        switch (getIntent().getStringExtra("code")){
            case "ds_jb":
                list = new JbTcData(info).dataGet();
                break;
            case "ds_mw":
                list = new MwTcData().dataGet();
                break;
            case  "ds_jbmw":
                list = new JbmwTcData().dataGet();
                break;
            case "ds_jbzsmw":
                list = new JbzsmwTcData().dataGet();
                break;
            case "ds_xdpf":
                list = new XdTcData().dataGet();
                break;
            case "ds_jbyxmw":
                list = new JbyxmwTcData().dataGet();
                break;
            case "ds_yxmw":
                list = new YxmwTcData().dataGet();
                break;
            case "ds_ckadss":
                list = new CkadssTcData().dataGet();
                break;
            case "ds_qn":
                list = new XsqnfsTcData().dataGet();
                break;
        }
        tcDetailAdpater = new TcDetailAdpater(this,list);
        recyclerView.setAdapter(tcDetailAdpater);
        back.setOnClickListener(this);
        contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.contact:
                if(kfqqArray != null && kfqqArray.length > 0){
                    String qqUrl;
                    // several service accounts: pick one at random
                    if(kfqqArray.length > 1){
                        Random random = new Random();
                        // nextInt(length) returns 0 to length-1, so with three accounts the index
                        // is 0, 1 or 2, each with equal chance.
                        int randomInt = random.nextInt(kfqqArray.length);
                        // The chosen account number is placed in a QQ chat URI and opened with a
                        // VIEW intent; the system picks the app that handles it.
                        qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + kfqqArray[randomInt] + "&version=1";
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qqUrl)));
                    }else{
                        qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + kfqqArray[0] + "&version=1";
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(qqUrl)));
                    }
                }
                break;
        }
    }

    /**
     * Opens this screen with the given code stored as the "code" extra that init switches on.
     */
    public void startMe(Context mContext, String code){
        Intent intent = new Intent(mContext,TcDetailActivity.class);
        intent.putExtra("code",code);
        mContext.startActivity(intent);
    }
}
