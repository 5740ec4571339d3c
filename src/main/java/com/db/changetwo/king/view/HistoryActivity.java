/*
 * Shows the order numbers and dates recorded for this device. iniUI attaches an adapter to a list
 * created with the activity. iniData wires the back icon and starts one async GET to the history
 * endpoint using the device tag. The success callback appends one orderno/date map per JSON
 * object, then refreshes the adapter.
 */
package com.db.changetwo.king.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.db.changetwo.R;
import com.db.changetwo.king.adapter.HistoryAdapter;
import com.db.changetwo.king.util.StaticMethod;
import com.db.changetwo.king.util.StaticString;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class HistoryActivity extends Activity {
    private ImageView his_title_iv;
    private ListView history;
    /**
     * Initialised at construction so the adapter built in iniUI holds the same instance that the
     * network callback later fills.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        iniUI();
        iniData();
    }

    private void iniUI() {
        his_title_iv = (ImageView) findViewById(R.id.his_title_iv);
        history = (ListView) findViewById(R.id.history);
        adapter = new HistoryAdapter(HistoryActivity.this, list);
        history.setAdapter(adapter);
    }

    private void iniData() {
        his_title_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryActivity.this.finish();
            }
        });
        http();
    }

    private void http() {
        // getAddress runs only after onCreate has begun, because it needs the activity as the
        // context for the device tag.
        HttpInfo httpInfo_tag = new HttpInfo.Builder().setUrl(getAddress()).build();
        OkHttpUtil.getDefault().doGetAsync(httpInfo_tag, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                if (info.isSuccessful()) {
                    try {
                        // Expects a JSON array of objects that each have orderno and date. A
                        // missing key throws JSONException, which skips notifyDataSetChanged for
                        // rows already added.
                        JSONArray jsonArray = new JSONArray(info.getRetDetail());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String orderno = jsonArray.getJSONObject(i).getString("orderno");
                            String date = jsonArray.getJSONObject(i).getString("date");
                            Map<String, String> map = new HashMap<>();
                            map.put("orderno", orderno);
                            map.put("date", date);
                            list.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored: the user sees no message, the list stays empty, and no retry
            // is made.
            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }

    private String getAddress() {
        StringBuilder sb = new StringBuilder();
        // For example, historyOrderList followed by "?device=" and the tag. This endpoint takes
        // the tag under the name device rather than userid.
        sb.append(StaticString.historyOrderList).append("?").append("device=").append(StaticMethod.getOnlyTag(HistoryActivity.this));
        return sb.toString();
    }
}
