/*
 * Entry screen for complaints. It offers three complaint kinds, a link to past complaints and a
 * back button, all handled by one onClick switch. Each kind opens ComplainsDetailActivity with its
 * own kind string. A broadcast receiver is registered in init and unregistered in onDestroy, which
 * lets another screen close this one by sending the finish action.
 */
package com.db.changetwo.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.changetwo.R;

public class ComplainActivity extends Activity implements View.OnClickListener {
    private TextView back;
    private TextView complains;
    private RelativeLayout type_1;
    private RelativeLayout type_2;
    private RelativeLayout type_3;
    private Context mContext;
    private ComplainsDetailActivity mActivity;
    /**
     * Registered in init and unregistered in onDestroy. The two calls must stay paired, because
     * unregisterReceiver throws for a receiver that is not registered.
     */
    private MsgReceiver msgReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        mContext = this;
        init();
    }

    private void init(){
        back = (TextView) findViewById(R.id.back);
        complains = (TextView) findViewById(R.id.complains);
        type_1 = (RelativeLayout) findViewById(R.id.type_1);
        type_2 = (RelativeLayout) findViewById(R.id.type_2);
        type_3 = (RelativeLayout) findViewById(R.id.type_3);
        // One listener handles every clickable view and tells them apart by id in onClick.
        back.setOnClickListener(this);
        type_1.setOnClickListener(this);
        type_2.setOnClickListener(this);
        type_3.setOnClickListener(this);
        complains.setOnClickListener(this);

        //实例化广播接收者
        msgReceiver=new MsgReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter=new IntentFilter();
        // Any broadcast with this action closes this screen, so other screens can finish it
        // remotely.
        intentFilter.addAction("my.activity.finish");
        this.registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.complains:
                // Opens the complaint history on top of this screen, which stays open beneath it.
                mContext.startActivity(new Intent(mContext,ComplainsHistoryActivity.class));
                break;
            case R.id.type_1:
                // The strings "one", "two" and "three" must match the values that
                // ComplainsDetailActivity checks to choose its fragment.
                ComplainsDetailActivity.startOne(mContext,"one");
                break;
            case R.id.type_2:
                ComplainsDetailActivity.startOne(mContext,"two");
                break;
            case R.id.type_3:
                ComplainsDetailActivity.startOne(mContext,"three");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so the receiver does not outlive the activity.
        unregisterReceiver(msgReceiver);
    }

    /**
     * An inner, non-static class, so onReceive can call the enclosing activity's finish. It
     * ignores the intent's contents.
     */
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }
}
