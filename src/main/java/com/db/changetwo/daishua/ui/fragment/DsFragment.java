/*
 * Shows a vertical list filled from DsData and a view that opens MoreDetailActivity. onCreateView
 * inflates the layout and calls initView, which sets mContext, attaches a DaishuaAdpater to the
 * RecyclerView, registers this fragment as the click listener for the moredetail view and loads a
 * remote background image onto the list through GlideUtil. Clicks on moredetail arrive in onClick.
 * A Clickinterface can be stored through setClickinterface.
 */
package com.db.changetwo.daishua.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.db.changetwo.R;
import com.db.changetwo.daishua.entity.DsData;
import com.db.changetwo.daishua.ui.MoreDetailActivity;
import com.db.changetwo.daishua.ui.adapter.DaishuaAdpater;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.util.GlideUtil;

public class DsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in initView from getContext, so it is valid only after onCreateView has run.
     */
    private Context mContext;

    //from recyclerview 开始
    private RecyclerView recyclerView;
    private DaishuaAdpater adapter;
    //from recyclerview 结束
    private Clickinterface clickinterface;

    /**
     * Base address for remote images; initView appends "bg_pf.png" to it for the list background.
     */
    private String rootAddress = "http://res.example:25507/sc/all/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means layout attributes on the root element that depend on
        // a parent are not applied.
        View rootView = View.inflate(getActivity(), R.layout.fragment_daishua, null);

        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // mContext must be set before the layout manager and adapter below are built, because both
        // receive it.
        mContext = getContext();
        recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each call builds a fresh list from a new DsData, so recreating the view reloads the
        // data.
        adapter = new DaishuaAdpater(mContext, new DsData().dataGet());
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.moredetail).setOnClickListener(this);
        // The background is set on the RecyclerView itself, not on the fragment's root view.
        GlideUtil.setWebNotImageViewBackGround(mContext, recyclerView, rootAddress + "bg_pf.png");
    }

    public void setClickinterface(Clickinterface clickinterface) {
        this.clickinterface = clickinterface;
    }

    @Override
    public void onClick(View v) {
        // Only the moredetail id is handled; clicks from any other view registered with this
        // listener do nothing.
        switch (v.getId()) {
            case R.id.moredetail:
                mContext.startActivity(new Intent(mContext, MoreDetailActivity.class));
                break;
        }
    }
}
