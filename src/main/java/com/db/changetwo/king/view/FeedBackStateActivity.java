/*
 * Form for submitting one feedback entry. It shows the category label from the from extra and
 * collects a description, a phone number and an optional order number. It sends them as a GET
 * query to the add-feedback endpoint, with the tagcode extra from FeedBackActivity as the type. A
 * title link opens HistoryActivity. A successful response closes the form and shows a confirmation
 * toast.
 */
package com.db.changetwo.king.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.king.util.StaticMethod;
import com.db.changetwo.king.util.StaticString;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackStateActivity extends Activity implements View.OnClickListener {
    private ImageView feedbackstates_title_iv;
    private TextView fb_stats_tag;
    private EditText fb_stats_description;
    private EditText fb_stats_phone;
    private EditText fb_stats_order;
    private TextView fb_stats_commit;
    /**
     * Starts empty but is replaced by the from extra in iniData, which is null if the launching
     * intent did not set it.
     */
    private String fromString = "";
    private TextView feedbackstates_title_order;//历史单号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_state);
        iniUI();
        iniData();
    }

    private void iniUI() {
        feedbackstates_title_iv = (ImageView) findViewById(R.id.feedbackstates_title_iv);
        feedbackstates_title_order = (TextView) findViewById(R.id.feedbackstates_title_order);
        fb_stats_tag = (TextView) findViewById(R.id.fb_stats_tag);
        fb_stats_description = (EditText) findViewById(R.id.fb_stats_description);
        fb_stats_phone = (EditText) findViewById(R.id.fb_stats_phone);
        fb_stats_order = (EditText) findViewById(R.id.fb_stats_order);
        fb_stats_commit = (TextView) findViewById(R.id.fb_stats_commit);
    }

    private void iniData() {
        feedbackstates_title_iv.setOnClickListener(this);
        feedbackstates_title_order.setOnClickListener(this);
        fb_stats_commit.setOnClickListener(this);
        Intent intent = getIntent();
        // If the extra is absent this is null, and setText shows an empty label.
        fromString = intent.getStringExtra("from");
        fb_stats_tag.setText(fromString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedbackstates_title_iv:
                FeedBackStateActivity.this.finish();
                break;
            case R.id.feedbackstates_title_order:  //点击跳转历史单号
                Intent intent = new Intent(FeedBackStateActivity.this, HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.fb_stats_commit:
                String des = fb_stats_description.getText().toString().trim();
                // Read from the launching intent at submit time. The tagcode extra is required,
                // since the empty check below dereferences it.
                String typeTag = getIntent().getStringExtra("tagcode");
                String phone = fb_stats_phone.getText().toString().trim();
                // The order number is optional. It is not checked, so an empty value is sent as
                // orderno= with nothing after it.
                String orderid = fb_stats_order.getText().toString().trim();
                // Description, type code and phone are required. If any is empty, a toast is shown
                // and no request is made.
                if (des.isEmpty() || typeTag.isEmpty() || phone.isEmpty()) {
                    Toast.makeText(this, "请填写信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = getAddress(orderid, typeTag, des, phone);    //组成链接
                addFb(url);
                break;
        }
    }

    /**
     * 拼接提交反馈的链接：单号、用户id、问题类别、描述、联系方式、状态
     */
    private String getAddress(String orderid, String tagCode, String des, String phone) {
        // For example, order "A1", type "2", description "a&b" and phone "123" give
        // addFeedBack?orderno=A1&userid=<tag>&type=2&description=a%26b&tell=123&stats=0. userid
        // and type are appended unencoded, and stats is always "0".
        StringBuilder sb = new StringBuilder();
        sb.append(StaticString.addFeedBack)
                .append("?")
                .append("orderno=").append(encode(orderid))
                .append("&userid=").append(StaticMethod.getOnlyTag(FeedBackStateActivity.this))
                .append("&type=").append(tagCode)
                .append("&description=").append(encode(des))
                .append("&tell=").append(encode(phone))
                .append("&stats=").append("0");
        return sb.toString();
    }

    /**
     * 对用户输入做URL编码，避免&、#等字符破坏参数
     */
    private static String encode(String value) {
        try {
            // Java guarantees UTF-8 support, so the raw-value fallback is not expected to run.
            // Spaces become "+" and reserved characters become %XX escapes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 上网提交反馈意见
     */
    private void addFb(String url) {
        HttpInfo httpInfo_tag = new HttpInfo.Builder().setUrl(url).build();
        OkHttpUtil.getDefault().doGetAsync(httpInfo_tag, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // A response that is not successful neither finishes nor toasts, so the form stays
                // open with its input.
                if (info.isSuccessful()) {
                    FeedBackStateActivity.this.finish();
                    Toast.makeText(FeedBackStateActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The form stays open with the user's input, so the same entry can be submitted
                // again.
                Toast.makeText(FeedBackStateActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
