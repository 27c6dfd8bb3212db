package com.nortalor.taiyuangas.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nortalor.taiyuangas.BaseActivity;
import com.nortalor.taiyuangas.utils.http.HttpUtil;

import java.io.File;
import java.io.IOException;

/**
 * 文件预览：下载 PDF 文件（如电子发票）并逐页显示。
 */
public class FileDisplayActivity extends BaseActivity {

    private LinearLayout pages;

    public static void show(Context context, String url) {
        context.startActivity(new Intent(context, FileDisplayActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        setContentView(scroll);
        final File file = new File(getCacheDir(), "display.pdf");
        showProgressDialog("加载中…");
        HttpUtil.download(getIntent().getStringExtra("url"), file, new HttpUtil.DownloadCallback() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                if (done) {
                    dismissProgerssDialog();
                    showPages(file);
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgerssDialog();
                showToast("文件加载失败");
            }
        });
    }

    private void showPages(File file) {
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                Bitmap bitmap;
                try {
                    bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                } finally {
                    page.close();
                }
                ImageView view = new ImageView(this);
                view.setAdjustViewBounds(true);
                view.setImageBitmap(bitmap);
                pages.addView(view);
            }
        } catch (Exception e) {
            showToast("文件无法显示");
        } finally {
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
