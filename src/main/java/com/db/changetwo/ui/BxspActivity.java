/*
 * Lists named items with their counts on a screen titled by R.string.bxsp. init reads SpItem rows
 * from SqliteDo.getSpNum and closes the helper at once. It passes a non-empty list to initLayout,
 * which inflates one content row per item into add_layout. getData is a network path to the same
 * rows: it fetches DB_user_boxsp for the stored user id on an IO thread, decodes an SpList and
 * gives its inner list to the same initLayout on the main thread. Rows are only ever appended, so
 * each call adds to whatever add_layout already holds.
 */
package com.db.changetwo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.SpItem;
import com.db.changetwo.entity.SpList;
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

import java.util.ArrayList;
import java.util.HashMap;

public class BxspActivity extends Activity {

    /**
     * Set to this activity in onCreate before init runs. init and the network callbacks use it for
     * the database helper, the user id and toasts.
     */
    private Context mContext;
    /**
     * Every inflated row is appended here. It is assigned in init before initLayout is first
     * called.
     */
    private LinearLayout layout_add;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bxsp);
        mContext = this;
        init();
    }

    private void init() {
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.bxsp));
        layout_add = (LinearLayout) findViewById(R.id.add_layout);
        // The helper is opened and closed inside init, so no database handle outlives this method.
        // closeDb runs whether the list was empty or not.
        SqliteDo sqliteDo = new SqliteDo(mContext);
        ArrayList<SpItem> list = sqliteDo.getSpNum();
        // A null or empty list skips inflation entirely, leaving add_layout with only the children
        // its layout file declares.
        if (list != null && list.size() != 0) {
            LayoutInflater layoutInflater = getLayoutInflater();
            initLayout(list, layoutInflater);
        }
        sqliteDo.closeDb();
    }

    /**
     * Inflates a header row with the given text and appends it to the end of add_layout. No parent
     * is passed to inflate, so the layout parameters on the row's XML root are not applied.
     */
    private void inflateTitle(LayoutInflater layoutInflater, String title) {
        View view = layoutInflater.inflate(R.layout.bxsp_title_item, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(title);
        layout_add.addView(view);
    }

    /**
     * Inflates one name-and-count row, fills both texts and appends it to the end of add_layout.
     * Rows therefore appear in the order they are added.
     */
    private void inflateContent(LayoutInflater layoutInflater, String title, String nums) {
        View view = layoutInflater.inflate(R.layout.bxsp_content_item, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView num = (TextView) view.findViewById(R.id.tv_num);
        name.setText(title);
        num.setText(nums);
        layout_add.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
        // The blocking request runs in subscribe on the IO scheduler. observeOn moves the single
        // result to the main thread because onNext inflates views and shows toasts.
        Flowable<OkHttpResult> flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", APPDatasUtil.getId(mContext));
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_boxsp", map);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult result) {
                if (result.isSuccess) {
                    if (result.msg != null && !result.msg.isEmpty()) {
                        SpList list = JsonUtil.DecodeSpNum(result.msg);
                        // Three things must hold before rows are drawn: a decoded SpList, a
                        // non-null inner list, and at least one item in it. Any other decode
                        // result shows neterror_2. A failed request or an empty body shows
                        // neterror_3 instead.
                        if (list != null && list.list != null && list.list.size() != 0) {
                            LayoutInflater layoutInflater = getLayoutInflater();
                            initLayout(list.list, layoutInflater);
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
                // An error only disposes the subscriber, with no message to the user.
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
     * An empty list adds nothing. Example: items A with count 3 and B with count 5 give two rows,
     * A then B, each showing its name and count.
     */
    private void initLayout(ArrayList<SpItem> list, LayoutInflater layoutInflater) {
        if (list.size() > 0) {
            for (SpItem item : list) {
                inflateContent(layoutInflater, item.name, item.count);
            }
        }
    }
}
