/*
 * Feeds a RecyclerView with sale product cards taken from a robot chat message. When there are
 * more than two products, it adds a footer cell that pages in more results. Tapping the footer
 * raises currentPage, writes it back into the shared SaleProductBean and asks
 * QuerySxyProductListProcessor for that page with the query condition serialized in the
 * constructor. The callback passes the result to appendProducts, which inserts the new products
 * and refreshes countPage, or calls revertPage to roll the page back when the result is empty or
 * incomplete. showLoadMore, showLoading and showNoMore switch the footer's text, background and
 * indicators.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import android.content.Context;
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
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人在线卖品列表Adapter
 */
public class SaleProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Robust hot-patch hook for every PatchProxy.proxy call in this adapter; a supported result
     * replaces the method's own body and return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor replaces this initial list with the caller's list reference, and
     * appendProducts adds to it in place, so later pages also land in the object the caller
     * passed.
     */
    private List<RobotMsgTemplate.SaleProductObj> productList = new ArrayList<>();
    private Context mContext;
    /**
     * Stays empty if serialization throws, and the empty string is then what querySxyProducts
     * receives as the condition.
     */
    private String queryConditionJson = "";
    /**
     * Together with countPage this decides the footer state: more pages remain while currentPage <
     * countPage, e.g. page 1 of 3 offers load-more, page 3 of 3 shows the end message.
     */
    private int currentPage = 1;
    private int countPage = 1;
    /**
     * Only getItemCount sets this, to true once the list exceeds two items, so getItemViewType
     * depends on getItemCount having run first.
     */
    private boolean hasFooter = false;

    private SuningBaseActivity activity;
    private YXChatPresenter itemClickListener;

    private MsgEntity msgEntity;
    private RobotMsgTemplate.SaleProductBean saleProductBean;

    public SaleProductListAdapter(Context context,
                                  YXChatPresenter itemClickListener, List<RobotMsgTemplate
            .SaleProductObj>
                                          productList,
                                  RobotMsgTemplate.SaleProductBean saleProductBean,
                                  MsgEntity msgEntity,
                                  SuningBaseActivity suningBaseActivity) {
        this.productList = productList;
        this.mContext = context;
        this.activity = suningBaseActivity;
        this.itemClickListener = itemClickListener;
        this.msgEntity = msgEntity;
        this.saleProductBean = saleProductBean;

        //查询条件序列化为JSON
        try {
            // The query condition is serialized once here and reused unchanged for every later
            // page request.
            queryConditionJson = new Gson().toJson(saleProductBean.getQueryCondition());
        } catch (Exception e) {
            SuningLog.w("SaleProductListAdapter", "_fun#onNetResponse fromJson() " +
                    "exception");
        }
        countPage = StringUtils2.safeParseInt(saleProductBean.getCountPage());
        currentPage = StringUtils2.safeParseInt(saleProductBean.getCurrentPage());
    }

    /**
     * The fields are filled in onCreateViewHolder after construction, not in this constructor.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView nameText;
        TextView priceAreaText;
        TextView priceText;
        View firstBlankView;

        public ProductHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView loadMoreText;
        ImageView defaultImage;
        ProgressBar loadingProgress;

        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25446,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The footer adds one slot: 3 products give 4 items with the footer last, while 2 products
        // give 2 items and no footer.
        int productSize = productList != null ? productList.size() : 0;
        if (productSize > 2) {
            hasFooter = true;
            productSize = productSize + 1;
        }
        return productSize;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 25447, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (hasFooter) {
            // With 5 products the count is 6, so position 5 is the footer (type 1) and positions 0
            // to 4 are products (type 0).
            if (position == getItemCount() - 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 25448,
                new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Type 1 builds the footer holder; any other type builds a product card holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout
                    .item_sxy_product_list_footer, parent, false);
            FooterHolder footerHolder = new FooterHolder(view);
            footerHolder.layout = (LinearLayout) view.findViewById(R.id.layout_ll);
            footerHolder.loadMoreText = (TextView) view.findViewById(R.id.load_more_txt);
            footerHolder.defaultImage = (ImageView) view.findViewById(R.id.default_iv);
            footerHolder.loadingProgress = (ProgressBar) view.findViewById(R.id.loading_pb);
            return footerHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxy_sale_product_list,
                    parent, false);
            ProductHolder productHolder = new ProductHolder(view);
            productHolder.productImage = (ImageView) view.findViewById(R.id.product_image_iv);
            productHolder.nameText = (TextView) view.findViewById(R.id.product_name_tv);
            productHolder.priceAreaText = (TextView) view.findViewById(R.id
                    .product_price_area_tv);
            productHolder.priceText = (TextView) view.findViewById(R.id.product_price_tv);
            productHolder.firstBlankView = view.findViewById(R.id.first_left_blank_v);
            return productHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this,
                changeQuickRedirect, false, 25449,
                new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof FooterHolder) {
            final FooterHolder footerHolder = ((FooterHolder) holder);
            // The footer state is recomputed on each bind, because a recycled footer may still
            // show the loading state.
            if (currentPage < countPage) {//展示查看更多
                showLoadMore(footerHolder);
            } else {
                //展示别扯了到底啦
                showNoMore(footerHolder);
            }

            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            25455,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // currentPage is checked again at click time because it may have moved since
                    // binding. It is raised before the request and copied into the bean as a
                    // string, so on failure revertPage has to undo both; e.g. page 1 of 3 becomes
                    // 2 and page 2 is requested.
                    if (currentPage < countPage) {//有下一页时加载下一页
                        showLoading(footerHolder);
                        // The increment is shared with the callback below, which reads currentPage
                        // after appendProducts has either kept or rolled it back.
                        currentPage++;
                        saleProductBean.setCurrentPage("" + currentPage);
                        new QuerySxyProductListProcessor(mContext,
                                new QuerySxyProductListProcessor.SxyProductListCallback() {
                                    @Override
                                    public void accept(RobotServiceResult robotServiceResult) {
                                        if (PatchProxy.proxy(new Object[]{robotServiceResult},
                                                this,
                                                changeQuickRedirect, false, 25456,
                                                new Class[]{RobotServiceResult.class},
                                                Void.TYPE)
                                                .isSupported) {
                                            return;
                                        }
                                        // appendProducts either inserts rows and refreshes
                                        // countPage or calls revertPage, so the check below sees
                                        // the updated page numbers.
                                        appendProducts(robotServiceResult);
                                        if (currentPage < countPage) {
                                            showLoadMore(footerHolder);
                                        } else {
                                            //展示别扯了到底啦
                                            showNoMore(footerHolder);
                                        }
                                    }
                                }).querySxyProducts(queryConditionJson, currentPage,
                                msgEntity.getChatId(), "1017");
                    } else {
                        showNoMore(footerHolder);
                    }
                }
            });
        } else {
            // The footer branch was handled above, so here position indexes productList directly.
            final RobotMsgTemplate.SaleProductObj productObj = productList.get(position);
            if (productObj == null) {
                return;
            }
            ProductHolder productHolder = (ProductHolder) holder;
            //商品图片
            if (!TextUtils.isEmpty(productObj.getImage()) && productHolder.productImage != null) {
                Meteor.with(mContext).loadImage(productObj.getImage(), productHolder.productImage,
                        R.drawable.default_background_band_edge_small);
            }
            //商品名称
            ViewUtils2.setTextViewText(productHolder.nameText,productObj.getProductName());
            //商品价格
            String maxPText = productObj.getMaxPrice();
            String minPText = productObj.getMinPrice();
            // The price range needs both bounds, e.g. min "99" and max "129" give the 30-day text
            // ending in ¥99~129; otherwise it is set to empty so a recycled card drops its old
            // range.
            if (!TextUtils.isEmpty(maxPText) && !TextUtils.isEmpty(minPText) &&
                    productHolder.priceAreaText != null) {
                String priceTxt = "近30天 ¥" + minPText + "~" + maxPText;
                ViewUtils2.setTextViewText(productHolder.priceAreaText,priceTxt);
            } else {
                ViewUtils2.setTextViewText(productHolder.priceAreaText,"");
            }
            // A price counts as valid only when present and parsing to more than zero, so "0" or
            // an empty price takes the not-for-sale branch.
            boolean isValidPrice = productHolder.priceText != null && !TextUtils.isEmpty
                    (productObj.getPrice()) && StringUtils2.safeParseFloat
                    (productObj.getPrice()) > 0;
            // Both branches set text size and colors explicitly because holders are recycled
            // between valid and invalid products.
            if (isValidPrice) {
                ViewUtils2.setTextViewText(productHolder.priceText,"¥" + productObj.getPrice());
                productHolder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                productHolder.priceText.setTextColor(ContextCompat.getColor(mContext, R.color
                        .yx_color_FF4400));
                if (productHolder.nameText != null) {
                    productHolder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color
                            .yx_color_444444));
                }
            } else {
                if (productHolder.priceText != null) {
                    // An invalid price shows the not-for-sale text at 14sp in yx_color_444444, and
                    // the name switches to yx_color_999999.
                    productHolder.priceText.setText("暂不销售");
                    productHolder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    productHolder.priceText.setTextColor(ContextCompat.getColor(mContext, R.color
                            .yx_color_444444));
                }
                if (productHolder.nameText != null) {
                    productHolder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color
                            .yx_color_999999));
                }
            }
            productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            25457,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tap forwards the product's event and name to the presenter's
                    // handleRobotEvent; with no presenter the tap is ignored.
                    if (itemClickListener != null && productObj != null) {
                        itemClickListener.handleRobotEvent(productObj.getEvent(), productObj
                                .getProductName());
                    }
                }
            });

            // Only the first card shows the left blank view; the view is toggled both ways so
            // recycled holders stay correct.
            if (position == 0) {
                ViewUtils2.setViewVisibility(productHolder.firstBlankView,View.VISIBLE);
            } else {
                ViewUtils2.setViewVisibility(productHolder.firstBlankView,View.GONE);
            }
        }
    }

    //恢复上一次请求那一页
    private void revertPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25450, new Class[]{}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Undoes the increment made in the footer click and keeps the bean's string in step, e.g.
        // a failed load of page 2 returns both to 1; the toast appears only when an activity was
        // supplied.
        currentPage--;
        saleProductBean.setCurrentPage("" + currentPage);
        if (activity != null) {
            activity.displayToast("加载失败");
        }
    }

    /**
     * Walks the result down to the sale product list through the service message, template, dialog
     * and sale product bean. Only a non-empty list is appended; a null at any step or an empty
     * list falls through to revertPage, so an empty page counts as a failed load.
     */
    private void appendProducts(RobotServiceResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 25451,
                new Class[]{RobotServiceResult.class}, Void.TYPE).isSupported) {
            return;
        }

        if (result != null) {
            RobotServiceMsgTemplate robotServiceMsg = result.getRobotServiceMsg();
            if (robotServiceMsg != null && robotServiceMsg.getTemplateObj() != null) {
                RobotMsgTemplate template = robotServiceMsg.getTemplateObj();
                // A null list is replaced by a new one, so appending still works, though the
                // caller's reference no longer sees the rows.
                if (productList == null) {
                    productList = new ArrayList<>();
                }

                //机器人回答详情
                RobotMsgTemplate.Dialog dialog = template.getDialog();
                if (dialog != null) {
                    //向导卖品提问详情
                    if (dialog.getSaleProductBean() != null) {
                        //获取子视图对象数据
                        RobotMsgTemplate.SaleProductBean bean = dialog.getSaleProductBean();
                        if (bean != null) {
                            //视图数据
                            List<RobotMsgTemplate.SaleProductObj> list = bean
                                    .getSaleProductList();
                            if (list != null && list.size() > 0) {
                                // New items go at the end and only that range is notified: with 3
                                // existing and 3 new items, insertion starts at position 3 and
                                // covers 3 rows, pushing the footer from position 3 to 6.
                                productList.addAll(productList.size(), list);
                                notifyItemRangeInserted(productList.size() - list.size(), list.size());
                                //商品总页数
                                try {
                                    // The total page count is refreshed from each page's bean, so
                                    // the footer's next check uses the latest total.
                                    countPage = StringUtils2.safeParseInt(bean.getCountPage());
                                } catch (Exception e) {
                                    SuningLog.e("SaleProductListAdapter", "_fun#analysisRobotData: parseIntValue to page");
                                }
                                // The return skips the revertPage call below, which is reached
                                // only on failure.
                                return;
                            }
                        }
                    }
                }
            }
        }
        //error
        revertPage();
    }

    private void showLoadMore(FooterHolder foot) {
        if (PatchProxy.proxy(new Object[]{foot}, this, changeQuickRedirect, false, 25452,
                new Class[]{FooterHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The load-more state shows its text on the filter-item background with the default image
        // and no spinner.
        if (foot != null) {
            ViewUtils2.setTextViewText(foot.loadMoreText,"查看更多");
            if (mContext != null) {
                ViewUtils2.setViewBackground(foot.layout,ContextCompat.getDrawable(mContext, R.drawable.bg_chat_sxy_robot_filter_item));
            }
            ViewUtils2.setViewVisibility(foot.defaultImage,View.VISIBLE);
            ViewUtils2.setViewVisibility(foot.loadingProgress,View.GONE);
        }
    }

    private void showLoading(FooterHolder foot) {
        if (PatchProxy.proxy(new Object[]{foot}, this, changeQuickRedirect, false, 25453,
                new Class[]{FooterHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading state hides the default image and shows the progress bar, on the white
        // rounded background.
        if (foot != null) {
            ViewUtils2.setTextViewText(foot.loadMoreText,"正在加载");
            if (mContext != null) {
                ViewUtils2.setViewBackground(foot.layout,
                        ContextCompat.getDrawable(mContext, R.drawable
                                .yx_bg_btn_white_round_corner));
            }
            ViewUtils2.setViewVisibility(foot.defaultImage,View.GONE);
            ViewUtils2.setViewVisibility(foot.loadingProgress,View.VISIBLE);
        }
    }

    private void showNoMore(FooterHolder foot) {
        if (PatchProxy.proxy(new Object[]{foot}, this, changeQuickRedirect, false, 25454,
                new Class[]{FooterHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The end state shows its text on the white rounded background with both the image and the
        // progress bar hidden.
        if (foot != null) {
            ViewUtils2.setTextViewText(foot.loadMoreText,"别扯了到底啦");
            if (mContext != null) {
                ViewUtils2.setViewBackground(foot.layout,
                        ContextCompat.getDrawable(mContext, R.drawable
                                .yx_bg_btn_white_round_corner));
            }
            ViewUtils2.setViewVisibility(foot.defaultImage,View.GONE);
            ViewUtils2.setViewVisibility(foot.loadingProgress,View.GONE);
        }
    }

}
