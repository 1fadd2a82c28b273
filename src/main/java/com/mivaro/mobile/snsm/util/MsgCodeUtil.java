/*
 * Reads the clipboard, pulls out a short code framed by configurable marker strings, asks a server
 * about it through WordsTask, and turns the reply into a dialog, an H5 overlay or a page jump. The
 * static checkClipboard loads the marker lists from SuningSP and then calls each registered
 * ClipboardHandler; the only one registered is a ClipboardChecker. That checker keeps a weak
 * reference to the activity, skips text holding the current user's own code (buildUserCode),
 * extracts the code, and receives the WordsTask result in onResult. The marker lists, the H5 view
 * and the checker's activity reference are static or shared state, so each call sees what the
 * previous call left there.
 */
package com.mivaro.mobile.snsm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.display.shareredbag.H5PopWebView;
import com.mivaro.mobile.snsm.display.shareredbag.WordsResult;
import com.mivaro.mobile.snsm.display.shareredbag.WordsTask;
import com.mivaro.mobile.snsm.host.MainActivity;
import com.mivaro.mobile.snsm.host.view.RedbagSecretDialog;
import com.mivaro.mobile.snsm.host.view.SecretDialog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.ucwv.utils.MsgCodeFlagUtils;
import com.mivaro.mobile.util.ClipboardHelper;
import com.mivaro.mobile.util.UrlUtil2;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless apart from the static marker lists, the shared H5 view and the handler list; every
 * entry point is static.
 */
public class MsgCodeUtil {
    /**
     * Patch hook for the PatchProxy calls below; while it is null, the original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * appid码标识
     */
    private static List<String> appIdCodeSymbols = Arrays.asList("\u255f\u8607\u511c\u03b3\u03b9go\u2562");

    /**
     * 集团码边界符
     */
    private static List<String> unifiedCodeSymbols = Arrays.asList("\u00a7");

    /**
     * One H5 overlay shared by all activities; showH5Popup recreates it when the current
     * activity's content view is not its parent.
     */
    private static H5PopWebView popWebView;

    /**
     * A handler inspects the clipboard for the given activity; the boolean it returns is ignored
     * by the static checkClipboard.
     */
    public interface ClipboardHandler {
        boolean checkClipboard(SuningBaseActivity activity);
    }

    /**
     * Filled once in the static block, so the loop in checkClipboard calls exactly one
     * ClipboardChecker.
     */
    private static final ArrayList<ClipboardHandler> listeners = new ArrayList<>();

    static {
        listeners.add(new ClipboardChecker());
    }

    public static void checkClipboard(final SuningBaseActivity activity) {
        // PatchProxy.proxy lets a patch installed in changeQuickRedirect take over this method;
        // when isSupported is true the patch has already run and the body is skipped. Most methods
        // here open with the same check, each with its own number.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 19568, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        //动态解析ncode，ecode
        SuningSP suningSP = SuningSP.getInstance();
        // Both preferences hold marker lists separated by ';', for example "a;b" becomes ["a",
        // "b"]; an empty default means nothing has been configured yet.
        final String appidCode = suningSP.getPreferencesVal("key_sp_msg_appidcode_symbol", "");
        final String unifiCode = suningSP.getPreferencesVal("key_sp_msg_unifiedcode_symbol", "");
        // Without both marker lists configured, no handler runs, so the clipboard is left
        // untouched.
        if (TextUtils.isEmpty(appidCode) || "".equals(appidCode.replace(" ", "")) || TextUtils.isEmpty(unifiCode) || "".equals(unifiCode.replace(" ", ""))) {
            return;
        }
        // The value "empty" keeps the current list, which is either the built-in default or the
        // list from an earlier call, instead of splitting it into a one-element list.
        if (!TextUtils.isEmpty(appidCode) && !"empty".equals(appidCode)) {
            appIdCodeSymbols = Arrays.asList(appidCode.split(";"));
        }
        if (!TextUtils.isEmpty(unifiCode) && !"empty".equals(unifiCode)) {
            unifiedCodeSymbols = Arrays.asList(unifiCode.split(";"));
        }

        // Runs after the lists are replaced, so extractCode inside the handler sees the freshly
        // loaded markers.
        for (final ClipboardHandler h : listeners) {
            h.checkClipboard(activity);
        }
    }

    /**
     * Despite its name, this only clears the clipboard, so the same code is not extracted again on
     * the next check.
     */
    private static void dismissProgress(SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 19569, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        ClipboardHelper.clearClipboard(activity);
    }

    /**
     * Returns the text between the first and last occurrence of the boundary marker, or "" when
     * there is no such pair or the length is outside minLen..maxLen.
     */
    private static String extractBetween(String content, String codeNoSymbol, int minLen, int maxLen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, codeNoSymbol, new Integer(minLen), new Integer(maxLen)}, null, changeQuickRedirect, true, 19570, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With a marker '#', the content "x#12345678#y" gives idxLeft 1 and idxRight 10, so
        // substring(2, 10) is "12345678", length 8, which is accepted for minLen 8 and maxLen 11.
        int idxLeft = content.indexOf(codeNoSymbol);
        int idxRight = content.lastIndexOf(codeNoSymbol);
        String code = null;
        // idxRight > idxLeft requires at least two occurrences; a single marker makes both indexes
        // equal and the result "".
        if ((idxLeft > -1) && (idxRight > idxLeft)) {
            code = content.substring(idxLeft + 1, idxRight);
        }

        // Both bounds are inclusive; a 12-character span with maxLen 11 becomes "".
        if ((code == null) || (code.length() < minLen) || (code.length() > maxLen)) {
            code = "";
        }
        return code;
    }

    /**
     * Returns the current clipboard text through ClipboardHelper; callers handle an empty or null
     * result with TextUtils.isEmpty.
     */
    private static String getClientInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19571, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ClipboardHelper.getClipboardText(context, false);
    }

    /**
     * The parameter is the clipboard text, not a Context. An app-id marker must appear somewhere
     * in the text before any boundary marker is tried.
     */
    private static String extractCode(String applicationContext, int minLen, int maxLen) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{applicationContext, new Integer(minLen), new Integer(maxLen)}, null, changeQuickRedirect, true, 19572, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String code = "";
        // Either list can be empty after a split that yields nothing, so extraction gives ""
        // rather than iterating.
        if (appIdCodeSymbols == null || appIdCodeSymbols.size() <= 0 || unifiedCodeSymbols == null || unifiedCodeSymbols.size() <= 0) {
            return code;
        }
        if (!TextUtils.isEmpty(applicationContext)) {
            // Markers are tried in list order and trimmed before matching; whitespace-only entries
            // are skipped.
            for (String appIdSymbol : appIdCodeSymbols) {
                if (!TextUtils.isEmpty(appIdSymbol) && !TextUtils.isEmpty(appIdSymbol.replace(" ", "")) && applicationContext.contains(appIdSymbol.trim())) {
                    // For a matching app-id marker, each boundary marker is tried in turn and the
                    // first non-empty extraction wins; if none yields a code, the next app-id
                    // marker is checked.
                    for (String codeSymbol : unifiedCodeSymbols) {
                        if (!TextUtils.isEmpty(codeSymbol) && !TextUtils.isEmpty(codeSymbol.replace(" ", ""))) {
                            code = extractBetween(applicationContext, codeSymbol.trim(), minLen, maxLen);
                            if (!TextUtils.isEmpty(code)) {
                                return code;
                            }
                        }
                    }
                }
            }

        }
        return code;
    }

    /**
     * Registered once as a singleton, and it is both the clipboard handler and the WordsTask
     * result listener, so the reply arrives back on the same object that started the task.
     */
    public static class ClipboardChecker implements SuningNetTask.OnResultListener, ClipboardHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Replaced on every checkClipboard call; a late server reply is shown in whichever
         * activity was passed most recently, and is dropped if that activity is gone.
         */
        private WeakReference<SuningBaseActivity> activityRef;

        private ClipboardChecker() {
        }

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 19577, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // The weak reference lets a finished activity be collected while a request is pending;
            // a null or finishing activity ends handling without any report.
            SuningBaseActivity activity = activityRef.get();
            if ((activity == null) || activity.isFinishing()) {
                return;
            }
            // A failed or foreign reply is reported with the request URL; the task is cast to
            // SuningJsonTask to read it, so WordsTask results are expected to come from that type.
            if (result.getData() == null || !result.isSuccess() || !(result.getData() instanceof WordsResult)) {
                reportFail(activity.getString(R.string.cpop_msg_uom_interface_error1), MainActivity.class, ((SuningJsonTask) task).getUrl(), "basic-pwd-20001", activity.getString(R.string.cpop_msg_uom_interface_red1), task);
                return;
            }
            final WordsResult data = (WordsResult) result.getData();
            // Replies of other code types return here, before the clipboard is cleared, so their
            // text stays on the clipboard.
            if (!"4".equals(data.getCodeType())) {
                return; // 只处理此类型的口令解析
            }
            // The clipboard is cleared before any UI is chosen, including for showType 999 and for
            // types that show nothing.
            dismissProgress(activity);
            // 1 弹框
            if ("1".equals(data.getShowType())) {
                showSharedDialog(activity, data);
            }
            // 2 弹框, 开关打开时展示图片弹框
            else if ("2".equals(data.getShowType())) {
                // Only the exact value "1" enables the image dialog; any other value, or no value,
                // falls back to the plain message dialog.
                String redbag = SuningSP.getInstance().getPreferencesVal("key_sp_msg_code_is_open", "");
                if (!TextUtils.isEmpty(redbag) && "1".equals(redbag)) {
                    showImageDialog(activity, data);
                } else {
                    showMessageDialog(activity, data);
                }
            }
            // 3 跳转
            else if ("3".equals(data.getShowType())) {
                if (!TextUtils.isEmpty(data.getUrl())) {
                    BaseModule.pageRouter(activity, 0, data.getUrl());
                }
            }
            // 4 弹出H5页面
            else if ("4".equals(data.getShowType())) {
                showH5Popup(activity, data);
            }
            // 5 跳转
            else if ("5".equals(data.getShowType())) {
                if (!TextUtils.isEmpty(data.getUrl())) {
                    BaseModule.pageRouter(activity, 0, data.getUrl());
                }
            }
            //999 不报错不弹窗
            else if ("999".equals(data.getShowType())) {
            }
        }

        private void showH5Popup(SuningBaseActivity activity, WordsResult data) {
            if (PatchProxy.proxy(new Object[]{activity, data}, this, changeQuickRedirect, false, 19578, new Class[]{SuningBaseActivity.class, WordsResult.class}, Void.TYPE).isSupported) {
                return;
            }
            String tmpUrl = data.getUrl();
            // The H5 view is static and attached to the content view of the activity that needs
            // it. Later calls from that same activity reuse it; another activity gets a new one.
            if (popWebView == null || popWebView.getParent() != activity.findViewById(android.R.id.content)) {
                initPopWebView(activity, data);
            }
            // initPopWebView leaves the view GONE, so a URL is acted on only while the overlay is
            // not already visible, and an empty URL does nothing.
            if (popWebView.getVisibility() == View.GONE && !TextUtils.isEmpty(tmpUrl)) {
                // A URL whose parsed query carries adTypeCode is routed to that page with the
                // whole parsed bundle instead of being loaded; if parsing fails or the value is
                // empty, the URL is loaded in the overlay as usual.
                if (tmpUrl.contains("adTypeCode")) {
                    Bundle bundle = UrlUtil2.parseUrlBundle(tmpUrl);
                    String adTypeCode = bundle == null ? null : bundle.getString("adTypeCode");
                    if (!TextUtils.isEmpty(adTypeCode)) {
                        BaseModule.pageRouter(activity, 0, adTypeCode, bundle);
                    } else {
                        popWebView.loadH5Url(tmpUrl);
                    }
                } else {
                    popWebView.loadH5Url(tmpUrl);
                }
            }
        }

        /**
         * Creates the overlay, fills the activity's content FrameLayout with it and hides it; the
         * previous static instance, if any, is simply replaced.
         */
        private void initPopWebView(SuningBaseActivity activity, WordsResult data) {
            if (PatchProxy.proxy(new Object[]{activity, data}, this, changeQuickRedirect, false, 19579, new Class[]{SuningBaseActivity.class, WordsResult.class}, Void.TYPE).isSupported) {
                return;
            }
            popWebView = new H5PopWebView(activity);
            FrameLayout contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // canShow always returns true, so the view itself never refuses to appear; onShow and
            // onFinish do nothing.
            popWebView.setListener(new H5PopWebView.H5PopListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean canShow() {
                    return true;
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onFinish() {
                }
            });
            if (popWebView != null) {
                popWebView.setVisibility(View.GONE);
            }
            // The cast above means android.R.id.content must be a FrameLayout for this to work.
            contentLayout.addView(popWebView, layoutParams);
        }

        private void showMessageDialog(final SuningBaseActivity activity, final WordsResult data) {
            if (PatchProxy.proxy(new Object[]{activity, data}, this, changeQuickRedirect, false, 19580, new Class[]{SuningBaseActivity.class, WordsResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Without a target URL no dialog is shown and nothing is reported.
            if ((data != null) && (!TextUtils.isEmpty(data.getUrl()))) {
                // Falls back to the msg_ask string when the reply has no text; the dialog cannot
                // be cancelled, so one of the two buttons must be pressed.
                CustomDialog dialog = new CustomDialog.Builder()
                        .setMessage(!TextUtils.isEmpty(data.getContent()) ? data.getContent() : activity.getString(R.string.msg_ask))
                        .setLeftButton(activity.getApplication().getString(R.string.msg_secret_close_txt), new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setRightButton(activity.getApplication().getString(R.string.watch_detail), new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19587, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // 跳转对应图文信息
                                BaseModule.pageRouter(activity, 0, data.getUrl());
                            }
                        })
                        .setCancelable(false).create();
                // Shown through the platform FragmentManager under the tag "newMsg".
                dialog.show(activity.getFragmentManager(), "newMsg");
            }
        }

        /**
         * Loads the reply's image first and shows the image dialog only when a drawable arrives;
         * each missing part is reported with its own error code.
         */
        private void showImageDialog(final SuningBaseActivity activity, final WordsResult data) {
            if (PatchProxy.proxy(new Object[]{activity, data}, this, changeQuickRedirect, false, 19581, new Class[]{SuningBaseActivity.class, WordsResult.class}, Void.TYPE).isSupported) {
                return;
            }
            final String code;
            if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                // An empty code is written as the literal "null" inside error codes, for example
                // "basic-pwd_null-20003".
                code = TextUtils.isEmpty(data.getCode()) ? "null" : data.getCode();
                if (!TextUtils.isEmpty(data.getImageUrl())) {
                    final String picUrl = data.getImageUrl();
                    Meteor.with(activity).loadImage(data.getImageUrl(), new LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCompleted(View v, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{v, imageInfo}, this, changeQuickRedirect, false, 19588, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Both enter and cancel exposures are recorded before the dialog
                            // appears, whichever button is later pressed.
                            if ((imageInfo != null) && (imageInfo.getDrawable() != null)) { // apply the returned drawable
                                reportEvent("aoJwxnAaaa", code, "enter", true);
                                reportEvent("aoJwxnAaaa", code, "cancel", true);
                                RedbagSecretDialog redbagSecretDialog = new RedbagSecretDialog(activity, R.style.Theme_MsgCode_Dialog);
                                redbagSecretDialog.setContent(data.getContent(), imageInfo.getDrawable());
                                redbagSecretDialog.setListener(new RedbagSecretDialog.RedbagActionListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onBackgroundClick(View v) {
                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19589, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // 跳转对应图文信息
                                        BaseModule.pageRouter(activity, 0, data.getUrl());
                                    }

                                    @Override
                                    public void onCloseClick(View v) {
                                    }
                                });
                                redbagSecretDialog.show();
                            } else {
                                // Image download failure: error code suffix 20005, with the image
                                // URL as the reported address.
                                reportFail(activity.getString(R.string.cpop_msg_uom_interface_error4), MainActivity.class, picUrl, "basic-pwd_" + code + "-20005", activity.getString(R.string.cpop_msg_uom_interface_red5), null);
                            }
                        }
                    });
                } else {//弹窗图片为空, 上报失败
                    // The reply had a URL but no image URL: suffix 20003.
                    reportFail(activity.getString(R.string.cpop_msg_uom_interface_pic1), MainActivity.class, "", "basic-pwd_" + code + "-20003", activity.getString(R.string.cpop_msg_uom_interface_red3), null);
                }
            } else if (data != null && TextUtils.isEmpty(data.getUrl())) {
                code = TextUtils.isEmpty(data.getCode()) ? "null" : data.getCode();
                // The reply had no URL at all: suffix 20004; a null reply reports nothing.
                reportFail(activity.getString(R.string.cpop_msg_uom_interface_prod4), MainActivity.class, "", "basic-pwd_" + code + "-20004", activity.getString(R.string.cpop_msg_uom_interface_red4), null);
            }
        }

        /**
         * Same image-first flow as showImageDialog, but it requires both a URL and text, and its
         * failure reports use different action-name strings.
         */
        private void showSharedDialog(final SuningBaseActivity activity, final WordsResult data) {
            if (PatchProxy.proxy(new Object[]{activity, data}, this, changeQuickRedirect, false, 19582, new Class[]{SuningBaseActivity.class, WordsResult.class}, Void.TYPE).isSupported) {
                return;
            }
            final String code;
            // Text is required here because it becomes the dialog body in showDrawableDialog.
            if (data != null && !TextUtils.isEmpty(data.getUrl()) && !TextUtils.isEmpty(data.getContent())) {
                code = TextUtils.isEmpty(data.getCode()) ? "null" : data.getCode();
                if (!TextUtils.isEmpty(data.getImageUrl())) {
                    final String picUrl = data.getImageUrl();
                    Meteor.with(activity).loadImage(picUrl, new LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCompleted(View v, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{v, imageInfo}, this, changeQuickRedirect, false, 19590, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if ((imageInfo != null) && (imageInfo.getDrawable() != null)) { // apply the returned drawable
                                showDrawableDialog(activity, data, imageInfo.getDrawable());
                            } else {
                                reportFail(activity.getString(R.string.cpop_msg_uom_interface_error4), MainActivity.class, picUrl, "basic-pwd_" + code + "-20005", activity.getString(R.string.cpop_msg_uom_interface_error6), null);
                            }
                        }
                    });
                } else {//弹窗图片为空, 上报失败
                    reportFail(activity.getString(R.string.cpop_msg_uom_interface_pic1), MainActivity.class, "", "basic-pwd_" + code + "-20003", activity.getString(R.string.cpop_msg_uom_interface_pic3), null);
                }
            } else {
                // The two checks below are independent: an empty URL together with empty text
                // sends both the 20004 and the 20002 report.
                if (data != null && TextUtils.isEmpty(data.getUrl())) {
                    String failCode = TextUtils.isEmpty(data.getCode()) ? "null" : data.getCode();
                    reportFail(activity.getString(R.string.cpop_msg_uom_interface_prod4), MainActivity.class, "", "basic-pwd_" + failCode + "-20004", activity.getString(R.string.cpop_msg_uom_interface_prod6), null);
                }
                // Reaching this branch with non-null text means the URL or the text was empty, and
                // the text check triggers suffix 20002.
                if (data != null && data.getContent() != null) {
                    String failCode = TextUtils.isEmpty(data.getCode()) ? "null" : data.getCode();
                    reportFail(activity.getString(R.string.cpop_msg_uom_interface_prod1), MainActivity.class, "", "basic-pwd_" + failCode + "-20002", activity.getString(R.string.cpop_msg_uom_interface_prod3), null);
                }
            }
        }

        /**
         * Static so it holds no reference to the checker; the listener captures only the activity
         * and the reply.
         */
        private static void showDrawableDialog(final SuningBaseActivity activity, final WordsResult data, Drawable drawable) {
            if (PatchProxy.proxy(new Object[]{activity, data, drawable}, null, changeQuickRedirect, true, 19583, new Class[]{SuningBaseActivity.class, WordsResult.class, Drawable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Uses data.getCode() directly, so an empty code reaches statistics as-is rather than
            // as "null".
            reportEvent("aoJwxnAaaa", data.getCode(), "enter", true);
            reportEvent("aoJwxnAaaa", data.getCode(), "cancel", true);

            // SecretDialog receives the URL, the text and the downloaded drawable directly from
            // the reply.
            SecretDialog secretDialog = new SecretDialog(activity, R.style.Theme_MsgCode_Dialog, data.getUrl(), data.getContent(), drawable);
            secretDialog.setListener(new SecretDialog.SecretActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDetailClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19591, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    reportClick("aoJwxnAaaa", data.getCode(), "enter");
                    // 跳转对应图文信息
                    BaseModule.pageRouter(v.getContext(), 0, data.getUrl());
                }

                @Override
                public void onCloseClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19592, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Closing records only a click event; the dialog itself handles dismissal.
                    reportClick("aoJwxnAaaa", data.getCode(), "cancel");
                }
            });
            secretDialog.show();
        }

        // 解析出消息码后, 无论是否触发查询流程, 本方法都返回true
        private boolean processClipboard(SuningBaseActivity activity, String clipboardText) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, clipboardText}, this, changeQuickRedirect, false, 19584, new Class[]{SuningBaseActivity.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // A null activity or empty text reports "nothing found", which lets the pre-Q path
            // return false to its caller.
            if ((activity == null) || TextUtils.isEmpty(clipboardText)) {
                return false;
            }
            // 解析消息码
            String code = extractCode(clipboardText, 8, 11);
            // 解析未成功, 忽略之
            if (TextUtils.isEmpty(code)) {
                return false;
            }
            // Used to recognise the launch screen, whose class name ends with ".InitialActivity";
            // no request is sent from there.
            String localClassName = activity.getLocalClassName();

            // 网络可用且当前页面不是启动页时触发查询
            if (activity.isNetworkAvailable() && !TextUtils.isEmpty(localClassName) && !localClassName.endsWith(".InitialActivity") && !MsgCodeFlagUtils.isNotCheckClipboard()) {
                // The request runs asynchronously with loading type 0, and its result comes back
                // in onResult on this same object.
                WordsTask task = new WordsTask(code);
                task.setOnResultListener(this);
                task.setLoadingType(0);
                task.execute();
            }
            // The skip flag is reset after every parsed code, so setting it suppresses only the
            // next query.
            MsgCodeFlagUtils.setIsNotCheckClipboard(false);
            return true;
        }

        @Override
        public boolean checkClipboard(final SuningBaseActivity activity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19585, new Class[]{SuningBaseActivity.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Stored before any work so that onResult, which runs later, can find the activity.
            activityRef = new WeakReference<SuningBaseActivity>(activity);
            // On Android 10 and later, the platform lets only the focused app read the clipboard,
            // so the read waits until the decor view has run its pending work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 读取剪贴板延后到窗口就绪之后
                activity.getWindow().getDecorView().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19593, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Every exception in the deferred read is swallowed, so a failing
                        // clipboard read never reaches the message loop.
                        try {
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            // Checks run in a fixed order: read the text, drop it if it carries
                            // the user's own code, then extract and query.
                            String content = getClientInfo(activity);
                            if (matchesCodeSign(activity, content)) {
                                return;
                            }
                            processClipboard(activity, content);
                        } catch (Exception e) {
                        }
                    }
                });
                // On this path the return value only means the check was scheduled, not that a
                // code was found.
                return true;
            } else {
                // Below Android 10 the same steps run at once, and the result reflects whether a
                // code was found or the user's own code matched.
                String content = getClientInfo(activity);
                if (matchesCodeSign(activity, content)) {
                    return true;
                }
                return processClipboard(activity, content);
            }
        }

        // 剪贴板内容含当前用户的校验码时返回true, 调用方不再处理
        private boolean matchesCodeSign(SuningBaseActivity activity, String content) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, content}, this, changeQuickRedirect, false, 19586, new Class[]{SuningBaseActivity.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Computed afresh on each call from the current login state; a logged-out user gets
            // "", which never matches.
            String userCode = buildUserCode(activity);
            SuningLog.i("MsgCodeUtil3", "-------------  checkCodeSign =============== " + userCode);
            if (TextUtils.isEmpty(userCode) || TextUtils.isEmpty(content)) {
                return false;
            }
            // A plain substring test, so the 6-character user code anywhere in the text is enough.
            return content.contains(userCode);
        }
    }

    /**
     * 构建当前登录的用户的校验码
     * 由会员编号的hashcode模52得到大小写字母, 不足6位左补'0'
     */
    public static String buildUserCode(SuningBaseActivity activity) {
        // Returns "" when there is no usable activity or member number, or when the user is
        // neither logged in nor isIdRmeSetted.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 19573, new Class[]{SuningBaseActivity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A finishing activity yields "" and so turns off the own-code filter for that call.
        if (activity == null || activity.isFinishing()) {
            return "";
        }
        UserService userService = activity.getUserService();
        // getCustNum must be non-empty, because the padding loop below needs a value to work on.
        if (userService == null || TextUtils.isEmpty(userService.getCustNum()) ||
                (!userService.isLogin() && !userService.isIdRmeSetted)) {
            return "";
        }
        String userId = userService.getCustNum();
        // Pads the member number to at least 10 characters before hashing, so "12345" is hashed as
        // "0000012345".
        while (userId.length() < 10) {
            userId = "0" + userId;
        }
        // Widening to long lets the negation below work even for Integer.MIN_VALUE, which has no
        // positive int counterpart.
        long hashcode = userId.hashCode();
        StringBuilder code = new StringBuilder(6);
        // 模52，得到码值
        if (hashcode < 0) hashcode = -hashcode;
        // Writes base-52 digits, lowest digit first: 0-25 become A-Z and 26-51 become a-z. For
        // example, a hash of 2705 gives 1, then 0, then 1, so "BAB" is produced.
        while (hashcode >= 52) {
            long idx = hashcode % 52;
            // 71 + 26 = 97 is 'a' and 71 + 51 = 122 is 'z'; 65 + 0 = 65 is 'A' and 65 + 25 = 90 is
            // 'Z'.
            if (idx > 25) {
                char c = (char) (71 + idx);
                code.append(c);// 加71，得到a-z
            } else {
                char c = (char) (65 + idx);
                code.append(c);// 加65，得到A-Z
            }
            hashcode = hashcode / 52;
        }
        // The final quotient, which is below 52, is emitted as the last (highest) digit, so even a
        // hash of 0 yields "A".
        if (hashcode > 25) {
            char c = (char) (71 + hashcode);
            code.append(c);// 加71，得到a-z
        } else {
            char c = (char) (65 + hashcode);
            code.append(c);// 加65，得到A-Z
        }
        // 52 to the 6th power exceeds every possible absolute int hash, so there are at most 6
        // digits, and padding always gives exactly 6 characters, for example "BAB" becomes
        // "000BAB".
        while (code.length() < 6) {
            code.insert(0, '0');// 不足6位，左补'0'
        }
        return code.toString();
    }

    /**
     * Sends one failure record to BusyStatistic, keyed by the class name, and logs the same
     * fields; task may be null when no request was involved.
     */
    public static void reportFail(String msg, Class clazz, String url, String errorCode, String actionName, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{msg, clazz, url, errorCode, actionName, task}, null, changeQuickRedirect, true, 19574, new Class[]{String.class, Class.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // clazz must be non-null, because getName is called on it both here and in the log line.
        BusyStatistic.fail(msg, clazz.getName(), url, errorCode, actionName, task);
        SuningLog.e("BusyStatistic -- Fail-------" + msg + "--" + clazz.getName() + " -- " + errorCode + " -- " + actionName + " -- " + url);
    }

    /**
     * A click is the same record as an exposure, but with the event name "comclick".
     */
    public static void reportClick(String pageId, String modId, String eleId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId}, null, changeQuickRedirect, true, 19575, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reportEvent(pageId, modId, eleId, false);
    }

    /**
     * Builds one custom statistics event from three ids joined in the order the parameter template
     * names them.
     */
    public static void reportEvent(String pageId, String modId, String eleId, boolean isExposure) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, new Byte(isExposure ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19576, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, pageId "p", modId "m" and eleId "e" give "p$@$m$@$e", which pairs with
        // "pageid$@$modid$@$eleid" field by field.
        String value = pageId + "$@$" + modId + "$@$" + eleId;
        String event = isExposure ? "exposure" : "comclick";
        String param = "pageid$@$modid$@$eleid";
        // Event name "exposure" when isExposure is true, otherwise "comclick"; the same values are
        // echoed to the error log.
        StatisticsProcessor.setCustomEvent(event, param, value);
        SuningLog.e("----SNPM---" + event + "---->> " + value);
    }
}
