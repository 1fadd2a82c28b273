/*
 * Shows product cards from a robot message in a RecyclerView and, once there are more than
 * PRODUCT_DISPLAY_MAX products, appends a footer row that pages in more. Tapping the footer
 * advances currentPage, mirrors it into the shared SxyProductBean and asks
 * QuerySxyProductListProcessor for that page with the query condition serialised at construction.
 * The callback appends the returned products through appendRobotData or, when any part of the
 * response is missing, rolls the page back. The footer switches among idle, loading and end states
 * by comparing currentPage with countPage, and tapping a product sends its event and name to the
 * YXChatPresenter.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotServiceResult;
import com.mivaro.mobile.yunxin.ui.network.processor.QuerySxyProductListProcessor;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

public class SxyProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View types: getItemViewType returns them and onCreateViewHolder picks the product or footer
     * layout by them.
     */
    private static final int ITEM_TYPE_PRODUCT = 0;
    private static final int ITEM_TYPE_FOOTER = 1;
    /**
     * More products than this adds a footer row; two or fewer show no footer.
     */
    private static final int PRODUCT_DISPLAY_MAX = 2;
    // 是否有Footer
    private boolean hasFooter = false;
    /**
     * The constructor replaces this with the caller's list, so when that list is non-null
     * appendRobotData adds to the same object the caller holds.
     */
    private List<RobotMsgTemplate.SxyProductObj> products = new ArrayList<RobotMsgTemplate.SxyProductObj>();
    private Context mContext;
    private YXChatPresenter actionListener;
    private MsgEntity msgEntity;
    private RobotMsgTemplate.SxyProductBean sxyProductBean;

    /**
     * Stays empty if serialising the query condition throws; it is sent unchanged with every page
     * request.
     */
    private String queryCondition = "";
    /**
     * Both page counters start from the bean's strings; the footer offers loading only while
     * currentPage is below countPage.
     */
    private int currentPage = 1;
    private int countPage = 1;

    private SuningBaseActivity activity;

    public SxyProductListAdapter(Context context, YXChatPresenter presenter, List<RobotMsgTemplate.SxyProductObj> products, RobotMsgTemplate.SxyProductBean sxyProductBean, MsgEntity msgEntity, SuningBaseActivity activity) {
        this.products = products;
        this.mContext = context;
        this.activity = activity;
        this.actionListener = presenter;
        this.msgEntity = msgEntity;
        this.sxyProductBean = sxyProductBean;
        try {
            // Serialised once so every later page request reuses the same query.
            queryCondition = new Gson().toJson(sxyProductBean.getQueryCondition());
        } catch (Exception e) {
            SuningLog.w(SxyProductListAdapter.class.getSimpleName(), "_fun#onNetResponse fromJson() exception");
        }
        countPage = StringUtils2.safeParseInt(sxyProductBean.getCountPage());
        currentPage = StringUtils2.safeParseInt(sxyProductBean.getCurrentPage());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25466, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Example: 5 products give 5 + 1 = 6 rows with the footer at index 5, while 2 products
        // give 2 rows. hasFooter is set here, and getItemViewType reads it before calling this
        // method, so it relies on the flag having been set already.
        int count = products == null ? 0 : products.size();
        if (count > PRODUCT_DISPLAY_MAX) {
            hasFooter = true;
            count = count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25467, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only the last row is the footer: with 6 rows, position 5 is the footer and 0 to 4 are
        // products.
        if (hasFooter && position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25468, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The footer holder caches its label, icon, progress bar and container so the three
        // setFooter methods can switch states without lookups.
        if (viewType == ITEM_TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxy_product_list_footer, parent, false);
            FooterViewHolder holder = new FooterViewHolder(view);
            holder.footerLayout = (LinearLayout) view.findViewById(R.id.layout_ll);
            holder.loadMoreText = (TextView) view.findViewById(R.id.load_more_txt);
            holder.defaultIcon = (ImageView) view.findViewById(R.id.default_iv);
            holder.loadingBar = (ProgressBar) view.findViewById(R.id.loading_pb);
            return holder;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxy_product_list, parent, false);
        ProductViewHolder holder = new ProductViewHolder(view);
        holder.productImage = (ImageView) view.findViewById(R.id.product_image_iv);
        holder.productName = (TextView) view.findViewById(R.id.product_name_tv);
        holder.oldPriceView = (TextView) view.findViewById(R.id.product_old_price_tv);
        holder.priceView = (TextView) view.findViewById(R.id.product_price_tv);
        holder.leftBlankView = view.findViewById(R.id.first_left_blank_v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 25469, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (viewHolder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;
            // The footer's state is recomputed on each bind from the counters, e.g. page 1 of 3
            // binds as idle and page 3 of 3 as end.
            if (currentPage < countPage) {
                setFooterIdle(footerHolder);
            } else {
                setFooterEnd(footerHolder);
            }

            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25475, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // The page is advanced and written into the bean before the request so the
                    // request asks for the next one; appendRobotData undoes both through
                    // rollbackPage when the response carries no products. E.g. from page 1 of 3 a
                    // tap requests page 2.
                    if (currentPage < countPage) {
                        setFooterLoading(footerHolder);
                        currentPage++;
                        sxyProductBean.setCurrentPage("" + currentPage);
                        QuerySxyProductListProcessor productListProcessor = new QuerySxyProductListProcessor(mContext,
                                new QuerySxyProductListProcessor.SxyProductListCallback() {

                                    @Override
                                    public void accept(RobotServiceResult result) {

                                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 25476, new Class[]{RobotServiceResult.class}, Void.TYPE).isSupported) {
                                            return;
                                        }

                                        //追加新加载数据
                                        appendRobotData(result);
                                        // appendRobotData may have refreshed countPage from the
                                        // response, so the same comparison picks idle if pages
                                        // remain and end otherwise.
                                        if (currentPage < countPage) {
                                            setFooterIdle(footerHolder);
                                        } else {
                                            setFooterEnd(footerHolder);
                                        }
                                    }
                                });
                        // The serialised condition, the new page number and the message's chat id
                        // go with the request; the callback above handles the result.
                        productListProcessor.querySxyProducts(queryCondition, currentPage, msgEntity.getChatId(), "1016");
                    } else {
                        // Reached when no pages remain, so the footer just shows the end state.
                        setFooterEnd(footerHolder);
                    }
                }
            });
        } else {

            // Product positions equal list indices because the footer, when present, is always the
            // last row.
            final RobotMsgTemplate.SxyProductObj product = products.get(position);
            if (product == null) {
                return;
            }

            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            // The image load is skipped for an empty URL or a missing image view; Meteor is given
            // a default drawable as placeholder.
            if (!TextUtils.isEmpty(product.getImage()) && holder.productImage != null) {
                Meteor.with(mContext).loadImage(product.getImage(), holder.productImage, R.drawable.default_background_band_edge_small);
            }

            ViewUtils2.setTextViewText(holder.productName, product.getProductName());

            // A present old price gets a ¥ prefix and strike-through; otherwise the text is
            // cleared so a recycled row does not show another product's old price.
            if (holder.oldPriceView != null && !TextUtils.isEmpty(product.getOldPrice())) {
                ViewUtils2.setTextViewText(holder.oldPriceView, "¥" + product.getOldPrice());
                holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ViewUtils2.setTextViewText(holder.oldPriceView, "");
            }

            // A price counts only when non-empty and parsing above zero: 99.5 shows ¥99.5 at 16sp
            // in yx_color_FF4400 with the name in yx_color_444444, while 0 shows 暂不销售 (not for
            // sale for now) at 14sp and turns the name yx_color_999999.
            boolean hasPriceRecord = holder.priceView != null && !TextUtils.isEmpty(product.getPrice())
                    && (StringUtils2.safeParseFloat(product.getPrice()).floatValue() > 0);
            if (hasPriceRecord) {
                ViewUtils2.setTextViewText(holder.priceView, "¥" + product.getPrice());
                holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.priceView.setTextColor(ContextCompat.getColor(mContext, R.color.yx_color_FF4400));
                if (holder.productName != null) {
                    holder.productName.setTextColor(ContextCompat.getColor(mContext, R.color.yx_color_444444));
                }
            } else {
                if (holder.priceView != null) {
                    holder.priceView.setText("暂不销售");
                    holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    holder.priceView.setTextColor(ContextCompat.getColor(mContext, R.color.yx_color_444444));
                }
                if (holder.productName != null) {
                    holder.productName.setTextColor(ContextCompat.getColor(mContext, R.color.yx_color_999999));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25477, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null presenter makes the tap do nothing.
                    if (actionListener != null && product != null) {
                        actionListener.handleRobotEvent(product.getEvent(), product.getProductName());
                    }

                }
            });

            // Only position 0 shows the leading blank; the else branch resets holders recycled
            // from position 0.
            if (position == 0) {
                ViewUtils2.setViewVisibility(holder.leftBlankView, View.VISIBLE);
            } else {
                ViewUtils2.setViewVisibility(holder.leftBlankView, View.GONE);
            }
        }

    }

    // 加载失败回滚页码
    private void rollbackPage() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25470, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Undoes the footer tap's increment in both currentPage and the bean, so the next tap asks
        // for the same page again, e.g. a failed page 2 returns to 1; a 加载失败 (load failed) toast
        // shows when an activity was given.
        currentPage--;
        sxyProductBean.setCurrentPage("" + currentPage);
        if (activity != null) {
            activity.displayToast("加载失败");
        }
    }

    /**
     * 添加商品列表数据
     */
    private void appendRobotData(RobotServiceResult result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 25471, new Class[]{RobotServiceResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Every missing piece, from the result down to an empty product list, ends in
        // rollbackPage, so only a response with at least one product keeps the advanced page.
        if (result == null) {
            rollbackPage();
            return;
        }
        RobotServiceMsgTemplate serviceMsg = result.getRobotServiceMsg();
        if (serviceMsg == null || serviceMsg.getTemplateObj() == null) {
            rollbackPage();
            return;
        }
        RobotMsgTemplate template = serviceMsg.getTemplateObj();
        // A null list is replaced so the append below has a target.
        if (products == null) {
            products = new ArrayList<>();
        }

        RobotMsgTemplate.Dialog dialog = template.getDialog();
        if (dialog == null || dialog.getSxyProductBean() == null) {
            rollbackPage();
            return;
        }
        // This local shadows the field: it is the response's bean, read only for its products and
        // page count, while the field keeps the adapter's own bean.
        RobotMsgTemplate.SxyProductBean sxyProductBean = dialog.getSxyProductBean();
        if (sxyProductBean == null) {
            rollbackPage();
            return;
        }

        List<RobotMsgTemplate.SxyProductObj> sxyProductList = sxyProductBean.getSxyProductList();
        if (sxyProductList == null || sxyProductList.size() <= 0) {
            rollbackPage();
            return;
        }

        // New products go after the existing ones and the inserted range starts at the old size,
        // e.g. 4 existing plus 3 new gives notifyItemRangeInserted(4, 3), moving the footer from
        // index 4 to 7.
        products.addAll(products.size(), sxyProductList);
        notifyItemRangeInserted(products.size() - sxyProductList.size(), sxyProductList.size());
        try {
            // countPage is refreshed from the response so the total may change between pages;
            // currentPage is not taken from the response.
            countPage = StringUtils2.safeParseInt(sxyProductBean.getCountPage());
        } catch (Exception e) {
            SuningLog.e(SxyProductListAdapter.class.getSimpleName(), "_fun#analysisRobotData: parseIntValue to page");
        }
    }

    /**
     * 底部空闲状态,可点击展开
     */
    private void setFooterIdle(FooterViewHolder holder) {

        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 25472, new Class[]{FooterViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (holder != null) {
            // Idle: label 查看更多 (view more), the filter-item background, default icon shown and
            // spinner hidden.
            ViewUtils2.setTextViewText(holder.loadMoreText, "查看更多");
            if (mContext != null) {
                ViewUtils2.setViewBackground(holder.footerLayout, ContextCompat.getDrawable(mContext,
                        R.drawable.bg_chat_sxy_robot_filter_item));
            }
            ViewUtils2.setViewVisibility(holder.defaultIcon, View.VISIBLE);
            ViewUtils2.setViewVisibility(holder.loadingBar, View.GONE);
        }
    }

    /**
     * 底部加载更多中状态
     */
    private void setFooterLoading(FooterViewHolder holder) {

        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 25473, new Class[]{FooterViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (holder != null) {
            // Loading: label 正在加载 (loading), white round-corner background, spinner shown in place
            // of the icon.
            ViewUtils2.setTextViewText(holder.loadMoreText, "正在加载");
            if (mContext != null) {
                ViewUtils2.setViewBackground(holder.footerLayout, ContextCompat.getDrawable(mContext,
                        R.drawable.yx_bg_btn_white_round_corner));
            }
            ViewUtils2.setViewVisibility(holder.defaultIcon, View.GONE);
            ViewUtils2.setViewVisibility(holder.loadingBar, View.VISIBLE);
        }
    }

    /**
     * 底部已到最后一页状态
     */
    private void setFooterEnd(FooterViewHolder holder) {

        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 25474, new Class[]{FooterViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        if (holder != null) {
            // End: label 别扯了到底啦 (reached the bottom), white round-corner background, neither icon
            // nor spinner.
            ViewUtils2.setTextViewText(holder.loadMoreText, "别扯了到底啦");
            if (mContext != null) {
                ViewUtils2.setViewBackground(holder.footerLayout, ContextCompat.getDrawable(mContext,
                        R.drawable.yx_bg_btn_white_round_corner));
            }
            ViewUtils2.setViewVisibility(holder.defaultIcon, View.GONE);
            ViewUtils2.setViewVisibility(holder.loadingBar, View.GONE);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView productName;
        TextView oldPriceView;
        TextView priceView;
        View leftBlankView;

        ProductViewHolder(View view) {
            super(view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView loadMoreText;
        ImageView defaultIcon;
        ProgressBar loadingBar;
        LinearLayout footerLayout;

        FooterViewHolder(View view) {
            super(view);
        }
    }
}
