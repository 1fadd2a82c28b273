/*
 * Maps a numeric module code to a localized display name read from the running application's
 * string resources. Each of the codes 1 to 45, plus 50, has its own case, a few sub-code families
 * share the case of their base code, and any other value falls back to a default name. The single
 * method is static and keeps no state of its own.
 */
package com.mivaro.mobile.snsm.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;

/**
 * 模块定义
 *
 */
public class ModuleCodeMessages {

    /**
     * Read by the PatchProxy check at the start of getModuleName; when that check reports
     * isSupported, its string is returned and the switch is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks the text up on every call instead of caching it, so the name follows the application's
     * current resources; it relies on SuningApplication.getInstance() returning an instance at
     * call time.
     */
    public static String getModuleName(int code) {
        // Every branch, default included, assigns it before its break, so no path reaches the
        // return unassigned; the compiler enforces this for a local declared without an
        // initializer.
        String moduleName;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect,
                true, 19549, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Matching is on the exact int value: 46 to 49, 0 and negative codes all take the default
        // branch, while 50 has a name of its own.
        switch (code) {
            // Each resource id used in this switch appears in exactly one branch, so two codes
            // share a label only where their case labels are stacked together.
            case 1:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_picture_bug);
                break;
            case 2:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_modify_evaluate);
                break;
            // 3001 and 3002 fall through to the entry for 3, so these sub-codes resolve to the
            // same label as their base code.
            case 3:
            case 3001:
            case 3002:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_personal_center_editor_head);
                break;
            case 4:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_home_page);
                break;
            case 5:
                moduleName = SuningApplication.getInstance().getString(R.string.module_code_upload_your_head);
                break;
            // 6001 and 6002 likewise fall through and share the label of 6.
            case 6:
            case 6001:
            case 6002:
                moduleName = SuningApplication.getInstance().getString(R.string.module_code_ask);
                break;
            case 7:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_obtain_login_location);
                break;
            case 8:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_live);
                break;
            case 9:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_get_information_about_nearby_stores);
                break;
            case 10:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_modify_address_consignee_inf);
                break;
            case 11:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_search_stores_around);
                break;
            case 12:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_make_an_appointment);
                break;
            case 13:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_save_img);
                break;
            case 14:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_scarn_scarn);
                break;
            case 15:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_ar_scarn);
                break;
            case 16:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_short_video_shooting);
                break;
            case 17:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_publication_evaluation);
                break;
            case 18:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_short_video_upload);
                break;
            case 19:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_review_publication);
                break;
            case 20:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_big_picture_preview);
                break;
            case 21:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_logistics_details);
                break;
            case 22:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_recharge_phone);
                break;
            case 23:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_add_new_addr);
                break;
            case 24:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_voice_address_input);
                break;
            case 25:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_voice_search);
                break;
            case 26:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_service_evaluation_publication);
                break;
            // 27 and 2701 through 2705 all resolve to one label; a neighbouring code such as 2706
            // is not listed and gets the default name.
            case 27:
            case 2701:
            case 2702:
            case 2703:
            case 2704:
            case 2705:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_yunxin_chat);
                break;
            case 28:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_pic_upload);
                break;
            case 29:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_download_electronic_invoice);
                break;
            case 30:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_energysaving_subsidies);
                break;
            case 31:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_other_pay);
                break;
            case 32:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_calendar);
                break;
            case 33:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_add_trial_report);
                break;
            case 34:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_add_edit_address);
                break;
            // Case 50 sits between 34 and 35 in the source; switch labels match by value, so its
            // position does not change any result.
            case 50:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_trial_electronic_invoice);
                break;
            case 35:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_pin_goods_detail_big_pics);
                break;
            case 36:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_pin_goods_comments_big_pics);
                break;
            case 37:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_pin_share_func);
                break;
            case 38:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_pin_search);
                break;
            case 39:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_pin_virtula_goods);
                break;
            case 40:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_screen_capture_membership_number);
                break;
            case 41:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_pin_shopcart);
                break;
            case 42:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_bootstrap_navigation);
                break;
            case 43:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_code_payment_order);
                break;
            case 44:
                moduleName = SuningApplication.getInstance().getString(R.string.module_code_qr_code_share_qq);
                break;
            case 45:
                moduleName = SuningApplication.getInstance().getString(R.string.module_code_trial_address_add);
                break;
            // Any unlisted code lands here, so an unknown value still yields the generic module
            // name instead of leaving moduleName unset.
            default:
                moduleName = SuningApplication.getInstance()
                        .getString(R.string.module_name_default);
                break;
        }
        return moduleName;
    }

}
