/*
 * Polls the pay server for every order the database marks as needing a check. onStartCommand
 * starts a round unless one is already running. check queries each order on an io thread and
 * passes paid order numbers to the main thread, which stores each as state 2 and sends a refresh
 * broadcast. When a round ends, next either schedules another round 30 seconds later or stops the
 * service.
 */
package com.db.changetwo.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.db.changetwo.entity.OkHttpResult;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.util.sqlite.SqliteDo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 后台查询交来的订单（needCheck 为 true），已支付的标记为待开启（状态2）并通知界面刷新；
 * 没有待查订单时停止
 */
public class MyBackCheckService extends Service {
    private static final long INTERVAL = 30 * 1000;
    private SqliteDo sqliteDo;
    private Handler handler = new Handler();
    /**
     * True from the first start until the service stops; startService calls while it is true do
     * not start a second loop.
     */
    private boolean checking = false;
    private ResourceSubscriber<String> resultSubscriber;
    /**
     * A single Runnable instance, so that onDestroy removes exactly the callback that was posted.
     */
    private Runnable checkTask = this::check;

    @Override
    public void onCreate() {
        super.onCreate();
        sqliteDo = new SqliteDo(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!checking) {
            checking = true;
            check();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it;
        // polling resumes only on the next startService.
        return START_NOT_STICKY;
    }

    private void check() {
        final ArrayList<OrderInfo> list = sqliteDo.getNeedCheckList();
        if (list == null || list.isEmpty()) {
            checking = false;
            stopSelf();
            return;
        }
        Flowable<String> flowable = Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
                for (OrderInfo order : list) {
                    String queryUrl = JApp.BASEQUERYURL + "orderno=" + order.getOrderNum() + "&" + "paytype=" + order.getPayType();
                    OkHttpResult result = okHttpUtil.requestGetBySyn(queryUrl, null, null);
                    // Orders are queried one after another. A failed request or an unparseable
                    // body just skips that order for this round.
                    if (result.isSuccess) {
                        try {
                            JSONObject object = new JSONObject(result.msg);
                            // Both fields must match. Otherwise the order stays in the needs-check
                            // list and is queried again next round.
                            if (object.getString("responseCode").equals("A001") && object.getString("transStatus").equals("A001")) {
                                e.onNext(order.getOrderNum());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        resultSubscriber = new ResourceSubscriber<String>() {
            @Override
            public void onNext(String orderNum) {
                // Runs on the main thread, so orders are stored and broadcast one at a time, in
                // query order.
                sqliteDo.changeOrderSuccess(orderNum, "false", 2);
                sendBroadcast(new Intent("my.activity.fresh"));
            }

            @Override
            public void onError(Throwable t) {
                // An error ends the round the same way completion does, so one failed round does
                // not stop the polling.
                dispose();
                next();
            }

            @Override
            public void onComplete() {
                dispose();
                next();
            }
        };
        flowable.subscribe(resultSubscriber);
    }

    // 仍有待查订单则稍后再查，否则停止
    private void next() {
        ArrayList<OrderInfo> list = sqliteDo.getNeedCheckList();
        if (list == null || list.isEmpty()) {
            checking = false;
            stopSelf();
        } else {
            // checkTask runs check again, which rereads the list, so orders added in the meantime
            // are picked up.
            handler.postDelayed(checkTask, INTERVAL);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        if (resultSubscriber != null) {
            resultSubscriber.dispose();
        }
        sqliteDo.closeDb();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
