/*
 * Binds one collected-product row and handles taps, long presses and cancelling on it. bind fills
 * the image, title, checkbox and background, then runs bindSubscribe, bindPrice, the subclass's
 * bindGoods and bindStatus in that order, so bindStatus has the last word on the status and
 * no-sales texts. The adapter is shared state: when isHasMore is true the checkbox shows and taps
 * toggle it; otherwise taps open the product and long presses offer cancelling. Cancelling goes
 * from a popup to a delete request on the activity's all-page and, on success, removal of the item
 * from the adapter.
 */
package com.mivaro.mobile.ebuy.community.collect.viewholder;

import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.ClickStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectListAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.FixRecyclerView;
import com.mivaro.mobile.ebuy.community.tracking.DateFormatHelper;
import com.mivaro.mobile.ebuy.community.tracking.TwoButtonPopup;
import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.community.image.TextUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;

public abstract class GoodsCollectViewHolder extends BaseCollectViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected final RelativeLayout rootView;
    protected final RelativeLayout holderLayout;
    protected final View topLine;
    protected final View bottomLine;
    protected final RoundedImageView image;
    protected final TextView subscribeText;
    protected final CheckBox checkBox;
    protected final TextView statusText;
    protected final ImageView couponImage;
    protected final FixRecyclerView couponList;
    protected final TextView priceText;
    private final TextView titleText;
    private final TextView noSalesText;
    protected final CollectListAdapter adapter;
    /**
     * Cast when the holder is built, so the item view's context must be a CollectActivity or
     * construction throws ClassCastException; as a field initializer it is set after super() and
     * before the constructor body, which lets the coupon list's layout manager use it.
     */
    protected final CollectActivity activity = (CollectActivity) itemView.getContext();

    public GoodsCollectViewHolder(ViewGroup parent, CollectListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_item_collect_good_new, parent, false));
        this.adapter = adapter;
        rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
        holderLayout = (RelativeLayout) itemView.findViewById(R.id.rl_viewholdler);
        topLine = itemView.findViewById(R.id.view_top);
        bottomLine = itemView.findViewById(R.id.view_bottom_line);
        image = (RoundedImageView) itemView.findViewById(R.id.iv_item_collect_good);
        subscribeText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_subscribe);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_collect_good);
        statusText = (TextView) itemView.findViewById(R.id.tv_item_collect_good);
        TextView deppricText = (TextView) itemView.findViewById(R.id.tv_item_collect_depreciate);
        TextView kaishouText = (TextView) itemView.findViewById(R.id.tv_item_collect_kaishou);
        couponImage = (ImageView) itemView.findViewById(R.id.iv_item_collect_coupon);
        couponList = (FixRecyclerView) itemView.findViewById(R.id.frv_item_collect_coupon);
        couponList.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, changes to the coupon list show without change animations.
        couponList.setItemAnimator(null);
        priceText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_price);
        noSalesText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_nosales);
        titleText = (TextView) itemView.findViewById(R.id.tv_item_collect_good_title);
    }

    /**
     * INVISIBLE rather than GONE keeps the subscribe text's space in the layout; its listener
     * opens the product page with the same arguments a tap on the row uses when the checkbox is
     * hidden.
     */
    private void bindSubscribe(int position, final GoodsCollect collect) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), collect}, this, changeQuickRedirect, false, 6239, new Class[]{Integer.TYPE, GoodsCollect.class}, Void.TYPE).isSupported) {
            return;
        }
        subscribeText.setVisibility(View.INVISIBLE);
        subscribeText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6251, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReviewUtils.openByOrderType(activity, collect.getPartnumber(), "", collect.getShopId(), "", collect.getPdType());
            }
        });
    }

    /**
     * Status codes come from getSaleStatus when isDuliPg is true and from getInventoryStatus
     * otherwise: "2" shows the no-product status, and "3" shows the no-sales status, shows
     * noSalesText and greys the title. The title color is reset first, so a recycled row greyed
     * for an earlier item returns to normal.
     */
    private void bindStatus(GoodsCollect collect) {
        if (PatchProxy.proxy(new Object[]{collect}, this, changeQuickRedirect, false, 6241, new Class[]{GoodsCollect.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText.setTextColor(ActivityCompat.getColor(activity, R.color.color_333333));
        if ((!collect.isDuliPg() && "2".equals(collect.getInventoryStatus())) || (collect.isDuliPg() && TextUtils.equals(collect.getSaleStatus(), "2"))) {// 已售罄
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.cmuty_his_act_search_no_product);
            // Each status case also reports a failure to BPSTools under a prefix plus the part
            // number, with the shown message or an empty string when no application is available.
            BPSTools.fail(null, "collect_product_list", "", "soldout_" + collect.getPartnumber(),
                    (BaseModule.getApplication() == null ? "" : BaseModule
                            .getApplication().getString(R.string.cmuty_his_act_search_no_product)));
        } else if ((!collect.isDuliPg() && "3".equals(collect.getInventoryStatus()))
                || (collect.isDuliPg() && TextUtils.equals(collect.getSaleStatus(), "3"))) {// 下柜
            BPSTools.fail(null, "collect_product_list", "", "unsell_" + collect.getPartnumber(),
                    (BaseModule.getApplication() == null ? "" : BaseModule
                            .getApplication().getString(R.string.cmuty_eva_no_sales)));
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.cmuty_eva_no_sales);

            noSalesText.setText(R.string.cmuty_eva_nomal_no_sales);
            noSalesText.setVisibility(View.VISIBLE);
            titleText.setTextColor(ActivityCompat.getColor(activity, R.color.color_999999));
        } else {
            // Hiding both texts here clears what a recycled row may still show from an earlier
            // status "2" or "3" binding.
            noSalesText.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty price makes the price invisible but keeps its space. Otherwise product type
     * "20" uses the cmuty_collect_good_price1 pattern and every other type uses
     * cmuty_collect_good_price; MessageFormat puts the price string in as argument {0}, and the
     * span is built with both scale factors at 1.0.
     */
    private void bindPrice(GoodsCollect collect) {
        if (PatchProxy.proxy(new Object[]{collect}, this, changeQuickRedirect, false, 6240, new Class[]{GoodsCollect.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(collect.getPrice())) {
            priceText.setVisibility(View.INVISIBLE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            // bindStatus runs after this and shows noSalesText again for status "3", so this hide
            // only holds for other statuses.
            noSalesText.setVisibility(View.GONE);
            if (TextUtils.equals("20", collect.getProductType())) {
                priceText.setText(TextUtil.buildScaledSpannable(MessageFormat.format(getString(R.string.cmuty_collect_good_price1), collect.getPrice()), 1.0f, 1.0f));
            } else {
                priceText.setText(TextUtil.buildScaledSpannable(MessageFormat.format(getString(R.string.cmuty_collect_good_price), collect.getPrice()), 1.0f, 1.0f));
            }
        }
    }

    public Resources getResources() {
        // For methods with a return value, a supported proxy result supplies the returned value in
        // place of the method's body.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6242, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        return itemView.getResources();
    }

    /**
     * Resolves text through the item view's resources; bindPrice uses it to read the price
     * patterns.
     */
    public String getString(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 6243, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(id);
    }

    @Override
    public void bind(MultipleItem data, final int position) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 6244, new Class[]{MultipleItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException for any MultipleItem that is not a GoodsCollect.
        GoodsCollect collect = (GoodsCollect) data;
        // Coupon views start invisible on every bind, so a recycled row never shows the previous
        // item's coupons; subclasses decide in bindGoods whether to change them.
        couponImage.setVisibility(View.INVISIBLE);
        couponList.setVisibility(View.INVISIBLE);

        checkBox.setVisibility(adapter.isHasMore() ? View.VISIBLE : View.GONE);
        if (adapter.isHasMore()) {
            // The old listener is removed before setChecked; otherwise restoring the saved state
            // on a recycled row would fire the listener bound for the previous item and change the
            // wrong model.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(collect.isChecked());
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6246, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The adapter's item listener hears the change before the model is updated,
                    // then notifyItemChanged rebinds this row from the new checked state.
                    CollectListAdapter.OnGoodsCheckedListener itemListener = adapter.getItemListener();
                    if (itemListener != null) {
                        itemListener.onItemChecked(collect, isChecked);
                    }
                    collect.setChecked(isChecked);
                    adapter.notifyItemChanged(position);
                }
            });
        }

        image.setCornerRadius((float) ScreenScaler.getInstance(activity).toPixels(6.0));
        // Without an image URL, a default image is loaded from the part number and shop id;
        // otherwise Meteor loads the URL into the image view.
        if (TextUtils.isEmpty(collect.getImgUrl())) {
            ReviewUtils.loadDefaultImage(activity, image, collect.getPartnumber(), collect.getShopId(), "");
        } else {
            Meteor.with(activity).loadImage(collect.getImgUrl(), image, R.drawable.eva_default_background_small);
        }
        titleText.setText(collect.getCatentryName());

        // Order matters: bindStatus must come after bindPrice, because bindPrice hides noSalesText
        // whenever a price exists and only bindStatus shows it again for status "3".
        bindSubscribe(position, collect);
        bindPrice(collect);
        bindGoods(collect, position);
        bindStatus(collect);

        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6247, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With the checkbox hidden, the tap is reported and opens the product; with it
                // shown, the tap flips the checkbox, which runs the change listener set above.
                if (!adapter.isHasMore()) {
                    reportClick(collect);
                    ReviewUtils.openByOrderType(activity, collect.getPartnumber(), "", collect.getShopId(), "", collect.getPdType());
                } else {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6248, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The cancel popup opens only while the checkbox is hidden, and true consumes the
                // long press; otherwise false lets the press pass on.
                if (!adapter.isHasMore()) {
                    showCancelPopup(position, collect, itemView.getWidth(), itemView.getHeight());
                    return true;
                }
                return false;
            }
        });
        // 描述：单跨左右边距的设置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rootView.getLayoutParams());
        // Default margins are 2 scaled units left and right with none at the top or bottom; the
        // single-row and first-row cases below set the same left and right values again on this
        // object.
        layoutParams.setMargins((int) ScreenScaler.getInstance(activity).toPixels(2.0), 0, (int) ScreenScaler.getInstance(activity).toPixels(2.0), 0);
        rootView.setLayoutParams(layoutParams);
        // 描述：设置单跨情况下的背景
        // 单跨样式（仅仅只有一条数据）
        if (position == adapter.getRangeStart() && position == adapter.getRangeEnd()) {
            // A row that is both range start and range end, as when the range holds one item, gets
            // the single-item background and no bottom line. For a range from 3 to 5, row 3 gets
            // the top background, row 4 white and row 5 the bottom background, and only rows 3 and
            // 4 keep the bottom line.
            holderLayout.setBackgroundResource(R.drawable.collect_pro_only_bg);
            layoutParams.setMargins((int) ScreenScaler.getInstance(activity).toPixels(2.0), (int) ScreenScaler.getInstance(activity).toPixels(0.0), (int) ScreenScaler.getInstance(activity).toPixels(2.0), 0);
            rootView.setLayoutParams(layoutParams);
            bottomLine.setVisibility(View.GONE);

        } else if (position == adapter.getRangeEnd()) {        // 单跨最低样式
            holderLayout.setBackgroundResource(R.drawable.collect_pro_bottom_bg);
            bottomLine.setVisibility(View.GONE);
        } else if (position == adapter.getRangeStart()) {       // 单跨头样式
            holderLayout.setBackgroundResource(R.drawable.collect_pro_top_bg);
            layoutParams.setMargins((int) ScreenScaler.getInstance(activity).toPixels(2.0), (int) ScreenScaler.getInstance(activity).toPixels(0.0), (int) ScreenScaler.getInstance(activity).toPixels(2.0), 0);
            rootView.setLayoutParams(layoutParams);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            holderLayout.setBackgroundResource(R.color.white);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    private void showCancelPopup(final int position, final GoodsCollect collect, int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), collect, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6237, new Class[]{Integer.TYPE, GoodsCollect.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The label is cmuty_collect_cancel for most tabs and cmuty_collect_dy_cancel for the four
        // notice tabs; the popup's right button runs cancelCollect with this row's position and
        // item, and the popup drops down from topLine.
        int resId = R.string.cmuty_collect_cancel;
        //到货通知 -> 取消通知；降价通知 -> 取消通知
        if (TextUtils.equals(adapter.getTabName(), "arrival_notice")
                || TextUtils.equals(adapter.getTabName(), "depreciate_notice")
                || TextUtils.equals(adapter.getTabName(), "all_notice")
                || TextUtils.equals(adapter.getTabName(), "kaishou_notice")) {
            resId = R.string.cmuty_collect_dy_cancel;
        }
        TwoButtonPopup pop = new TwoButtonPopup(activity, -1, resId, -1, -1, height, width);
        pop.setRightListener(new TwoButtonPopup.RightClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6249, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                cancelCollect(position, collect);
            }
        });
        pop.showAsDropDown(topLine);
    }

    /**
     * Maps the adapter's tab name to a type index and sends the matching click events. Tab names
     * with no case leave type at -1, so nothing is reported. Types 5 and 6 send only the
     * ClickStatistics element, with no StatisticsTools event.
     */
    private void reportClick(GoodsCollect collect) {
        if (PatchProxy.proxy(new Object[]{collect}, this, changeQuickRedirect, false, 6238, new Class[]{GoodsCollect.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reported position is one-based, so adapter position 0 becomes 1; if the holder is no
        // longer bound, getAdapterPosition returns NO_POSITION (-1) and pos becomes 0.
        int pos = getAdapterPosition() + 1;
        int type = -1;
        switch (adapter.getTabName()) {
            case "all":
                type = 0;
                break;
            case "price":
                type = 1;
                break;
            case "promotion":
                type = 2;
                break;
            case "arrival_notice":
                type = 3;
                break;
            case "depreciate_notice":
                type = 4;
                break;
            case "all_notice":
                type = 5;
                break;
            case "kaishou_notice":
                type = 6;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                StatisticsTools.setClickEvent("18000016");
                ClickStatistics.trackClickElement("WRY", "16", DateFormatHelper.formatFourDigits(pos), "prd", "prdid", collect.getPartnumber(), "shopid", collect.getShopId());
                break;
            case 1:
                StatisticsTools.setClickEvent("18000017");
                ClickStatistics.trackClickElement("WRY", "17", DateFormatHelper.formatFourDigits(pos), "prd", "prdid", collect.getPartnumber(), "shopid", collect.getShopId());
                break;
            case 2:
                StatisticsTools.setClickEvent("18000018");
                ClickStatistics.trackClickElement("WRY", "18", DateFormatHelper.formatFourDigits(pos), "prd", "prdid", collect.getPartnumber(), "shopid", collect.getShopId());
                break;
            case 3:
                StatisticsTools.setClickEvent("18000019");
                ClickStatistics.trackClickElement("WRY", "19", DateFormatHelper.formatFourDigits(pos), "prd", "prdid", collect.getPartnumber(), "shopid", collect.getShopId());
                break;
            case 4:
                StatisticsTools.setClickEvent("18000020");
                ClickStatistics.trackClickElement("WRY", "20", DateFormatHelper.formatFourDigits(pos), "prd", "prdid", collect.getPartnumber(), "shopid", collect.getShopId());
                break;
            case 5:
                ClickStatistics.trackClickElement("WRY", "67", DateFormatHelper.formatFourDigits(pos), "prd", "prdid", collect.getPartnumber(), "shopid", collect.getShopId());
                break;
            case 6:
                ClickStatistics.trackClickElement("WRY", "68", DateFormatHelper.formatFourDigits(pos), "prd", "prdid", collect.getPartnumber(), "shopid", collect.getShopId());
                break;

        }
    }

    /**
     * Sends the click statistics, then asks the activity's all-page to delete by the key
     * partnumber_shopId, so part 123 in shop 456 gives "123_456". On success the callback removes
     * the item from this adapter, shows a success toast and passes this tab's name to
     * resetOtherPages; on failure it only shows a failure toast.
     */
    public void cancelCollect(final int position, final GoodsCollect collect) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), collect}, this, changeQuickRedirect, false, 6245, new Class[]{Integer.TYPE, GoodsCollect.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("18000029");
        StatisticsTools.setSPMClick("WRY", "29", "001", null, null);
        ((CollectActivity) itemView.getContext()).getAllPage().deleteCollect(collect.getPartnumber() + "_" + collect.getShopId(), new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 6250, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once the activity is finishing, the result is dropped, so no toast or list
                // change is made for a closing screen.
                if (activity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    // The item is looked up again rather than taken from this holder, because rows
                    // may have shifted or this holder may show another item by now.
                    adapter.removeItem(adapter.getItems().indexOf(collect));
                    activity.displayToast(R.string.cmuty_collect_favor_cancel_success);
                    activity.resetOtherPages(adapter.getTabName());
                } else {
                    activity.displayToast(R.string.cmuty_collect_del_fail);
                }
            }
        });
    }

    /**
     * bind calls this after bindPrice and before bindStatus; bindStatus sets statusText visibility
     * in each of its branches, so its setting wins over any change made here.
     */
    public abstract void bindGoods(GoodsCollect collect, int position);
}
