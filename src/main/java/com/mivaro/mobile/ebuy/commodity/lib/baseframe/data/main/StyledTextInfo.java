/*
 * Public mutable bundle of text style values, a span start offset and a SpannableString, with no
 * logic of its own.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.text.SpannableString;

public class StyledTextInfo {

    /**
     * 文字大小
     */
    public float textSize;
    /**
     * 是否有下划线
     */
    public boolean underline;
    /**
     * 字体间隙
     */
    public float letterSpacing;
    /**
     * 行间距
     */
    public float lineSpacing;
    public int spanStart;

    public SpannableString spannableText;
}
