/*
 * Lets the user pick how to pay for a LottyItem. Owners must call dialogShow, not show: it stores
 * the item, shows the dialog so onCreate has found the views, then fills them and hides each
 * payment row whose flag in the saved UpdateInfo is off. Clicking a row checks that the matching
 * app is installed and shows a toast if it is not. Otherwise it hands the item and a JApp pay type
 * to clickinterface.buymore, and the dialog stays open.
 */
package com.db.changetwo.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.entity.LottyItem;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.db.changetwo.util.JApp;
import com.db.changetwo.util.PayShareUtil;

/**
 * 选择支付方式：显示宝箱，按配置列出可用的支付方式，选中后交给 clickinterface.buymore
 */
public class MyDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Receives every purchase; the dialog itself starts no payment.
     */
    private Clickinterface clickinterface;
    /**
     * Set by dialogShow and read by buy; null until the first dialogShow.
     */
    private LottyItem item;

    private TextView title;
    private ImageView icon;
    private TextView name;
    private TextView price;
    private View lin_wx;
    private View lin_zfb;
    private View lin_qq;

    public MyDialog(Context context, Clickinterface clickinterface, PayHelper helper) {
        super(context);
        mContext = context;
        this.clickinterface = clickinterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pay);
        title = (TextView) findViewById(R.id.title);
        icon = (ImageView) findViewById(R.id.icon);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        lin_wx = findViewById(R.id.lin_wx);
        lin_zfb = findViewById(R.id.lin_zfb);
        lin_qq = findViewById(R.id.lin_qq);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        lin_wx.setOnClickListener(this);
        lin_zfb.setOnClickListener(this);
        lin_qq.setOnClickListener(this);
    }

    public void dialogShow(LottyItem item) {
        this.item = item;
        show();
        // Read on every dialogShow, so a changed config takes effect the next time the dialog
        // opens.
        UpdateInfo info = APPDatasUtil.getUpdateMessage(mContext);
        lin_wx.setVisibility(info.isPay_status_wx() ? View.VISIBLE : View.GONE);
        lin_zfb.setVisibility(info.isPay_status_ali() ? View.VISIBLE : View.GONE);
        lin_qq.setVisibility(info.isPay_status_qq() ? View.VISIBLE : View.GONE);
        title.setText(item.dialogTitle);
        name.setText(item.name);
        // pay_price is a format string that item.price is inserted into.
        price.setText(String.format(mContext.getString(R.string.pay_price), item.price));
        Glide.with(mContext).load(item.imageUrlClose).into(icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.lin_wx:
                // A row's visibility depends only on the config, so a row can show for an app that
                // is missing; the toast is then the only feedback.
                if (PayShareUtil.isWeixinAvilible(mContext)) {
                    buy(JApp.PAYTYPE_WX);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.anzhuang_weixin_app), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lin_zfb:
                if (PayShareUtil.isZFBAvilible(mContext)) {
                    buy(JApp.PAYTYPE_ZFB);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.anzhuang_zfb_app), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lin_qq:
                if (PayShareUtil.isQQAvilible(mContext)) {
                    buy(JApp.PAYTYPE_QQ);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.anzhuang_qq_app), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the item stored by the latest dialogShow together with the chosen pay type.
     */
    private void buy(String payType) {
        clickinterface.buymore(item, payType);
    }
}
