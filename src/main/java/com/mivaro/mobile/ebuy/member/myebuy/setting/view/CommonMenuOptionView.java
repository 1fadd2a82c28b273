/*
 * Builds a settings menu row from one inflated layout: a left and a right text, each with an
 * optional compound drawable, plus long and short header and bottom divider lines. initView reads
 * every styled attribute once, applies fallbacks for values left unset, and then adds the inflated
 * view as this LinearLayout's child. The public setters change the two TextViews directly. Divider
 * state is split: the line type is held in fields, while each visibility call combines its
 * argument with the stored type. A type change therefore shows only after the matching visibility
 * setter runs.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class CommonMenuOptionView extends LinearLayout {
    /**
     * Used by every method that calls PatchProxy.proxy with its own number: when the result
     * reports isSupported, that method returns at once and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView leftText;
    private TextView rightText;

    private View headerLineShort;
    private View headerLineLong;

    private View bottomLineShort;
    private View bottomLineLong;

    private Context context;

    /**
     * Header divider type: 0 selects the long line and 1 the short one. Any other value shows
     * neither line. setHeaderLineVisibility reads this field again.
     */
    private int headerLineType = 0;
    /**
     * Bottom divider type, with the same 0 (long) and 1 (short) rule, read again by
     * setBottomLineVisibility.
     */
    private int bottomLineType = 0;

    /**
     * This is the only constructor, so the row is always built with an AttributeSet. All setup
     * happens in initView.
     */
    public CommonMenuOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9221, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the inflated root's XML layout params are dropped. The
        // view is attached by addView only at the end, after its children are configured.
        View view = inflate(context, R.layout.login_view_common_menu_option, null);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.common_menu_option_main_layout);

        leftText = (TextView) view.findViewById(R.id.common_menu_option_left);
        rightText = (TextView) view.findViewById(R.id.common_menu_option_right);

        headerLineLong = view.findViewById(R.id.common_menu_option_header_line_long);
        headerLineShort = view.findViewById(R.id.common_menu_option_header_line_short);

        bottomLineLong = view.findViewById(R.id.common_menu_option_bottom_line_long);
        bottomLineShort = view.findViewById(R.id.common_menu_option_bottom_line_short);

        // Every attribute is read before ta.recycle(), and the TypedArray must not be touched
        // after that call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonMenuOptionView);
        int leftPadding = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingLeft, 0);
        int rightPadding = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingRight, 0);
        int topPadding = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingTop, 0);
        int bottomPadding = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionPaddingBottom, 0);

        int paddingAll = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawablePadding, 0);
        int leftDrawablePadding = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawableLeftPadding, 0);
        int rightDrawablePadding = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionDrawableRightPadding, 0);

        int leftDrawableId = ta.getResourceId(R.styleable.CommonMenuOptionView_optionDrawableLeft, 0);
        int rightDrawableId = ta.getResourceId(R.styleable.CommonMenuOptionView_optionDrawableRight, 0);

        // textSize defaults to the common_menu_option_text_size dimension and is the fallback for
        // both sides. The side sizes default to 0, meaning unset.
        float textSize = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionTextSize, context.getResources().getDimensionPixelSize(R.dimen.common_menu_option_text_size));
        float leftTextSize = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionLeftTextSize, 0);
        float rightTextSize = ta.getDimensionPixelSize(R.styleable.CommonMenuOptionView_optionRightTextSize, 0);

        // A side color of 0 falls back to textColor. A fully transparent color set in XML is also
        // 0, so it cannot be told apart from unset and falls back as well.
        int textColor = ta.getColor(R.styleable.CommonMenuOptionView_optionTextColor, ContextCompat.getColor(context, R.color.member_color_353D44));
        int leftTextColor = ta.getColor(R.styleable.CommonMenuOptionView_optionLeftTextColor, 0);
        int rightTextColor = ta.getColor(R.styleable.CommonMenuOptionView_optionRightTextColor, 0);

        // A value of 0 shows a divider. Any other value, including the default 1, hides it, so
        // lines stay hidden unless the XML sets 0.
        int headerLineVisible = ta.getInt(R.styleable.CommonMenuOptionView_optionHeaderLineVisible, 1);
        int bottomLineVisible = ta.getInt(R.styleable.CommonMenuOptionView_optionBottomLineVisible, 1);

        // The XML types are stored in the fields, which the visibility setters read until
        // setHeaderLineType or setBottomLineType changes them.
        headerLineType = ta.getInt(R.styleable.CommonMenuOptionView_optionHeaderLineType, 0);
        bottomLineType = ta.getInt(R.styleable.CommonMenuOptionView_optionBottomLineType, 0);

        String leftStr = ta.getString(R.styleable.CommonMenuOptionView_optionLeftText);
        String rightStr = ta.getString(R.styleable.CommonMenuOptionView_optionRightText);
        ta.recycle();


        // The four optionPadding values become margins of the main layout, not padding.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
        mainLayout.setLayoutParams(mainLayoutParams);

        leftText.setTextColor((leftTextColor == 0) ? textColor : leftTextColor);
        // A nonzero optionDrawablePadding overrides the side value. With paddingAll 8 and
        // leftDrawablePadding 4 the gap is 8; with paddingAll 0 it is 4.
        leftText.setCompoundDrawablePadding(paddingAll != 0 ? paddingAll : leftDrawablePadding);
        // The sizes were read as pixels, so COMPLEX_UNIT_PX applies them without scaling them a
        // second time.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (leftTextSize == 0) ? textSize : leftTextSize);

        Drawable leftDrawable;
        if (leftDrawableId == 0) {
            leftDrawable = null;
        } else {
            leftDrawable = ContextCompat.getDrawable(context, leftDrawableId);
        }

        if (leftDrawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first. A resource id of 0 leaves the left text without a drawable.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            leftText.setCompoundDrawables(leftDrawable, null, null, null);
        }

        leftText.setText(leftStr);


        rightText.setTextColor((rightTextColor == 0) ? textColor : rightTextColor);
        // Same rule as the left side with the test reversed: a nonzero paddingAll wins over
        // rightDrawablePadding.
        rightText.setCompoundDrawablePadding(paddingAll == 0 ? rightDrawablePadding : paddingAll);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (rightTextSize == 0) ? textSize : rightTextSize);

        Drawable rightDrawable;
        if (rightDrawableId == 0) {
            rightDrawable = null;
        } else {
            rightDrawable = ContextCompat.getDrawable(context, rightDrawableId);
        }

        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            rightText.setCompoundDrawables(null, null, rightDrawable, null);
        }

        rightText.setText(rightStr);

        // Example: headerLineVisible 0 with headerLineType 1 shows only the short line, and type 0
        // shows only the long one. A visible value other than 0, or a type other than 0 or 1,
        // leaves both lines GONE.
        headerLineLong.setVisibility((headerLineVisible == 0 && headerLineType == 0) ? VISIBLE : GONE);
        headerLineShort.setVisibility((headerLineVisible == 0 && headerLineType == 1) ? VISIBLE : GONE);

        bottomLineLong.setVisibility((bottomLineVisible == 0 && bottomLineType == 0) ? VISIBLE : GONE);
        bottomLineShort.setVisibility((bottomLineVisible == 0 && bottomLineType == 1) ? VISIBLE : GONE);

        addView(view);
    }

    /**
     * 判断rightView是否有定义
     */
    private void requireRightView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // rightText comes from findViewById in initView, which returns null when the layout lacks
        // that id. This turns such a case into an explicit NullPointerException.
        if (rightText == null) {
            throw new NullPointerException("rightView is null, check if ids.xml has been defined");
        }
    }

    /**
     * 设置标题下划线类型 长 短
     *
     * @param headerLineType
     */
    public void setHeaderLineType(int headerLineType) {
        // Only stores the type. The dividers on screen keep their state until
        // setHeaderLineVisibility runs and reads this field.
        this.headerLineType = headerLineType;
    }

    /**
     * 设置标题下划线是否显示
     *
     * @param headerLineVisible
     */
    public void setHeaderLineVisibility(int headerLineVisible) {
        if (PatchProxy.proxy(new Object[]{headerLineVisible}, this, changeQuickRedirect, false, 9237, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both lines are recomputed on every call, so at most one is visible; passing 0 shows the
        // one chosen by headerLineType.
        headerLineShort.setVisibility((headerLineVisible == 0 && headerLineType == 1) ? VISIBLE : GONE);
        headerLineLong.setVisibility((headerLineVisible == 0 && headerLineType == 0) ? VISIBLE : GONE);
    }

    /**
     * 设置底部线类型 长 短
     *
     * @param bottomLineType
     */
    public void setBottomLineType(int bottomLineType) {
        // Only stores the type. It takes effect on the next setBottomLineVisibility call.
        this.bottomLineType = bottomLineType;
    }

    /**
     * 设置底部线是否显示
     *
     * @param bottomLineVisible
     */
    public void setBottomLineVisibility(int bottomLineVisible) {
        if (PatchProxy.proxy(new Object[]{bottomLineVisible}, this, changeQuickRedirect, false, 9238, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as the header: 0 shows the line selected by bottomLineType, and any other
        // value hides both.
        bottomLineShort.setVisibility((bottomLineVisible == 0 && bottomLineType == 1) ? VISIBLE : GONE);
        bottomLineLong.setVisibility((bottomLineVisible == 0 && bottomLineType == 0) ? VISIBLE : GONE);
    }

    /**
     * 设置menu文字与drawable的间距
     *
     * @param padding
     */
    public void setMenuOptionDrawablePadding(int padding) {
        if (PatchProxy.proxy(new Object[]{padding}, this, changeQuickRedirect, false, 9230, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applies one gap to both sides, replacing any side-specific gap set earlier.
        checkRightView();
        requireRightView();
        leftText.setCompoundDrawablePadding(padding);
        rightText.setCompoundDrawablePadding(padding);
    }

    /**
     * 设置menu左布局的drawable
     *
     * @param drawableId
     */
    public void setMenuOptionLeftDrawable(int drawableId) {
        if (PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 9224, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        // Unlike initView, an id that yields no drawable raises NullPointerException instead of
        // being skipped. The new drawable replaces all of the left text's compound drawables,
        // clearing the top, right and bottom ones.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            throw new NullPointerException("drawable is null, check if your drawableID is correct");
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置menu左布局的drawable与文字的间距
     *
     * @param padding
     */
    public void setMenuOptionLeftDrawablePadding(int padding) {
        if (PatchProxy.proxy(new Object[]{padding}, this, changeQuickRedirect, false, 9231, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        leftText.setCompoundDrawablePadding(padding);
    }

    /**
     * 设置menu左布局的点击事件
     *
     * @param onClickListener
     */
    public void setMenuOptionLeftOnClickListener(OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 9235, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        // The left text is enabled and made focusable before the listener is attached, so it can
        // take clicks and focus.
        leftText.setEnabled(true);
        leftText.setFocusable(true);
        leftText.setOnClickListener(onClickListener);
    }

    /**
     * 设置menu左文字颜色
     *
     * @param textColor
     */
    public void setMenuOptionLeftTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{textColor}, this, changeQuickRedirect, false, 9226, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        leftText.setTextColor(textColor);
    }

    /**
     * 设置menu左文字大小
     *
     * @param textSize
     */
    public void setMenuOptionLeftTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 9225, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        // This setTextSize overload reads the value as scaled pixels (sp), unlike the pixel sizes
        // applied in initView.
        leftText.setTextSize(textSize);
    }

    /**
     * 设置menu右布局的drawable
     *
     * @param drawableId
     */
    public void setMenuOptionRightDrawable(int drawableId) {
        if (PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 9227, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        requireRightView();
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            throw new NullPointerException("drawable is null, check if your drawableID is correct");
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Replaces all of the right text's compound drawables and keeps only the end one, with
        // bounds set the same way as in initView.
        rightText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置menu右布局的drawable与文字的间距
     *
     * @param padding
     */
    public void setMenuOptionRightDrawablePadding(int padding) {
        if (PatchProxy.proxy(new Object[]{padding}, this, changeQuickRedirect, false, 9232, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        requireRightView();
        rightText.setCompoundDrawablePadding(padding);
    }


    /**
     * 设置menu右布局的点击事件
     *
     * @param onClickListener
     */
    public void setMenuOptionRightOnClickListener(OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 9236, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        requireRightView();
        // Enables the right text and makes it focusable before attaching the listener, as on the
        // left side.
        rightText.setEnabled(true);
        rightText.setFocusable(true);
        rightText.setOnClickListener(onClickListener);
    }

    /**
     * 设置menu右文字
     *
     * @param text
     */
    public void setMenuOptionRightText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9234, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        rightText.setText(text);
    }

    /**
     * 设置menu右文字颜色
     *
     * @param textColor
     */
    public void setMenuOptionRightTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{textColor}, this, changeQuickRedirect, false, 9229, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        requireRightView();
        rightText.setTextColor(textColor);
    }

    /**
     * 设置menu右文字大小
     *
     * @param textSize
     */
    public void setMenuOptionRightTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 9228, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        // The int widens to float and is read as sp, not pixels.
        rightText.setTextSize(textSize);
    }

    /**
     * 设置menu左文字
     *
     * @param text
     */
    public void setMenuOptionleftText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9233, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        checkRightView();
        leftText.setText(text);
    }

    private void checkRightView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same check as requireRightView: it throws NullPointerException when rightText is null.
        if (rightText == null) {
            throw new NullPointerException("rightView is null, check if ids.xml has been defined");
        }
    }

}
