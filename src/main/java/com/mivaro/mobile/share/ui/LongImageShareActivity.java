/*
 * Builds the poster page in code: a scroll view holding the poster, its QR code picture and a
 * share button. onCreate lays out the views and then calls load, which fetches both pictures on a
 * worker thread and posts them back to the UI thread. The poster field is set only in that posted
 * step, and the button does nothing until it is set.
 */
package com.mivaro.mobile.share.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.ImageUtil;
import com.mivaro.mobile.share.util.ShareUtil;

/**
 * The poster share page: the page's long picture ("imageUrl") with its QR code picture
 * ("barcodeUrl") below; the button sends the poster to a WeChat friend.
 */
public class LongImageShareActivity extends Activity {

    private ImageView posterView;
    private ImageView barcodeView;
    private Bitmap poster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        posterView = new ImageView(this);
        // Lets the view resize itself to keep the poster's aspect ratio.
        posterView.setAdjustViewBounds(true);
        barcodeView = new ImageView(this);
        Button share = new Button(this);
        share.setText(R.string.share_poster_to_wx);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster is null until the load posts back, and stays null when its download
                // failed, so an early or failed click leaves the page open.
                if (poster != null) {
                    ShareUtil.sharePicToWX(LongImageShareActivity.this, poster, "1");
                    // The page closes as soon as the picture has been handed to WeChat.
                    finish();
                }
            }
        });
        root.addView(posterView);
        root.addView(barcodeView);
        root.addView(share);
        // The scroll view lets a tall poster, the code picture and the button be scrolled through.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // A missing extra reaches returnBitmap as null, which returns null, so that picture stays
        // blank.
        load(getIntent().getStringExtra("imageUrl"), getIntent().getStringExtra("barcodeUrl"));
    }

    /** Loads both pictures off the main thread and shows them. */
    private void load(final String imageUrl, final String barcodeUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The two downloads run one after the other on this thread, and each has its own
                // 10-second connect and read timeouts.
                final Bitmap image = ImageUtil.returnBitmap(imageUrl, false);
                final Bitmap barcode = ImageUtil.returnBitmap(barcodeUrl, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have closed during the download, so its views are left
                        // alone.
                        if (isFinishing()) {
                            return;
                        }
                        // The poster is set on the UI thread, the same thread onClick reads it on.
                        poster = image;
                        posterView.setImageBitmap(image);
                        barcodeView.setImageBitmap(barcode);
                    }
                });
            }
        }).start();
    }
}
