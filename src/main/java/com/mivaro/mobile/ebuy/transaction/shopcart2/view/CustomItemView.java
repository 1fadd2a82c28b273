/*
 * Row view set up from XML attributes: the constructor reads the first, second and extra texts
 * plus a hide-right-arrow flag, recycles the TypedArray, and then initViews inflates the row
 * layout into this view and applies those values. The setters afterwards update the same child
 * views; the second text is parsed as HTML, and the extra text and the super-packet label hide
 * themselves when given empty text. The attribute strings are read only at construction.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

/**
 * 自定义条目View
 */
public class CustomItemView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Attribute values held only until initViews copies them into the text views.
     */
    private String firstContent;
    private String secondContent;
    private String extraContent;
    private boolean hideRightArrow;
    /**
     * Stored before initViews runs, because the inflate reads this field.
     */
    private Context context;

    private TextView firstContentView;
    private TextView secondContentView;
    private TextView promotionDescView;
    private ImageView rightArrow;
    private ImageView itemIconTip;
    private TextView superPacketView;

    public CustomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // defStyleAttr is passed so a theme default style can supply these attributes; the default
        // style resource is 0.
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.CustomItemView, defStyleAttr, 0);
        firstContent = a.getString(R.styleable.CustomItemView_first_content);
        secondContent = a.getString(R.styleable.CustomItemView_second_content);
        extraContent = a.getString(R.styleable.CustomItemView_extra_content);
        // The arrow is shown unless the attribute sets this to true.
        hideRightArrow = a.getBoolean(R.styleable.CustomItemView_hide_right_arrow, false);
        // Recycled only after every value has been read from it.
        a.recycle();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_layout_item_cart, this);
        firstContentView = view.findViewById(R.id.item_first_content);
        secondContentView = view.findViewById(R.id.item_second_content);
        promotionDescView = view.findViewById(R.id.promotion_desc_text);
        rightArrow = view.findViewById(R.id.right_arrow);
        itemIconTip = view.findViewById(R.id.item_icon_tip);
        superPacketView = view.findViewById(R.id.icon_super_packet);

        // An empty or missing first or second text leaves whatever the inflated layout already
        // shows.
        if (!TextUtils.isEmpty(firstContent)) {
            firstContentView.setText(firstContent);
        }
        if (!TextUtils.isEmpty(secondContent)) {
            secondContentView.setText(secondContent);
        }
        // Unlike the first two texts, an empty extra text hides its view.
        if (!TextUtils.isEmpty(extraContent)) {
            promotionDescView.setText(extraContent);
        } else {
            promotionDescView.setVisibility(GONE);
        }
        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        rightArrow.setVisibility(hideRightArrow ? INVISIBLE : VISIBLE);
    }

    public void setFirstContent(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 15778, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Shown as plain text, with no visibility change.
        firstContentView.setText(message);
    }

    public void setSecondContent(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 15779, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Parsed as HTML, so tags in the message become styling, and a literal < has to be escaped
        // to show as text.
        secondContentView.setText(Html.fromHtml(message));
    }

    public void setExtraContent(String txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 15780, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Empty or null text hides the line; non-empty text shows it again, undoing an earlier
        // hide.
        if (!TextUtils.isEmpty(txt)) {
            promotionDescView.setVisibility(VISIBLE);
            promotionDescView.setText(txt);
        } else {
            promotionDescView.setVisibility(GONE);
        }
    }

    public void setSuperRedpacket(String txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 15781, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Same rule as the extra text: empty hides the label, non-empty shows it with the text.
        if (!TextUtils.isEmpty(txt)) {
            superPacketView.setVisibility(VISIBLE);
            superPacketView.setText(txt);
        } else {
            superPacketView.setVisibility(GONE);
        }
    }
}
