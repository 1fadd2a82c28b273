/*
 * Decides whether to prompt the user to turn on notifications from the home page, shows that
 * prompt, and builds a JSON ad record from a push message. showRemindIfNeeded checks
 * isRemindEnabled, logs an exposure event, and shows a dialog that a tap outside cannot close.
 * When that dialog is dismissed, it posts a sticky HomeRemindStatEvent, flagged for reset only if
 * the user chose to open notifications. showRemindDialog shows the same kind of dialog on demand.
 * Each method first consults the static redirect and returns its result when supported.
 */
package com.mivaro.mobile.snsm.host.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snsm.host.remind.RemindOpenNotifiDialog2;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.HomeRemindStatEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.yxpush.lib.bean.YxMessage;

import org.json.JSONObject;

/**
 * @类：HomeRemindHelper
 * @描述：首页提醒开通通知判定帮助类
 */
public class HomeRemindHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only when showIfNeeded reports the dialog shown; it returns false if reminders
     * are not enabled, the activity is finishing, or the dialog declines.
     */
    public static boolean showRemindIfNeeded(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18304, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isRemindEnabled(context)) {
            StatisticsTools.customEvent("fexposure", "fname", "1");//统计
            final RemindOpenNotifiDialog2 dialog = new RemindOpenNotifiDialog2(context) {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18309, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCreate(savedInstanceState);
                    //点击弹窗外区域不让关闭
                    setCanceledOnTouchOutside(false);
                }
            };
            dialog.setDismissCallback(new RemindOpenNotifiDialog2.DismissCallback() {
                @Override
                public void onDismissed(DialogInterface dialogInterface) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 18310, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is read from the dialog captured by this callback, which is why the
                    // dialog variable is final.
                    boolean isOpenClicked = dialog.isOpenClicked();
                    HomeRemindStatEvent homeRemindStatEvent = new HomeRemindStatEvent();
                    // Both display flags are cleared on either path; the two branches differ only
                    // in the reset flag.
                    homeRemindStatEvent.setDmShow(false);
                    homeRemindStatEvent.setPushDialog(false);
                    if (!isOpenClicked) {
                        // Posted sticky, so a subscriber that registers after the dismissal still
                        // receives the latest event.
                        EventBusProvider.postSticky(homeRemindStatEvent);
                    } else {
                        //已点击开启，重置提醒状态
                        homeRemindStatEvent.setResetStat(true);
                        EventBusProvider.postSticky(homeRemindStatEvent);
                    }
                }
            });
            // The context is cast to Activity here, so callers pass an Activity; a finishing
            // activity gets no dialog and the method returns false.
            if (!((Activity) context).isFinishing()) {
                return dialog.showIfNeeded(false);
            }
        }
        return false;
    }

    public static void showRemindDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18305, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // No dialog is built while DateUtil2.isFrequentClick() reports true.
        if (!DateUtil2.isFrequentClick()) {
            final RemindOpenNotifiDialog2 dialog = new RemindOpenNotifiDialog2(context) {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18311, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCreate(savedInstanceState);
                    setCanceledOnTouchOutside(false);
                }
            };
            // Passes true where the home path passes false, and the boolean result is not used
            // here.
            dialog.showIfNeeded(true);
        }
    }


    public static boolean isRemindEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18306, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context != null) {
            // Only status 2 counts as enabled; any other status, or a null context, gives false.
            int status = RemindOpenNotifiDialog2.getNotificationStatus(context);
            if (status == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the action type to adId and adTypeCode: type "2" with action A gives adId A and code
     * 1002. Type "1" uses the action as the code and the action parameter as adId, type "0" gives
     * code 1001 and an empty adId, and any other type leaves both empty. The upns id, message id
     * and source are copied unchanged.
     */
    public static String toAdJson(YxMessage msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 18308, new Class[]{YxMessage.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject targetOrderKey = new JSONObject();
            String pushLinkAddress = "";
            String adTypeCode = "";
            if ("2".equals(msg.getActionType())) {
                adTypeCode = "1002";
                pushLinkAddress = msg.getAction();
            } else if ("1".equals(msg.getActionType())) {
                adTypeCode = msg.getAction();
                pushLinkAddress = msg.getActionParam();
            } else if ("0".equals(msg.getActionType())) {
                adTypeCode = "1001";
                pushLinkAddress = "";
            }
            targetOrderKey.put("adId", pushLinkAddress);
            targetOrderKey.put("adTypeCode", adTypeCode);
            targetOrderKey.put("upns-id", msg.getUpnsId());
            targetOrderKey.put("msg-id", msg.getMsgId());
            targetOrderKey.put("sysFrom", msg.getSysFrom());
            return targetOrderKey.toString();
        } catch (Throwable e) {
            return "";
        }
    }

}
