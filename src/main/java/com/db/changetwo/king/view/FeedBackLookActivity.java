/*
 * Lists the feedback this device has submitted and shows an entry's reply in a dialog when the
 * entry is tapped. On creation it binds views, prebuilds the dialog, and attaches an adapter over
 * the list field. It then issues one async GET keyed by the device tag. The callback appends one
 * map per JSON object and notifies the adapter, which reports taps back through itemClick with a
 * position into that same list.
 */
package com.db.changetwo.king.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.king.adapter.FeedBackLookAdapter;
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

public class FeedBackLookActivity extends Activity implements FeedBackLookAdapter.click {
    private ListView feedback_look_listview;
    private ImageView feedback_look_title_iv;
    private FeedBackLookAdapter adapter;
    /**
     * Shared by reference with the adapter, so rows must be added to this same instance and
     * followed by notifyDataSetChanged to appear.
     */
    private List<Map<String, String>> list;//存放item的
    private AlertDialog dialog;
    private TextView feedback_values;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_look);
        iniUI();
        iniData();
    }

    private void iniUI() {
        feedback_look_title_iv = (ImageView) findViewById(R.id.feedback_look_title_iv);
        feedback_look_listview = (ListView) findViewById(R.id.feedback_look_listview);
        // The dialog and its text view must exist before any item tap, since itemClick writes into
        // feedback_values and shows the dialog.
        createDialog();
    }

    private void iniData() {
        feedback_look_title_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackLookActivity.this.finish();
            }
        });
        list = new ArrayList<>();
        adapter = new FeedBackLookAdapter(FeedBackLookActivity.this, list, this);
        feedback_look_listview.setAdapter(adapter);
        String getListAddress = getAddress();
        httpRequest(getListAddress);
    }

    private String getAddress() {
        StringBuilder sb = new StringBuilder();
        // Gives requestFeedBack followed by "?userid=" and the device tag. The tag is appended
        // without URL encoding.
        sb.append(StaticString.requestFeedBack).append("?").append("userid=").append(StaticMethod.getOnlyTag(FeedBackLookActivity.this));
        return sb.toString();
    }

    /**
     * 请求网络
     */
    private void httpRequest(String url) {
        HttpInfo httpInfo_tag = new HttpInfo.Builder().setUrl(url).build();
        OkHttpUtil.getDefault().doGetAsync(httpInfo_tag, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // A response that is not successful adds nothing and shows no message, so the list
                // stays empty.
                if (info.isSuccessful()) {
                    try {
                        // The body must be a top-level JSON array. If any object lacks stats,
                        // date, reply or id, getString throws and the loop stops, keeping the rows
                        // already added.
                        JSONArray jsonArray = new JSONArray(info.getRetDetail());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String stats = jsonArray.getJSONObject(i).getString("stats");
                            String date = jsonArray.getJSONObject(i).getString("date");
                            String reply = jsonArray.getJSONObject(i).getString("reply");
                            String id = jsonArray.getJSONObject(i).getString("id");
                            Map<String, String> map = new HashMap<>();
                            map.put("date", date);
                            map.put("id", id);
                            map.put("stats", stats);
                            map.put("reply", reply);
                            list.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Refreshing here still shows the rows parsed before the bad element.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Shows a short "check the network" toast and leaves the list empty, with no
                // retry.
                Toast.makeText(FeedBackLookActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void itemClick(int position) {
        // position indexes list directly, so it is only valid for the adapter built over this same
        // list. The same dialog instance is reused for every tap.
        feedback_values.setText(list.get(position).get("reply"));
        dialog.show();
    }

    private void createDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_feedback_values, null);
        feedback_values = (TextView) view.findViewById(R.id.feedback_values);
        dialog.setView(view);
        // Tapping outside dismisses the dialog without clearing its text. The next tap overwrites
        // that text.
        dialog.setCanceledOnTouchOutside(true);
    }
}
