/*
 * Shows a row with two texts and a right arrow, taking their starting values from XML attributes.
 * The constructor reads first_content, second_content and hide_right_arrow into fields before it
 * calls initView. That order matters because initView applies those fields right after inflating.
 * Afterwards the two setters overwrite the texts; the second setter parses its argument as HTML
 * and the first does not.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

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

public class CustomItemView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String firstContent;
    private String secondContent;
    private boolean hideRightArrow;
    private TextView firstContentView;
    private TextView secondContentView;
    private ImageView rightArrow;
    private LayoutInflater inflater;

    public CustomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reads the CustomItemView styleable with the given defStyleAttr and no default style
        // resource (0).
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CustomItemView, defStyleAttr, 0);
        firstContent = typedArray.getString(R.styleable.CustomItemView_first_content);
        secondContent = typedArray.getString(R.styleable.CustomItemView_second_content);
        // Defaults to false, so the arrow shows unless the XML sets the attribute to true.
        hideRightArrow = typedArray.getBoolean(R.styleable.CustomItemView_hide_right_arrow, false);
        // The TypedArray is returned to the framework here, so every value must already be copied
        // into the fields above.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ts_cart2_layout_item_cart_new, this);
        firstContentView = (TextView) view.findViewById(R.id.item_first_content);
        secondContentView = (TextView) view.findViewById(R.id.item_second_content);
        rightArrow = (ImageView) view.findViewById(R.id.right_arrow);
        // A missing or empty attribute leaves the text that the inflated layout defines, instead
        // of overwriting it with "".
        if (!TextUtils.isEmpty(firstContent)) {
            firstContentView.setText(firstContent);
        }
        if (!TextUtils.isEmpty(secondContent)) {
            secondContentView.setText(secondContent);
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so the texts keep their position
        // whether or not the arrow shows.
        rightArrow.setVisibility(hideRightArrow ? INVISIBLE : VISIBLE);
    }


    public void setFirstContent(String first) {
        if (PatchProxy.proxy(new Object[]{first}, this, changeQuickRedirect, false, 15877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set as plain text, so markup in the argument shows literally; only setSecondContent
        // interprets HTML.
        firstContentView.setText(first);
    }

    public void setSecondContent(String second) {
        if (PatchProxy.proxy(new Object[]{second}, this, changeQuickRedirect, false, 15878, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Html.fromHtml turns markup into styled spans; for example, "total <b>5</b>" shows the 5
        // in bold.
        secondContentView.setText(Html.fromHtml(second));
    }
}
