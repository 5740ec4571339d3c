/*
 * Lists the current user's past complaints, fetched from the server. onCreate prepares the layout
 * and a SqliteDo helper before the base class runs. initView wires the list and back button, and
 * initData sets the title and calls getData. getData sends DB_user_querycomplain off the main
 * thread, then on the main thread either installs a ComplainsAdapter over the decoded items or
 * shows a toast.
 */
package com.db.changetwo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.entity.ComplainsItem;
import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.ui.adapter.ComplainsAdapter;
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

public class ComplainsHistoryActivity extends BaseActivity{
    private Context mContext;
    private ListView listView;
    private TextView title;
    private TextView back;
    private ComplainsAdapter adapter;
    private SqliteDo sqliteDo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        setContentView(R.layout.activity_complainshistory);
        // The layout is set and the database helper created before super.onCreate, because
        // initView looks up views and needs the layout already in place.
        sqliteDo = new SqliteDo(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        title.setText(getString(R.string.complainshistory));
        // The list stays empty until the request returns, since no adapter is set before then.
        getData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The database is closed on every stop, so sqliteDo cannot be used again once this screen
        // has stopped.
        sqliteDo.closeDb();
    }

    private void getData(){
        // The request runs on an IO thread and the result comes back on the main thread, since
        // onNext touches the list view and shows toasts. Only one result is emitted before
        // completion, so dropping under backpressure loses nothing.
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<OkHttpResult>() {
            @Override
            public void subscribe(FlowableEmitter<OkHttpResult> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                HashMap<String, String> params = new HashMap<>();
                // The complaints are looked up by the stored id of the current user.
                params.put("userid", APPDatasUtil.getId(mContext));
                // requestGetBySyn blocks until the server answers. That is acceptable here because
                // subscribe runs on the IO scheduler.
                OkHttpResult okHttpResult = okHttpUtil.requestGetBySyn(JApp.APIURL, "DB_user_querycomplain", params);
                e.onNext(okHttpResult);
                e.onComplete();
            }
        }, BackpressureStrategy.DROP).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        ResourceSubscriber<OkHttpResult> resultSubscriber = new ResourceSubscriber<OkHttpResult>() {
            @Override
            public void onNext(OkHttpResult result) {
                // A failed request shows neterror. A successful one with no body shows neterror_2.
                // Only a non-null body replaces the adapter with freshly decoded items.
                if (result.isSuccess){
                    if (result.msg != null){
                        // The decoded list goes to a new adapter without any check, so an empty or
                        // null result is handled by ComplainsAdapter itself.
                        ArrayList<ComplainsItem> list = JsonUtil.DecodeComplains(result.msg);
                        adapter = new ComplainsAdapter(list,ComplainsHistoryActivity.this);
                        listView.setAdapter(adapter);
                    }else {
                        Toast.makeText(mContext,getString(R.string.neterror_2),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(mContext,getString(R.string.neterror),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable t) {
                // On an error or on completion the subscriber disposes itself. An error shows no
                // message to the user.
                dispose();
            }
            @Override
            public void onComplete() {
                dispose();
            }
        };
        //ResourceSubscriber是Disposable的实现类
        flowable.subscribe(resultSubscriber);
    }
}
