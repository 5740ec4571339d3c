/*
 * Shows the user's prize records in a list. BaseActivity's onCreate sets mContext and then calls
 * initView, which binds the list, title and back views, and initData, which reads the records from
 * SqliteDo and attaches a RecordAdapter when there are any. getData holds a second path that
 * fetches the records from the server on an IO thread. It then swaps in a new RecordAdapter on the
 * main thread, or shows a toast when the reply failed, is empty or cannot be decoded.
 */
package com.db.changetwo.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.RecordData;
import com.db.changetwo.ui.adapter.RecordAdapter;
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
 * 中奖记录页面
 */
public class RewardActivity extends BaseActivity {

    private ListView listView;
    private RecordAdapter adapter;
    private TextView back, title;
    private SqliteDo sqliteDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookup made while the base
        // class is being created already finds these views.
        setContentView(R.layout.activity_reward);
        sqliteDo = new SqliteDo(this);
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
        title.setText(getString(R.string.fm_myself_hj));
        // A helper for this one read; it is closed before the method returns.
        SqliteDo sqliteDo = new SqliteDo(mContext);
        ArrayList<RecordData> list = sqliteDo.getRecordData();
        // An adapter is attached only for a non-null, non-empty list; otherwise listView keeps no
        // adapter and shows nothing.
        if(list != null && list.size() != 0){
            adapter = new RecordAdapter(list, RewardActivity.this);
            listView.setAdapter(adapter);
        }
        // Closed once the records have been read into list.
        sqliteDo.closeDb();
    }


    /**
     * Fetches this user's prize records from the DB_user_wininfo endpoint, sending the stored user
     * id as userid. The request runs synchronously inside subscribe on Schedulers.io(). The single
     * result reaches resultSubscriber on the main thread, where the adapter and the toasts may
     * touch views.
     */
    private void getData() {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", APPDatasUtil.getId(mContext));
                // requestGetBySyn blocks this IO thread until the reply arrives. Its OkHttpResult
                // is emitted once, and then the stream completes, so DROP backpressure never has
                // more than one item to handle.
                OkHttpResult result = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_wininfo", params);
                e.onNext(result);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult okHttpResult) {
                // There are three outcomes. A success whose msg decodes to a list replaces the
                // list. A success whose msg decodes to null shows neterror_2. A success with a
                // null or empty msg, or a failed request, shows neterror_3.
                if (okHttpResult.isSuccess) {
                    if (okHttpResult.msg != null && !okHttpResult.msg.isEmpty()) {
                        ArrayList<RecordData> list = JsonUtil.DecodeRecodeData(okHttpResult.msg);
                        if (list != null) {
                            // Unlike initData, a decoded list that is empty still gets an adapter,
                            // and the list then shows no rows.
                            adapter = new RecordAdapter(list, RewardActivity.this);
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
                // Both endings release the subscription through dispose. An error is dropped
                // without any message to the user.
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
