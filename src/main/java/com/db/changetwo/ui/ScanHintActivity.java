/*
 * Shows the payment QR code picture stored under FileUtil's root path as JApp.SCAN_PNG_NAME. It
 * also offers to open the scanning app, so the user can pick that picture from the gallery. Back
 * only closes the screen.
 */
package com.db.changetwo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.db.changetwo.util.FileUtil;
import com.db.changetwo.util.JApp;

/**
 * 二维码图片已存入相册：提示用户打开微信扫一扫，从相册选取该图片完成支付
 */
public class ScanHintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanhint);
        ImageView image = (ImageView) findViewById(R.id.scan_image);
        // decodeFile returns null when the file is missing or cannot be decoded, and the image
        // view then stays empty.
        image.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getRootPath() + JApp.SCAN_PNG_NAME));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.open_wx).setOnClickListener(v -> {
            // getLaunchIntentForPackage returns null when that package is not installed or has no
            // launcher activity, and that null selects the toast branch.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.anzhuang_weixin_app), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
