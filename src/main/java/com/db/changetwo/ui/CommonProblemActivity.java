/*
 * Shows the frequently asked questions kept in the saved update configuration as a vertical list.
 * initView gives the RecyclerView a linear layout manager. initData wraps the stored question
 * array in a result envelope, decodes it with JsonUtil and binds each CommonProblemInfo through an
 * inline adapter. That adapter also passes the position and this activity to each holder.
 */
package com.db.changetwo.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.CommonProblemInfo;
import com.db.changetwo.ui.adapter.CommonProblemViewHolder;
import com.db.changetwo.ui.base.BaseActivity;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JsonUtil;

import java.util.ArrayList;

/**
 * 常见问题：保存的配置里的问答
 */
public class CommonProblemActivity extends BaseActivity {

    private TextView back, title;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commonproblem);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        title.setText(getString(R.string.cjwt));
        // The config keeps the bare question array; DecodeCommonProblem reads it as a result_content.
        String cjwt = APPDatasUtil.getUpdateMessage(mContext).getCjwtStr();
        // Example: a stored empty array [] becomes {"result_code":1,"result_content":[]} before
        // decoding, which gives no rows. The stored text is spliced in as it is, so it must
        // already be valid JSON for the envelope to parse.
        ArrayList<CommonProblemInfo> datas = new JsonUtil(mContext)
                .DecodeCommonProblem("{\"result_code\":1,\"result_content\":" + cjwt + "}");
        recyclerView.setAdapter(new RecyclerView.Adapter<CommonProblemViewHolder>() {
            @Override
            public CommonProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CommonProblemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.commonproblem_item, parent, false));
            }

            @Override
            public void onBindViewHolder(CommonProblemViewHolder holder, int position) {
                // The anonymous adapter captures datas, so getItemCount and bindTo always use the
                // same list. getItemCount calls datas.size(), so the decoded list must not be
                // null.
                holder.bindTo(datas.get(position), position, CommonProblemActivity.this);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        });
    }
}
