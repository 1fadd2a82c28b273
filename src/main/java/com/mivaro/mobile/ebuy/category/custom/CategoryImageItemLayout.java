/*
 * Renders one banner page as a clickable image bound to an AdvertInfo. bind stores the advert, the
 * page name and the banner and page indices. It then loads the image through Meteor and reports an
 * exposure event. A tap on the image reports a click with the same page name and indices and, when
 * the advert has a jump URL, forwards to it through CategoryModule. CategoryBannerLayout creates
 * one instance per pager page and calls bind at once.
 */
package com.mivaro.mobile.ebuy.category.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.CategoryModule;
import com.mivaro.mobile.ebuy.category.R;
import com.mivaro.mobile.ebuy.category.model.AdvertInfo;
import com.mivaro.mobile.ebuy.category.util.ClickReporter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.Module;

public class CategoryImageItemLayout extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ImageView bgImage;
    /**
     * Null until bind runs; a tap before then sends only the click report.
     */
    private AdvertInfo item;
    private String pageName;
    private int bannerPosition;
    private int itemPosition;

    public CategoryImageItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CategoryImageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryImageItemLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4631,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_channel_banner_img_item, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4632, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The image, not the whole frame, gets the click listener, which onClick then checks by
        // id.
        bgImage = (ImageView) this.findViewById(R.id.img_channel_banner_item_bg);

        bgImage.setOnClickListener(this);
    }

    public void bind(AdvertInfo advertInfo, String pageName, int bannerPosition, int itemPosition) {
        if (PatchProxy.proxy(new Object[]{advertInfo, pageName, new Integer(bannerPosition),
                        new Integer(itemPosition)}, this, changeQuickRedirect, false, 4633,
                new Class[]{AdvertInfo.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        this.item = advertInfo;
        this.pageName = pageName;
        this.bannerPosition = bannerPosition;
        this.itemPosition = itemPosition;
        // Exposure is reported only for an advert with a non-empty image URL, the same condition
        // under which the image is loaded.
        if (item != null && !TextUtils.isEmpty(item.imageUrl)) {
            loadImage5(item.imageUrl, bgImage);
            // Keys and values are each joined by $@$ and pair up across seven fields. The third
            // value is onename plus both one-based positions, e.g. banner 0 and page 2 give
            // onename01-03. Three empty values follow, and pageName comes last.
            ClickReporter.reportCustomEvent("exposure", "pageid$@$modid$@$eleid$@$eletp$@$cateid$@$adid$@$text",
                    "AqgWLEAaAa$@$adpic$@$" +
                            "onename"+formatPosition(bannerPosition)+
                            "-"+ formatPosition(itemPosition)+
                            "$@$$@$$@$$@$"+pageName);
        }
    }

    /** Formats a zero-based position as a one-based number, padded to two digits. */
    private static String formatPosition(int position){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, null, changeQuickRedirect,
                true, 4634, new Class[]{int.class}, String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // Positions 0 to 8 become 01 to 09; from 9 on, the one-based number is appended as is,
        // e.g. 9 gives 10 and 99 gives 100.
        if(position < 9){
            sb.append("0");
            sb.append(position+1);
        } else{
            sb.append(position+1);
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4635, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The listener is attached only to bgImage, and the id check filters out any other view
        // passed in.
        if (v.getId() == R.id.img_channel_banner_item_bg) {
            handleClick();
        }
    }

    private void handleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4636, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Sent on every tap, whether or not a jump URL exists.
        ClickReporter.reportAdPicClick(pageName, bannerPosition, itemPosition);

        if (item != null && !TextUtils.isEmpty(item.jumpUrl)) {
            // Forwards with the application context rather than this view's context.
            CategoryModule.homeBtnForward(Module.getApplication(), item.jumpUrl);
        }
    }


    private void loadImage5(String url, ImageView imgView) {
        if (PatchProxy.proxy(new Object[]{url, imgView}, this, changeQuickRedirect, false, 4637,
                new Class[]{String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        // An empty URL shows the small default background instead of starting a load.
        if (!TextUtils.isEmpty(url)) {
            Meteor.with(context).loadImage(url, imgView);
        } else {
            imgView.setImageResource(R.drawable.default_background_small);
        }

    }

}
