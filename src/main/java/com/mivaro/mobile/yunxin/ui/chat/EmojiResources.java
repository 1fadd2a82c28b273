package com.mivaro.mobile.yunxin.ui.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.plugin.res.YXResIdUtils;

public class EmojiResources {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] emojiTexts = {"", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "", "",
            ""};

    private static final String[] smileTexts = {"", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", ""};

    private static final int[] photoRes = YXResIdUtils.getPhotoRes();
    private static final int[] photoResSmile = YXResIdUtils.getPhotoResSmile();
    private static final int[] photoResSmileGif = YXResIdUtils.getPhotoResSmileGif();


    private static final int[] placeholderResOne = new int[]{};

    private static final int[] placeholderResTwo = new int[]{};

    private static final int[] placeholderResThree = new int[]{};


    // 20 entries per page
    public static int getEmojiPageCount() {
        int count = emojiTexts.length;
        int remainder = count % 20;
        return remainder != 0 ? count / 20 + 1 : count / 20;
    }

    public static int getSmilePageCount() {
        int count = smileTexts.length;
        int remainder = count % 20;
        return remainder != 0 ? count / 20 + 1 : count / 20;
    }

    public static String[] getEmojiTexts() {
        return emojiTexts;
    }

    public static int[] getPhotoRes() {
        return photoRes;
    }

    public static int[] getPlaceholderResOne() {
        return placeholderResOne;
    }

    public static int[] getPlaceholderResTwo() {
        return placeholderResTwo;
    }

    public static int[] getPlaceholderResThree() {
        return placeholderResThree;
    }

    public static String[] getSmileTexts() {
        return smileTexts;
    }

    public static int[] getPhotoResSmile() {
        return photoResSmile;
    }

}
