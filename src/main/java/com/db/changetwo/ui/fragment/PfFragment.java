/*
 * Shows a screen with three featured boxes in a header and a three-column grid of further items,
 * each with a buy button. Item data comes from LottyItem.getItem over two BaseData sets built from
 * the stored update info: BaseDataDz supplies the three header boxes and BaseDataPf supplies the
 * grid. Every button asks the Clickinterface for an existing order by item code. With one it calls
 * bdOpen, otherwise payDialogShow, and button labels switch between open_box_bd and open_box on
 * the same test. The clicked view is kept in beforeView, with its item as tag, so oneMore can
 * repeat that purchase.
 */
package com.db.changetwo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.OrderInfo;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.MyScrollCheckView.BaseData;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataDz;
import com.db.changetwo.ui.MyScrollCheckView.BaseDataPf;
import com.db.changetwo.ui.MyScrollCheckView.ChangeTextListener;
import com.db.changetwo.ui.base.BaseFragment;
import com.db.changetwo.ui.dialog.MyItemIntroduceDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.GlideUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class PfFragment extends BaseFragment implements View.OnClickListener, ChangeTextListener {

    private TextView skinbox_open, allbox_open, herobox_open;
    private RecyclerView recyclerView;
    private ImageView allbox_image, skinbox_image, herobox_image,
    skinbox_bg, allbox_bg, herobox_bg;
    private TextView allbox_text, skinbox_text, herobox_text;
    private RelativeLayout lin_top;
    /**
     * The three header boxes, built at indexes 0, 1 and 2 of the BaseDataDz set; onClick,
     * changeText and glideGet all read them after initView has run.
     */
    private LottyItem pfItem, allItem, yxItem;
    /**
     * Created on the first long press of any header image and then reused by all three.
     */
    private MyItemIntroduceDialog myItemIntroduceDialog;
    private Context mContext;
    private BaseData myData;
    private BaseData myDzData;
    /**
     * Last buy button clicked, in the header or the grid; its tag holds the LottyItem that oneMore
     * clones. It stays null until the first click.
     */
    View beforeView;
    /**
     * Supplies order lookups and purchase actions. initView already calls it, so setClickinterface
     * must run before onCreateView.
     */
    Clickinterface clickinterface;

    /**
     * Base for background image addresses; glideGet appends a file name to it.
     */
    private String rootAddress="http://res.example:25507/files/sc/all/";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container.
        View view = View.inflate(getActivity(), R.layout.fragment_skin, null);
        initView(view);
        return view;
    }

    /**
     * Rebuilds the item lists, adapter, header views and listeners from the current update info
     * each time the view is created.
     */
    private void initView(View view) {
        mContext = getActivity();
        lin_top = view.findViewById(R.id.lin_top);
        recyclerView = view.findViewById(R.id.recyclerView);

        List<LottyItem> datas = new ArrayList<>();
        UpdateInfo updateInfo = APPDatasUtil.getUpdateMessage(mContext);
        // Grid and header use separate data sets. The grid size comes from BaseDataPf.getCount(),
        // so a count of 6 yields grid items at indexes 0 to 5.
        myData = new BaseDataPf(updateInfo.getPrice_lb(), updateInfo.getJf_iphonex());
        myDzData = new BaseDataDz(updateInfo.getJf_hero(), updateInfo.getJf_all(), updateInfo.getJf_skin());
        pfItem = LottyItem.getItem(0, false, myDzData);
        allItem = LottyItem.getItem(1, false, myDzData);
        yxItem = LottyItem.getItem(2, false, myDzData);
        int count = ((BaseDataPf) myData).getCount();
        for (int i = 0; i < count; i++) {
            datas.add(LottyItem.getItem(i, false, myData));
        }

        RecyclerView.Adapter myAdapter = new CommonAdapter<LottyItem>(mContext, R.layout.gxlb_item, datas) {
            @Override
            protected void convert(ViewHolder holder, LottyItem item, int position) {

                // The label is recomputed every time a row is bound, which is how
                // notifyDataSetChanged in changeText refreshes grid buttons.
                OrderInfo bdOrderInfo = clickinterface.getDoLottyData(item.code);
                if (bdOrderInfo != null) {
                    holder.setText(R.id.buy, getString(R.string.open_box_bd));
                } else {
                    holder.setText(R.id.buy, getString(R.string.open_box));
                }

                holder.setText(R.id.name, item.dqNums);
                Glide.with(mContext).load(item.imageUrlOpen).into((ImageView) holder.getView(R.id.image));

                // Looks the order up again at click time instead of reusing bdOrderInfo, so the
                // action follows the order state at the moment of the click, not at bind time.
                holder.setOnClickListener(R.id.buy, v -> {
                    OrderInfo orderInfo = clickinterface.getDoLottyData(item.code);
                    if (orderInfo != null) {
                        clickinterface.bdOpen(orderInfo, item.giftbox, item.fromNames);
                    } else {
                        clickinterface.payDialogShow(item);
                    }
                    // Records the tapped button for oneMore; the tag carries the item of this
                    // binding.
                    beforeView = holder.getView(R.id.buy);
                    beforeView.setTag(item);
                });
            }
        };

        // Wraps the grid adapter so the box header scrolls as the first item. The RecyclerView
        // holds the wrapper, not myAdapter, so later notifications go through the wrapper.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(myAdapter);
        // Header inflated with a null root, so its own layout attributes are not applied against a
        // parent here.
        View headView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_skin_top, null, false);
        mHeaderAndFooterWrapper.addHeaderView(headView);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        // These lookups run on headView because the header views are not part of the fragment
        // layout.
        skinbox_bg = headView.findViewById(R.id.skinbox_bg);
        skinbox_image = headView.findViewById(R.id.skinbox_image);
        allbox_bg = headView.findViewById(R.id.allbox_bg);
        allbox_image = headView.findViewById(R.id.allbox_image);
        herobox_bg = headView.findViewById(R.id.herobox_bg);
        herobox_image = headView.findViewById(R.id.herobox_image);
        skinbox_text = headView.findViewById(R.id.skinbox_text);
        allbox_text = headView.findViewById(R.id.allbox_text);
        herobox_text = headView.findViewById(R.id.herobox_text);
        skinbox_open = headView.findViewById(R.id.skinbox_open);
        allbox_open = headView.findViewById(R.id.allbox_open);
        herobox_open = headView.findViewById(R.id.herobox_open);
        skinbox_open.setOnClickListener(this);
        allbox_open.setOnClickListener(this);
        herobox_open.setOnClickListener(this);

        // Initial labels for the three header buttons, using the same order test as onClick;
        // changeText repeats it later.
        OrderInfo orderInfo_pf = clickinterface.getDoLottyData(pfItem.code);
        if (orderInfo_pf != null) {
            skinbox_open.setText(getString(R.string.open_box_bd));
        } else {
            skinbox_open.setText(getString(R.string.open_box));
        }

        OrderInfo orderInfo_all = clickinterface.getDoLottyData(allItem.code);
        if (orderInfo_all != null) {
            allbox_open.setText(getString(R.string.open_box_bd));
        } else {
            allbox_open.setText(getString(R.string.open_box));
        }

        OrderInfo orderInfo_yx = clickinterface.getDoLottyData(yxItem.code);
        if (orderInfo_yx != null) {
            herobox_open.setText(getString(R.string.open_box_bd));
        } else {
            herobox_open.setText(getString(R.string.open_box));
        }

        // A long press hands this box's item to the shared dialog; returning false reports the
        // event as not consumed.
        skinbox_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myItemIntroduceDialog == null) {
                    myItemIntroduceDialog = new MyItemIntroduceDialog(mContext);
                }
                myItemIntroduceDialog.setData(pfItem);
                return false;
            }
        });
        allbox_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myItemIntroduceDialog == null) {
                    myItemIntroduceDialog = new MyItemIntroduceDialog(mContext);
                }
                myItemIntroduceDialog.setData(allItem);
                return false;
            }
        });
        herobox_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myItemIntroduceDialog == null) {
                    myItemIntroduceDialog = new MyItemIntroduceDialog(mContext);
                }
                myItemIntroduceDialog.setData(yxItem);
                return false;
            }
        });
        // Runs last because it needs lin_top, the header views and the three header items already
        // assigned.
        glideGet();
    }

    /**
     * Starts Glide loads for the top background and, for each header box, its background, image
     * and text cover. Targets that are not ImageViews go through GlideUtil instead.
     */
    private void glideGet() {
        GlideUtil.setWebNotImageViewBackGround(mContext, lin_top,
                rootAddress+"bg_pf.png");
        Glide.with(mContext).load(pfItem.backgroundOpen).into(skinbox_bg);
        Glide.with(mContext).load(allItem.backgroundOpen).into(allbox_bg);
        Glide.with(mContext).load(yxItem.backgroundOpen).into(herobox_bg);
        Glide.with(mContext).load(pfItem.imageUrlOpen).into(skinbox_image);
        Glide.with(mContext).load(allItem.imageUrlOpen).into(allbox_image);
        Glide.with(mContext).load(yxItem.imageUrlOpen).into(herobox_image);
        GlideUtil.setWebNotImageViewBackGround(mContext, skinbox_text, pfItem.textCover);
        GlideUtil.setWebNotImageViewBackGround(mContext, allbox_text, allItem.textCover);
        GlideUtil.setWebNotImageViewBackGround(mContext, herobox_text, yxItem.textCover);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skinbox_open:
                OrderInfo orderInfo_pf = clickinterface.getDoLottyData(pfItem.code);
                if (orderInfo_pf != null) {
                    clickinterface.bdOpen(orderInfo_pf, pfItem.giftbox, pfItem.fromNames);
                } else {
                    clickinterface.payDialogShow(pfItem);
                }
                // Same bookkeeping as the grid listener, so oneMore also works after a header box
                // was clicked.
                beforeView = skinbox_open;
                beforeView.setTag(pfItem);
                break;
            case R.id.allbox_open:
                OrderInfo orderInfo_all = clickinterface.getDoLottyData(allItem.code);
                if (orderInfo_all != null) {
                    clickinterface.bdOpen(orderInfo_all, allItem.giftbox, allItem.fromNames);
                } else {
                    clickinterface.payDialogShow(allItem);
                }
                beforeView = allbox_open;
                beforeView.setTag(allItem);
                break;
            case R.id.herobox_open:
                OrderInfo orderInfo_yx = clickinterface.getDoLottyData(yxItem.code);
                if (orderInfo_yx != null) {
                    clickinterface.bdOpen(orderInfo_yx, yxItem.giftbox, yxItem.fromNames);
                } else {
                    clickinterface.payDialogShow(yxItem);
                }
                beforeView = herobox_open;
                beforeView.setTag(yxItem);
                break;
        }
    }

    @Override
    public void changeText() {
        if (clickinterface.getDoLottyData(pfItem.code) != null) {
            skinbox_open.setText(getString(R.string.open_box_bd));
        } else {
            skinbox_open.setText(getString(R.string.open_box));
        }
        if (clickinterface.getDoLottyData(allItem.code) != null) {
            allbox_open.setText(getString(R.string.open_box_bd));
        } else {
            allbox_open.setText(getString(R.string.open_box));
        }
        if (clickinterface.getDoLottyData(yxItem.code) != null) {
            herobox_open.setText(getString(R.string.open_box_bd));
        } else {
            herobox_open.setText(getString(R.string.open_box));
        }

        // getAdapter returns the header wrapper, whose notifyDataSetChanged rebinds each grid row
        // through convert.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setClickinterface(Clickinterface clickinterface) {
        this.clickinterface = clickinterface;
    }

    // Buys the last clicked item again at the given price
    @Override
    public void oneMore(String price, String payType) {
        // Requires a prior buy click, since beforeView is null until then. Only the clone's price
        // is replaced before buymore, e.g. a price of "30" is set on newItem, not on the tagged
        // item.
        LottyItem oldItem = (LottyItem) beforeView.getTag();
        LottyItem newItem = oldItem.cloneToNew();
        newItem.price = price;
        clickinterface.buymore(newItem, payType);
    }
}
