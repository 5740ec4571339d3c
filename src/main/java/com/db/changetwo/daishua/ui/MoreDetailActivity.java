/*
 * Shows every package from nine TcData sources in one vertical list, where tapping an entry leads
 * to payment. onCreate builds a single ArrayList of BaseTcData from the JbTcData list made with
 * the stored update message, appends the other eight sources' lists in a fixed order, and hands
 * the result to TcDetailAdpater. The back view only finishes the activity.
 */
package com.db.changetwo.daishua.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.db.changetwo.R;
import com.db.changetwo.daishua.entity.BaseTcData;
import com.db.changetwo.daishua.entity.CkadssTcData;
import com.db.changetwo.daishua.entity.JbTcData;
import com.db.changetwo.daishua.entity.JbmwTcData;
import com.db.changetwo.daishua.entity.JbyxmwTcData;
import com.db.changetwo.daishua.entity.JbzsmwTcData;
import com.db.changetwo.daishua.entity.MwTcData;
import com.db.changetwo.daishua.entity.XdTcData;
import com.db.changetwo.daishua.entity.XsqnfsTcData;
import com.db.changetwo.daishua.entity.YxmwTcData;
import com.db.changetwo.daishua.ui.adapter.TcDetailAdpater;
import com.db.changetwo.util.APPDatasUtil;

import java.util.ArrayList;

/**
 * 更多详情：所有代刷套餐列在一起，点击内容同样进入支付
 */
public class MoreDetailActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_detail);
        // Every later addAll appends to the list returned here, so JbTcData's entries come first
        // and the display order follows the order of these calls.
        ArrayList<BaseTcData> list = new JbTcData(APPDatasUtil.getUpdateMessage(this)).dataGet();
        list.addAll(new MwTcData().dataGet());
        list.addAll(new JbmwTcData().dataGet());
        list.addAll(new JbzsmwTcData().dataGet());
        list.addAll(new XdTcData().dataGet());
        list.addAll(new JbyxmwTcData().dataGet());
        list.addAll(new YxmwTcData().dataGet());
        list.addAll(new CkadssTcData().dataGet());
        list.addAll(new XsqnfsTcData().dataGet());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical and not reversed, so the first entries added appear at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new TcDetailAdpater(this, list));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this activity, returning to the screen below it in the task.
                finish();
            }
        });
    }
}
