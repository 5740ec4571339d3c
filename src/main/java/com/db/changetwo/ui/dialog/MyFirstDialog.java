/*
 * Shows a first-time reward dialog that the back key cannot cancel. Receive passes 499 to
 * APPDatasUtil.setDianQuan, logs stat click 1029, toasts success, dismisses and then calls the
 * callback's firstGet. Close logs click 1030 and only dismisses.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.inerfac.Clickinterface;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.lbsw.stat.LBStat;

public class MyFirstDialog extends BaseDialog {

    private ImageView close;
    private TextView recive;

    private Context mContext;
    private Clickinterface clickinterface;

    public MyFirstDialog(Context context, Clickinterface clickinterface) {
        super(context);
        mContext = context;
        setCancelable(false);
        this.clickinterface = clickinterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_first);

        close = findViewById(R.id.dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LBStat.click(1030);
                dismiss();
            }
        });

        recive = findViewById(R.id.recive);

        recive.setOnClickListener(v -> {
            APPDatasUtil.setDianQuan(mContext,499);
            LBStat.click(1029);
            Toast.makeText(mContext,"领取成功！",Toast.LENGTH_SHORT).show();
            dismiss();
            // The callback fires after dismiss, so whatever firstGet opens is not stacked under
            // this dialog.
            clickinterface.firstGet();
        });
    }
}
