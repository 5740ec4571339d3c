/*
 * Shows three boxes (red, blue and green) as tappable panels, each with an image, a text cover and
 * a marker that is shown while an order exists for that box. Items come from LottyItem.getItem
 * over a BaseDataZs built from the stored update info. A tap asks the Clickinterface for an order
 * by code and calls bdOpen if one exists, otherwise payDialogShow. It then stores the panel and
 * its item in beforeView for oneMore. initData calls changeText, so setClickinterface must run
 * before the view is created.
 */
package com.db.changetwo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.MyScrollCheckView.BaseData;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataZs;
import com.db.changetwo.ui.base.BaseFragment;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.GlideUtil;

import java.util.ArrayList;

public class ZsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Markers toggled by changeText; each is visible only while its item has an order.
     */
    private TextView bd_red, bd_blue, bd_green;
    private RelativeLayout lin_red, lin_blue, lin_green;
    private LinearLayout root;
    private TextView tv_red, tv_blue, tv_green, bgtext_2;
    private ImageView bgtext_1;
    private ImageView zs_red,zs_blue,zs_green;

    /**
     * Last tapped panel, tagged with its item; null before the first tap.
     */
    private View beforeView;
    private LottyItem redItem, blueItem, greenItem;
    private BaseData myData;
    private Clickinterface clickinterface;
    private Context mContext;
    /**
     * Base for background image addresses; glideGet appends file names to it.
     */
    private String rootAddress = "http://res.example:25507/files/sc/all/";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = View.inflate(getActivity(), R.layout.fragment_zs, null);
        initView(view);
        return view;
    }

    /**
     * Binds the views and click listeners first, then initData fills them.
     */
    private void initView(View view) {

        mContext = getActivity();
        root = view.findViewById(R.id.root_zs);
        lin_red = view.findViewById(R.id.lin_red);
        lin_blue = view.findViewById(R.id.lin_blue);
        lin_green = view.findViewById(R.id.lin_green);
        tv_red = view.findViewById(R.id.tv_red);
        tv_blue = view.findViewById(R.id.tv_blue);
        tv_green = view.findViewById(R.id.tv_green);
        bd_red = view.findViewById(R.id.bd_red);
        bd_blue = view.findViewById(R.id.bd_blue);
        bd_green = view.findViewById(R.id.bd_green);

        bgtext_1 = view.findViewById(R.id.bgtext_1);
        bgtext_2 = view.findViewById(R.id.bgtext_2);
        zs_red = view.findViewById(R.id.zs_red);
        zs_blue = view.findViewById(R.id.zs_blue);
        zs_green = view.findViewById(R.id.zs_green);

        lin_blue.setOnClickListener(this);
        lin_red.setOnClickListener(this);
        lin_green.setOnClickListener(this);
        initData();
    }

    private void initData() {
        UpdateInfo updateInfo = APPDatasUtil.getUpdateMessage(mContext);
        myData = new BaseDataZs(updateInfo.getJf_zsg(), updateInfo.getJf_zsr(), updateInfo.getJf_zsb());

        // Indexes do not follow color order: red is 1, blue is 2 and green is 0 in the BaseDataZs
        // set.
        redItem = LottyItem.getItem(1, false, myData);
        blueItem = LottyItem.getItem(2, false, myData);
        greenItem = LottyItem.getItem(0, false, myData);

        tv_red.setText(redItem.dqNums);
        tv_blue.setText(blueItem.dqNums);
        tv_green.setText(greenItem.dqNums);

        // Sets the initial markers, which requires clickinterface to be assigned already.
        changeText();
        glideGet();
    }

    /**
     * Loads the backgrounds from rootAddress plus a file name, then each item's image and text
     * cover. Targets that are not ImageViews go through GlideUtil.
     */
    private void glideGet(){
        GlideUtil.setWebNotImageViewBackGround(mContext, root,
                rootAddress+"bg_zs.png");
        GlideUtil.setWebNotImageViewBackGround(mContext, bgtext_2,
                rootAddress+"bgtext_2.png");
        Glide.with(mContext).load(rootAddress+"bgtext_1.png").into(bgtext_1);

        Glide.with(mContext).load(redItem.imageUrlOpen).into(zs_red);
        Glide.with(mContext).load(blueItem.imageUrlOpen).into(zs_blue);
        Glide.with(mContext).load(greenItem.imageUrlOpen).into(zs_green);

        GlideUtil.setWebNotImageViewBackGround(mContext, tv_red, redItem.textCover);
        GlideUtil.setWebNotImageViewBackGround(mContext, tv_blue, blueItem.textCover);
        GlideUtil.setWebNotImageViewBackGround(mContext, tv_green, greenItem.textCover);
    }

    @Override
    public void onClick(View v) {
        // Each case follows the same pattern: use an existing order if one is found, else open
        // payment, then remember the panel and its item.
        switch (v.getId()) {
            case R.id.lin_blue:
                OrderInfo orderInfo_Blue = clickinterface.getDoLottyData(blueItem.code);
                if (orderInfo_Blue != null) {
                    clickinterface.bdOpen(orderInfo_Blue, blueItem.giftbox, blueItem.fromNames);
                } else {
                    clickinterface.payDialogShow(blueItem);
                }
                beforeView = lin_blue;
                beforeView.setTag(blueItem);
                break;
            case R.id.lin_red:
                OrderInfo orderInfo_Red = clickinterface.getDoLottyData(redItem.code);
                if (orderInfo_Red != null) {
                    clickinterface.bdOpen(orderInfo_Red, redItem.giftbox, redItem.fromNames);
                } else {
                    clickinterface.payDialogShow(redItem);
                }
                beforeView = lin_red;
                beforeView.setTag(redItem);
                break;
            case R.id.lin_green:
                OrderInfo orderInfo_Green = clickinterface.getDoLottyData(greenItem.code);
                if (orderInfo_Green != null) {
                    clickinterface.bdOpen(orderInfo_Green, greenItem.giftbox, greenItem.fromNames);
                } else {
                    clickinterface.payDialogShow(greenItem);
                }
                beforeView = lin_green;
                beforeView.setTag(greenItem);
                break;
        }
    }

    public void setClickinterface(Clickinterface clickinterface) {
        this.clickinterface = clickinterface;
    }

    // Buys the last clicked item again at the given price
    @Override
    public void oneMore(String price, String payType) {
        // Requires an earlier panel tap, else beforeView is null. Only the clone's price is
        // replaced before buymore.
        LottyItem oldItem = (LottyItem) beforeView.getTag();
        LottyItem newItem = oldItem.cloneToNew();
        newItem.price = price;
        clickinterface.buymore(newItem, payType);
    }

    /**
     * Returns the first order, or null when the list is null or empty; a list of two orders yields
     * the one at index 0.
     */
    private OrderInfo isContain(ArrayList<OrderInfo> data) {
        if (data != null && !data.isEmpty()) {
            return data.get(0);
        } else {
            return null;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden marker takes no layout space.
     */
    @Override
    public void changeText() {
        if (clickinterface.getDoLottyData(redItem.code) != null) {
            bd_red.setVisibility(View.VISIBLE);
        } else {
            bd_red.setVisibility(View.GONE);
        }

        if (clickinterface.getDoLottyData(blueItem.code) != null) {
            bd_blue.setVisibility(View.VISIBLE);
        } else {
            bd_blue.setVisibility(View.GONE);
        }

        if (clickinterface.getDoLottyData(greenItem.code) != null) {
            bd_green.setVisibility(View.VISIBLE);
        } else {
            bd_green.setVisibility(View.GONE);
        }
    }
}
