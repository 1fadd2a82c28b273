/*
 * Feeds a RecyclerView from one ordered list of IJsbHomeBaseModel rows that callers build by
 * appending. addFloor adds a FloorData title row, addEnrolls adds product rows and addBottom adds
 * a footer row, and each call is followed by a full notifyDataSetChanged. Each row's getType picks
 * its holder: 1002 gets a FullWithdrawalTitleHolder, 1003 gets a JsbHomeSimpleViewHolder around a
 * JsbHomeListBottomView, and any other type gets a FullWithdrawalListHolder. Product rows are
 * bound with the pageCode from setPageCode and with the second FloorData given to addFloor, so
 * both should be set before rows bind. clear empties the rows but keeps those two values.
 */
package com.mivaro.mobile.snjsbhome.fullwithdrawal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.fullwithdrawal.holder.FullWithdrawalListHolder;
import com.mivaro.mobile.snjsbhome.fullwithdrawal.holder.FullWithdrawalTitleHolder;
import com.mivaro.mobile.snjsbhome.home.holder.JsbHomeSimpleViewHolder;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;
import com.mivaro.mobile.snjsbhome.superredpackage.model.SuperRedPackageListBottomBean;
import com.mivaro.mobile.snjsbhome.view.JsbHomeListBottomView;

import java.util.ArrayList;
import java.util.List;

public class FullWithdrawalAdapter extends RecyclerView.Adapter {
    /**
     * Every method except the constructor and setPageCode first asks PatchProxy about the call;
     * when it reports the call as supported, the method returns the proxied result or returns
     * early without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Rows in display order; they are only ever appended or cleared, so position n is the nth row
     * added since the last clear.
     */
    private List<IJsbHomeBaseModel> items = new ArrayList<>();
    /**
     * Set from the second argument of addFloor and handed to every product row's bind; it stays
     * null until addFloor runs, and bindPrice then treats it as having no tjbkg value.
     */
    private FloorData floorData;

    public FullWithdrawalAdapter(SuningBaseActivity activity) {
        this.activity = activity;
    }

    public void addEnrolls(List<JsbHomeEnrolls.EnrollsBean> enrolls) {
        if (PatchProxy.proxy(new Object[]{enrolls}, this, changeQuickRedirect, false, 17248, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty page adds nothing and skips the refresh.
        if (enrolls == null || enrolls.isEmpty()) {
            return;
        }
        // Rows always go after the ones already present, so call order is display order.
        items.addAll(enrolls);
        notifyDataSetChanged();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Notifies the RecyclerView so the views refresh right away.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17246, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17247, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // The row's own getType value becomes the viewType that onCreateViewHolder receives.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17245, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (holder == null) {
            return;
        }
        // Rows are looked up by the holder's adapter position rather than the position argument,
        // and that same index is passed to the list holder as the row index for statistics.
        int adapterPosition = holder.getAdapterPosition();

        // A 1002 row must be a FloorData, and a row of any type other than 1002 or 1003 must be an
        // EnrollsBean, or the casts below throw ClassCastException.
        if (1002 == items.get(adapterPosition).getType()) {
            if (holder instanceof FullWithdrawalTitleHolder) {
                FloorData bannerBean = (FloorData) items.get(adapterPosition);
                ((FullWithdrawalTitleHolder) holder).bind(bannerBean);
            }
        } else if (1003 == items.get(adapterPosition).getType()) {
            if (holder instanceof JsbHomeSimpleViewHolder) {

                JsbHomeSimpleViewHolder simpleViewHolder = (JsbHomeSimpleViewHolder) holder;
            }
        } else {
            if (holder instanceof FullWithdrawalListHolder) {
                JsbHomeEnrolls.EnrollsBean enrollsBean = (JsbHomeEnrolls.EnrollsBean) items.get(adapterPosition);
                ((FullWithdrawalListHolder) holder).bind(enrollsBean, pageCode, adapterPosition, floorData);
            }
        }
    }

    /**
     * Set only through setPageCode; it is null until then and is passed unchanged to each product
     * row's bind.
     */
    private String pageCode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17244, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // viewType comes from getItemViewType, so this uses the same three-way split as
        // onBindViewHolder to keep holder and row type matched.
        if (1002 == viewType) {
            View titleView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_item_full_withdrawal_title, null);
            return new FullWithdrawalTitleHolder(activity, titleView);
        } else if (1003 == viewType) {
            JsbHomeListBottomView listBottomView = new JsbHomeListBottomView(activity);
            return new JsbHomeSimpleViewHolder(listBottomView);
        } else {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_item_full_withdrawal_list, null);
            return new FullWithdrawalListHolder(activity, rootView);
        }
    }

    public void addFloor(FloorData floorData, FloorData addFloor) {
        if (PatchProxy.proxy(new Object[]{floorData, addFloor}, this, changeQuickRedirect, false, 17249, new Class[]{FloorData.class, FloorData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first argument becomes a visible row, while the second is only kept for product
        // binding. Example: addFloor(title, config) followed by addEnrolls with three items gives
        // four rows, and all three products see config.
        this.floorData = addFloor;
        items.add(floorData);
        notifyDataSetChanged();
    }

    public void addBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The footer is a new SuperRedPackageListBottomBean, and its getType decides which holder
        // shows it.
        items.add(new SuperRedPackageListBottomBean());
        notifyDataSetChanged();
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

}
