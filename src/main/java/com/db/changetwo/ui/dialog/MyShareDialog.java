/*
 * Offers two share targets and sends a WeChat webpage message pointing to the app's share address,
 * either to a single chat or to the timeline. The constructor sets up the API handle and reads the
 * update info that holds the address, once. Each button logs a click with LBStat, sends the
 * message and closes the dialog.
 */
package com.db.changetwo.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.db.changetwo.R;
import com.db.changetwo.entity.UpdateInfo;
import com.db.changetwo.ui.base.BaseDialog;
import com.db.changetwo.util.APPDatasUtil;
import com.lbsw.stat.LBStat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyShareDialog extends BaseDialog {
    // 关闭按钮
    private ImageView close;
    // 微信
    private LinearLayout wx;
    // 朋友圈
    private LinearLayout pyq;
    /**
     * Used as the message description. Loaded from string resources in the constructor.
     */
    private String  shareContent  = "";
    private Resources resources;
    /*添加的微信分享*/
    private IWXAPI wxApi;

    private UpdateInfo info;
    public MyShareDialog(Context context) {
        super(context);
        resources = context.getResources();
        setCancelable(false);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // The same app id is passed to createWXAPI and registerApp before any request is sent.
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Read only once here, so every share uses the address this object held when the dialog
        // was built.
        info = APPDatasUtil.getUpdateMessage(context);
        shareContent = context.getString(R.string.sharecontent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_share);
        // 关闭当前对话框
        close = (ImageView) findViewById(R.id.dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        wx = (LinearLayout) findViewById(R.id.dialog_share_wx);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target logs its own click code before sending.
                LBStat.click("1015");
                // WX分享
                shareWX(0,info.getShareAddress(),resources.getString(R.string.app_name),shareContent);
                dismiss();
            }
        });

        pyq = (LinearLayout) findViewById(R.id.dialog_share_pyq);
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LBStat.click("1016");
                // pyq分享
                shareWX(1,info.getShareAddress(),resources.getString(R.string.app_name),shareContent);
                dismiss();
            }
        });
    }

    /**
     * Wraps the url in a webpage object with title, description and a thumbnail. A flag of 0
     * selects a single chat, and any other value selects the timeline.
     */
    public void shareWX(int flag,String url,String msgTitle,String content){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = msgTitle;
        msg.description = content;
        //这里替换一张自己工程里的图片资源
        Bitmap thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene =  flag == 0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

}
