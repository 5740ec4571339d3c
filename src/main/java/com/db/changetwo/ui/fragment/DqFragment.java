/*
 * Builds a prize screen with an image banner, a box picker (checkScroolView) and a scrolling
 * ticker of 50 generated winner lines, and passes open and buy actions to a Clickinterface
 * supplied by the host. initView finds the views, sets listeners and fills the ticker from
 * initGiftData, then glideGet loads the remote background and starts the five-image banner.
 * changeText and onClick both ask clickinterface.getDoLottyData about the picked box's code. A
 * non-null order means the button offers and performs a direct open through bdOpen, and null means
 * payDialogShow. setClickinterface must be called before onStart, because onStart calls
 * changeText.
 */
package com.db.changetwo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.changetwo.R;
import com.db.changetwo.entity.GiftText;
import com.db.changetwo.entity.HomeItemTopInfo;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.MyGiftActivity;
import com.db.changetwo.ui.MainActivity;
import com.db.changetwo.ui.MyScrollCheckView.BaseData;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDq;
import com.db.changetwo.ui.MyScrollCheckView.CheckScroolView;
import com.db.changetwo.ui.bannerview.BannerView;
import com.db.changetwo.ui.base.BaseFragment;
import com.db.changetwo.ui.base.lotty.MyAutoScrollView;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.GlideUtil;

import java.util.ArrayList;
import java.util.Random;

public class DqFragment extends BaseFragment implements View.OnClickListener {

    private BannerView bannerView;
    private CheckScroolView checkScroolView;
    private ArrayList<HomeItemTopInfo> arrayHomitemTop;
    private LinearLayout root;
    private Clickinterface clickinterface;
    private TextView wdjp, open;
    private Context mContext;
    /**
     * Base URL prefixed to the background file name loaded in glideGet.
     */
    private String rootAddress = "http://img.example:25507/assets/sc/all/";
    private MyAutoScrollView myAutoScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.fragment_dq, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mContext = getActivity();
        root = view.findViewById(R.id.root_zs);
        wdjp = view.findViewById(R.id.mygift);
        open = view.findViewById(R.id.image_open);
        // The spans split the 12-character hint into three ranges: characters 0–2 and 9–11 take
        // dq_hinttext_1, and the six digits at 3–8 take dq_hinttext_2. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at a range edge out of that color.
        SpannableStringBuilder style = new SpannableStringBuilder("可获得100000点券哦");
        ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.dq_hinttext_1));
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.dq_hinttext_2));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.dq_hinttext_1));
        style.setSpan(fcs, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(fcs1, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(fcs2, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkScroolView = view.findViewById(R.id.checkScrool);
        myAutoScrollView = view.findViewById(R.id.gift_get);
        // The ticker content is derived from the stored update info; initGiftData returns the
        // whole ticker string together with the offset list built alongside it.
        UpdateInfo info = APPDatasUtil.getUpdateMessage(mContext);
        GiftText giftText = initGiftData(info);
        myAutoScrollView.setData(giftText.content, giftText.list);
        bannerView = view.findViewById(R.id.bv_bannner);
        open.setOnClickListener(this);
        checkScroolView.setListener(this);
        wdjp.setOnClickListener(this);
        // glideGet uses root and bannerView, so it runs only after both have been found above.
        glideGet();
    }

    private void glideGet() {
        //root
        GlideUtil.setWebNotImageViewBackGround(mContext, root, rootAddress + "bg_dq.png");
        //设置大小
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bannerView.setLayoutParams(layoutParams);
        // Each banner entry pairs a remote image URL with the bundled mipmap of the same number,
        // five entries in all, added in display order.
        arrayHomitemTop = new ArrayList<>();
        HomeItemTopInfo item1 = new HomeItemTopInfo();
        item1.setImageUrl("http://cdn.example:8090/sc/getmoney/getmoney_1.png");
        item1.setLocalId(R.mipmap.getmoney_1);
        arrayHomitemTop.add(item1);
        HomeItemTopInfo item2 = new HomeItemTopInfo();
        item2.setImageUrl("http://cdn.example:8090/sc/getmoney/getmoney_2.png");
        item2.setLocalId(R.mipmap.getmoney_2);
        arrayHomitemTop.add(item2);
        HomeItemTopInfo item3 = new HomeItemTopInfo();
        item3.setImageUrl("http://cdn.example:8090/sc/getmoney/getmoney_3.png");
        item3.setLocalId(R.mipmap.getmoney_3);
        arrayHomitemTop.add(item3);
        HomeItemTopInfo item4 = new HomeItemTopInfo();
        item4.setImageUrl("http://cdn.example:8090/sc/getmoney/getmoney_4.png");
        item4.setLocalId(R.mipmap.getmoney_4);
        arrayHomitemTop.add(item4);
        HomeItemTopInfo item5 = new HomeItemTopInfo();
        item5.setImageUrl("http://cdn.example:8090/sc/getmoney/getmoney_5.png");
        item5.setLocalId(R.mipmap.getmoney_5);
        arrayHomitemTop.add(item5);
        bannerView.setViewList(arrayHomitemTop);
        // Taps on a banner image are received and ignored.
        bannerView.setBannerClickLisener(new BannerView.BannerClickLisener() {
            @Override
            public void itemClick(HomeItemTopInfo homeItemTopInfo) {
            }
        });
        bannerView.startLoop(true);
    }

    /**
     * The label follows the same test as onClick: open_box_bd when getDoLottyData returns an order
     * for the picked box's code, open_box when it returns null. This keeps the text and the tap
     * action in agreement.
     */
    @Override
    public void changeText() {
        if (clickinterface.getDoLottyData(checkScroolView.getCheckItem().code) != null) {
            open.setText(getString(R.string.open_box_bd));
        } else {
            open.setText(getString(R.string.open_box));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Checked again on every start rather than only at creation, so the label matches the
        // current order state.
        changeText();
        // The ticker runs from onStart until onStop.
        myAutoScrollView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        myAutoScrollView.stop();
    }

    public void setClickinterface(Clickinterface clickinterface) {
        this.clickinterface = clickinterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_open:
                // The picker's selection is read at tap time, so the action always uses the box
                // shown as picked at that moment.
                LottyItem checkItem = checkScroolView.getCheckItem();
                OrderInfo bdData = clickinterface.getDoLottyData(checkItem.code);
                if (bdData != null) {
                    clickinterface.bdOpen(bdData, checkItem.giftbox, checkItem.fromNames);
                } else {
                    //显示dialog
                    clickinterface.payDialogShow(checkItem);
                }
                break;
            case R.id.mygift:
                Intent intent = new Intent(getContext(), MyGiftActivity.class);
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException. The user's yhqStr is passed to MyGiftActivity under the
                // extra key yhqStr.
                intent.putExtra("yhqStr", ((MainActivity) getActivity()).getUserinfo().yhqStr);
                startActivity(intent);
                break;
        }
    }


    /**
     * Repeats the purchase of the currently picked box: a clone of its item gets the given price
     * and is passed with payType to buymore.
     */
    @Override
    public void oneMore(String price, String payType) {
        LottyItem checkItem = checkScroolView.getCheckItem();
        LottyItem newCheckItem = checkItem.cloneToNew();
        newCheckItem.price = price;
        clickinterface.buymore(newCheckItem, payType);
    }

    /**
     * Produces a single ticker string of 50 fake winner lines and a list of character offsets into
     * that string.
     */
    private GiftText initGiftData(UpdateInfo info) {
        GiftText giftTextReplace = new GiftText();
        ArrayList<Integer> weizhi = new ArrayList<>();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        ArrayList<LottyItem> list = new ArrayList<>();
        // One LottyItem is built for each box name, at indexes 0 to boxNames.length-1. An empty
        // boxNames makes rd.nextInt(0) below throw IllegalArgumentException.
        BaseData baseData = new BaseDataDq(info.getJf_dqg(), info.getJf_dqr(), info.getJf_dqb());
        int boxSize = baseData.boxNames.length;
        for (int i = 0; i < boxSize; i++) {
            list.add(LottyItem.getItem(i, false, baseData));
        }
        int size = list.size();
        for (int i = 0; i < 50; i++) {
            Random rd = new Random();
            // Each line begins with a masked number: a digit from 1 to 9, four asterisks, then
            // another digit from 1 to 9, for example 3****7.
            sb.append((rd.nextInt(9) + 1 + ""))
                    .append("****")
                    .append(rd.nextInt(9) + 1 + "");
            // The same random index selects both the prize name and the fromNames shown for it.
            int index = rd.nextInt(size);
            String str = list.get(index).name;
            String people = list.get(index).fromNames;
            // The last two characters of the item name are dropped, so a name shorter than two
            // characters throws. A six-character name keeps four characters, giving 2+4+3 = 9
            // characters of text.
            String text = "获得" + str.substring(0, str.length() - 2) + "大礼包";
            sb.append(people);
            // Offsets are recorded in pairs around the prize text and its four-space gap. Trace:
            // after 3****7 (6 characters) and a two-character fromNames, the first offset is 8.
            // The 9-character text plus 4 spaces then gives 21. Fifty lines give 100 ascending
            // offsets.
            weizhi.add(sb.length());
            sb.append(text);
            sb.append("    ");
            weizhi.add(sb.length());
        }
        giftTextReplace.content = sb.toString();
        giftTextReplace.list = weizhi;
        return giftTextReplace;
    }


}
