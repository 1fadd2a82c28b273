/*
 * Holds the static tables for two sets of chat emoticons. For each set there are the bracketed
 * text codes and resource id arrays that YXResIdUtils supplies once when the class loads. Three
 * empty placeholder arrays sit alongside them. Page counts split each text set into pages of 20.
 * Getters hand out the backing arrays themselves, so a caller that writes into one changes it for
 * every other user.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.plugin.res.YXResIdUtils;

public class EmojiResources {
    public static ChangeQuickRedirect changeQuickRedirect;
    // each picture's code is its resource name (yx_NAME_sn) in brackets
    private static final String[] emojiTexts = {
            "[baoquan]", "[bizui]", "[ciya]", "[daku]", "[deyi]", "[fadai]",
            "[fanu]", "[fendou]", "[guzhang]", "[haixiu]", "[hanxiao]", "[huaixiao]",
            "[jingya]", "[jiong]", "[jiongkong]", "[keai]", "[ku]", "[lenghan]",
            "[liuhan]", "[liulei]", "[nanguo]", "[ok]", "[piezui]", "[qiang]",
            "[qinqin]", "[se]", "[shengli]", "[shuijiao]", "[tiaopi]", "[touxiao]",
            "[weiqu]", "[weixiao]", "[woshou]", "[xu]", "[yiwen]", "[youhengheng]",
            "[yun]", "[zaijian]", "[zhuakuang]", "[zuohengheng]"};

    /**
     * The s_ prefix keeps the second set's codes apart from the first, e.g. "[bizui]" and
     * "[s_bizui]" are distinct codes.
     */
    private static final String[] smileTexts = {
            "[s_aixin]", "[s_baituo]", "[s_bishi]", "[s_bizui]", "[s_chengzan]", "[s_daji]",
            "[s_daku]", "[s_dangao]", "[s_daxiao]", "[s_emo]", "[s_fankun]", "[s_feiwen]",
            "[s_fendou]", "[s_fennu]", "[s_ganbei]", "[s_goushou]", "[s_gouwuche]", "[s_guilian]",
            "[s_guzhang]", "[s_haixiu]", "[s_hanxiao]", "[s_heixian]", "[s_hongbao]", "[s_huimie]",
            "[s_huishou]", "[s_huizhang]", "[s_jizhang]", "[s_kongju]", "[s_koushui]", "[s_lazhu]",
            "[s_liwu]", "[s_maohan]", "[s_meiwei]", "[s_mimang]", "[s_nanguo]", "[s_ok]",
            "[s_outu]", "[s_qingzhu]", "[s_shangxin]", "[s_shengbing]", "[s_shengqi]", "[s_shihua]",
            "[s_shiluo]", "[s_shuaiku]", "[s_shuijiao]", "[s_taiyang]", "[s_weixiao]", "[s_woquan]",
            "[s_woshou]", "[s_wuzui]", "[s_xianhua]", "[s_xiaoku]", "[s_xuanyun]", "[s_ye]",
            "[s_yiwen]", "[s_zaijian]", "[s_zhaocai]", "[s_zhishang]", "[s_zhiyou]", "[s_zhuanye]"};

    /**
     * Resolved once, during class initialisation.
     */
    private static final int[] photoRes = YXResIdUtils.getPhotoRes();
    private static final int[] photoResSmile = YXResIdUtils.getPhotoResSmile();
    private static final int[] photoResSmileGif = YXResIdUtils.getPhotoResSmileGif();


    /**
     * Empty arrays, returned as they are by their getters.
     */
    private static final int[] placeholderResOne = new int[]{};

    private static final int[] placeholderResTwo = new int[]{};

    private static final int[] placeholderResThree = new int[]{};


    // 20 entries per page
    public static int getEmojiPageCount() {
        // Ceiling of count / 20: the 40 emoji codes give exactly 2 pages, while 41 would leave
        // remainder 1 and give 3.
        int count = emojiTexts.length;
        int remainder = count % 20;
        return remainder != 0 ? count / 20 + 1 : count / 20;
    }

    /**
     * The 60 smile codes divide evenly, giving 3 pages with no partial page.
     */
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
