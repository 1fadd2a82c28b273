/*
 * Maps incoming page-route result codes to activities of the community module. route switches on
 * resultCode and passes channelCode to the chosen opener, where it arrives as source. Each opener
 * writes source into the bundle it starts with and returns true when it has handled the request.
 * Several openers first read an "adId" string from extras and break it into segments with
 * splitParam, which comes from BasePageRouter. Openers that call startActivityForResult only work
 * when the context is an Activity.
 */
package com.mivaro.mobile.ebuy.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.PicFoldersActivity;
import com.mivaro.mobile.pageroute.BasePageRouter;

public class CommunityPageRouter extends BasePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;




    /**
     * 打开图片夹
     */
    private boolean openPicFolders(Context context, Bundle extras, int source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, extras, new Integer(source)}, this, changeQuickRedirect, false, 6226, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isStartOk = false;
        // Without extras there is no requestCode to read, so nothing is started.
        if (extras == null)
            return isStartOk;
        // startActivityForResult exists only on Activity, so any other Context returns false with
        // nothing started.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, PicFoldersActivity.class);
            // The caller's own bundle is changed here, not a copy of it.
            extras.putInt("source", source);
            intent.putExtras(extras);
            // When no requestCode is given, -1 is used; with a negative code Android starts the
            // activity but delivers no onActivityResult.
            int requestCode = extras.getInt("requestCode", -1);
            activity.startActivityForResult(intent, requestCode);
            isStartOk = true;
        }
        return isStartOk;
    }


    /**
     * 我关注的
     */
    public boolean openCollect(Context context, Bundle extras, int source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, extras, new Integer(source)}, this, changeQuickRedirect, false, 6232, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (extras == null)
            return false;
        // The tab to open is taken from the first adId segment: "store" gives 1, "content" gives
        // 2, and a missing, empty or other value gives 0.
        int startIndex = 0;
        String param = extras.getString("adId");
        if (!TextUtils.isEmpty(param)) {
            String[] params = splitParam(param);
            if (params != null && params.length > 0) {
                if (TextUtils.equals("store", params[0]))
                    startIndex = 1;
                else if (TextUtils.equals("content", params[0]))
                    startIndex = 2;
            }
        }
        Intent intent = new Intent(context, CollectActivity.class);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A fresh bundle is built, so the incoming extras are not passed on; only startIndex and
        // source reach CollectActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("startIndex", startIndex);
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }

    /***
     * 商品评价
     */
    public boolean openCommodityEvaluate(Context context, Bundle extras, int source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, extras, new Integer(source)}, this, changeQuickRedirect, false, 6229, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isStartOk = false;

        if (extras == null)
            return isStartOk;

        Intent intent = new Intent();
        intent.setClass(context, CommodityEvaluateActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        extras.putInt("source", source);
        // Here the whole incoming bundle, with source added, is forwarded.
        intent.putExtras(extras);
        context.startActivity(intent);
        isStartOk = true;

        return isStartOk;
    }


    /*****
     * 评价发表成功
     */
    public boolean openPublishEvaluate(Context context, Bundle extras, int source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, extras, new Integer(source)}, this, changeQuickRedirect, false, 6231, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (extras == null)
            return false;
        String param = extras.getString("adId");
        // adId is required here; an empty or missing value returns false.
        if (TextUtils.isEmpty(param))
            return false;
        String[] params = splitParam(param);
        if (params == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(context, PublishMoreProEvaActivity.class);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Segments are mapped by position, and a shorter array fills fewer keys; for example
            // three segments set only orderId, orderItemId and omsOrderId.
            int infoLength = params.length;
            if (infoLength > 0)
                extras.putString("orderId", params[0]);
            if (infoLength > 1)
                extras.putString("orderItemId", params[1]);
            if (infoLength > 2)
                extras.putString("omsOrderId", params[2]);
            if (infoLength > 3)
                extras.putString("omsOrderItemId", params[3]);
            if (infoLength > 4)
                extras.putString("productCode", params[4]);
            if (infoLength > 5)
                extras.putString("orderType", params[5]);
            if (infoLength > 6)
                extras.putString("cloudDiamond", params[6]);
            if (infoLength > 7)
                extras.putString("shopId", params[7]);
            if (infoLength > 8)
                extras.putString("productName", params[8]);
            extras.putInt("source", source);
            // The default -1 is written back into the bundle, so the started activity can always
            // read the requestCode key.
            int requestCode = extras.getInt("requestCode", -1);
            extras.putInt("requestCode", requestCode);
            intent.putExtras(extras);
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        // Reached when the context is not an Activity; nothing is started.
        return false;
    }

    /**
     * @Description: 云钻社区切换界面
     */
    public boolean openCmtySwitcher(Context context, Bundle extras, int source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, extras, new Integer(source)}, this, changeQuickRedirect, false, 6230, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (extras == null)
            return false;
        // Returns true whenever extras is non-null, whether or not an Activity was available to
        // start the switcher.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(context, CmtySwitcherNewActivity.class);
            extras.putInt("source", source);
            intent.putExtras(extras);
            activity.startActivity(intent);
            // Plays browser_enter_anim for the incoming screen; 0 means no exit animation for the
            // current one.
            activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
        return true;
    }


    /***
     * 评价入口（收藏的商品--评价tab项）
     */
    public boolean openCollectTab(Context context, Bundle extras, int source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, extras, new Integer(source)}, this, changeQuickRedirect, false, 6228, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // extras is not read and may be null; the collect screen always opens on tab 1.
        Intent intent = new Intent(context, CollectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("startIndex", 1);
        bundle.putInt("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean route(Context context, int channelCode, int resultCode, Bundle extras) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(channelCode), new Integer(resultCode), extras}, this, changeQuickRedirect, false, 6227, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // channelCode is passed to each opener as source; resultCode alone picks the target.
        switch (resultCode) {
            case 300006:
                // 我关注的
                return openCollect(context, extras, channelCode);

            case 300011:
            // Both codes open the evaluation-publish screen, as does 1105 further down.
            case 301105:
                // 评价发表成功
                return openPublishEvaluate(context, extras, channelCode);
            case 300015:
                //云钻
                return openCmtySwitcher(context, extras, channelCode);


            // Push收藏的商品(评价tab项显示)
            case 301158:
            // 301158 and 1158 both open the collect screen on tab 1.
            case 1158:
                return openCollectTab(context, extras, channelCode);


            // 图片夹
            case 301122:
                return openPicFolders(context, extras, channelCode);

            // 评价奖励商品
            case 301123:
                 return openCommodityEvaluate(context, extras, channelCode);
            case 1105:
                return openPublishEvaluate(context, extras, channelCode);

            // Any result code not listed returns false with nothing started.
            default:
                return false;
        }
    }
}
