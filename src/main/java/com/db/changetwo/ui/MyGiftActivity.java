/*
 * Shows the user's prize screen: a count of bxsp records from the local database, plus rows that
 * open BxspActivity and YhqActivity. YhqActivity receives the yhqStr that was passed to this
 * screen by the one that started it. getData can fetch the same count from the server with RxJava,
 * running the request on an IO thread and updating views on the main thread. It then chooses
 * between the no-record view and the bxsp row.
 */
package com.db.changetwo.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.SpList;
import com.db.changetwo.ui.base.BaseActivity;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.JsonUtil;
import com.db.changetwo.util.OkHttpUtil;
import com.db.changetwo.util.sqlite.SqliteDo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼物页面
 */
public class MyGiftActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled in initView and read by initData and the click handlers, so
     * initView has to run first.
     */
    private TextView bxsp, yhq, back;
    private TextView myGift, title;
    private TextView num_bxsp, num_yhq;
    private ImageView iv_bxsp, iv_yhq;
    private LinearLayout no_record_layout;
    private LinearLayout layout_yhq, layout_bxsp;
    /**
     * Copied from the starting intent in initData and passed on to YhqActivity; getData treats
     * null or "0" as having no coupons.
     */
    private String yhqStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup made while the base
        // class is being created already finds these views.
        setContentView(R.layout.activity_mygift);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        // Back only closes this screen and returns to whatever started it.
        back.setOnClickListener(v -> finish());
        myGift = (TextView) findViewById(R.id.check_gift);
        // setFlags replaces all paint flags with the underline flag alone rather than adding it to
        // the existing ones.
        myGift.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Opens RewardActivity on top; this screen does not finish, so back returns here.
        myGift.setOnClickListener(v -> {
            Intent intent = new Intent(MyGiftActivity.this, RewardActivity.class);
            startActivity(intent);
        });

        num_bxsp = (TextView) findViewById(R.id.tv_bxsp);
        num_yhq = (TextView) findViewById(R.id.tv_yhq);
        iv_bxsp = (ImageView) findViewById(R.id.iv_bxsp);
        iv_yhq = (ImageView) findViewById(R.id.iv_yhq);
        bxsp = (TextView) findViewById(R.id.bxsp);
        yhq = (TextView) findViewById(R.id.yhq);
        // setFlags overwrites every paint flag, anti-aliasing included, so anti-aliasing has to be
        // switched back on after the underline is set.
        bxsp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        bxsp.getPaint().setAntiAlias(true);//抗锯齿
        yhq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        yhq.getPaint().setAntiAlias(true);//抗锯齿


        no_record_layout = (LinearLayout) findViewById(R.id.no_record);
        layout_yhq = (LinearLayout) findViewById(R.id.layout_yhq);
        layout_bxsp = (LinearLayout) findViewById(R.id.layout_bxsp);
        // Both rows share this activity's onClick, which tells them apart by view id.
        layout_yhq.setOnClickListener(this);
        layout_bxsp.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title.setText(getString(R.string.wdjp));
        // Null when the starting intent carries no "yhqStr" extra.
        yhqStr = getIntent().getStringExtra("yhqStr");
        SqliteDo sqliteDo = new SqliteDo(mContext);
        // The count comes from the local database, not from the server.
        int num = sqliteDo.getRecordNum();
        // With a zero count the bxsp row keeps whatever visibility the layout file gives it, and
        // no_record is left untouched.
        if( num != 0){
            // Concatenating with an empty string turns the int into text; setText(int) would
            // instead look the number up as a string resource id.
            num_bxsp.setText(""+num);
            layout_bxsp.setVisibility(View.VISIBLE);
        }
        // The helper serves this single query only, so it is closed at once.
        sqliteDo.closeDb();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.layout_bxsp:
                startActivity(new Intent(mContext, BxspActivity.class));
                break;
            case R.id.layout_yhq:
                Intent intent = new Intent(this, YhqActivity.class);
                // The extra is put even when yhqStr is null; the receiving screen finds it under
                // the key "yhqStr".
                intent.putExtra("yhqStr", yhqStr);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void getData() {
        // subscribeOn makes this body run on an IO thread, so the blocking request does not stall
        // the UI; it emits exactly one result and then completes.
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                Map<String, String> params = new HashMap<String, String>();
                // The stored user id is the only parameter of the DB_user_boxsp request.
                params.put("userid", APPDatasUtil.getId(mContext));
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_boxsp", params);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // observeOn delivers onNext on the main thread, where the views and toasts below may be
        // touched.
        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult okHttpResult) {
                if (okHttpResult.isSuccess) {
                    // A successful response with empty text gets the same message as a failed
                    // request.
                    if (okHttpResult.msg != null && !okHttpResult.msg.isEmpty()) {
                        SpList spList = JsonUtil.DecodeSpNum(okHttpResult.msg);
                        // A null from decoding means the text could not be read as a count, and
                        // neterror_2 is shown.
                        if (spList != null) {
                            num_bxsp.setText(spList.count + "");
                            // The empty view appears only when there are no records and no
                            // coupons; for example, count 0 with yhqStr "2" still shows the bxsp
                            // row.
                            if (spList.count == 0 && (yhqStr == null || yhqStr.equals("0"))) {
                                no_record_layout.setVisibility(View.VISIBLE);
                            } else {
                                layout_bxsp.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(mContext, getString(R.string.neterror_2), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, getString(R.string.neterror_3), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.neterror_3), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable t) {
                // An exception thrown by the request ends here with no message to the user; both
                // terminal events release the subscriber.
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };

        // Subscribing starts the request; nothing is sent before this call.
        flowable.subscribe(resultSubscriber);
    }
}
