/*
 * Shows three fixed boxes, red, blue and green, built from BaseDataMw at indexes 1, 2 and 0. Each
 * panel has a dqNums text, remote decoration and background images, and a bd badge. initView finds
 * the views and then calls initData, which calls changeText, so clickinterface must be set before
 * onCreateView runs. Tapping a panel opens an existing order through bdOpen or shows the pay
 * dialog, and records that panel and its item in beforeView. oneMore then repeats the purchase of
 * that recorded item at a new price.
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
import com.db.changetwo.ui.MyScrollCheckView.BaseDataMw;
import com.db.changetwo.ui.base.BaseFragment;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.GlideUtil;

public class MwFragment extends BaseFragment implements View.OnClickListener {
    private LottyItem redItem, blueItem, greenItem;
    private Context mContext;
    private RelativeLayout lin_red, lin_blue, lin_green;
    private ImageView zs_red, zs_green, zs_blue, zsbg_red, zsbg_blue, zsbg_green;
    private TextView tv_red, tv_blue, tv_green;
    /**
     * The panel tapped last; its tag holds that panel's LottyItem for oneMore. It is null until
     * the first tap.
     */
    private View beforeView;
    private LinearLayout root;
    private BaseData myData;
    /**
     * Base URL prefixed to the background and title image file names in glideGet.
     */
    private String rootAddress = "http://img.example:25507/assets/sc/all/";
    private TextView bd_red, bd_blue, bd_green;
    private TextView bgtext_2;
    private ImageView bgtext_1;
    private Clickinterface clickinterface;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.fragment_mw, null);
        initView(view);
        return view;
    }


    private void initView(final View view) {
        mContext = getActivity();
        //root
        root = (view.findViewById(R.id.root_zs));
        //获取红蓝绿
        lin_red = view.findViewById(R.id.lin_red);
        lin_blue = view.findViewById(R.id.lin_blue);
        lin_green = view.findViewById(R.id.lin_green);
        //文字
        tv_red = view.findViewById(R.id.tv_red);
        tv_blue = view.findViewById(R.id.tv_blue);
        tv_green = view.findViewById(R.id.tv_green);
        //bd
        bd_red = view.findViewById(R.id.bd_red);
        bd_blue = view.findViewById(R.id.bd_blue);
        bd_green = view.findViewById(R.id.bd_green);

        bgtext_1 = view.findViewById(R.id.bgtext_1);
        bgtext_2 = view.findViewById(R.id.bgtext_2);

        zs_red = view.findViewById(R.id.zs_red);
        zs_blue = view.findViewById(R.id.zs_blue);
        zs_green = view.findViewById(R.id.zs_green);

        zsbg_red = view.findViewById(R.id.red_bg);
        zsbg_green = view.findViewById(R.id.green_bg);
        zsbg_blue = view.findViewById(R.id.blue_bg);


        // Only the three panels take clicks, and onClick tells them apart by view id.
        lin_blue.setOnClickListener(this);
        lin_red.setOnClickListener(this);
        lin_green.setOnClickListener(this);
        /**初始化数据**/
        initData();
    }

    /**
     * The items are built before changeText and glideGet run, because both read redItem, blueItem
     * and greenItem.
     */
    private void initData() {
        UpdateInfo info = APPDatasUtil.getUpdateMessage(mContext);
        myData = new BaseDataMw(info.getJf_mwg(), info.getJf_mwr(), info.getJf_mwb());
        redItem = LottyItem.getItem(1, false, myData);
        blueItem = LottyItem.getItem(2, false, myData);
        greenItem = LottyItem.getItem(0, false, myData);
        // Each panel's text view shows its item's dqNums value.
        tv_red.setText(redItem.dqNums);

        tv_blue.setText(blueItem.dqNums);
        tv_green.setText(greenItem.dqNums);
        changeText();
        glideGet();
    }

    /**
     * Two loading paths are used. GlideUtil.setWebNotImageViewBackGround sets view backgrounds:
     * root, bgtext_2, and the three text views, which get textCover. Glide loads into ImageViews:
     * bgtext_1, the decorations from imageUrlOpen, and the backgrounds from backgroundOpen.
     */
    private void glideGet() {
        //设置背景
        GlideUtil.setWebNotImageViewBackGround(mContext, root, rootAddress + "bg_mw.png");
        GlideUtil.setWebNotImageViewBackGround(mContext, bgtext_2, rootAddress + "bgtext_mw_2.png");
        Glide.with(mContext).load(rootAddress + "bgtext_mw_1.png").into(bgtext_1);
        //设置装饰
        Glide.with(mContext).load(redItem.imageUrlOpen).into(zs_red);
        Glide.with(mContext).load(blueItem.imageUrlOpen).into(zs_blue);
        Glide.with(mContext).load(greenItem.imageUrlOpen).into(zs_green);
        //设置背景
        Glide.with(mContext).load(redItem.backgroundOpen).into(zsbg_red);
        Glide.with(mContext).load(blueItem.backgroundOpen).into(zsbg_blue);
        Glide.with(mContext).load(greenItem.backgroundOpen).into(zsbg_green);
        GlideUtil.setWebNotImageViewBackGround(mContext, tv_red, redItem.textCover);
        GlideUtil.setWebNotImageViewBackGround(mContext, tv_blue, blueItem.textCover);
        GlideUtil.setWebNotImageViewBackGround(mContext, tv_green, greenItem.textCover);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_green:
                OrderInfo bdData3 = clickinterface.getDoLottyData(greenItem.code);
                if (bdData3 != null) {
                    clickinterface.bdOpen(bdData3, greenItem.giftbox, greenItem.fromNames);
                } else {
                    //弹出dialog

                    clickinterface.payDialogShow(greenItem);
                }
                // The view and tag are set after either branch, so beforeView always carries the
                // item of the panel tapped last.
                beforeView = lin_green;
                beforeView.setTag(greenItem);
                break;
            case R.id.lin_blue:
                OrderInfo bdData = clickinterface.getDoLottyData(blueItem.code);
                if (bdData != null) {
                    clickinterface.bdOpen(bdData, blueItem.giftbox, blueItem.fromNames);
                } else {
                    //弹出dialog

                    clickinterface.payDialogShow(blueItem);
                }
                beforeView = lin_blue;
                beforeView.setTag(blueItem);
                break;
            case R.id.lin_red:
                OrderInfo bdData2 = clickinterface.getDoLottyData(redItem.code);
                if (bdData2 != null) {
                    clickinterface.bdOpen(bdData2, redItem.giftbox, redItem.fromNames);
                } else {
                    //弹出dialog

                    clickinterface.payDialogShow(redItem);
                }
                beforeView = lin_red;
                beforeView.setTag(redItem);
                break;
        }
    }

    public void setClickinterface(Clickinterface clickinterface) {
        this.clickinterface = clickinterface;
    }

    @Override
    public void oneMore(String price, String payType) {
        // Throws NullPointerException if no panel has been tapped yet, because beforeView starts
        // out null.
        LottyItem tag = (LottyItem) beforeView.getTag();
        LottyItem newTag = tag.cloneToNew();
        newTag.price = price;
        clickinterface.buymore(newTag, payType);
    }

    /**
     * Each badge is VISIBLE when getDoLottyData returns an order for that item's code, and GONE
     * otherwise, so a hidden badge takes no layout space. The three checks are independent of each
     * other.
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
