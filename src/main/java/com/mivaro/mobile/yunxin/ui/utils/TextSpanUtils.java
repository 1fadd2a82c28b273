/*
 * Decorates chat message text with spans: clickable links for URLs and phone numbers, and pictures
 * for emoji codes. addLinks is the entry point. It puts the plain text on the TextView, marks URL
 * matches on the given SpannableString, then runs addPhoneLinks and addEmojiSpans on that same
 * SpannableString and enables link taps. All patterns are matched against the String text, so the
 * SpannableString must hold the same characters for the match offsets to line up.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.GifResourseEntity;
import com.mivaro.mobile.yunxin.ui.chat.GifExpressionViewMgr;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.links.UrlClickSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtils {
    /**
     * Matches a digit followed by six or more digits, commas or hyphens, so at least seven
     * characters, e.g. "400-123-4567".
     */
    private static final Pattern phonePattern = Pattern.compile("([0-9][0-9,-]{6,})");
    /**
     * Optional "[", optional backslash, 1 to 12 Latin or CJK letters or "_" (the emoji codes are
     * their pictures' names, EmojiResources), optional "]". The matched text keeps the brackets
     * and backslash, and it is used as the cache key.
     */
    private static final Pattern emotionPattern = Pattern.compile("\\[?\\\\?([a-zA-Z_\u4e00-\u9fa5]{1,12})\\]?");
    private static final Pattern urlPattern = Pattern.compile("((http[s]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|([a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");

    /**
     * Description：给TextView添加链接样式
     * input:上下文，文本框
     */
    public static List<UrlClickSpan> addLinks(SuningBaseActivity activity, String text, TextView appointView, SpannableString tv_text, boolean isSender) {
        // Returns null, not an empty list, when there is no text or no activity.
        if (TextUtils.isEmpty(text) || activity == null) {
            return null;
        }
        appointView.setText(text);
        List<UrlClickSpan> lstUrlClickSpans = new ArrayList<>();
        Matcher urlPatternMatcher = urlPattern.matcher(text);
        // Each match gets its own UrlClickSpan, which is collected in the returned list; the phone
        // and emoji spans added below are not in that list.
        while (urlPatternMatcher.find()) {
            int start = urlPatternMatcher.start();
            int end = urlPatternMatcher.end();
            if (start < 0 || end < 0) {
                start = 0;
                end = 0;
            }

            UrlClickSpan urlClickSpan = new UrlClickSpan(activity, true, urlPatternMatcher.group(), false, isSender);
            lstUrlClickSpans.add(urlClickSpan);
            // EXCLUSIVE_INCLUSIVE lets text inserted right after the match join the span, while
            // text inserted before it does not.
            tv_text.setSpan(urlClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Phone and emoji spans go on the same SpannableString after the URL spans, so a run of
        // digits inside a URL can carry both a URL span and a phone span.
        addPhoneLinks(activity, tv_text, text, isSender);
        addEmojiSpans(activity, tv_text, text);
        // LinkMovementMethod makes the view pass taps on to the clickable spans in its text.
        appointView.setMovementMethod(LinkMovementMethod.getInstance());
        return lstUrlClickSpans;
    }

    /**
     * Description：匹配手机号或电话的正则表达式[0-9,-]{7,} 给TextView添加链接样式
     * input:上下文，文本更
     */
    public static SpannableString addPhoneLinks(SuningBaseActivity activity, SpannableString tv_text, String text, boolean isSender) {
        if (activity != null && !TextUtils.isEmpty(text) && tv_text != null) {
            try {
                Matcher phonePatternMatcher = phonePattern.matcher(text);
                while (phonePatternMatcher.find()) {
                    // Matches of 20 or more characters are skipped; for example, a 25-digit run
                    // stays plain text.
                    if (phonePatternMatcher.group().length() < 20) {
                        int start = phonePatternMatcher.start();
                        int end = phonePatternMatcher.end();
                        // Passing true as the fourth argument marks this as a phone link; addLinks
                        // passes false for URLs.
                        tv_text.setSpan(new UrlClickSpan(activity, true, phonePatternMatcher.group(), true, isSender), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            } catch (Exception e) {
            }
        }
        return tv_text;
    }

    /**
     * Description：添加文本中的表情
     * input:上下文，文本更
     */
    public static SpannableString addEmojiSpans(SuningBaseActivity activity, SpannableString tv_text, String text) {
        // Without the shared cache of emoji entries no code can be recognised, so the text is
        // returned untouched.
        HashMap<String, GifResourseEntity> hmCache = GifExpressionViewMgr.getGifCache();
        if (activity == null || TextUtils.isEmpty(text) || tv_text == null || hmCache == null) {
            return tv_text;
        }
        try {
            //透明的前景色
            ForegroundColorSpan transspan = new ForegroundColorSpan(Color.argb(0, 0, 0, 0));
            Matcher emoticonsMather = emotionPattern.matcher(text);
            String emoticonsStringContent;
            while (emoticonsMather.find()) {
                emoticonsStringContent = emoticonsMather.group();
                //判断是否是表情
                GifResourseEntity item = hmCache.get(emoticonsStringContent);
                // A failure while building the spans for one match skips only that match, and the
                // loop continues.
                try {
                    if (item != null) {
                        // The picture is decoded from the entry's resource id and drawn as a
                        // square whose side is DimenUtils2.dip2px(activity, 30.0f), in place of
                        // the matched characters.
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                                hmCache.get(emoticonsStringContent).getPhotoRes(), null);
                        Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                        //指定大小
                        int imgSize = DimenUtils2.dip2px(activity, 30.0f);
                        drawable.setBounds(0, 0, imgSize, imgSize);
                        //原本图片区域
                        ImageSpan span = new ImageSpan(drawable);
                        // The span covers the whole match, so end equals the matcher's end here.
                        int end = emoticonsMather.start() + emoticonsStringContent.length();
                        tv_text.setSpan(span, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        //前景色需要贴图片后再贴
                        tv_text.setSpan(transspan, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // When the whole match is not a known code, prefixes of 2, 3 and 4
                        // characters are tried, which covers a code followed by further letters. A
                        // hit on the 2-character prefix ends the search. Otherwise the 3- and
                        // 4-character prefixes are each checked, and both can set spans. Example:
                        // "abcdef" not in the cache tries "ab", then "abc" and "abcd".
                        if (emoticonsStringContent.length() > 2) {
                            String content = emoticonsStringContent.substring(0, 2);
                            if (hmCache.get(content) != null) {
                                Bitmap bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                                        hmCache.get(content).getPhotoRes(), null);
                                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                                //指定大小
                                int imgSize = DimenUtils2.dip2px(activity, 30.0f);
                                drawable.setBounds(0, 0, imgSize, imgSize);
                                //原本图片区域
                                ImageSpan span = new ImageSpan(drawable);
                                // Only the prefix is covered; the rest of the match stays ordinary
                                // text.
                                int end = emoticonsMather.start() + content.length();
                                tv_text.setSpan(span, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                //前景色需要贴图片后再贴
                                tv_text.setSpan(transspan, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else {
                                if (emoticonsStringContent.length() > 3) {
                                    content = emoticonsStringContent.substring(0, 3);
                                    if (hmCache.get(content) != null) {
                                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                                                hmCache.get(content).getPhotoRes(), null);
                                        Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                                        //指定大小
                                        int imgSize = DimenUtils2.dip2px(activity, 30.0f);
                                        drawable.setBounds(0, 0, imgSize, imgSize);
                                        //原本图片区域
                                        ImageSpan span = new ImageSpan(drawable);
                                        int end = emoticonsMather.start() + content.length();
                                        tv_text.setSpan(span, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        //前景色需要贴图片后再贴
                                        tv_text.setSpan(transspan, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                if (emoticonsStringContent.length() > 4) {
                                    content = emoticonsStringContent.substring(0, 4);
                                    if (hmCache.get(content) != null) {
                                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                                                hmCache.get(content).getPhotoRes(), null);
                                        Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                                        //指定大小
                                        int imgSize = DimenUtils2.dip2px(activity, 30.0f);
                                        drawable.setBounds(0, 0, imgSize, imgSize);
                                        //原本图片区域
                                        ImageSpan span = new ImageSpan(drawable);
                                        int end = emoticonsMather.start() + content.length();
                                        tv_text.setSpan(span, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        //前景色需要贴图片后再贴
                                        tv_text.setSpan(transspan, emoticonsMather.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return tv_text;
    }

}
