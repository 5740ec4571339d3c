/*
 * Signs a user in or up with a phone number and password. The register button checks that both
 * fields are filled, then sends them to the server on an IO thread and handles the reply on the
 * main thread. On success it stores the id, phone and password through APPDatasUtil and finishes
 * with result code 1 and the user's data as extras. Any failure only shows a toast and leaves the
 * screen open.
 */
package com.db.changetwo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.UserInfo;
import com.db.changetwo.ui.base.BaseActivity;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.JsonUtil;
import com.db.changetwo.util.OkHttpUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

/**
 * 登录/注册：手机号和密码，新号码即注册
 */
public class RegisterActivity extends BaseActivity {

    private TextView back, title, register;
    private EditText sjh, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        sjh = (EditText) findViewById(R.id.sjh);
        pwd = (EditText) findViewById(R.id.pwd);
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(v -> {
            // Both fields are trimmed, so input made only of spaces counts as empty.
            String phone = sjh.getText().toString().trim();
            String password = pwd.getText().toString().trim();
            if (phone.isEmpty() || password.isEmpty()) {
                Toast.makeText(mContext, getString(R.string.register_empty), Toast.LENGTH_SHORT).show();
            } else {
                register(phone, password);
            }
        });
    }

    @Override
    public void initData() {
        title.setText(getString(R.string.register_title));
    }

    private void register(String phone, String password) {
        Flowable<OkHttpResult> flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                // Phone and password go out as parameters of a GET request to DB_user_register.
                map.put("phone", phone);
                map.put("password", password);
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_register", map);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult result) {
                // A failed request shows the network error and stops before decoding.
                if (!result.isSuccess) {
                    Toast.makeText(mContext, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
                    return;
                }
                UserInfo userinfo = JsonUtil.DecodeRegister(result.msg);
                // A null from decoding shows neterror_2; a non-empty errorMsg from the server is
                // shown exactly as sent.
                if (userinfo == null) {
                    Toast.makeText(mContext, getString(R.string.neterror_2), Toast.LENGTH_SHORT).show();
                } else if (userinfo.errorMsg != null && !userinfo.errorMsg.isEmpty()) {
                    Toast.makeText(mContext, userinfo.errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    // Saved before the result is set, so the stored login is already in place when
                    // the caller resumes.
                    APPDatasUtil.setId(mContext, userinfo.id);
                    APPDatasUtil.setSjh(mContext, phone);
                    APPDatasUtil.setpwd(mContext, password);
                    Intent intent = new Intent();
                    intent.putExtra("id", userinfo.id);
                    intent.putExtra("qbcount", userinfo.qbCount);
                    intent.putExtra("yhqStr", userinfo.yhqStr);
                    intent.putExtra("bdCode", userinfo.bdcode);
                    // Result code 1 carries id, qbcount, yhqStr and bdCode for a caller that
                    // started this screen for a result.
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                // An exception in the request ends here with no toast, and the form stays as it
                // was.
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };
        flowable.subscribe(resultSubscriber);
    }
}
