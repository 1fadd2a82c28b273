/*
 * Shows one page per package in a ViewPager and, inside each page, a RecyclerView timeline of that
 * package's logistics nodes. instantiateItem inflates a page and bindPage fills its header:
 * status, first product name and image, carrier with waybill number or send time, a
 * copy-to-clipboard button and a total quantity badge. Each page's list uses a
 * LogisticsListAdapter with three fixed header rows (risk tip, pickup info, receiver address)
 * followed by LogisticsItemViewHolder rows, whose status icons come from the shared statusIconMap.
 * notifyDataSetChanged and getItemPosition work together through pendingRefreshCount so that a
 * data refresh rebuilds the pages instead of keeping stale ones.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.list.logistics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.logistics.views.AddressAdsHolder;
import com.mivaro.mobile.ebuy.transaction.order.logistics.views.RiskTipHolder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyOrderBannerDetailList;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.PickupInfoView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class PkgDetailPagerAdapter extends PagerAdapter {
    /**
     * Every method below first asks PatchProxy whether the call is supported; if so, its result is
     * returned and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private List<MyOrderBannerDetailList.PkgListBean> packages;
    private OnPkgClickListener pkgClickListener;

    /**
     * Number of upcoming getItemPosition calls that must still answer POSITION_NONE; set by
     * notifyDataSetChanged and counted down by getItemPosition.
     */
    private int pendingRefreshCount = 0;

    public PkgDetailPagerAdapter(Context context, List<MyOrderBannerDetailList.PkgListBean> packages) {
        this.context = context;
        this.packages = packages;
        initStatusIcons();
    }

    /**
     * The listener is read while each page is bound, so it must be set before pages are
     * instantiated; pages bound while it was null get no header click handler.
     */
    public void setPkgClickListener(OnPkgClickListener listener) {
        this.pkgClickListener = listener;
    }

    /**
     * Field initializers run before the constructor body, so this map already exists when the
     * constructor calls initStatusIcons even though it is declared further down.
     */
    private final SparseIntArray statusIconMap = new SparseIntArray();

    /**
     * Maps logistics node codes to selector drawables; codes 1 to 6, 8 and 10 have entries, and
     * bind falls back to ts_order_logistics_point_selector for any other code.
     */
    private void initStatusIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        statusIconMap.put(1, R.drawable.ts_order_already_package_selector);
        statusIconMap.put(2, R.drawable.ts_order_in_transit_selector);
        statusIconMap.put(3, R.drawable.ts_order_dispatching_selector);
        statusIconMap.put(4, R.drawable.ts_order_have_signed_selector);
        statusIconMap.put(5, R.drawable.ts_order_already_rescheduled_selector);
        statusIconMap.put(6, R.drawable.ts_order_already_rejected_selector);
        statusIconMap.put(8, R.drawable.ts_order_be_pending_selector);
        statusIconMap.put(10, R.drawable.ts_order_warehouse_operations_selector);
    }

    /**
     * PagerAdapter's default getItemPosition answers POSITION_UNCHANGED, which would keep old
     * pages on screen; recording the current count first makes the ViewPager's following position
     * queries drop and recreate them.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13240, new Class[]{Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // With 3 packages, the next 3 calls return POSITION_NONE and later calls fall back to the
        // default answer until the next refresh.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    private void copyToClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 13241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clip is written only when the clipboard service is available; the clip label is left
        // null.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clipData);
        }
    }

    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13242, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // The inflated page view is itself the key object returned to the ViewPager, which
        // isViewFromObject and destroyItem rely on.
        View view = LayoutInflater.from(context).inflate(R.layout.ts_order_vp_pkgdetail_item_page_new, null);
        bindPage(view, position);
        container.addView(view);
        return view;
    }

    /**
     * Fills one page from the package at the given position; a null package leaves the page with
     * its layout defaults and no listeners or list adapter.
     */
    private void bindPage(View view, final int position) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 13243, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 包裹状态 TextView
        TextView title = (TextView) view.findViewById(R.id.tv_pkgdetail_title);

        // 商品名称 TextView
        TextView content = (TextView) view.findViewById(R.id.tv_pkgdetail_content);

        // 物流公司及运单号
        TextView order = (TextView) view.findViewById(R.id.tv_pkgdetail_order);

        // 共多少件
        TextView allNumTV = (TextView) view.findViewById(R.id.myebuy_tv_allnum);

        RecyclerView recyList = view.findViewById(R.id.recycle_pkgdetail);

        RelativeLayout reHead = view.findViewById(R.id.relay_head);

        RoundImageView iv = view.findViewById(R.id.iv_pkglist);
        // Rounds the product thumbnail corners with a 6dp radius converted to pixels for the
        // current screen density.
        iv.setRoundRadius(DimenUtils.dip2px(context, 6.0F));

        MyOrderBannerDetailList.PkgListBean pkgListBean = packages.get(position);

        if(null == pkgListBean){
            return;
        }
        // Only the first item supplies the product name and image; an empty placeholder item is
        // used when the list is empty so the getters below need no null checks.
        MyOrderBannerDetailList.PkgListBean.ItemListBean itemListBean = ListUtil.isNotEmpty(pkgListBean.getItemList())
                ? pkgListBean.getItemList().get(0) : new MyOrderBannerDetailList.PkgListBean.ItemListBean();

        title.setText(pkgListBean.getPkgStatus());

        // 物流名称
        String expCompName = pkgListBean.getExpCompName();
        // 商品名称
        String productName = itemListBean.getProductName();

        content.setText(productName);
        // 运单号
        String orderNo = pkgListBean.getExpNo();
        // 发货时间
        String sendTime = pkgListBean.getSendTime();

        ImageView copyIV = view.findViewById(R.id.iv_pkgdetail_order_copy);

        // Without a waybill number the copy icon is hidden and the line shows the carrier,
        // followed by ": " and the send time when one exists; with a number it shows carrier, ": "
        // and the number.
        if (TextUtils.isEmpty(orderNo)) {
            copyIV.setVisibility(View.GONE);
            if (TextUtils.isEmpty(sendTime)) {
                order.setText(expCompName);
            } else {
                order.setText(expCompName + ": " + sendTime);
            }
        } else {
            copyIV.setVisibility(View.VISIBLE);
            copyIV.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13247, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Records the click for statistics, then copies the waybill number read from
                    // the package at click time and confirms with a toast.
                    StatisticsTools.setClickEvent("");
                    StatisticsTools.setSPMClick("775", "004", "", null, null);
                    copyToClipboard(pkgListBean.getExpNo());
                    SuningToaster.showMessage(context, R.string.order_logistics_copy_success);
                }
            });
            order.setText(expCompName + ": " + orderNo);
        }

        // 商品总数量
        int qtyNum = 0;
        // Sums the quantity strings of all items, skipping empty ones; a value that is not an
        // integer throws, is logged, and stops the loop with the total so far, so quantities 2, x,
        // 3 give 2.
        if (ListUtil.isNotEmpty(pkgListBean.getItemList())) {
            try {
                for (int i = 0; i < pkgListBean.getItemList().size(); i++) {
                    String qtyStr = pkgListBean.getItemList().get(i).getQty();
                    if (!TextUtils.isEmpty(qtyStr)) {
                        qtyNum += Integer.valueOf(qtyStr);
                    }
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }

        // The badge appears only for more than one piece; above 100 the text shrinks to size 9 and
        // above 9999 the number is capped, so 12000 pieces display as 9999.
        if (qtyNum > 1) {
            allNumTV.setVisibility(View.VISIBLE);
            if (qtyNum > 100) {
                allNumTV.setTextSize(9);
            }
            if (qtyNum > 9999) {
                qtyNum = 9999;
            }
            allNumTV.setText(allNumTV.getContext().getResources().getString(R.string.meter_sum) + qtyNum + allNumTV.getContext().getResources().getString(R.string.act_promotions_quick_buy_jian));
        } else {
            allNumTV.setVisibility(View.GONE);
        }

        // Clicking the page header reports the page position to the listener.
        if (pkgClickListener != null) {
            reHead.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13248, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    pkgClickListener.onPkgClick(position);
                }
            });

        }
        // Each bind creates a fresh list adapter for this page's package, so the timeline always
        // reflects the package currently at this position.
        recyList.setLayoutManager(new WrapLinearLayoutManager(this.context));
        recyList.setAdapter(new LogisticsListAdapter(position));
        String imgUrl = itemListBean.getProductImgUrl();
        // An empty image URL is rebuilt from the vendor id and part number; a given URL without a
        // leading double slash gets one, so img/p.jpg becomes //img/p.jpg.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = TSCommonUtil.getUrl(itemListBean.getVendorId(),itemListBean.getPartNumber());
        } else if (!imgUrl.startsWith("//")) {
            imgUrl = "//" + imgUrl;
        }
        Meteor.with(this.context)
                .loadImage(imgUrl, iv);
    }

    /**
     * Receives the position of the package whose page header was clicked.
     */
    @FunctionalInterface
    public interface OnPkgClickListener {
        void onPkgClick(int position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13244, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the page view that instantiateItem added and returned as the key object.
        container.removeView(((View) object));
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], Integer.TYPE);
        // A null or empty package list gives zero pages.
        return proxy.isSupported ? (int) proxy.result : ListUtil.isNotEmpty(packages) ? packages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 13246, new Class[]{View.class, Object.class}, Boolean.TYPE);
        // Pages are matched by equality with the view returned from instantiateItem.
        return proxy.isSupported
                ? (boolean) proxy.result
                : view != null && view.equals(object);
    }

    /**
     * Timeline adapter for one package: rows 0 to 2 are the risk tip, pickup info and receiver
     * address headers, and later rows show the logistics nodes in list order; each header hides
     * itself when it has nothing to show.
     */
    public class LogisticsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MyOrderBannerDetailList.PkgListBean pkg;
        private final String riskTip;
        private final String receiverAddr;
        /**
         * Must equal the number of fixed header positions handled in getItemViewType; node index
         * is adapter position minus this value.
         */
        private int headerCount = 3;
        private List<LogisticModel> logisticList;

        LogisticsListAdapter(int position) {
            this.pkg = packages.get(position);
            this.riskTip = pkg.getRiskTip();
            this.receiverAddr = pkg.getReceiverAddr();
            this.logisticList = pkg.getLogisticList();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13251, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // View types: 2 is the risk tip, 1 the receiver address, 3 the pickup info, and
            // anything else a logistics node row.
            if (viewType == 2) {
                View riskTipView = LayoutInflater.from(context).inflate(R.layout.ts_order_logists_item_headtip, parent, false);
                return new RiskTipHolder(riskTipView);
            }
            if (viewType == 1) {
                View addressAdsView = LayoutInflater.from(context).inflate(R.layout.ts_order_logists_headaddr_item, parent, false);
                return new AddressAdsHolder(addressAdsView);
            }
            if (viewType == 3) {
                return new PickupViewHolder(LayoutInflater.from(context).inflate(R.layout.ts_order_logists_pickup_item, parent, false));
            }
            View view = LayoutInflater.from(context).inflate(R.layout.ts_order_item_logistics_list, parent, false);
            return new LogisticsItemViewHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13252, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // For adapter position 5 the node index is 2; header rows give negative indexes, which
            // are never used.
            int currentPostion = position - headerCount;
            if (holder instanceof RiskTipHolder) {
                // The tip shows only while it has text and the package is not marked closed.
                if (!pkg.isClose && !TextUtils.isEmpty(riskTip)) {
                    ((RiskTipHolder) holder).setItemShown(true);
                    ((RiskTipHolder) holder).bind(riskTip, new CommonCallback<Void, Boolean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCallbackResult(Void param, Boolean isClose) {
                            if (PatchProxy.proxy(new Object[]{param, isClose}, this, changeQuickRedirect, false, 13254, new Class[]{Void.class, Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Closing the tip is stored on the package bean, so a rebind of this
                            // row, or of the page by a new adapter, keeps the tip hidden.
                            if (isClose) {
                                pkg.isClose = true;
                                ((RiskTipHolder) holder).hideHeadTip();
                            }

                        }
                    });
                } else {
                    ((RiskTipHolder) holder).setItemShown(false);
                    ((RiskTipHolder) holder).hideHeadTip();
                }
            } else if (holder instanceof AddressAdsHolder) {
                if (StringUtils.isNotEmpty(receiverAddr)) {
                    ((AddressAdsHolder) holder).setItemShown(true);
                    ((AddressAdsHolder) holder).bind(receiverAddr, new CommonCallback<Void, String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCallbackResult(Void param, String value) {
                            if (PatchProxy.proxy(new Object[]{param, value}, this, changeQuickRedirect, false, 13255, new Class[]{Void.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The address click is forwarded only when the context is the base
                            // activity that handleAddressClick expects; otherwise it is ignored.
                            if (context instanceof SuningBaseActivity) {
                                OrderActionHelper.handleAddressClick((SuningBaseActivity) context, String.valueOf(value));
                            }

                        }
                    });
                } else {
                    ((AddressAdsHolder) holder).setItemShown(false);
                }
            } else if (holder instanceof PickupViewHolder) {
                // The pickup row is hidden when the package has no pickup info; otherwise the view
                // is bound with mode 1, the pickup code and the full pickup info.
                if (this.pkg == null || this.pkg.pickUpInfo == null) {
                    ((PickupViewHolder) holder).setItemShown(false);
                } else {
                    ((PickupViewHolder) holder).setItemShown(true);
                    ((PickupViewHolder) holder).pickupInfoView.bind(1, this.pkg.pickUpInfo.pickUpCode, this.pkg.pickUpInfo);
                }
            } else {
                // The range check keeps header positions and any stale position from reading
                // outside the node list.
                if (currentPostion >= 0 && currentPostion < logisticList.size()) {
                    ((LogisticsItemViewHolder) holder).bind(logisticList.get(currentPostion), currentPostion, logisticList.size());
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13253, new Class[0], Integer.TYPE);
            // One row per logistics node plus the three header rows, which are always counted even
            // when they hide themselves.
            return proxy.isSupported ? (int) proxy.result : logisticList.size() + headerCount;
        }

        /**
         * Positions 0, 1 and 2 map to the risk tip, pickup and address types; every later position
         * is a node row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 2;
            } else if (position == 1) {
                return 3;
            } else if (position == 2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * One timeline node row: date, time, status icon, node status text, description with clickable
     * links, and a vertical line segment whose extent depends on the row's place in the list.
     */
    public class LogisticsItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        final TextView dateView;
        final TextView timeView;
        final ImageView circleView;
        final TextView statusView;
        final TextView descView;
        final View bottomLineView;

        LogisticsItemViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.tv_ts_order_logistics_date);
            timeView = (TextView) view.findViewById(R.id.tv_ts_order_logistics_time);
            circleView = (ImageView) view.findViewById(R.id.iv_ts_order_logistics_circle);
            statusView = (TextView) view.findViewById(R.id.tv_ts_order_logistics_status);
            descView = (TextView) view.findViewById(R.id.tv_ts_order_logistics_desc);
            bottomLineView = view.findViewById(R.id.view_bottom_line);
        }

        /**
         * Style 1 starts the line below a top margin of ios_public_space_24px and runs to the
         * bottom; style 2 has no margin and is only ios_public_space_24px tall; any other style
         * runs the full height.
         */
        void setLineStyle(int lineStyle) {
            if (PatchProxy.proxy(new Object[]{new Integer(lineStyle)}, this, changeQuickRedirect, false, 13249, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // The cast requires the line view's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
            if (lineStyle == 1) {
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.ios_public_space_24px);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (lineStyle == 2) {
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.android_public_space_0dp);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.ios_public_space_24px);

            } else {
                layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.android_public_space_0dp);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            bottomLineView.setLayoutParams(layoutParams);

        }

        /**
         * Binds node data at index position out of total nodes; a null node leaves the row as it
         * was.
         */
        void bind(LogisticModel data, int position, int total) {
            if (PatchProxy.proxy(new Object[]{data, new Integer(position), new Integer(total)}, this, changeQuickRedirect, false, 13250, new Class[]{LogisticModel.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (data == null) {
                return;
            }

            // The first node is marked selected, which the selector drawables can use to highlight
            // it.
            itemView.setSelected(position == 0);

            // Unknown node codes get the default point icon.
            int statusRes = statusIconMap.get(data.getLogisticNodeCode(), R.drawable.ts_order_logistics_point_selector);
            circleView.setImageResource(statusRes);
            dateView.setText(data.getDate());
            timeView.setText(data.getTime());
            if (TextUtils.isEmpty(data.getLogisticNodeContent())) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setText(data.getLogisticNodeContent());
                statusView.setVisibility(View.VISIBLE);
            }
            // The description is rendered with clickable links in colour ts_order_color_588ef7.
            OrderActionHelper.setClickableLinks(context, data.getContent(), descView, R.color.ts_order_color_588ef7,"",null);
            // Only the first node's description is bold; the else branch resets recycled rows to
            // the normal typeface.
            if (position == 0) {
                descView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                descView.setTypeface(Typeface.DEFAULT);
            }
            // A single node gets style 2; otherwise the first gets 1, the last 2 and middle rows
            // 3, so with 3 nodes the styles are 1, 3, 2.
            int lineStyle;
            if (1 == total) {
                lineStyle = 2;
            } else if (position == 0) {
                lineStyle = 1;
            } else if (position == total - 1) {
                lineStyle = 2;
            } else {
                lineStyle = 3;
            }
            setLineStyle(lineStyle);
        }
    }

    /**
     * Holder for the pickup header row; the layout ts_order_logists_pickup_item must have a
     * PickupInfoView as its root, since the item view itself is cast below.
     */
    public static class PickupViewHolder extends CollapsibleViewHolder {
        PickupInfoView pickupInfoView;

        public PickupViewHolder(View itemView) {
            super(itemView);
            pickupInfoView = (PickupInfoView) itemView;
        }
    }
}
