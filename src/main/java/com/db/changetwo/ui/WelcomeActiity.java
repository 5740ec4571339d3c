/*
 * Runs the launch screen: it makes sure storage permission is granted, checks the network, fetches
 * update info on a background thread and either shows an update dialog or moves on. Moving on
 * means logging in with the stored credentials through an RxJava call, or opening MainActivity
 * with empty defaults when none are stored. Worker threads hand their results back to the main
 * thread, through mHandler for the update check and through observeOn for login. Every failure
 * path ends in nonet(), which swaps the spinner for the no-network layout, and text then shows the
 * reason.
 */
package com.db.changetwo.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.entity.UserInfo;
import com.db.changetwo.ui.base.BaseActivity;
import com.db.changetwo.ui.dialog.MyUpdateDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.JsonUtil;
import com.db.changetwo.util.OkHttpUtil;
import com.lbsw.stat.LBStat;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

/**
 * 启动页
 */

public class WelcomeActiity extends BaseActivity
        implements MyUpdateDialog.UpdateCallback{

    private Context context;
    /**
     * Kept so that onActivityResult can dismiss the go-to-settings dialog once the user has
     * granted the permission there.
     */
    private AlertDialog dialog;

    private TextView text;
    private ImageView progress;
    private LinearLayout layout_nonet;
    private ImageView retry;
    private Animation operatingAnim;
    private MyUpdateDialog myUpdateDialog;
    private long startTime;

    /**
     * Every permission check, request and rationale call in this class uses only index 0 of this
     * array.
     */
    private String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
        mContext=WelcomeActiity.this;
    }

    @Override
    public void initView() {
        // text shows the failure message whenever nonet() is called; progress is the spinner that
        // nonet() and the update branch stop and hide.
        text= (TextView) findViewById(R.id.text);
        progress= (ImageView) findViewById(R.id.progress_bar);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotation_slow);
        layout_nonet= (LinearLayout) findViewById(R.id.layout_nonet);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed, with no easing at the
        // start or end of each turn.
        operatingAnim.setInterpolator(lin);

        if (operatingAnim != null) {
            progress.startAnimation(operatingAnim);
        }

        ImageView layout= (ImageView) findViewById(R.id.layout);
        // Glide loads the welcome background asynchronously, so a slow or failed download does not
        // hold up the update check.
        Glide.with(this).load("http://media.example:25507/app/sc/welcome.jpg").into(layout);
    }

    @Override
    public void initData() {
        // Below API 23, permissions are granted at install time, so the update check starts at
        // once. On newer versions it starts only after the grant, either here or from
        // onRequestPermissionsResult or onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ContextCompat.checkSelfPermission(this, permissions[0]);
            if (i != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserRequestPermission();
            } else {
                UpdateInfoGet();
            }
        } else {
            UpdateInfoGet();
        }
    }

    private void UpdateInfoGet(){
        Log.e("hhw", "UpdateInfoGet: "+OkHttpUtil.isNetworkAvailable(WelcomeActiity.this));
        // Without a network, nothing is requested and the screen goes straight to the no-network
        // layout.
        if(OkHttpUtil.isNetworkAvailable(WelcomeActiity.this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                    // requestGetBySyn blocks, which is why it runs on this new thread rather than
                    // the main thread. The result is copied into a Bundle because handleMessage
                    // reads isSuccess and msg from the message data.
                    OkHttpResult result=okHttpUtil.requestGetBySyn(JApp.UPDATEURL,null,null);
                    Log.e("hhw", "run: "+result.msg );
                    Message msg = WelcomeActiity.this.mHandler.obtainMessage();
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isSuccess", result.isSuccess);
                    mBundle.putString("msg", result.msg);
                    msg.setData(mBundle);
                    WelcomeActiity.this.mHandler.sendMessage(msg);
                }
            }).start();
        }else{
            nonet();
            text.setText(this.getString(R.string.netnotavliable));
        }
    }

    private void register(String sjh, String password){
        // The emitter sends one result and then completes. ResourceSubscriber requests an
        // unbounded amount by default, so the DROP strategy has nothing to drop.
        Flowable flowable=Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", sjh);
                map.put("password", password);
                OkHttpResult result=okHttpUtil.requestGetBySyn(JApp.APIURL,"DB_user_register",map);
                e.onNext(result);
                e.onComplete();
            }
        },BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ResourceSubscriber<OkHttpResult> resultSubscriber=new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult okHttpResult) {
                // A transport failure and an empty body both end in the no-network layout, with
                // different messages. A decode failure and a server error message only show a
                // toast.
                if (okHttpResult.isSuccess) {
                    if (okHttpResult.msg != null && !okHttpResult.msg.isEmpty()) {

                        UserInfo userinfo = JsonUtil.DecodeRegister(okHttpResult.msg);
                        if (userinfo != null) {
                            if (userinfo.errorMsg != null && !userinfo.errorMsg.isEmpty()) {
                                Toast.makeText(mContext, userinfo.errorMsg, Toast.LENGTH_LONG).show();
                            } else {
                                // The decoded user fields become MainActivity extras. An empty
                                // errorMsg counts as a successful login.
                                gotoMain(userinfo.id, userinfo.qbCount, userinfo.yhqStr,userinfo.bdcode);
                            }
                        } else {
                            Toast.makeText(mContext, getString(R.string.neterror_2), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        nonet();
                        text.setText(getString(R.string.neterror_3));
                    }

                } else {
                    nonet();
                    text.setText(getString(R.string.netnotavliable));
                }
            }

            @Override
            public void onError(Throwable t) {
                // Disposing in onError and onComplete releases the subscription, so the subscriber
                // keeps no hold on the activity after the single result.
                this.dispose();
                nonet();
                text.setText(getString(R.string.netnotavliable));
            }

            @Override
            public void onComplete() {
                this.dispose();
            }
        };
        flowable.subscribe(resultSubscriber);
    }

    /**
     * Records a collection event, then stops and hides the spinner and shows the no-network
     * layout. Callers set text to the message for the case themselves.
     */
    private void nonet(){
        LBStat.collect("启动页", "网络链接失败");
        progress.clearAnimation();
        progress.setVisibility(View.GONE);
        layout_nonet.setVisibility(View.VISIBLE);
    }

    /**
     * Created during construction of the activity on the main thread, so this Handler is bound to
     * the main looper and handleMessage can update views.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle mBundle = msg.getData();
            boolean isSuccess = mBundle.getBoolean("isSuccess");
            String resultMsg = mBundle.getString("msg");
            // An update dialog is shown only when the decoded info asks for an update and has a
            // non-empty address. Every other decoded case goes on to later(), and a failed request
            // or undecodable body shows the base-data error.
            if (mBundle != null && isSuccess) {
                UpdateInfo mes = JApp.jsonUtil.DecodeUpdateJSON(resultMsg);
                if (mes != null) {
                    if (mes.isUpdate()) {
                        if (mes.getUpdateAddress() != null && !mes.getUpdateAddress().isEmpty()) {
                            progress.clearAnimation();
                            progress.setVisibility(View.GONE);
                            myUpdateDialog = new MyUpdateDialog(WelcomeActiity.this
                                    , mes.getVersionCode()
                                    , mes.getUpdateAddress()
                                    , mes.isForceUpdate());
                            // The activity is the dialog's callback, so the dialog's choices come
                            // back to update() or later().
                            myUpdateDialog.setCallback(WelcomeActiity.this);
                            myUpdateDialog.show();
                        } else {
                            later();
                        }
                    }else{
                        later();
                    }
                } else {
                    nonet();
                    text.setText(getString(R.string.basedatanotavliable));
                }
            }else{
                nonet();
                text.setText(getString(R.string.basedatanotavliable));
            }
        }
    };

    @Override
    public void update() {
    }

    /**
     * Also reached directly when no update is needed. Both stored values must be non-empty to try
     * a login; otherwise MainActivity opens with id "", qbcount 0, yhqStr "0" and bdCode "".
     */
    @Override
    public void later() {
        String sjh= APPDatasUtil.getSjh(mContext);
        String pwd=APPDatasUtil.getpwd(mContext);
        if(!sjh.isEmpty()&&!pwd.isEmpty()){
            register(sjh,pwd);
        }else{
            gotoMain("",0,"0","");
        }
    }
    /**
     * finish() removes the launch screen from the back stack, so pressing back in MainActivity
     * does not return here.
     */
    private void gotoMain(String userid,int qbcount,String yhqStr,String bdCode){
        Intent intent=new Intent(WelcomeActiity.this,MainActivity.class);
        intent.putExtra("id",userid);
        intent.putExtra("qbcount",qbcount);
        intent.putExtra("yhqStr",yhqStr);
        intent.putExtra("bdCode",bdCode);
        startActivity(intent);
        finish();
    }
    private void showDialogTipUserRequestPermission() {
        // Not cancelable, so the user must either request the permission or close the activity.
        new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("由于本APP需要获取存储空间，为你存储个人信息；\n否则，您将无法正常使用本APP")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { startRequestPermission();
                    } })
                .setNegativeButton("取消",  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { finish(); } })
                .setCancelable(false).show();
    }
    private void startRequestPermission() {
        // The request code passed here is the one onRequestPermissionsResult compares against
        // before acting.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, such as from an interrupted request, is ignored, and the
        // dialog flow simply stops.
        if (requestCode == 321 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, false from shouldShowRequestPermissionRationale means the
                    // system will no longer show the prompt, so the user is sent to app settings
                    // instead. true means a plain denial, which closes the activity.
                    boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!b) {
                        showDialogTipUserGoToAppSettting();
                    } else finish();
                } else {
                    UpdateInfoGet();
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    private void showDialogTipUserGoToAppSettting() {
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许本APP使用存储权限来保存用户数据")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    } })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    } })
                .setCancelable(false).show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Launched for a result so that returning from the settings screen triggers
        // onActivityResult with this request code.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is checked again because the settings screen returns no grant result. If
        // it is still denied, the settings dialog reappears, repeating until the user grants it or
        // cancels, which finishes the activity.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int i = ContextCompat.checkSelfPermission(this, permissions[0]);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    UpdateInfoGet();
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
