/*
 * Hosts one of three complaint forms as a fragment, chosen by the type extra that startOne puts on
 * the launching intent. onCreate sets the layout, reads the extra and passes a new matching
 * fragment to switchContent. switchContent places that fragment in fl_main_fragment and records it
 * as the current one. initView sets a fixed title and makes back finish the screen.
 */
package com.db.changetwo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.ui.base.BaseFragmentActivity;
import com.db.changetwo.ui.fragment.ComplainsFragmentOne;
import com.db.changetwo.ui.fragment.ComplainsFragmentThree;
import com.db.changetwo.ui.fragment.ComplainsFragmentTwo;

/**
 *  投诉界面
 */
public class ComplainsDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Only the field that matches the launch type is created; the other two stay null.
     */
    private ComplainsFragmentOne complainsFragmentOne;
    private ComplainsFragmentTwo complainsFragmentTwo;
    private ComplainsFragmentThree complainsFragmentThree;
    private Context mContext;
    private TextView back;
    private TextView title;
    /**
     * Read from this screen's own intent, which startOne fills, so each instance keeps its kind.
     */
    private static String type;
    /**
     * The fragment now shown in fl_main_fragment. It is null until the first switchContent call,
     * and that null is what makes the first call use replace.
     */
    private Fragment currShowFragment ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that initView can find its views.
        setContentView(R.layout.activity_complains_detail);
        mContext = this;
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // A value other than the three known strings, or none, leaves the fragment container empty.
        if ("one".equals(type)){
            complainsFragmentOne = new ComplainsFragmentOne();
            switchContent(complainsFragmentOne,"one");
        }else if ("two".equals(type)){
            complainsFragmentTwo = new ComplainsFragmentTwo();
            switchContent(complainsFragmentTwo,"two");
        }else if ("three".equals(type)){
            complainsFragmentThree = new ComplainsFragmentThree();
            switchContent(complainsFragmentThree,"three");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("投诉详情");
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Shows the given fragment and records it in currShowFragment. Example: moving from One to Two
     * adds Two and hides One. Moving back to that same One instance only shows it again, because
     * it is already added.
     */
    public void switchContent(Fragment to, String tag) {
        // Fragments are compared by class name, so switching to the fragment already shown does
        // nothing.
        if (currShowFragment == null || !currShowFragment.getClass().getName().equals(to.getClass().getName())) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currShowFragment == null) {
                // The first fragment replaces whatever the container holds. Later ones hide the
                // current fragment and are added once, then only shown again.
                transaction.replace(R.id.fl_main_fragment, to, tag);
            } else {
                if (!to.isAdded()) {
                    transaction.hide(currShowFragment).add(R.id.fl_main_fragment, to, tag);
                } else {
                    transaction.hide(currShowFragment).show(to);
                }
            }
            // commit is applied asynchronously, so currShowFragment is updated before the fragment
            // manager has actually carried out the change.
            transaction.commit();
            currShowFragment = to;
        }
    }

    /**
     * Starts this screen with the given kind stored under the type extra. onCreate recognises only
     * one, two and three.
     */
    public static void startOne (Context mContext,String type_1){
        mContext.startActivity(new Intent(mContext,ComplainsDetailActivity.class).putExtra("type", type_1));
    }
}
