/*
 * Shows the payment address passed as the "codeUrl" extra as a 400 by 400 QR code; if encoding
 * fails, a toast appears and the image keeps its content from the layout.
 */
package com.db.changetwo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.db.changetwo.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 微信扫码支付：把支付地址 codeUrl 显示为二维码
 */
public class QrPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrpay);
        ImageView qrCode = (ImageView) findViewById(R.id.qr_code);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        try {
            qrCode.setImageBitmap(createQr(getIntent().getStringExtra("codeUrl"), 400));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.downloadqr_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap createQr(String content, int size) throws Exception {
        // The writer scales the code to fill size by size, so each pixel maps to one true or false
        // cell of the matrix.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row: with size 400, x 3 and y 2 go to index 803.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The stride equals size because each row of the array is exactly one row of the bitmap.
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
