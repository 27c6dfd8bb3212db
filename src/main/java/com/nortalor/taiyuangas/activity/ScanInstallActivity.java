/*
 * Shows a QR code for installing the app, built in onCreate by createQRCodeWithLogo. That method
 * encodes the text with ZXing at the highest error-correction level, paints black and white
 * modules into a pixel array, and replaces a central square with a scaled logo. The high
 * correction level is what lets the code still scan with its centre covered. It returns null when
 * encoding fails.
 */
package com.nortalor.taiyuangas.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.R;

import java.util.Hashtable;

public class ScanInstallActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    // 二维码中间放置的图片半宽
    private static int IMAGE_HALFWIDTH = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_install);
        setTitle("扫码安装");

        imageView = (ImageView) findViewById(R.id.scan_qr_iv);


        // A 400-pixel code gives a logo square of 80 by 80 pixels.
        Bitmap bitmap = createQRCodeWithLogo(
                "http://download.example/appdownload/download-app.html",
                400,
                BitmapFactory.decodeResource(getResources(), R.mipmap.applogo));
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.topMenuLeftTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topMenuLeftTv:
                finish();
                break;
        }
    }

    /**
     * 生成带LOGO的二维码图片
     *
     * @param url 携带的数据信息
     * @param QR_WIDTH 二维码的宽度
     * @param logoBitmap 中间logo图片
     */
    public static Bitmap createQRCodeWithLogo(String url, int QR_WIDTH, Bitmap logoBitmap) {
        try {
            // Example: a QR_WIDTH of 400 gives a half-width of 40, so the logo is scaled to 80 by
            // 80 pixels.
            IMAGE_HALFWIDTH = QR_WIDTH / 10;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置字符集及纠错等级
            hst.put(EncodeHintType.MARGIN, 1);//设置二维码边的空度，非负数
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_WIDTH, hst);//生成二维码矩阵信息
            int srcWidth = matrix.getWidth();
            int srcHeight = matrix.getHeight();
            // Centre of the matrix; the logo square reaches the half-width out on each side of it.
            int fromX = srcWidth / 2;
            int fromY = srcHeight / 2;

            //缩放logo图片
            Matrix sMatrix = new Matrix();
            sMatrix.setScale(IMAGE_HALFWIDTH * 2.0f / logoBitmap.getWidth(), IMAGE_HALFWIDTH * 2.0f / logoBitmap.getHeight());
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), sMatrix, false);
            int[] pixels = new int[QR_WIDTH * QR_WIDTH];

            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // The bounds are strict: with centre 200 and half-width 40, x runs from 161 to
                    // 239 and reads logo columns 1 to 79.
                    if (x > fromX - IMAGE_HALFWIDTH && x < fromX + IMAGE_HALFWIDTH
                            && y > fromY - IMAGE_HALFWIDTH && y < fromY + IMAGE_HALFWIDTH) {
                        pixels[y * srcWidth + x] = logoBitmap.getPixel(x - fromX + IMAGE_HALFWIDTH, y - fromY + IMAGE_HALFWIDTH);

                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        } else {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                        }
                    }
                }
            }
            // ARGB_8888 keeps the logo's colours and alpha exactly as read from its pixels.
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_WIDTH, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_WIDTH);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
