/*
 * Shows the user's purchase records in a list. initView finds the views and wires the back button,
 * initData opens a SqliteDo helper and fills the list from it, and onDestroy closes that same
 * helper. getData is a server path to the same list: it sends DB_user_wininfo with the stored user
 * id on an IO thread, then on the main thread either replaces the adapter with the decoded records
 * or shows a toast.
 */
package com.db.changetwo.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.BuyHistoryItem;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.ui.adapter.BuyHistoryAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购买记录
 */
public class BuyHistoryActivity extends BaseActivity {

    /**
     * Both initData and getData give this list a newly built adapter rather than changing the rows
     * of the old one.
     */
    private ListView listView;
    private TextView back, title;
    /**
     * Holds only the most recent adapter given to listView. It is reassigned each time rows are
     * loaded.
     */
    private BuyHistoryAdapter adapter;
    /**
     * Kept for the whole life of the screen: created in initData and closed in onDestroy.
     */
    private SqliteDo sqliteDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup made while the base
        // class is being created already finds these views.
        setContentView(R.layout.activity_buyhistory);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        // Back only closes this screen and returns to whatever started it.
        back.setOnClickListener(v -> finish());

    }

    @Override
    public void initData() {
        title.setText(getString(R.string.fm_myself_xf));
        sqliteDo = new SqliteDo(mContext);
        // Rows come from the local database through getSucceedList, not from the server.
        ArrayList<BuyHistoryItem> historyItems = sqliteDo.getSucceedList();
        // The adapter takes the list as returned, so an empty list simply shows no rows.
        adapter = new BuyHistoryAdapter(historyItems, BuyHistoryActivity.this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy, pairing with the helper created in initData.
        sqliteDo.closeDb();
    }

    private void getData() {
        // subscribe emits one result and then completes. The blocking requestGetBySyn call runs
        // inside it, so it runs on the IO scheduler chosen below and not on the main thread.
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                Map<String, String> params = new HashMap<String, String>();
                // The server looks up purchase records by the user id stored on the device.
                params.put("userid", APPDatasUtil.getId(mContext));
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_wininfo", params);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult okHttpResult) {
                // Three checks run in turn: the request succeeded, the body is non-empty, and the
                // body decodes to a non-null list. The adapter is replaced only when all three
                // pass. A failed request or an empty body shows neterror_3, and a body that
                // decodes to null shows neterror_2.
                if (okHttpResult.isSuccess) {
                    if (okHttpResult.msg != null && !okHttpResult.msg.isEmpty()) {
                        ArrayList<BuyHistoryItem> list = JsonUtil.DecodeBuyHistory(okHttpResult.msg);
                        if (list != null) {
                            adapter = new BuyHistoryAdapter(list, BuyHistoryActivity.this);
                            listView.setAdapter(adapter);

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
                // On an error the subscriber only disposes itself. No toast is shown, and the list
                // keeps its current adapter.
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        };

        // Subscribing starts the request. The subscriber disposes itself on completion or error,
        // so no outside reference to it is kept.
        flowable.subscribe(resultSubscriber);
    }
}
