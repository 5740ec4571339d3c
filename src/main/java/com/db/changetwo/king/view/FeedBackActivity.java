/*
 * Menu screen for feedback. A back icon closes it, and each of three category rows opens
 * FeedBackStateActivity with that row's visible label and a fixed type code. A view link opens
 * FeedBackLookActivity. Views are bound in iniUI before iniData registers this activity as the
 * single click listener, and onClick dispatches on the view id.
 */
package com.db.changetwo.king.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.changetwo.R;

public class FeedBackActivity extends Activity implements View.OnClickListener {
    private ImageView feedback_title_iv;  //返回图标
    private RelativeLayout feedback_pay;  //充值功能
    private RelativeLayout feedback_function;
    private RelativeLayout feedback_other;   //其他功能
    private TextView feedback_look;  //查看
    private TextView feedback_pay_tv;
    private TextView feedback_function_tv;
    private TextView feedback_other_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // iniUI must run before iniData, because iniData calls setOnClickListener on the fields
        // iniUI fills and would throw NullPointerException on null views.
        iniUI();
        iniData();
    }

    private void iniUI() {
        feedback_title_iv = (ImageView) findViewById(R.id.feedback_title_iv);
        feedback_pay = (RelativeLayout) findViewById(R.id.feedback_pay);
        feedback_function = (RelativeLayout) findViewById(R.id.feedback_function);
        feedback_other = (RelativeLayout) findViewById(R.id.feedback_other);
        feedback_look = (TextView) findViewById(R.id.feedback_look);
        feedback_pay_tv = (TextView) findViewById(R.id.feedback_pay_tv);
        feedback_function_tv = (TextView) findViewById(R.id.feedback_function_tv);
        feedback_other_tv = (TextView) findViewById(R.id.feedback_other_tv);
    }

    private void iniData() {
        feedback_title_iv.setOnClickListener(this);
        feedback_pay.setOnClickListener(this);
        feedback_function.setOnClickListener(this);
        feedback_other.setOnClickListener(this);
        feedback_look.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_title_iv:
                finish();
                break;
            // The codes "1", "2" and "3" travel as the tagcode extra and become the type parameter
            // of the submitted feedback URL. The trimmed label becomes the from extra, which the
            // next screen shows as its heading.
            case R.id.feedback_pay:
                intentActivity(FeedBackStateActivity.class, feedback_pay_tv.getText().toString().trim(), "1");
                break;
            case R.id.feedback_function:
                intentActivity(FeedBackStateActivity.class, feedback_function_tv.getText().toString().trim(), "2");
                break;
            case R.id.feedback_other:
                intentActivity(FeedBackStateActivity.class, feedback_other_tv.getText().toString().trim(), "3");
                break;
            case R.id.feedback_look:
                Intent intent = new Intent(FeedBackActivity.this, FeedBackLookActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds an explicit intent to class c carrying the two string extras that
     * FeedBackStateActivity reads back by key. This activity is not finished, so back returns
     * here.
     */
    private void intentActivity(Class c, String from, String tagCode) {
        Intent intent = new Intent(FeedBackActivity.this, c);
        intent.putExtra("from", from);
        intent.putExtra("tagcode", tagCode);
        startActivity(intent);
    }
}
