/*
 * Watches the clipboard for a share code wrapped between marker characters and, when one is found,
 * asks the server about it and shows a product dialog. refreshSymbolConfig loads the marker list
 * from preferences and then runs each registered ActivityHandler; the static block registers only
 * ClipboardChecker. That handler reads the clipboard, validates the code through
 * extractFromSymbols, clears the clipboard and starts a ShareCommandTask. Its onResult checks the
 * response, loads the first product picture and only then opens a SecretDialog whose buttons
 * report clicks and route to the returned page. Each failing stage is reported through
 * reportBusyFailure, and method bodies begin with a PatchProxy check whose isSupported result,
 * when true, replaces the body.
 */
package com.mivaro.mobile.snsm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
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
import com.mivaro.mobile.snsm.display.shareredbag.ShareCommandTask;
import com.mivaro.mobile.snsm.display.shareredbag.ShareRedBagResponse;
import com.mivaro.mobile.snsm.host.MainActivity;
import com.mivaro.mobile.snsm.host.view.SecretDialog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.ucwv.utils.MsgCodeFlagUtils;
import com.mivaro.mobile.util.ClipboardHelper;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClipboardSymbolHelper {
    /**
     * Read by the PatchProxy checks in the outer class's static methods; each nested and anonymous
     * class keeps its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //货币符号
    private static List<String> currencySymbols = Arrays.asList("₤", "₳", "¢", "฿", "₫");
    /**
     * Filled only by the static block, so one shared ClipboardChecker instance, and with it one
     * activityRef, serves every activity passed to refreshSymbolConfig.
     */
    private static final ArrayList<ActivityHandler> handlers = new ArrayList<>();

    static {
        handlers.add(new ClipboardChecker());
    }

    /**
     * Re-reads the marker list before running the handlers, so each check uses the latest stored
     * config. The preference holds semicolon-separated markers written by SwitchMsgCodeConfigTask
     * from its sjy field; for example "₤;¢" becomes ["₤", "¢"]. An empty value keeps the current
     * list instead of restoring the defaults. Handler return values are ignored. On Android 10 and
     * later the handler calls activity.getWindow() before any null check, so activity must be
     * non-null.
     */
    public static void refreshSymbolConfig(SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 19551, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        String symbolStr = SuningSP.getInstance().getPreferencesVal("key_sp_msg_sjy_new_symbol", "");
        if (!TextUtils.isEmpty(symbolStr)) {
            // split keeps empty middle segments, so "₤;;¢" yields a blank entry between the two
            // markers; extractFromSymbols skips blanks.
            currencySymbols = Arrays.asList(symbolStr.split(";"));
        }

        for (ActivityHandler handler : handlers) {
            handler.process(activity);
        }
    }

    /**
     * Because this runs just before the request is sent, a later refreshSymbolConfig no longer
     * finds the same code in the clipboard.
     */
    private static void clearClipboard(SuningBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 19552, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        ClipboardHelper.clearClipboard(activity);
    }

    /**
     * Returns the text between the first and the last occurrence of marker, or "" when the marker
     * appears fewer than twice. With a one-character marker, "ab₤X_Y_Z₤cd" gives first 2, last 8
     * and the result "X_Y_Z"; "₤a₤b₤" gives "a₤b" because inner markers are kept; "ab₤cd" has
     * first equal to last and gives "".
     */
    private static String extractBetweenMarkers(String input, String marker, int start, int end) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, marker, new Integer(start), new Integer(end)}, null, changeQuickRedirect, true, 19553, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        int first = input.indexOf(marker);
        int last = input.lastIndexOf(marker);
        if (first > -1 && last > first) {
            result = input.substring(first + 1, last);
        }
        return result != null ? result : "";
    }

    /**
     * Delegates to ClipboardHelper with false as its second argument; both callers pass the result
     * straight to checkClipboardCode, which treats null or empty text as no code.
     */
    private static String getClipboardText(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19554, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return ClipboardHelper.getClipboardText(context, false);
    }

    /**
     * Tries the markers in list order and returns the first non-empty extraction, so when the
     * clipboard holds two different markers, the one listed earlier wins. Returns "" for empty
     * content, an empty or null list, or when no marker encloses any text.
     */
    private static String extractFromSymbols(String content, int startOff, int endOff) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content, new Integer(startOff), new Integer(endOff)}, null, changeQuickRedirect, true, 19555, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (currencySymbols == null || currencySymbols.size() <= 0 || TextUtils.isEmpty(content)) {
            return "";
        }

        for (String symbol : currencySymbols) {
            // Skipping blanks matters: for an empty marker indexOf gives 0 and lastIndexOf gives
            // the content length, which would return nearly the whole clipboard as a code.
            if (TextUtils.isEmpty(symbol)) {
                continue;
            }
            String code = extractBetweenMarkers(content, symbol, startOff, endOff);
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        }
        return "";
    }

    /**
     * Sends one failure record to BusyStatistic and mirrors it to the error log. currentActivity
     * must be non-null because its class name is read for both. Callers in this file pass
     * MainActivity.class, and pass null for task when the failure is not tied to a request.
     */
    public static void reportBusyFailure(String msg, Class currentActivity, String statType, String tips, String busiDetail, SuningNetTask task) {
        if (PatchProxy.proxy(new Object[]{msg, currentActivity, statType, tips, busiDetail, task}, null, changeQuickRedirect, true, 19556, new Class[]{String.class, Class.class, String.class, String.class, String.class, SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        BusyStatistic.fail(msg, currentActivity.getName(), statType, tips, busiDetail, task);
        SuningLog.e("BusyStatistic -- Fail-------" + msg + "--" + currentActivity.getName() + " -- " + tips + " -- " + busiDetail + " -- " + statType);
    }

    /**
     * Records a click, the non-exposure form of reportStatistic.
     */
    public static void reportClick(String pageId, String code, String detail) {
        if (PatchProxy.proxy(new Object[]{pageId, code, detail}, null, changeQuickRedirect, true, 19557, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reportStatistic(pageId, code, detail, false);
    }

    /**
     * Joins the three ids with the $@$ separator so they line up with the pageid$@$modid$@$eleid
     * field template. For instance reportClick("p", "m", "e") sends "p$@$m$@$e" under the comclick
     * tag, while isExposureTag true sends under exposure instead.
     */
    public static void reportStatistic(String pageId, String code, String detail, boolean isExposureTag) {
        if (PatchProxy.proxy(new Object[]{pageId, code, detail, new Byte(isExposureTag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 19558, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String event = pageId + "$@$" + code + "$@$" + detail;
        String tag = isExposureTag ? "exposure" : "comclick";
        StatisticsProcessor.setCustomEvent(tag, "pageid$@$modid$@$eleid", event);
        SuningLog.e("----SNPM---" + tag + "---->> " + event);
    }


    /**
     * Single instance, through the private constructor and the static block, that serves both as
     * the ActivityHandler and as the result listener of the ShareCommandTask it starts.
     */
    public static class ClipboardChecker implements SuningNetTask.OnResultListener, ActivityHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set on each process call and read later in onResult. Being weak, it lets the activity be
         * collected while a request is pending, and because the instance is shared, the callback
         * acts on the activity most recently processed, not necessarily the one that started the
         * request.
         */
        private WeakReference<SuningBaseActivity> activityRef;

        private ClipboardChecker() {
        }

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 19559, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningBaseActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (null != result.getData() && result.isSuccess() && result.getData() instanceof ShareRedBagResponse) {
                handleRedBagResult(activity, (ShareRedBagResponse) result.getData());
            } else {
                reportBusyFailure(activity.getString(R.string.cpop_msg_uom_interface_error1), MainActivity.class,
                        ((SuningJsonTask) task).getUrl(),
                        activity.getString(R.string.cpop_msg_uom_interface_error2),
                        activity.getString(R.string.cpop_msg_uom_interface_error3), task);
            }

        }

        /**
         * Needs a route URL, a non-empty item name and at least one picture before anything is
         * shown, and only the first picture in the list is used. The image URL is domain and path
         * joined as they are, so domain "d/" and path "p.jpg" give "d/p.jpg". The dialog opens
         * only after the image has loaded, so a failed load produces a report instead of a dialog
         * without a picture.
         */
        private void handleRedBagResult(SuningBaseActivity activity, ShareRedBagResponse responseData) {
            if (PatchProxy.proxy(new Object[]{activity, responseData}, this, changeQuickRedirect, false, 19560, new Class[]{SuningBaseActivity.class, ShareRedBagResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != responseData && null != responseData.getData() && !TextUtils.isEmpty(responseData.getData().getRouteUrl())
                    && null != responseData.getData().getItemInfo() && !TextUtils.isEmpty(responseData.getData().getItemInfo().getItemName())
                    && null != responseData.getData().getMainPicture()
                    && null != responseData.getData().getMainPicture().getMainPictureInfo()
                    && null != responseData.getData().getMainPicture().getMainPictureInfo().getPictureList()
                    && responseData.getData().getMainPicture().getMainPictureInfo().getPictureList().size() > 0) {

                ShareRedBagResponse.ShareRedBagData.MainPicture.PictureInfo.PictureItem pictureItem = responseData.getData().getMainPicture().getMainPictureInfo().getPictureList().get(0);
                if (TextUtils.isEmpty(pictureItem.getDomain()) || TextUtils.isEmpty(pictureItem.getPictureUrl())) {
                    reportBusyFailure(activity.getString(R.string.cpop_msg_uom_interface_pic1), MainActivity.class,
                            "",
                            activity.getString(R.string.cpop_msg_uom_interface_pic2),
                            activity.getString(R.string.cpop_msg_uom_interface_pic3), null);
                    return;
                } else {
                    String imgUrl = pictureItem.getDomain() + pictureItem.getPictureUrl();
                    String itemName = responseData.getData().getItemInfo().getItemName();
                    String routeUrl = responseData.getData().getRouteUrl();
                    Meteor.with(activity).loadImage(imgUrl, new LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 19564, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A completed load without a drawable counts as a failure and is
                            // reported with the image URL as its detail.
                            if (imageInfo == null || imageInfo.getDrawable() == null) {
                                reportBusyFailure(activity.getString(R.string.cpop_msg_uom_interface_error4), MainActivity.class,
                                        imgUrl,
                                        activity.getString(R.string.cpop_msg_uom_interface_error5),
                                        activity.getString(R.string.cpop_msg_uom_interface_error6), null);
                                return;
                            }
                            showRedBagDialog(activity, routeUrl, itemName, imageInfo.getDrawable());
                        }
                    });
                }
            } else {
                // When the required fields are missing, an empty route URL is reported on its own;
                // the following check may add a second report for the same response.
                if (null != responseData && null != responseData.getData() && TextUtils.isEmpty(responseData.getData().getRouteUrl())) {
                    reportBusyFailure(activity.getString(R.string.cpop_msg_uom_interface_prod4), MainActivity.class,
                            "",
                            activity.getString(R.string.cpop_msg_uom_interface_prod5),
                            activity.getString(R.string.cpop_msg_uom_interface_prod6), null);
                }
                if (null != responseData && null != responseData.getData() && null != responseData.getData().getItemInfo() && !TextUtils.isEmpty(responseData.getData().getItemInfo().getItemName())) {
                    reportBusyFailure(activity.getString(R.string.cpop_msg_uom_interface_prod1), MainActivity.class,
                            "",
                            activity.getString(R.string.cpop_msg_uom_interface_prod2),
                            activity.getString(R.string.cpop_msg_uom_interface_prod3), null);
                }

            }
        }

        /**
         * Both buttons log a click under the same page and module ids and dismiss the dialog; only
         * the detail button routes to routeUrl first.
         */
        private void showRedBagDialog(final SuningBaseActivity activity, final String routeUrl, String itemName, Drawable firstImage) {
            if (PatchProxy.proxy(new Object[]{activity, routeUrl, itemName, firstImage}, this, changeQuickRedirect, false,
                    19561, new Class[]{SuningBaseActivity.class, String.class, String.class, Drawable.class}, Void.TYPE).isSupported) {
                return;
            }
            final SecretDialog dialog = new SecretDialog(activity, R.style.Theme_MsgCode_Dialog, routeUrl, itemName, firstImage);
            dialog.setListener(new SecretDialog.SecretActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDetailClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19565, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    reportClick("aoJwxnAaaa", "sjy", "enter");
                    BaseModule.pageRouter(activity, 0, routeUrl);
                    dialog.dismiss();
                }

                @Override
                public void onCloseClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19566, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    reportClick("aoJwxnAaaa", "sjy", "cancel");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * Returns true when the clipboard holds a well-formed code, whether or not a request is
         * then sent. The text between markers must split on "_" into at least three parts: the
         * first exactly 18 characters, the second exactly 10, the third non-empty; any further
         * parts are ignored. For example 18 characters, "_", 10 characters, "_", "x" passes, while
         * a 17-character first part returns false.
         */
        private boolean checkClipboardCode(SuningBaseActivity activity, String clipboardContent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, clipboardContent}, this, changeQuickRedirect, false, 19562, new Class[]{SuningBaseActivity.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (activity == null || TextUtils.isEmpty(clipboardContent)) {
                return false;
            }

            String code = extractFromSymbols(clipboardContent, 7, 10);
            if (TextUtils.isEmpty(code)) {
                return false;
            }
            String[] codes = code.split("_");
            if (codes.length < 3 || TextUtils.isEmpty(codes[0]) || codes[0].length() != 18 || TextUtils.isEmpty(codes[1]) || codes[1].length() != 10 || TextUtils.isEmpty(codes[2])) {
                return false;
            }

            String className = activity.getLocalClassName();
            // The request is skipped without network, on InitialActivity, or when MsgCodeFlagUtils
            // asks to skip a check; the clipboard is cleared only in the branch that sends, so an
            // unsent code stays for a later refresh.
            if (activity.isNetworkAvailable() && !TextUtils.isEmpty(className) && !className.endsWith(".InitialActivity") && !MsgCodeFlagUtils.isNotCheckClipboard()) {
                clearClipboard(activity);
                ShareCommandTask task = new ShareCommandTask(codes[0], codes[1], codes[2]);
                task.setOnResultListener(ClipboardChecker.this);
                task.setLoadingType(0);
                task.execute();

            }
            // Reached only after a well-formed code, so the skip flag suppresses at most one such
            // check and is cleared whether or not a request went out.
            MsgCodeFlagUtils.setIsNotCheckClipboard(false);
            return true;
        }

        @Override
        public boolean process(final SuningBaseActivity activity) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19563, new Class[]{SuningBaseActivity.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            this.activityRef = new WeakReference<SuningBaseActivity>(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // clipboard is read only once the window is attached
                activity.getWindow().getDecorView().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19567, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // The activity may have finished or been destroyed between posting and
                            // running, so its state is checked again here.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                String s = getClipboardText(activity);
                                checkClipboardCode(activity, s);
                            }
                        } catch (Exception exception) {
                        }
                    }
                });
                return true;
            }
            return checkClipboardCode(activity, getClipboardText(activity));
        }
    }

    /**
     * Hook run by refreshSymbolConfig for each registered handler with the current activity; the
     * boolean it returns is not used there.
     */
    public interface ActivityHandler {
        boolean process(SuningBaseActivity activity);
    }
}
