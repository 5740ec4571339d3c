/*
 * Shows the result of a gift draw and a "buy again" button whose price can fall on repeated buys
 * of the same item. showDialog shows the dialog, then setContent computes the repeat price. It
 * then fills the hint text by the isPiece case. The again button hands that price as a string to
 * the callback's onemore. The discount state lives in the fields and carries over between
 * showDialog calls on the same instance.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.db.changetwo.R;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.SharedPreferencesUtils;

import java.math.BigDecimal;

public class MyGiftOneDialog extends BaseDialog {

    private ImageView close;
    private TextView text;
    private Button confirm;
    private Button again;
    private ImageView icon;
    private TextView xxcy;
    private TextView lucktext;

    private ImageView jiaobiao;

    private TextView tv_jiaobiao;

    /**
     * Current discount factor. setContent sets it to 0.78 when the icon URL changes and lowers it
     * by 0.05 per repeat of the same icon.
     */
    private Float lastDisCount = 0.83f;

    /**
     * Price passed to onemore, recomputed by every setContent call.
     */
    private Float lastPrice = 0f;

    /**
     * Undiscounted price shown struck through in brackets; set only when the icon URL changes.
     */
    private Float orginalPrice = 0f;

    private Context mContext;
    private Clickinterface clickinterface;

    /**
     * Icon URL at the last discount restart; comparing it to the new URL picks restart or step
     * down.
     */
    private String url = "";

    private ForegroundColorSpan firstSpan;
    private ForegroundColorSpan secondSpan;
    public MyGiftOneDialog(Context context, Clickinterface clickinterface) {
        super(context);
        mContext = context;
        setCancelable(false);
        this.clickinterface = clickinterface;

        firstSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        secondSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_item_skin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_award_one);

        close = findViewById(R.id.dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the getDQFirst flag is set, setDQFisrt is called before closing; confirm
                // does the same.
                if (SharedPreferencesUtils.getDQFirst(mContext)){
                    SharedPreferencesUtils.setDQFisrt(mContext);
                }
                dismiss();
            }
        });
        text = findViewById(R.id.text);
        lucktext = findViewById(R.id.luck_text);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> {
            if (SharedPreferencesUtils.getDQFirst(mContext)){
                SharedPreferencesUtils.setDQFisrt(mContext);
            }
            dismiss();
        });
        again = findViewById(R.id.again);
        // lastPrice is only meaningful after showDialog has run setContent.
        again.setOnClickListener(v -> {
            dismiss();
            clickinterface.onemore(Float.toString(lastPrice));
        });

        icon = findViewById(R.id.icon);
        xxcy = findViewById(R.id.text_xxcy);

        jiaobiao = findViewById(R.id.jiaobiao);
        tv_jiaobiao = findViewById(R.id.tv_jiaobiao);
    }

    public void showDialog(String name, String iconUrl, int isPiece, int qbnum,Float price){
        // show() must come first so onCreate has looked up the views used below.
        show();
        setContent(price,iconUrl);

        SpannableStringBuilder sb = null;
        CharSequence csq = null;

        int index = 0;

        xxcy.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);

        // Each case picks a hint and icon. 0 shows the thanks hint and xxcy and hides text; 1 is a
        // piece; 2 is Q coins with a remote icon; -1 is a coupon. Any other value leaves csq null,
        // so lucktext is blanked.
        switch (isPiece){
            case 0:
                sb = new SpannableStringBuilder(mContext.getString(R.string.gift_thackshint));
                csq = sb;
                xxcy.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);

                break;
            case 1:

                // name is the piece name, ending in "碎片". "AB碎片" gives "集齐六个AB碎片可获得AB".
                sb = new SpannableStringBuilder("集齐六个"+name+"可获得"+name.substring(0,name.length() - 2));
                csq = sb;
                // Points just past the last "获得" so the reward name gets the second colour. For
                // "AB碎片" the sentence is 13 chars, "获得" starts at 9 and index is 11. Spans then
                // cover 0–11 and 11–13. name needs at least two characters or substring throws.
                index = sb.toString().lastIndexOf("获得") + 2;

                if(iconUrl != null && !iconUrl.isEmpty()){
                    icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(iconUrl).into(icon);
                }else {
                    icon.setVisibility(View.GONE);
                }
                text.setText(name);

                break;
            case 2:
                sb = new SpannableStringBuilder(mContext.getString(R.string.gift_qbhint));
                csq = sb;
                icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://img.shop.example:25507/res/sc/all/qb.png").into(icon);
                text.setText("Q币"+qbnum+"个");
                break;
            case -1:
                sb = new SpannableStringBuilder(mContext.getString(R.string.gift_yhqhint));
                csq = sb;
                icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load("http://img.shop.example:25507/res/sc/all/icon_yhq.png").into(icon);
                text.setText("荣耀优惠券");
                break;
        }

        // Only case 1 sets a nonzero index; the other hints are coloured whole.
        if (index != 0 && csq != null){
            sb.setSpan(firstSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(secondSpan, index, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(csq != null){
            sb.setSpan(firstSpan,0,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        lucktext.setText(csq == null ? "" : csq);

    }

    private void setContent(Float lastPrice , String iconUrl){
        // With the flag set, the badge and discounted price show. Otherwise the price passes
        // through unchanged with plain text.
        if (SharedPreferencesUtils.getDQFirst(mContext)){
            jiaobiao.setVisibility(View.VISIBLE);
            tv_jiaobiao.setVisibility(View.VISIBLE);
            this.lastPrice = 0f;
            // A new icon restarts at 0.78 off the given price: 22.8 gives 17.784, rounded to
            // 17.78.
            if (!url.equals(iconUrl)){
                lastDisCount = 0.78f;
                orginalPrice = lastPrice;
                this.lastPrice = lastPrice * lastDisCount;
                this.lastPrice = formatFloat(this.lastPrice,2);
                url = iconUrl;
            }else {
                // 同一个图标再次购买时折扣逐次降低
                this.lastPrice = lastPrice / lastDisCount;
                if (lastDisCount > 0.58f){
                    lastDisCount -= 0.05f;
                }
                this.lastPrice = this.lastPrice * lastDisCount;
                this.lastPrice = formatFloat(this.lastPrice,2);
            }


            // Badge shows the factor as tenths to one decimal, e.g. 0.78 gives 7.8.
            tv_jiaobiao.setText(Float.toString(formatFloat(lastDisCount * 10, 1)) + "折");

            SpannableStringBuilder sb = new SpannableStringBuilder().append(Float.toString(this.lastPrice)).append("元再买一次").
                    append("(").append(Float.toString(formatFloat(orginalPrice,1))).append("元)");
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
            ForegroundColorSpan lastSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_want_2));
            StrikethroughSpan stSpan2 = new StrikethroughSpan();

            // Offsets count back from the end over "(22.8元)": the price's length plus three chars.
            int tail = Float.toString(formatFloat(orginalPrice,1)).length() + 3;
            sb.setSpan(firstSpan,0,sb.length() - tail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(lastSpan,sb.length() - tail,sb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The white span covers the price and "元再买一次", and color_want_2 covers the bracketed
            // tail. The strike skips the brackets, from just after "(" to just before ")".
            sb.setSpan(stSpan2,sb.length() - tail + 1, sb.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            again.setText(sb);
        }else {
            this.lastPrice = lastPrice;
            again.setText("再来一次");
            again.setTextSize(18);
            jiaobiao.setVisibility(View.GONE);
            tv_jiaobiao.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds half-up at n decimals by going through BigDecimal of the float's exact binary value,
     * e.g. 17.784 with n 2 gives 17.78.
     */
    private Float formatFloat(Float f, int n){
        BigDecimal bigDecimal = new BigDecimal(f);
        return bigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
