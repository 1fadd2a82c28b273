/*
 * Feeds a RecyclerView with order rows and a footer, and runs one shared timer that ticks the
 * countdown view of every bound order. Each item's getType picks the holder: 2 for an order row, 3
 * for the bottom view. Binding an order row fills its holder, registers its timer view under the
 * order number and restarts the shared timer. Token taps travel from the holder through a wrapper
 * created on each bind to the listener given to setItemClickListener.
 */
package com.mivaro.mobile.redpacket.redpacketshared;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.R;
import com.mivaro.mobile.redpacket.redpacketshared.holder.BottomViewHolder;
import com.mivaro.mobile.redpacket.redpacketshared.holder.OrderViewHolder;
import com.mivaro.mobile.redpacket.redpacketshared.model.ImageRedPacketItem;
import com.mivaro.mobile.redpacket.redpacketshared.model.OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem;
import com.mivaro.mobile.redpacket.redpacketshared.model.RedPacketItem;
import com.mivaro.mobile.redpacket.redpacketshared.view.CountDown;
import com.mivaro.mobile.redpacket.redpacketshared.view.JsbRedPacketListBottomView;
import com.mivaro.mobile.redpacket.redpacketshared.view.TickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketWaitSharedAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows in display order, read by position. OrderItem can be added here, so it is a
     * RedPacketItem.
     */
    private List<RedPacketItem> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    /**
     * Serves as the Context for inflating rows and building the bottom view, and is handed to each
     * order holder's bindData.
     */
    private RedPacketWaitSharedActivity activity;
    private CountDown countDownTimer;
    /**
     * Timer views keyed by order number, so binding the same order again replaces its entry
     * instead of adding a second one.
     */
    private final HashMap<String, TickListener> timerViews=new HashMap<>();

    public RedPacketWaitSharedAdapter(RedPacketWaitSharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the PatchProxy call reports isSupported, its result is returned and the body below
        // is skipped; every method here begins the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16597, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The order layout is inflated with no parent, so the layout_ attributes on its root are
        // not applied. The bottom view is built in code instead.
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_item_redpacket_orderinfo, null);
            return new OrderViewHolder(view);
        } else if (viewType == 3) {
            JsbRedPacketListBottomView jsbRedPacketListBottomView=new JsbRedPacketListBottomView(activity);
            return new BottomViewHolder(jsbRedPacketListBottomView);
        }

        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 16598, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16599, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder == null) return;
        // Only type 2 rows carry order data; other rows keep what they were created with.
        if (getItemViewType(holder.getAdapterPosition()) == 2) {
            OrderViewHolder orderviewholder = (OrderViewHolder) holder;
            orderviewholder.bindData(activity, (OrderItem) items.get(position));
            // A new wrapper is set on every bind. It reads itemClickListener at tap time, so a
            // listener set after binding still gets taps, and a null one drops them.
            orderviewholder.setClickListener(new ItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View view, OrderItem.OrderRedPacketToken holder) {
                    if (PatchProxy.proxy(new Object[]{view, holder}, this, changeQuickRedirect, false, 16607, new Class[]{View.class, OrderItem.OrderRedPacketToken.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, holder);
                    }

                }
            });

            // Subtracts the time elapsed since startTime, measured on the elapsedRealtime clock,
            // from remainTime. A row bound later therefore starts lower: remainTime 60000, bound
            // 5000 ms after startTime, passes 55000.
            long startTime = ((OrderItem) items.get(position)).startTime;
            long timerTotalSecond = ((OrderItem) items.get(position)).remainTime;
            ((OrderViewHolder) holder).timerView.setSurportHundredMS(false);
            ((OrderViewHolder) holder).timerView.setServerTime(Long.MAX_VALUE);
            ((OrderViewHolder) holder).timerView.setGroupEndTime(timerTotalSecond-( SystemClock.elapsedRealtime()- startTime));
            // Registering the view lets each tick of the shared timer update it together with
            // every other registered row.
            timerViews.put(((OrderItem) items.get(position)).orderNo, ((OrderViewHolder) holder).timerView);
            SuningLog.e("mCallbacks.size()" + timerViews.size());
            // Every order bind cancels the running timer and starts a new one, so at most one
            // timer ticks the map.
            startCountDown();
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 16600, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Each item reports its own type, so onCreateViewHolder can choose a holder for order
        // items and footer items kept in the same list.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16601, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the rows are dropped; registered timer views and the running timer are left as they
        // are.
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<OrderItem> orders) {
        if (PatchProxy.proxy(new Object[]{orders}, this, changeQuickRedirect, false, 16603, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored with no refresh. Otherwise the orders are appended after
        // any footer already present, so call addFooter after the last addItems to keep it at the
        // end.
        if (orders == null || orders.isEmpty()) {
            return;
        }
        items.addAll(orders);
        notifyDataSetChanged();

    }

    public void addFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call appends one more footer item.
        items.add(new ImageRedPacketItem());
        notifyDataSetChanged();
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //时间相关
    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // The timer reads timerViews on every tick, so rows registered after it starts are picked
        // up without a restart.
        countDownTimer = new CountDown(Long.MAX_VALUE, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTick(long duration) {

                if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 16608, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                for(Map.Entry<String, TickListener> entry:timerViews.entrySet()){
                    entry.getValue().onTick(duration);
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.i("onFinish");

            }
        }.start();
    }

    public void stopCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling this with no timer does nothing. The next order bind starts a new timer through
        // startCountDown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


}
