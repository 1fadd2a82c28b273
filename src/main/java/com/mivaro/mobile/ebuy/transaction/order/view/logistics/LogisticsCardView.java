/*
 * Fills one package card from order-logistics data: a package row with an image, status, estimated
 * time, tracking number and action buttons; a courier row; and a pickup section. init inflates the
 * layout, wraps each section in a holder and hides the whole card. setData and setCourier make the
 * card visible only when they have content, while setPickUp just forwards to the pickup view.
 * Action buttons are shown in reverse order in a horizontal list, and clicks are routed back
 * through the caller's callback with the matching CommBtnModel. Every method first asks PatchProxy
 * whether to replace its body, and returns early when the proxy reports support.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.logistics;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.common.view.MatteRoundImageView;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.ViewWrapper;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ParcelModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.PickUpModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.TextCodePair;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.util.LogisticsItemUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹信息卡片
 */
public class LogisticsCardView extends LinearLayout {
    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; when the returned result
     * is supported, the method returns that result (or nothing) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row holding the express company and tracking number; it is hidden whenever either value is
     * empty.
     */
    LinearLayout orderNoLayout;

    TextView orderNoText;
    /**
     * Holders wrapping the three card sections, created once in init and reused on every later
     * bind.
     */
    ProductViewHolder productHolder;
    CourierViewHolder courierHolder;
    PickupViewHolder pickupHolder;

    public LogisticsCardView(Context context) {
        super(context);
        init();
    }

    public LogisticsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors; the layout is inflated with this view as parent and
     * attached, so its children become children of this LinearLayout, and the findViewById lookups
     * below only work after that inflation.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext())
                .inflate(R.layout.ts_order_view_logistics_card, this);

        productHolder = new ProductViewHolder(findViewById(R.id.rl_ts_order_logistics_info));
        orderNoLayout = (LinearLayout) findViewById(R.id.ll_ts_order_card_order_no);
        orderNoText = (TextView) findViewById(R.id.tv_ts_order_card_order_no);

        courierHolder = new CourierViewHolder(findViewById(R.id.rl_ts_order_logistics_courier));
        // PickupViewHolder casts the found view to PickupInfoView, so the layout element with this
        // id must be of that type.
        pickupHolder = new PickupViewHolder(findViewById(R.id.piv_logistics_self_lifting));

        // 初始化卡片不可见
        setVisibility(View.GONE);
    }

    /**
     * 填充数据
     */
    public void setData(String transportType, String aplyServer, String prpCode,
                        String cmmdtyCode, ParcelModel item,
                        View.OnClickListener imageClick, CommonCallback<View, CommBtnModel> btnListener) {
        // Binds one ParcelModel: image and count from the first goods item, status text, an
        // optional estimated time, the tracking-number row and the button list.
        if (PatchProxy.proxy(new Object[]{transportType, aplyServer, prpCode, cmmdtyCode, item,
                imageClick, btnListener}, this, changeQuickRedirect, false, 13494, new Class[]{String.class,
                String.class, String.class, String.class, ParcelModel.class, View.OnClickListener.class,
                CommonCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 包裹信息
        if (item != null) {
            // A non-null item shows the whole card; a null item hides only the product area, so
            // the card keeps whatever visibility init or setCourier left.
            setVisibility(View.VISIBLE);
            productHolder.setVisibility2(View.VISIBLE);

            // 商品
            if (ListUtil.isNotEmpty(item.getItemList())) {
                // Count and image are refreshed only for a non-empty goods list; with an empty
                // list they keep the values from any earlier bind.
                List<LogisticsGoodsItem> orderItems = item.getItemList();

                productHolder.setProductCount(LogisticsItemUtils
                        .getTotalCount(orderItems));

                // 设置图片
                TextCodePair iconPair = LogisticsItemUtils.getItemIcon(aplyServer, prpCode, cmmdtyCode, orderItems.get(0));
                // getItemIcon returns a text/code pair: empty text means code is used directly as
                // a drawable resource, otherwise text is loaded as an image address with code
                // passed along as the drawable argument.
                if (TextUtils.isEmpty(iconPair.text)) {
                    productHolder.productImage.setImageResource(iconPair.code);
                } else {
                    Meteor.with(getContext()).loadImage(iconPair.text, productHolder.productImage, iconPair.code);
                }
                productHolder.productImage.setOnClickListener(imageClick);
            }

            productHolder.productState.setText(item.getPkgStatus());
            // An estimated time is shown only when transportType is "1", preferring the one-hour
            // arrival time and falling back to the send time. For example, an empty arrival time
            // and a send time of "14:00" shows "14:00"; both empty hides the view.
            if ("1".equals(transportType)) {
                if (!TextUtils.isEmpty(item.getOneHourArriveTime())) {
                    productHolder.estimateTime.setVisibility(View.VISIBLE);
                    productHolder.estimateTime.setText(item.getOneHourArriveTime());
                } else if (!TextUtils.isEmpty(item.getSendTime())) {
                    productHolder.estimateTime.setVisibility(View.VISIBLE);
                    productHolder.estimateTime.setText(item.getSendTime());
                } else {
                    productHolder.estimateTime.setVisibility(View.GONE);
                }
            } else {
                productHolder.estimateTime.setVisibility(View.GONE);
            }

            // The listener is cleared when the row is hidden so a tracking number from an earlier
            // bind cannot still be copied.
            if (TextUtils.isEmpty(item.getExpNo())
                    || TextUtils.isEmpty(item.getExpCompName())) {
                orderNoLayout.setVisibility(View.GONE);
                orderNoText.setOnClickListener(null);
            } else {
                orderNoLayout.setVisibility(View.VISIBLE);
                // The format string receives the company name first and the tracking number
                // second.
                orderNoText.setText(getContext().getString(R.string.ts_order_card_exp_tips,
                        item.getExpCompName(), item.getExpNo()));
                orderNoText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13500, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The click statistic is recorded before the number is copied, so it is
                        // sent even when copyText finds no base activity.
                        StatisticsTools.setClickEvent("775002030");
                        StatisticsTools.setSPMClick("775", "002", "775002030", null, null);

                        LogisticsCardView.this.copyText(item.getExpNo());
                    }
                });
            }
            // Buttons are replaced on every bind; a null or empty list hides the button row.
            productHolder.setButtons(item.getBtnList(), btnListener);
        } else {
            productHolder.setVisibility2(View.GONE);
        }
    }


    /**
     * The phone number alone decides whether the courier section shows; an empty phone hides it
     * and leaves the earlier name, rating and avatar untouched.
     */
    public void setCourier(final String phone, String courierName, int star, String avatar) {
        if (PatchProxy.proxy(new Object[]{phone, courierName, new Integer(star), avatar}, this, changeQuickRedirect, false, 13495, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 骑手信息
        if (!TextUtils.isEmpty(phone)) {
            // The phone is stored as the icon's tag, while the click listener below uses the
            // captured phone parameter.
            courierHolder.phoneIcon.setTag(phone);

            if (!TextUtils.isEmpty(courierName)) {
                courierHolder.nameText.setText(courierName);
            } else {
                // Clears the name explicitly so a name from an earlier bind does not remain.
                courierHolder.nameText.setText("");
            }

            courierHolder.ratingBar.setRating(star);

            // Loads the avatar with the default courier icon drawable passed as the fallback
            // argument.
            Meteor.with(getContext())
                    .loadImage(avatar, courierHolder.headImage,
                            R.drawable.ts_order_logistics_courier_icon);

            courierHolder.phoneIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13501, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Opens a call dialog for the captured phone, passing "2" as its third
                    // argument.
                    new PhoneCallDialog(v.getContext(), phone, "2").show();
                }
            });

            // Courier data makes the whole card visible even when setData received a null package.
            setVisibility(View.VISIBLE);
            courierHolder.setVisibility2(View.VISIBLE);
        } else {
            courierHolder.setVisibility2(View.GONE);
        }
    }

    /**
     * 自提信息
     */
    public void setPickUp(String type, PickUpModel pickUp) {
        if (PatchProxy.proxy(new Object[]{type, pickUp}, this, changeQuickRedirect, false, 13496, new Class[]{String.class, PickUpModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards directly to the pickup view and does not change the card's visibility.
        pickupHolder.pickupInfoView.bind(0, type, pickUp);
    }


    /**
     * 最底部位置
     */
    public int getBottomPosY() {
        // Returns the screen y of the card's bottom edge as the top position plus the height; for
        // example, a top at 300 and a height of 420 gives 720. Before layout the height is 0, so
        // it returns only the top.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13497, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int[] pos = new int[2];

        this.getLocationOnScreen(pos);
        return pos[1] + getHeight();
    }

    /**
     * 剪切板
     */
    private void copyText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 13498, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getBaseActivity is null when the context is not that activity type, for example a
        // wrapped context; nothing is copied then.
        if (getBaseActivity() != null) {
            OrderActionHelper.copyToClipboard(getBaseActivity(), text);
        }
    }

    public SuningBaseActivity getBaseActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13499, new Class[0], SuningBaseActivity.class);
        if (proxy.isSupported) {
            return (SuningBaseActivity) proxy.result;
        }
        return getContext() instanceof SuningBaseActivity ?
                (SuningBaseActivity) getContext() : null;
    }


    /**
     * 商品信息
     */
    public static class ProductViewHolder extends ViewWrapper {
        /**
         * Redirect hook for the holder and its anonymous decoration and listener, which read it
         * through the enclosing scope.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        MatteRoundImageView productImage;
        TextView productNum;
        TextView productState;
        TextView estimateTime;
        RecyclerView btnList;

        /**
         * The holder's own reversed copy of the caller's buttons; the adapter reads its size and
         * items, and click positions index into it.
         */
        private final List<CommBtnModel> btnModels = new ArrayList<>();
        ButtonAdapter buttonAdapter;

        ProductViewHolder(View itemView) {
            super(itemView);

            productImage = (MatteRoundImageView) itemView.findViewById(R.id.mriv_ts_order_product_image);
            //设置圆角
            productImage.setCornerRadius(R.dimen.ios_public_space_12px);

            productNum = (TextView) itemView.findViewById(R.id.tv_ts_order_product_num);

            productState = (TextView) itemView.findViewById(R.id.tv_ts_order_product_state);

            estimateTime = (TextView) itemView.findViewById(R.id.tv_order_logistics_estimate_time);

            btnList = (RecyclerView) itemView.findViewById(R.id.rv_ts_order_logistics_btn);
            // Buttons are laid out horizontally in a single row.
            WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            btnList.setLayoutManager(layoutManager);
            buttonAdapter = new ButtonAdapter();
            btnList.setAdapter(buttonAdapter);

            // Spacing is converted once to whole pixels and captured by the decoration below.
            final int spacing = (int) itemView.getResources().getDimension(R.dimen.ios_public_space_26px);
            btnList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect,
                            false, 13504, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // Only items after the first get a left gap; for three buttons the left
                    // offsets are 0, spacing and spacing. A position of -1, reported during
                    // removal, also gets no gap.
                    if (parent.getChildViewHolder(view).getAdapterPosition() > 0) {
                        outRect.left = spacing;
                    }
                }
            });
        }

        /**
         * Counts above 1 show the number followed by a localized suffix, for example 3 gives "3"
         * plus that string; counts of 0 or 1 hide the label.
         */
        void setProductCount(int count) {
            if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 13502, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (count > 1) {
                productNum.setVisibility(View.VISIBLE);
                productNum.setText(String.valueOf(count)
                        + view.getContext().getString(R.string.fb_detail_select_product_count));
            } else {
                productNum.setVisibility(View.GONE);
            }
        }

        /**
         * The parameter shadows the field, so this.btnModels is the holder's list. It is cleared
         * and then refilled in reverse, so an input of [A, B, C] is stored and shown as [C, B, A].
         */
        void setButtons(List<CommBtnModel> btnModels, final CommonCallback<View, CommBtnModel> listener) {
            if (PatchProxy.proxy(new Object[]{btnModels, listener}, this, changeQuickRedirect, false, 13503, new Class[]{List.class, CommonCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            this.btnModels.clear();
            if (ListUtil.isNotEmpty(btnModels)) {
                btnList.setVisibility(View.VISIBLE);
                for (int i = btnModels.size() - 1; i >= 0; i--) {
                    this.btnModels.add(btnModels.get(i));
                }

                // A new listener is set on each bind and resolves positions against the current
                // reversed list.
                this.buttonAdapter.setItemListener(new OnRecyclerItemListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        if (PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 13505, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The bounds check skips clicks whose adapter position is -1 or outside
                        // the current list, which can happen while the list is changing.
                        if (listener != null && position >= 0 && position < ProductViewHolder.this.btnModels.size()) {
                            listener.onCallbackResult(v, ProductViewHolder.this.btnModels.get(position));
                        }
                    }
                });
                buttonAdapter.notifyDataSetChanged();
            } else {
                this.buttonAdapter.setItemListener(null);
                btnList.setVisibility(View.GONE);
            }
        }

        public class ButtonAdapter extends RecyclerView.Adapter {
            /**
             * Maps the parsed button type to its top icon; types 4 and 6 share the send icon, and
             * types missing here, such as 3, fall back to the service icon in bindButton.
             */
            private final SparseArray<Integer> iconMap = new SparseArray<>();
            private OnRecyclerItemListener itemListener;

            public ButtonAdapter() {
                iconMap.put(1, R.drawable.ts_order_icon_service);
                iconMap.put(2, R.drawable.ts_order_icon_complaint);
                iconMap.put(4, R.drawable.ts_order_icon_send);
                iconMap.put(5, R.drawable.ts_order_icon_phone);
                iconMap.put(6, R.drawable.ts_order_icon_send);

            }

            void setItemListener(OnRecyclerItemListener listener) {
                this.itemListener = listener;
            }

            @Override
            public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 13506, new Class[]{ViewGroup.class, Integer.TYPE}, ButtonViewHolder.class);
                if (proxy.isSupported) {
                    return (ButtonViewHolder) proxy.result;
                }
                return new ButtonViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ts_order_item_logistics_card_btn, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The holder is always a ButtonViewHolder because onCreateViewHolder creates only
                // that type.
                bindButton((ButtonViewHolder) holder, position);
            }

            public void bindButton(ButtonViewHolder holder, int position) {
                if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 13507, new Class[]{ButtonViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                holder.nameText.setText(btnModels.get(position).getBtnName());
                // The button type string is parsed with 1 as the fallback value passed to
                // parserInt.
                int iconType = TSCommonUtil.parserInt(btnModels.get(position).getBtnType(), 1);
                // An exposure event is sent each time a type-6 button is bound, so rebinding or
                // scrolling can report it again.
                if (6 == iconType) {
                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("775", "007", "775007010"));
                }
                // Types absent from iconMap get the service icon.
                int iconRes = iconMap.get(iconType, R.drawable.ts_order_icon_service);
                ViewUtils.setDrawableTop(holder.nameText, iconRes);
            }

            @Override
            public int getItemCount() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13508, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // The adapter's size follows the holder's list, which setButtons refills before
                // notifying.
                return btnModels.size();
            }

            public class ButtonViewHolder extends RecyclerView.ViewHolder {
                TextView nameText;

                /**
                 * The click listener is attached once per view holder and reads itemListener when
                 * the click happens, so a later setItemListener also applies to holders that
                 * already exist.
                 */
                ButtonViewHolder(View itemView) {
                    super(itemView);
                    nameText = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_btn);
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13509, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (itemListener != null) {
                                // getAdapterPosition gives the position at click time, which the
                                // callback in setButtons checks against the list bounds.
                                itemListener.onItemClick(v, getAdapterPosition());
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * 快递信息
     */
    public static class CourierViewHolder extends ViewWrapper {

        RoundImageView headImage;
        TextView nameText;
        RatingBar ratingBar;
        ImageView phoneIcon;

        CourierViewHolder(View layoutView) {
            super(layoutView);
            // With a null layout the four fields stay null, so setCourier relies on the layout
            // containing this view.
            if (layoutView == null) {
                return;
            }
            headImage = (RoundImageView) layoutView.findViewById(R.id.riv_ts_order_logistics_courier_head);
            // The radius is half of the dimension, which makes the image a circle when it is drawn
            // at that size.
            headImage.setRoundRadius(layoutView.getResources().getDimension(R.dimen.ios_public_space_92px) * 0.5f);

            nameText = (TextView) layoutView.findViewById(R.id.tv_ts_order_logistics_courier_name);
            ratingBar = (RatingBar) layoutView.findViewById(R.id.rb_ts_order_logistics_rating_bar);
            // Disabled so the rating is display-only and cannot be changed by touch.
            ratingBar.setEnabled(false);

            phoneIcon = (ImageView) layoutView.findViewById(R.id.iv_ts_order_logistics_phone);

        }
    }

    public static class PickupViewHolder extends ViewWrapper {
        PickupInfoView pickupInfoView;

        PickupViewHolder(View itemView) {
            super(itemView);
            // The wrapped view itself is the pickup view, so the cast needs the layout element to
            // be a PickupInfoView.
            pickupInfoView = (PickupInfoView) itemView;
        }
    }
}
