/*
 * Shows up to three coupons, chosen by the yhqStr intent extra, and handles taps on them. Coupon 3
 * is backed by a WzjdItem kept in SharedPreferences. When no coupon number is stored, WzjdNumGet
 * requests one from the server with a random discount and saves it. Tapping coupon 3 runs
 * WzjdNumCheck, which asks the server whether the number has been used. It then either records it
 * as used or opens WebViewActivity on the coupon page. Coupons 1 and 2 open fixed pages through a
 * view intent.
 */
package com.db.changetwo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.WzjdItem;
import com.db.changetwo.ui.base.BaseActivity;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.OkHttpUtil;
import com.db.changetwo.util.SharedPreferencesUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;
import java.util.Random;

public class YhqActivity extends BaseActivity implements View.OnClickListener {
    private TextView title, back, discounttv;
    private LinearLayout layout_yhq1, layout_yhq2, layout_yhq3;
    private ImageView iv_yhq1, iv_yhq2, iv_yhq3;
    /**
     * The stored coupon 3 record. It is null while preferences hold none, and WzjdNumGet reloads
     * it after saving a new number. onClick uses it to choose between the used toast, the server
     * check and the no-coupon toast.
     */
    private WzjdItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhq);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        layout_yhq1 = findViewById(R.id.layout_yhq_1);
        layout_yhq2 = findViewById(R.id.layout_yhq_2);
        layout_yhq3 = findViewById(R.id.layout_yhq_3);
        layout_yhq1.setOnClickListener(this);
        layout_yhq2.setOnClickListener(this);
        layout_yhq3.setOnClickListener(this);

        iv_yhq1 = findViewById(R.id.yhq_1);
        iv_yhq2 = findViewById(R.id.yhq_2);
        iv_yhq3 = findViewById(R.id.yhq_3);
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        discounttv = findViewById(R.id.discount);

        back.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        title.setText(getString(R.string.yhq));
        // The intent must carry yhqStr, because it is dereferenced here without a null check.
        // Values other than 1, 2 and 3 show no coupon at all.
        String yhqStr = getIntent().getStringExtra("yhqStr");
        // The three checks add up. For "1" only this block runs, for "2" this block and the next,
        // and for "3" all three, so coupon 3 always shows whenever any coupon does.
        if (yhqStr.equals("1") || yhqStr.equals("2") || yhqStr.equals("3")) {
            item = SharedPreferencesUtils.getWzjdData(mContext);
            if (item == null || item.num == null || item.num.isEmpty()) {
                // nextInt(4) + 5 gives a discount from 5 to 8 inclusive; a draw of 3, for example,
                // sends para 8. The request is asynchronous, so the text set below comes from the
                // item already stored, and the reply fills it in later.
                WzjdNumGet(new Random().nextInt(4) + 5);
            }
            layout_yhq3.setVisibility(View.VISIBLE);
            Glide.with(this).load("http://img.host.example:25507/site.example/sc/all/yhq3.png").into(iv_yhq3);
            // When nothing was stored, item is null here, and the discount text is left for
            // WzjdNumGet's reply to set.
            if (item != null) {
                discounttv.setText(item.discount);
            }
        }
        if (yhqStr.equals("2") || yhqStr.equals("3")) {
            layout_yhq1.setVisibility(View.VISIBLE);
            Glide.with(this).load("http://img.host.example:25507/site.example/sc/all/yhq1.png").into(iv_yhq1);
        }
        if (yhqStr.equals("3")) {
            layout_yhq2.setVisibility(View.VISIBLE);
            Glide.with(this).load("http://img.host.example:25507/site.example/sc/all/yhq2.png").into(iv_yhq2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Coupons 1 and 2 fire an ACTION_VIEW intent with a fixed link, and the system hands
            // it to whichever app handles that link.
            case R.id.layout_yhq_1:
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                Uri content_url1 = Uri.parse("https://h5.m.taobao.com/awp/core/detail.htm?id=534614273290");
                intent1.setData(content_url1);
                startActivity(intent1);

                break;
            case R.id.layout_yhq_2:
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                Uri content_url2 = Uri.parse("http://mall.host.example/mall/heiyaoshi0723.htm?gzid=rjc_12");
                intent2.setData(content_url2);
                startActivity(intent2);

                break;
            case R.id.layout_yhq_3:
                // A local isUse flag skips the server round trip. item stays null while nothing is
                // stored and the fetch has not yet succeeded.
                if (item != null) {
                    if (item.isUse) {
                        Toast.makeText(this, "该优惠券已被使用", Toast.LENGTH_LONG).show();
                    } else {
                        WzjdNumCheck(item.num);
                    }
                } else {
                    Toast.makeText(this, "未获取到优惠券,可联系客服进行获取", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Requests a new coupon number for the given discount, with type getCoupon and para set to the
     * discount, on an IO thread. On success with a non-empty msg, msg is saved as the number
     * together with the discount and isUse false. item is then reloaded, so later taps and the
     * discount text use the new record. A failed reply changes nothing and shows no message.
     */
    private void WzjdNumGet(int discount) {
        Flowable<OkHttpResult> flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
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
            public void onNext(OkHttpResult result) {
                // msg is read without a null check, so a successful reply is expected to carry
                // one.
                if (result.isSuccess && !result.msg.isEmpty()) {
                    SharedPreferencesUtils.saveWzjdData(mContext, result.msg, discount + "", false);
                    item = SharedPreferencesUtils.getWzjdData(mContext);
                    discounttv.setText(item.discount);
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

    /**
     * Asks the server, with type isUse and para set to num, whether the coupon has been used. A
     * msg of "1" records this through changeUse and shows the used toast. Any other non-empty msg
     * opens WebViewActivity without a url extra, so it builds the coupon page from the stored num
     * and discount. A failed or empty reply shows neterror.
     */
    private void WzjdNumCheck(String num) {
        Flowable<OkHttpResult> flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "isUse");
                map.put("para", num);
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.WZJDGETURL, "app.ashx", map);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult result) {
                if (result.isSuccess && !result.msg.isEmpty()) {
                    if (result.msg.equals("1")) {
                        SharedPreferencesUtils.changeUse(mContext);
                        Toast.makeText(mContext, "该优惠券已被使用", Toast.LENGTH_LONG).show();
                    } else {
                        startActivity(new Intent(mContext, WebViewActivity.class));

                    }
                } else {
                    Toast.makeText(mContext, R.string.neterror, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Throwable t) {
                // Either ending disposes the subscription. A thrown error shows nothing, unlike a
                // failed result, which reaches the neterror toast.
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
