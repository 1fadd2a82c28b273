/*
 * Builds a white card in code (logo, title, link) above a share button. The logo is fetched on a
 * worker thread and posted back to the UI thread. A click draws the card, as it is laid out at
 * that moment, into a bitmap and sends it to a WeChat friend chat. The picture therefore holds
 * whatever the logo view shows then.
 */
package com.mivaro.mobile.share.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.ImageUtil;
import com.mivaro.mobile.share.util.ShareUtil;

/**
 * The card share page: the logo ("logo_url"), the title ("share_title") and the link
 * ("share_url") on one card; the button sends a picture of the card to a WeChat friend.
 */
public class ScreenShotShareActivity extends Activity {

    private LinearLayout card;
    private ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // Without an opaque background, the parts of the card's picture behind the views would
        // stay transparent, because a new ARGB_8888 bitmap starts transparent.
        card.setBackgroundColor(Color.WHITE);
        logoView = new ImageView(this);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("share_title"));
        TextView link = new TextView(this);
        link.setText(getIntent().getStringExtra("share_url"));
        card.addView(logoView);
        card.addView(title);
        card.addView(link);
        Button share = new Button(this);
        share.setText(R.string.share_poster_to_wx);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap shot = shot();
                // shot gives null before the first layout, and the click then does nothing.
                if (shot != null) {
                    // Channel "1" sends to a chat with a friend.
                    ShareUtil.sharePicToWX(ScreenShotShareActivity.this, shot, "1");
                    finish();
                }
            }
        });
        root.addView(card);
        root.addView(share);
        setContentView(root);
        // The extra is read on the UI thread and made final so the worker can use it.
        final String logoUrl = getIntent().getStringExtra("logo_url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap logo = ImageUtil.returnBitmap(logoUrl, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null logo, from an empty URL or a failed load, leaves the view without
                        // a picture.
                        logoView.setImageBitmap(logo);
                    }
                });
            }
        }).start();
    }

    /** A picture of the card as shown, or null before it was laid out. */
    private Bitmap shot() {
        // Width and height stay 0 until the first layout pass, and a bitmap of size 0 cannot be
        // created.
        if (card.getWidth() == 0 || card.getHeight() == 0) {
            return null;
        }
        // The bitmap matches the card exactly. For example, a 1080 by 600 card gives 648,000
        // pixels at 4 bytes each, about 2.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the card and its children are drawn; the button sits outside the card.
        card.draw(new Canvas(bitmap));
        return bitmap;
    }
}
