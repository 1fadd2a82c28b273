/*
 * Builds a non-cancelable dialog that shows a given text, passes taps on its open image to a
 * caller-supplied listener, and closes from its close image. Its background, open and close images
 * come from three URLs stored in preferences. Each non-empty URL is loaded over the layout's
 * default image, and each failed load reports its own failure statistic. onCreate runs in a fixed
 * order: inflate, find views and wire close, block cancel, then load content, because loading
 * needs the views that initViews finds. A static helper converts dp to pixels.
 */
package com.mivaro.mobile.snsm.host.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.MainActivity;
import com.mivaro.mobile.statistics.BusyStatistic;

/**
 * 消息口令弹窗，背景及按钮图片取自本地配置
 */
public class MsgCodeDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView openImage;
    private ImageView backgroundImage;
    private ImageView closeImage;
    private View.OnClickListener openListener;
    private TextView contentText;
    private String content;
    private Context context;

    /**
     * The constructor is the only place content and the open listener are set; loadContent skips
     * either one when it is null or empty.
     */
    public MsgCodeDialog(Context context, String content, View.OnClickListener openListener) {
        super(context);
        this.context = context;
        this.content = content;
        this.openListener = openListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18878, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_code_config_secret);
        initViews();
        // Back key and outside touches no longer close it, which leaves the close image, or
        // whatever the open listener does, as the way out.
        setCancelable(false);
        loadContent();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentText = (TextView) findViewById(R.id.secret_content);
        openImage = (ImageView) findViewById(R.id.secret_open);
        backgroundImage = (ImageView) findViewById(R.id.msg_code_bg);
        closeImage = (ImageView) findViewById(R.id.close_img);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18882, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Resolves to the enclosing dialog's dismiss, since the anonymous listener has no
                // such method of its own.
                dismiss();
            }
        });
    }

    private void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null or empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        if (null != openListener) {
            openImage.setOnClickListener(openListener);
        }

        SuningSP suningSP = SuningSP.getInstance();
        // The empty default means a missing key skips loading for that image, and the layout's
        // built-in image stays.
        String bgPic = suningSP.getPreferencesVal("key_sp_msg_code_background_pic", "");
        String openPic = suningSP.getPreferencesVal("key_sp_msg_code_click_pic", "");
        String closePic = suningSP.getPreferencesVal("key_sp_msg_code_close_pic", "");

        if (!TextUtils.isEmpty(bgPic)) {
            Meteor.with(context).loadImage(bgPic, backgroundImage, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 18883, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failure is reported only when a result exists and says loading failed; a
                    // null result is ignored.
                    if (null != imageInfo && !imageInfo.isLoadSuccess()) {
                        BusyStatistic.fail("CPOP", MainActivity.class.getName(), "", "basic-cpop-20001", SuningApplication.getInstance().getString(R.string.cpop_msg_load_bg_error), null);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(openPic)) {
            Meteor.with(context).loadImage(openPic, openImage, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 18884, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != imageInfo && !imageInfo.isLoadSuccess()) {
                        // Same rule as the background load, with its own failure code and message
                        // for the open image.
                        BusyStatistic.fail("CPOP", MainActivity.class.getName(), "", "basic-cpop-20002", SuningApplication.getInstance().getString(R.string.cpop_msg_load_open_pic_error), null);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(closePic)) {
            Meteor.with(context).loadImage(closePic, closeImage, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 18885, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != imageInfo && !imageInfo.isLoadSuccess()) {
                        // Same rule again, with the close image's failure code and message.
                        BusyStatistic.fail("CPOP", MainActivity.class.getName(), "", "basic-cpop-20006", SuningApplication.getInstance().getString(R.string.cpop_msg_load_close_pic_error), null);
                    }
                }
            });
        }
    }

    /**
     * Static and patchable; when the proxy supports the call, its boxed Integer result is returned
     * instead. Otherwise it rounds to the nearest pixel by adding 0.5 before truncating. Example:
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dpToPx(Context activity, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Float(dp)}, null, changeQuickRedirect, true, 18881, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
