/*
 * Static helpers for the order screens. They report SPM clicks, open a local PDF, copy text to the
 * clipboard and turn phone links in a TextView into call-dialog spans. They also route to the
 * logistics, order-detail and third-party map screens, load product thumbnails, format prices and
 * show a red-themed two-button dialog. The methods keep no state beyond the public static fields.
 * Every method except isEnabled and handleAddressClick first passes its arguments to PatchProxy,
 * and when the result reports isSupported it returns early with that result instead of running its
 * body.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.constants;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.info.OrderBaseInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsListActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.MapNavigationDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.util.CoordinateConverter;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class OrderActionHelper {
    public static int SMALL_IMAGE_SIZE = 100;
    public static int MEDIUM_IMAGE_SIZE = 150;
    public static int LARGE_IMAGE_SIZE = 256;
    /**
     * Passed to PatchProxy by each proxied static method here; the two nested span classes hold
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once when the class loads from LARGE_IMAGE_SIZE's value at that moment, so 256 + 3
     * = 259; reassigning LARGE_IMAGE_SIZE later does not change it.
     */
    public static int MAX_IMAGE_SIZE = LARGE_IMAGE_SIZE + 3;

    //上报spm
    public static void reportSpmClick(String spm) {
        // Short or empty SPM codes are ignored. The first three characters and the next three
        // become the two leading arguments, and the full code is sent as the third: "775007001"
        // gives "775", "007" and "775007001".
        if (PatchProxy.proxy(new Object[]{spm}, null, changeQuickRedirect, true,
                13105, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(spm)
                && spm.length() >= 6) {
            StatisticsTools.setSPMClick(spm.substring(0, 3),
                    spm.substring(3, 6),
                    spm, null, null);
        }
    }

    public static void openPdfFile(SuningBaseActivity activity, String localname) {
        if (PatchProxy.proxy(new Object[]{activity, localname}, null, changeQuickRedirect, true,
                13106, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing file does nothing at all, with no intent and no toast.
        File file = new File(localname);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, "com.mivaro.mobile.ebuy.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/pdf");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app handles application/pdf, the user sees a toast instead of
                // a crash.
                activity.displayToast(activity.getString(R.string.this_file_need_app));
            }
        }
    }

    /**
     * Sets phone as the view's text, then rewrites whatever URLSpans the view created for it. Each
     * becomes a PhoneClickableSpan that shows a call dialog titled msg. When a listener is given,
     * the text between the numbers becomes clickable through that listener. color is a color
     * resource id resolved with ContextCompat.
     */
    public static void setClickableLinks(Context ctx, String phone, TextView textView, int color, String msg, View.OnClickListener listener) {

        if (PatchProxy.proxy(new Object[]{ctx, phone, textView, color, msg, listener}, null, changeQuickRedirect, true,
                13107, new Class[]{Context.class, String.class, TextView.class, int.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        textView.setText(phone);
        textView.setLinkTextColor(ContextCompat.getColor(ctx, color));

        CharSequence text = textView.getText();

        // The text is only Spannable with URLSpans when the TextView itself turned the numbers
        // into links on setText, for example through autoLink; otherwise the view keeps the plain
        // text and nothing else happens.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            int size = urlSpans.length;
            if (size > 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The builder copies the original URLSpans along with the text; clearing them
                // leaves only the new spans, so the old links do not also react to a tap.
                style.clearSpans();// should clear old spans
                // Collects the numbers with "tel:" stripped, joined by "|": "111" and "222" become
                // "111|222", which the split below reads as a regex alternation.
                String phones = "";
                for (int i = 0; i < size; i++) {
                    PhoneClickableSpan phoneClickableSpan = new PhoneClickableSpan(urlSpans[i].getURL(), ctx, msg);
                    style.setSpan(phoneClickableSpan, sp.getSpanStart(urlSpans[i]), sp.getSpanEnd(urlSpans[i]), 0);
                    // No separator follows the last number, so the pattern never ends in an empty
                    // alternative.
                    if (i != size - 1) {
                        phones = phones + phoneClickableSpan.phone + "|";
                    } else {
                        phones = phones + phoneClickableSpan.phone;
                    }
                }

                if (listener != null && !TextUtils.isEmpty(phones)) {
                    try {
                        // Splitting on the alternation yields the plain pieces between numbers:
                        // "Call 111 or 222" gives "Call " and " or ". A number containing regex
                        // metacharacters can make the pattern invalid; that PatternSyntaxException
                        // is swallowed, so only the phone spans remain, while any other Throwable
                        // is rethrown.
                        String[] textStrs = String.valueOf(text).split(phones);
                        if (textStrs != null) {
                            for (String piece : textStrs) {
                                // Each piece is located with indexOf, which finds its first
                                // occurrence in the text.
                                int start = String.valueOf(text).indexOf(piece);
                                int end1 = start + piece.length();
                                ListenerClickableSpan listenerClickableSpan = new ListenerClickableSpan(listener);
                                style.setSpan(listenerClickableSpan, start, end1, 0);
                            }
                        }
                    } catch (PatternSyntaxException e) {
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Replaces the view's text, which still carried the view's own URLSpans, with the
                // rebuilt spans.
                textView.setText(style);
            }
        }
    }

    /**
     * Click span for one phone link. The number is the URLSpan's URL with every "tel:" removed; it
     * stays null when the URL is empty, and then a tap does nothing.
     */
    public static class PhoneClickableSpan extends ClickableSpan {
        public String phone;
        private Context context;
        private String title;
        public static ChangeQuickRedirect changeQuickRedirect;

        PhoneClickableSpan(String url, Context ctx, String msg) {
            this.context = ctx;
            this.title = msg;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("tel:")) {
                    phone = url.replace("tel:", "");
                } else {
                    phone = url;
                }
            }
        }

        /**
         * Draws the number in the view's link color without an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false,
                    13119, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ds != null) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }

        /**
         * Opens a PhoneCallDialog with the number and the title given to setClickableLinks rather
         * than dialing directly.
         */
        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false,
                    13120, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(phone)) {
                PhoneCallDialog tipsDialog = new PhoneCallDialog(context, phone, title);
                tipsDialog.show();
            }
        }
    }

    /**
     * Span for the plain text between numbers. Its updateDrawState sets no color, so that text
     * keeps its normal color and only loses the underline; a tap forwards the widget to the
     * listener.
     */
    public static class ListenerClickableSpan extends ClickableSpan {
        private View.OnClickListener listener;
        public static ChangeQuickRedirect changeQuickRedirect;

        ListenerClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false,
                    13121, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                return;
            }
            if (ds != null) {
                ds.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false,
                    13122, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onClick(widget);
            }
        }
    }


    /**
     * Null or empty codes are ignored without a toast. The clip carries no label, and the toast
     * confirms the copy.
     */
    public static void copyToClipboard(SuningBaseActivity activity, String expCode) {
        if (PatchProxy.proxy(new Object[]{activity, expCode}, null, changeQuickRedirect, true,
                13108, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (expCode != null && !TextUtils.isEmpty(expCode)) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, expCode);
            cmb.setPrimaryClip(clip);
            activity.displayToast(activity.getResources().getString(R.string.order_logistics_copy_success));
        }
    }

    /**
     * A tap on the receiver's address of a package copies the address.
     */
    public static void handleAddressClick(SuningBaseActivity activity, String address) {
        // Same rules as copyToClipboard: an empty address copies nothing.
        copyToClipboard(activity, address);
    }

    /**
     * 物流详情
     *
     * @param activity
     */
    public static void jumpToLogisticsDetail(Context activity, String supportPkgCount, String orderTag, String orderId, String omsOrderId, String vendorCode, String omsOrderItemId, String expNo,
                                             boolean fromNoticeClick,
                                             boolean fromMultiList) {
        // Chooses between the package list and a single package's logistics detail;
        // supportPkgCount is a numeric string parsed with TSCommonUtil.parserInt.
        if (PatchProxy.proxy(new Object[]{activity, supportPkgCount, orderTag, orderId, omsOrderId, vendorCode, omsOrderItemId, expNo,
                        new Byte(fromNoticeClick ? (byte) 1 : (byte) 0), new Byte(fromMultiList ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                13109, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        //多包裹
        if (TSCommonUtil.parserInt(supportPkgCount) > 1 && !fromNoticeClick) {
            // A count above one from anywhere but a notice opens LogisticsListActivity with the
            // tag sent as "orderType". A count of "2" opened from a notice still goes to the
            // detail screen.
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("omsOrderId", omsOrderId);
            intent.putExtra("vendorCode", vendorCode);
            intent.putExtra("orderType", orderTag);
            intent.setClass(activity, LogisticsListActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            // The detail screen receives omsOrderId only when orderTag is "1"; the item id travels
            // under the key "omsItemId".
            if ("1".equals(orderTag)) {
                intent.putExtra("omsOrderId", omsOrderId);
            }
            intent.putExtra("vendorCode", vendorCode);
            intent.putExtra("omsItemId", omsOrderItemId);
            intent.putExtra("expNo", expNo);
            if (fromMultiList) {
                intent.setClass(activity, LogisticsDetailNewInfo2Activity.class);
            } else {
                intent.setClass(activity, LogisticsDetailNewInfo2Activity.class);
            }

            activity.startActivity(intent);
        }
    }

    public static boolean isEnabled(Context ctx) {
        return false;
    }

    /**
     * Returns installed package names in the order PackageManager lists them. It returns null when
     * the context or PackageManager is null or the list is empty, so callers must check for null.
     */
    public static List<String> getInstalledPackageNames(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                13110, new Class[]{Context.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Flag 0 requests no extra PackageInfo data; only packageName is read.
                List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
                if (ListUtil.isNotEmpty(installedPackages)) {
                    List<String> result = new ArrayList();
                    for (int i = 0; i < installedPackages.size(); i++) {
                        result.add(installedPackages.get(i).packageName);

                    }
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Builds a route intent for one of three map apps, chosen by an exact match on packageName,
     * which must not be null. Coordinates go in as strings because MessageFormat would format a
     * Number with locale grouping and at most three decimals: 116.397128 would become "116.397".
     */
    public static void openMapNavigation(Context context, String packageName, double deliveryLat, double deliveryLon) {
        if (PatchProxy.proxy(new Object[]{context, packageName, new Double(deliveryLat), new Double(deliveryLon)}, null, changeQuickRedirect, true,
                13111, new Class[]{Context.class, String.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        if (packageName.equals("com.baidu.BaiduMap")) {//百度地图
            // Baidu gets the point after CoordinateConverter.convertGcj02ToBd09, with values[0] as
            // latitude and values[1] as longitude. The other two apps receive the raw coordinates.
            // This intent sets only the data URI.
            double[] values = CoordinateConverter.convertGcj02ToBd09(deliveryLat, deliveryLon);
            String uriString = MessageFormat.format("baidumap://map/direction?destination=name:{0}|latlng:{1},{2}&mode={3}&sy=0&src=com.mivaro.mobile.ebuy",
                    context.getString(R.string.ts_order_destination), String.valueOf(values[0]), String.valueOf(values[1]), "walking");
            Uri uri = Uri.parse(uriString);
            intent.setData(uri);
        }

        // Amap is also pinned to its package with setPackage, so no other app can take the intent.
        if (packageName.equals("com.autonavi.minimap")) {
            //高德地图
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String uriString = MessageFormat.format("amapuri://route/plan/?dlat={0}&dlon={1}&sname={2}&dname={3}&dev=0&t=2",
                    String.valueOf(deliveryLat), String.valueOf(deliveryLon), context.getString(R.string.cart2_self_pick_my_loc), context.getString(R.string.ts_order_destination));
            Uri uri = Uri.parse(uriString);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(uri);
        }
        if (packageName.equals("com.tencent.map")) {//腾讯地图
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String uriString = MessageFormat.format("qqmap://map/routeplan?from={0}&type={1}&to={2}&tocoord={3},{4}",
                    context.getString(R.string.cart2_self_pick_my_loc), "walk", context.getString(R.string.ts_order_destination), String.valueOf(deliveryLat), String.valueOf(deliveryLon));
            Uri uri = Uri.parse(uriString);
            intent.setData(uri);
        }
        // If no app can take the intent, the exception message is only logged.
        if (context != null) {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    //加载图片
    public static void loadProductImage(Context context, ImageView bgImg, String imgHost, String basicProId, String imgPath, String sizeText, String shopType) {

        // An empty basicProId falls back to ten zeros.
        if (PatchProxy.proxy(new Object[]{context, bgImg, imgHost, basicProId, imgPath, sizeText, shopType}, null, changeQuickRedirect, true,
                13112, new Class[]{Context.class, ImageView.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String productId = "0000000000";
        if (!TextUtils.isEmpty(basicProId)) {
            productId = basicProId;
        }

        // An eight-digit id is padded to ten: "12345678" becomes "0012345678". Other lengths pass
        // through unchanged.
        if (productId.length() == 8) {
            productId = "00" + productId;
        }

        // Shop type "1" always shows the fixed store picture with its own placeholder and ignores
        // the product id and host.
        if (TextUtils.equals(shopType, "1")) {
            /**自营供应商 使用门店固定图*/
            String imageLink = SuningUrl.REVIEW_LOADIMAGE_SUNING_COM + "project/review/images/storeReview/community_default_store.png";
            Meteor.with(context).loadImage(imageLink, bgImg, R.drawable.com_res_community_default_store);
        } else {
            // The thumbnail is requested at 400 when TSCommonUtil.isGetHighQuality() is true and
            // at 200 otherwise.
            String imageLink = ImageUrlBuilder.buildImgMoreURI(imgHost, productId, 1, TSCommonUtil.isGetHighQuality() ? 400 : 200);
            Meteor.with(context).loadImage(imageLink, bgImg, R.drawable.default_background_small);
        }
    }

    public static String getLogisticsUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                13113, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Fixed help-center path appended to SuningUrl.HC_SUNING_COM; the query string is already
        // URL-encoded.
        return SuningUrl.HC_SUNING_COM + "index.htm#/orderService?secondLevelChannelId=180000000000000004&listTitle=%E7%89%A9%E6%B5%81%E7%B1%BB";
    }

    /**
     * @param oldPrice
     * @return format 2 decimal place price
     */
    public static String formatPrice(String oldPrice) {
        // Null, empty or unparsable input gives "", never null.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{oldPrice}, null, changeQuickRedirect, true,
                13114, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String price = null;
        try {
            if (oldPrice != null && !"".equals(oldPrice)) {
                // Keeps at least one integer digit and exactly two decimals, with no grouping:
                // "12.5" gives "12.50", ".5" gives "0.50" and "3.14159" gives "3.14".
                DecimalFormat format = new DecimalFormat("##0.00");
                price = format.format(Double.parseDouble(oldPrice));
            }
        } catch (NumberFormatException e) {
        }
        if (price == null) {
            price = "";
        }
        return price;
    }

    //使用统一样式的提示框，主题色红色
    public static void showTwoButtonDialog(SuningBaseActivity activity, CharSequence title, CharSequence message, CharSequence leftButton, View.OnClickListener leftButtonClickListener, CharSequence rightButton, View.OnClickListener rightButtonClickListener) {
        // The dialog cannot be cancelled, so the user must press a button. The right button gets
        // the color_F03426 and white resources. Null title, left text and listeners are passed on
        // as given; showMapChooser relies on this by passing null for the title and left button.
        if (PatchProxy.proxy(new Object[]{activity, title, message, leftButton, leftButtonClickListener, rightButton, rightButtonClickListener}, null, changeQuickRedirect, true,
                13115, new Class[]{SuningBaseActivity.class, CharSequence.class, CharSequence.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder();
        CustomDialog dialog = builder.setTitle(title)
                .setMessage(message)
                .setLeftButton(leftButton, leftButtonClickListener)
                .setRightButton(rightButton, R.color.color_F03426, R.color.white, rightButtonClickListener)
                .setCancelable(false)
                .create();

        // The dialog is shown through the activity's showDialog rather than dialog.show().
        activity.showDialog(dialog);
    }

    /**
     * Returns false for null, finishing or destroyed activities. Activity.isDestroyed is only
     * consulted from API 17, so below that a destroyed activity that is not finishing counts as
     * alive.
     */
    public static boolean isActivityAlive(Activity activcty) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activcty}, null, changeQuickRedirect, true,
                13116, new Class[]{Activity.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        boolean alive = false;
        if (activcty != null && !activcty.isFinishing()) {
            alive = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activcty.isDestroyed()) {
                alive = false;
            }
        }
        return alive;
    }

    /**
     * OrderBaseInfo转换为宿主App订单列表页通用实体
     */
    public static void openOrderDetail(Context context, OrderBaseInfo orderInfo) {
        // A null orderInfo does nothing. Fields are renamed to router keys: the order id becomes
        // "orderNo", the OMS order id "omsOrderNo" and the vendor code "shopCode".
        if (PatchProxy.proxy(new Object[]{context, orderInfo}, null, changeQuickRedirect, true,
                13117, new Class[]{Context.class, OrderBaseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bizSeq", orderInfo.getBizSeq());
            bundle.putString("bizCode", orderInfo.getBizCode());
            bundle.putString("orderNo", orderInfo.getOrderId());
            bundle.putString("omsOrderNo", orderInfo.getOmsOrderId());
            bundle.putString("shopCode", orderInfo.getVendorCode());
            // omsOrderItemId is added only when non-empty, so the target page finds it absent
            // rather than empty.
            if (StringUtils.isNotEmpty(orderInfo.getOmsOrderItemId())) {
                bundle.putString("omsOrderItemId", orderInfo.getOmsOrderItemId());
            }
            Module.pageRouter(context, 0, 240002, bundle);
        }
    }


    /**
     * 打开第三方地图导航（百度、高德、腾讯）；如果三方地图都未安装，提示安装地图App
     *
     * @param activity
     * @param latitude
     * @param longitude
     */
    public static void showMapChooser(SuningBaseActivity activity, double latitude, double longitude) {
        // A null activity does nothing. The SPM click is reported before any check, so it is
        // counted even when no map app is found.
        if (PatchProxy.proxy(new Object[]{activity, new Double(latitude), new Double(longitude)}, null, changeQuickRedirect, true,
                13118, new Class[]{SuningBaseActivity.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            StatisticsTools.setSPMClick("775", "007", "775007001", null, null);
            // The package list is read through the application context, not the activity.
            List<String> installedPackageNames = OrderActionHelper.getInstalledPackageNames(TransactionApplication.getApplication());

            // A null list, or one with at most one package, is treated as lacking the permission
            // to read installed apps, and only that notice is shown.
            if (installedPackageNames == null || installedPackageNames.size() <= 1) {
                OrderActionHelper.showTwoButtonDialog(activity,
                        null,
                        TSCommonUtil.getString(R.string.ts_order_logistics_no_permission),
                        null, null,
                        TSCommonUtil.getString(R.string.prompt_know), null);
                return;
            }
            boolean hasInstalledBaidu = installedPackageNames.contains("com.baidu.BaiduMap");
            boolean hasInstalledGaode = installedPackageNames.contains("com.autonavi.minimap");
            boolean hasInstalledTencent = installedPackageNames.contains("com.tencent.map");

            // With none of the three map packages installed, the user is told to download one.
            // Otherwise MapNavigationDialog receives the coordinates and all three installed
            // flags.
            if (!hasInstalledBaidu && !hasInstalledGaode && !hasInstalledTencent) {
                OrderActionHelper.showTwoButtonDialog(activity,
                        null,
                        TSCommonUtil.getString(R.string.ts_order_phone_uninstall_map_go_store_download),
                        null,
                        null,
                        TSCommonUtil.getString(R.string.prompt_know),
                        null);
            } else {
                //如果至少有一个三方地图APP已安装，则弹框用户选择使用哪个地图App
                MapNavigationDialog dialog = new MapNavigationDialog(activity, latitude, longitude, hasInstalledBaidu, hasInstalledGaode, hasInstalledTencent);
                dialog.show();
            }
        }
    }
}
