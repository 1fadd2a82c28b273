/*
 * Abstract base for cart secondary pages shown as a bottom sheet, full width and four fifths of
 * the screen height. onCreate inflates a shared frame with a title, two subtitles, a tip icon, a
 * close icon and a confirm button. It then places the subclass's createContentView result in the
 * container and an optional createAboveSoftView result in the above-soft slot, and sizes the
 * window. Clicks on the five controls pass through one listener to hook methods that do nothing by
 * default. Subclasses override these hooks and use the setters to change texts and visibility.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2CommonHeaderActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

/**
 * Desc : 购物车二级页面
 */
public abstract class Cart2SubDialogActivity extends Cart2CommonHeaderActivityNew {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleText;
    private TextView subTitleText;
    private TextView subLeftTitleText;
    private ImageView functionTip;
    private ImageView closeImage;
    private Button confirmButton;
    private FrameLayout aboveSoftView;

    /**
     * Dispatches by view id to the matching hook. onCreate attaches this listener to all five
     * controls, and any other id is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15532, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = v.getId();
            if (id == R.id.sub_title_text) {
                onSubTitleClick();
            } else if (id == R.id.close_image) {
                onCloseClick();
            } else if (id == R.id.confirm_btn) {
                onConfirmClick();
            } else if (id == R.id.sub_left_title_text) {
                onSubLeftTitleClick();
            } else if (id == R.id.function_tip) {
                onFunctionTipClick();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15524, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's super.onCreate call. So shouldAdjustSoftInput and
        // createContentView execute before the rest of the subclass's onCreate, and their
        // overrides must not rely on fields set there.
        setTranslucentContentView(R.layout.ts_cart2_base_sub_page_layout, false, shouldAdjustSoftInput());
        aboveSoftView = (FrameLayout) findViewById(R.id.above_soft_view);
        // This local shadows the field. A null return leaves the above-soft slot empty.
        View aboveSoftView = createAboveSoftView();
        if (aboveSoftView != null) {
            this.aboveSoftView.addView(aboveSoftView);
        }
        titleText = (TextView) findViewById(R.id.title_text);
        subTitleText = (TextView) findViewById(R.id.sub_title_text);
        subLeftTitleText = (TextView) findViewById(R.id.sub_left_title_text);
        subLeftTitleText.setOnClickListener(clickListener);
        functionTip = (ImageView) findViewById(R.id.function_tip);
        functionTip.setOnClickListener(clickListener);
        subTitleText.setOnClickListener(clickListener);
        closeImage = (ImageView) findViewById(R.id.close_image);
        closeImage.setOnClickListener(clickListener);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(clickListener);

        FrameLayout container = (FrameLayout) findViewById(R.id.container_layout);
        // The subclass content is attached only here; subclasses can look up its views after
        // super.onCreate returns.
        container.addView(createContentView());
        // Private, so the same-named private methods in subclasses do not replace it; both run,
        // this one first.
        initWindowSize();
    }

    /**
     * The setters null-check their view, so calls made before onCreate assigns it are ignored.
     */
    public void setTitleText(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 15525, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * visibility takes a View constant such as VISIBLE or GONE and is applied before the text.
     */
    public void setSubTitleText(int visibility, String subTitle) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility), subTitle}, this, changeQuickRedirect, false, 15526, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (subTitleText != null) {
            subTitleText.setVisibility(visibility);
            subTitleText.setText(subTitle);
        }
    }

    public void setConfirmText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 15527, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    public void setConfirmVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 15528, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(visibility);
        }
    }

    /**
     * Only switches VISIBLE to GONE, and showAboveSoftView only GONE to VISIBLE; an INVISIBLE slot
     * is left unchanged by both. The field is dereferenced without a check, so these need onCreate
     * to have run.
     */
    public void hideAboveSoftView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (aboveSoftView.getVisibility() == View.VISIBLE) {
            aboveSoftView.setVisibility(View.GONE);
        }
    }

    public void showAboveSoftView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (aboveSoftView.getVisibility() == View.GONE) {
            aboveSoftView.setVisibility(View.VISIBLE);
        }
    }

    private void initWindowSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplies before dividing so integer truncation happens once. Example: 2400 px tall
        // gives 2400 * 4 / 5 = 1920 px.
        lp.height = dm.heightPixels * 4 / 5;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Anchors the shortened window to the bottom edge, so the page reads as a sheet rising
        // from below.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /*
     * 内容区域View
     */
    public abstract View createContentView();

    /**
     * 浮动在键盘上方的View
     */
    public View createAboveSoftView() {
        // Default of null leaves the above-soft slot empty.
        return null;
    }


    /**
     * No-op defaults; the click listener calls these hooks whether or not a subclass overrides
     * them.
     */
    public void onConfirmClick() {

    }

    public void onCloseClick() {

    }

    /**
     * Default false is passed to setTranslucentContentView as its soft-input flag.
     */
    public boolean shouldAdjustSoftInput() {
        return false;
    }

    public void onSubTitleClick() {
    }


    public void onSubLeftTitleClick() {
    }

    public void onFunctionTipClick() {
    }
}
