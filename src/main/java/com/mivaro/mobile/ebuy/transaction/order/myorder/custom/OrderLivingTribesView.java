/*
 * Shows a row of shop channels in a RecyclerView that stays hidden until setChannels receives a
 * non-empty list. setChannels copies the list into channelList and rebuilds a grid whose span
 * count equals the item count, so every channel sits in one row. ChannelAdapter reads channelList
 * directly, picks one of three item layouts from the total count, loads each icon and its text,
 * and sends at most one exposure event per channel model. Both holder types pass clicks, with the
 * layout position, to the listener last given to setChannels.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.callback.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ShopChannelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings come from ChannelAdapter extending the raw Adapter type and from the holder
 * cast in onBindViewHolder.
 */
@SuppressWarnings("unchecked")
public class OrderLivingTribesView extends RecyclerView {
    /**
     * Hot-patch hook read by each PatchProxy.proxy call in this class; when the proxy reports a
     * call as supported, the patched code has run and the original body returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mutable copy of the channels, cleared and refilled by setChannels; the adapter indexes into
     * it by position, so its order is the on-screen order.
     */
    private List<ShopChannelModel> channelList;
    /**
     * Click target used by both holder types; it may be null, and then taps do nothing.
     */
    private OnRecyclerItemListener itemListener;

    public OrderLivingTribesView(Context context) {
        super(context);
        // channelList is created before initView, so it is already non-null when setChannels or
        // the adapter reads it.
        channelList = new ArrayList<>();
        initView();
    }

    public OrderLivingTribesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        channelList = new ArrayList<>();
        initView();
    }

    public OrderLivingTribesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        channelList = new ArrayList<>();
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts hidden; only setChannels with a non-empty list makes the view visible.
        setVisibility(View.GONE);
    }

    public void setChannels(List<ShopChannelModel> channels, OnRecyclerItemListener listener) {
        if (PatchProxy.proxy(new Object[]{channels, listener}, this, changeQuickRedirect, false, 12887, new Class[]{List.class, OnRecyclerItemListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means an empty input leaves no channels from an earlier call behind.
        channelList.clear();
        // The listener is replaced on every call, even when the list is empty.
        itemListener = listener;
        if (ListUtil.isNotEmpty(channels)) {
            setVisibility(View.VISIBLE);
            channelList.addAll(channels);
            // A new layout manager and adapter are built on each non-empty call, so the span count
            // matches the new size.
            setupAdapter();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Span count equals the item count, e.g. 3 channels give 3 columns in one row. This runs
        // only with a non-empty list, which matters because GridLayoutManager rejects a span count
        // below 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), channelList.size());
        setLayoutManager(layoutManager);
        ChannelAdapter adapter = new ChannelAdapter();
        setAdapter(adapter);
    }

    /**
     * Adapter over the enclosing view's channelList; it keeps no data of its own, so the count and
     * items it reports follow that list.
     */
    public class ChannelAdapter extends Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        ChannelAdapter() {
        }

        /**
         * Delegates to bindHolder; every holder from buildHolder is a CollapsibleViewHolder, so
         * the cast holds.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            //noinspection unchecked
            bindHolder((CollapsibleViewHolder) holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return buildHolder(parent, viewType);
        }

        /**
         * Maps the view type from getItemViewType to a layout: 0 (one channel) and 1 (two
         * channels) get a ChannelDetailHolder with icon, title and description, and any other
         * value gets a ChannelHolder without a description. The item is inflated with attachToRoot
         * false because RecyclerView attaches it itself.
         */
        public CollapsibleViewHolder buildHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 12890, new Class[]{ViewGroup.class, Integer.TYPE}, CollapsibleViewHolder.class);
            if (result.isSupported) {
                return (CollapsibleViewHolder) result.result;
            }
            if (viewType == 0) {
                return new ChannelDetailHolder(LayoutInflater.from(getContext()).inflate(R.layout.ts_order_item_shop_chanel_one, parent, false));
            }
            if (viewType == 1) {
                return new ChannelDetailHolder(LayoutInflater.from(getContext()).inflate(R.layout.ts_order_item_shop_chanel_two, parent, false));
            }
            return new ChannelHolder(LayoutInflater.from(getContext()).inflate(R.layout.ts_order_item_shop_chanel_more, parent, false));
        }

        public void bindHolder(CollapsibleViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 12891, new Class[]{CollapsibleViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The position indexes channelList directly, and getItemCount returns that list's
            // size, so the index stays in range.
            ShopChannelModel channel = channelList.get(position);
            // A null entry keeps its slot but is marked not shown instead of being bound.
            if (channel != null) {
                holder.setItemShown(true);
                // The holder class follows the view type, which depends only on the total count,
                // so with 3 or more channels every holder is a ChannelHolder and the cast in the
                // else branch holds.
                if (holder instanceof ChannelDetailHolder) {
                    Meteor.with(getContext()).loadImage(channel.shoppingUrl, ((ChannelDetailHolder) holder).iconView);
                    ((ChannelDetailHolder) holder).titleView.setText(channel.shoppingName);
                    ((ChannelDetailHolder) holder).descView.setText(channel.shoppingDoc);
                } else {
                    Meteor.with(getContext()).loadImage(channel.shoppingUrl, ((ChannelHolder) holder).iconView);
                    ((ChannelHolder) holder).titleView.setText(channel.shoppingName);
                }
                // Runs on every bind, including rebinds after scrolling; reportExposure's flag
                // limits it to one event per model.
                reportExposure(channel);
            } else {
                holder.setItemShown(false);
            }
        }

        /**
         * Sends an exposure event chosen by shoppingType, at most once per ShopChannelModel
         * instance. setChannels copies references, so the flag is kept on the caller's objects and
         * holds across a later setChannels call with the same models.
         */
        private void reportExposure(ShopChannelModel channelInfo) {
            if (PatchProxy.proxy(new Object[]{channelInfo}, this, changeQuickRedirect, false, 12892, new Class[]{ShopChannelModel.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!channelInfo.isExposure) {
                // Types "3" and "4" also attach handWork as the rec value; types "1" and "2" send
                // the ids alone.
                if ("1".equals(channelInfo.shoppingType)) {
                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "054", "776054001"));

                } else if ("2".equals(channelInfo.shoppingType)) {
                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "054", "776054002"));
                } else if ("3".equals(channelInfo.shoppingType)) {
                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "054", "776054003").setRecvalue(channelInfo.handWork));
                } else if ("4".equals(channelInfo.shoppingType)) {
                    TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("776", "054", "776054004").setRecvalue(channelInfo.handWork));
                }
                // Set after the branch chain, so a shoppingType outside "1" to "4" is marked
                // exposed without any event being sent.
                channelInfo.isExposure = true;
            }

        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12893, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            }
            return channelList.size();
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 12894, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            }
            // Every position gets the same type: 1 item gives 0, 2 items give 1, and e.g. 5 items
            // give 2. A redirected getItemCount changes this choice too.
            if (getItemCount() == 1) return 0;
            if (getItemCount() == 2) return 1;
            return 2;
        }

        /**
         * Holder for the one- and two-channel layouts, which add a description view.
         */
        public class ChannelDetailHolder extends CollapsibleViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView descView;

            public ChannelDetailHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_shop_chanel_icon);
                titleView = (TextView) itemView.findViewById(R.id.tv_shop_chanel_title);
                descView = (TextView) itemView.findViewById(R.id.tv_shop_chanel_desc);
                // Set once when the holder is created; itemListener is read at tap time, so a
                // later setChannels with a new listener also applies to existing holders.
                itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12895, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (itemListener != null) {
                            // getLayoutPosition follows the same order as channelList, so the
                            // listener can look up the tapped channel.
                            itemListener.onItemClick(v, getLayoutPosition());
                        }
                    }
                });

            }
        }
    }

    /**
     * Holder for three or more channels, with icon and title only; it is declared on the outer
     * view but built only by buildHolder for view type 2.
     */
    public class ChannelHolder extends CollapsibleViewHolder {
        ImageView iconView;
        TextView titleView;

        public ChannelHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_shop_chanel_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_shop_chanel_title);
            // Same click forwarding as ChannelDetailHolder: itemListener is read at tap time and
            // receives the layout position.
            itemView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12889, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (itemListener != null) {
                        itemListener.onItemClick(v, getLayoutPosition());
                    }

                }
            });
        }
    }
}
