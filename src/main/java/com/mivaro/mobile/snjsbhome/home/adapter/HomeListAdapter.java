/*
 * Feeds a two-column staggered RecyclerView with home-page floors. Each model's getType() picks
 * the layout in onCreateViewHolder and the binding in onBindViewHolder, and in
 * onViewAttachedToWindow it gives every type except 10 a full row. setData replaces the list
 * without notifying, while appendItems replaces or appends and then notifies. Both can update
 * jxProdsPosition, the index of the first type-9 item, and on page 0 both mark the type-9 item
 * just before a trailing type-3 item as isLastJXProd. setFlags, setCateInfo, setBgColor and
 * putExtras only store state that holders read at bind time, so rows already shown change only
 * after they are rebound.
 */
package com.mivaro.mobile.snjsbhome.home.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeFuncZoneBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeNewUserBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomePromotionFloorBean;
import com.mivaro.mobile.snjsbhome.home.holder.BaseViewHolder;
import com.mivaro.mobile.snjsbhome.home.holder.JsbHomeFuncZoneViewHolder;
import com.mivaro.mobile.snjsbhome.home.holder.JsbHomeOldFuncZoneViewHolder;
import com.mivaro.mobile.snjsbhome.home.holder.JsbHomeProductViewHolder;
import com.mivaro.mobile.snjsbhome.home.holder.JsbHomeSimpleViewHolder;
import com.mivaro.mobile.snjsbhome.home.holder.NewUserViewHolder;
import com.mivaro.mobile.snjsbhome.home.holder.ProductViewHolder;
import com.mivaro.mobile.snjsbhome.home.holder.PromotionFloorViewHolder;
import com.mivaro.mobile.snjsbhome.model.ChannelPrice;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;
import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.model.PinHomeListCouponInfo;
import com.mivaro.mobile.snjsbhome.view.JsbHomeListBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Only setData and appendItems write this list, and adapter position i is always items.get(i).
     */
    private ArrayList<IJsbHomeBaseModel> items = new ArrayList<>();
    /**
     * Recomputed only when the whole list is replaced. If no type-9 item is found it keeps its
     * previous value, which starts at 0. It is handed to every ProductViewHolder bind.
     */
    private int jxProdsPosition = 0;
    private boolean isJxProdsFlag;
    private int bgColor = Color.TRANSPARENT;
    /**
     * Set only by setData and read by appendItems, so appendItems marks a last product only when
     * setData was last called with 0.
     */
    private int pageIndex;
    private boolean isCateProdFlag;
    private String prodModId;
    private int prodEleId;
    /**
     * These six maps grow through putExtras and are passed by reference to every type-9 bind.
     * Entries are overwritten by key but never removed here.
     */
    private HashMap<String, String> textMap = new HashMap<>();
    private HashMap<String, Integer> intMap = new HashMap<>();
    private HashMap<String, JsbHomeEnrolls.SaleStore> saleStoreMap = new HashMap<>();
    private HashMap<String, ChannelPrice> channelPriceMap = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo> couponMap = new HashMap<>();
    private HashMap<String, List<JsbHomeEnrolls.PollInfo>> pollMap = new HashMap<>();
    private RecyclerView recyclerView;

    public HomeListAdapter(SuningBaseActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // With two columns, full-span floors take both columns and type-10 items take one each.
        // GAP_HANDLING_NONE stops the manager from moving items to close gaps between the columns.
        StaggeredGridLayoutManager stalManag = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        stalManag.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(stalManag);
    }

    /**
     * Does not notify the adapter, so the caller must refresh the view afterwards. A null list
     * only updates pageIndex and leaves items as they were.
     */
    public void setData(ArrayList<IJsbHomeBaseModel> data, int pageIndex) {
        // A patch that handles the call skips everything below, including the pageIndex update.
        if (PatchProxy.proxy(new Object[]{data, new Integer(pageIndex)}, this, changeQuickRedirect, false, 17354, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            this.pageIndex = pageIndex;
        }
        if (data != null) {
            items.clear();
            int size = data.size();
            // 首页最后一项为底部视图时，标记其前面的精选商品为最后一个
            if (pageIndex == 0) {
                if (size > 0) {
                    if (data.get(size - 1).getType() == 3) {
                        // Example: types [1, 9, 9, 3] give size 4 and index 2, so the type-9 item
                        // at index 2 is marked. With a single item the index is -1, and the next
                        // check stops it.
                        int lastJxprodsPosition = size - 2;
                        if (lastJxprodsPosition > -1 && lastJxprodsPosition < size) {
                            if (data.get(lastJxprodsPosition).getType() == 9) {
                                ((JsbHomeEnrolls.EnrollsBean) data.get(lastJxprodsPosition)).isLastJXProd = true;
                            }
                        }
                    }
                }
            }
            items.addAll(data);
        }
        // Scans items, which now mirror data, because getItemViewType reads from items and not
        // from data.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (getItemViewType(i) == 9) {
                this.jxProdsPosition = i;
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17360, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17361, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The view type is the model's own getType(), so create, bind and attach all key on the
        // same numbers. An index outside the list throws.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17359, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (holder == null) {
            return;
        }
        // Uses the holder's adapter position instead of the position argument, both for the type
        // lookup and for fetching the item.
        final int pos = holder.getAdapterPosition();
        int itemViewType = getItemViewType(pos);
        // Types 1, 2 and 4 to 7 are cast with no instanceof check, so the holder created for these
        // types must match the cast here. The other branches skip binding when the holder does not
        // match.
        if (itemViewType == 2) {
            JsbHomeFuncZoneBean funcZoneBean = (JsbHomeFuncZoneBean) items.get(pos);
            JsbHomeOldFuncZoneViewHolder oldZoneViewHolder = (JsbHomeOldFuncZoneViewHolder) holder;
            if (funcZoneBean != null) {
                oldZoneViewHolder.bindData(activity, funcZoneBean, recyclerView);
            }
        } else if (itemViewType == 1) {
            JsbHomeFuncZoneBean funcZoneBean = (JsbHomeFuncZoneBean) items.get(pos);
            JsbHomeFuncZoneViewHolder viewHolder = (JsbHomeFuncZoneViewHolder) holder;
            if (funcZoneBean != null) {
                viewHolder.bindData(activity, funcZoneBean);
            }
        } else if (itemViewType == 3) {
            // The bottom view gets no item data at bind time.
            if (holder instanceof JsbHomeSimpleViewHolder) {
                JsbHomeSimpleViewHolder viewHolder = (JsbHomeSimpleViewHolder) holder;
            }
        } else if (itemViewType == 11) {
            // A split floor receives only the background colour parsed in setBgColor.
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).rootView.setBackgroundColor(bgColor);
            }
        } else if (itemViewType == 8) {
            if (holder instanceof NewUserViewHolder) {
                NewUserViewHolder viewHolder = (NewUserViewHolder) holder;
                JsbHomeNewUserBean itemData = (JsbHomeNewUserBean) items.get(pos);
                viewHolder.bind(activity, itemData, bgColor);
            }
        } else if (itemViewType == 9) {
            // Product items get the shared flag, all six extras maps, the first product index and
            // the category IDs from setCateInfo.
            if (holder instanceof ProductViewHolder) {
                ProductViewHolder viewHolder = (ProductViewHolder) holder;
                JsbHomeEnrolls.EnrollsBean itemData = (JsbHomeEnrolls.EnrollsBean) items.get(pos);
                viewHolder.bind(activity, itemData, isJxProdsFlag, textMap, intMap, saleStoreMap, channelPriceMap, couponMap, pollMap, jxProdsPosition, prodModId, prodEleId);
            }
        } else if (itemViewType == 10) {
            if (holder instanceof JsbHomeProductViewHolder) {
                JsbHomeProductViewHolder viewHolder = (JsbHomeProductViewHolder) holder;
                JsbHomeEnrolls.EnrollsBean itemData = (JsbHomeEnrolls.EnrollsBean) items.get(pos);
                viewHolder.bindData(activity, itemData, isCateProdFlag, prodModId, prodEleId);
            }
        } else if (itemViewType == 4 ||
                itemViewType == 5 ||
                itemViewType == 6 ||
                itemViewType == 7) {
            // Types 4 to 7 share one holder class, and the type itself is passed so the holder can
            // tell them apart.
            PromotionFloorViewHolder viewHolder = (PromotionFloorViewHolder) holder;
            JsbHomePromotionFloorBean itemData = (JsbHomePromotionFloorBean) items.get(pos);
            viewHolder.bind(activity, itemData, itemViewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17358, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }

        // Each type inflates its own layout. A type outside 1 to 11 gets null, so every model must
        // report one of these.
        if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_home_item_new_tab, parent, false);
            return new JsbHomeOldFuncZoneViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_home_item_func_zone_new, parent, false);
            return new JsbHomeFuncZoneViewHolder(view);
        } else if (viewType == 3) {
            // The bottom view is built in code instead of being inflated.
            JsbHomeListBottomView view = new JsbHomeListBottomView(activity);
            return new JsbHomeSimpleViewHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_home_list_split_floor, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_home_floor_cash_out, parent, false);
            return new NewUserViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_home_floor_jx_prods, parent, false);
            return new ProductViewHolder(activity, view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_home_floor_cate_prod, parent, false);
            return new JsbHomeProductViewHolder(activity, view);
        } else if (viewType == 4 ||
                viewType == 5 ||
                viewType == 6 ||
                viewType == 7) {
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_home_item_promotion_floor, parent, false);
            return new PromotionFloorViewHolder(view);
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 17357, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(holder);
        int type = getItemViewType(holder.getAdapterPosition());
        // 除分类商品外，其余楼层占满整行
        if (type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 8 ||
                type == 9 ||
                type == 11 ||
                type == 4 ||
                type == 5 ||
                type == 6 ||
                type == 7) {
            // Only StaggeredGridLayoutManager params carry the span flag, so missing params or
            // params of another kind are left untouched.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null) {
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            }
        }
    }

    /**
     * A null bean is ignored and the previous IDs stay. New IDs reach type-9 and type-10 items on
     * their next bind.
     */
    public void setCateInfo(JsbHomeCateBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17355, new Class[]{JsbHomeCateBean.class}, Void.TYPE).isSupported) {
            return;
        } else if (bean == null) {
            return;
        }

        prodModId = bean.thirdCateProdModID;
        prodEleId = bean.thirdCateProdEleID;
    }

    /**
     * Read at bind time: the first flag goes to type-9 holders and the second to type-10 holders.
     */
    public void setFlags(boolean isJxProdsFlag, boolean isCateProdFlag) {
        this.isJxProdsFlag = isJxProdsFlag;
        this.isCateProdFlag = isCateProdFlag;
    }

    /**
     * With isAppend false the list is cleared and rebuilt from data; otherwise data goes after the
     * existing items. data must not be null, because size() and addAll both read it.
     */
    public void appendItems(List<IJsbHomeBaseModel> data, boolean isAppend) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isAppend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17356, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isAppend) {
            items.clear();
        }
        boolean isJXProdInsert = false;
        // Measured after any clear, so it is the index where the first new item lands.
        int beforeSize = items.size();

        if (pageIndex == 0) {
            int len = data.size();
            // A single appended bottom view marks the last item already in the list as the last
            // product, but only if that item has type 9.
            if (len == 1) {
                if (data.get(0).getType() == 3 && items.size() > 0) {
                    if (items.get(items.size() - 1).getType() == 9) {
                        ((JsbHomeEnrolls.EnrollsBean) items.get(items.size() - 1)).isLastJXProd = true;
                        isJXProdInsert = true;
                    }
                }
            } else if (len > 0) {
                // Here len is at least 2, so len - 2 is never negative and the check stays inside
                // data. Example: len 3 with types [9, 9, 3] marks index 1.
                if (data.get(len - 1).getType() == 3) {
                    int lastJxProd = len - 2;
                    if (lastJxProd < len) {
                        if (data.get(lastJxProd).getType() == 9) {
                            ((JsbHomeEnrolls.EnrollsBean) data.get(lastJxProd)).isLastJXProd = true;
                            isJXProdInsert = true;
                        }
                    }
                }
            }
        }
        items.addAll(data);
        // Appending keeps the earlier first-product index.
        if (!isAppend) {
            for (int i = 0; i < items.size(); i++) {
                if (getItemViewType(i) == 9) {
                    this.jxProdsPosition = i;
                    break;
                }
            }
        }

        // A marked item may already be on screen, so any marking, a replacement or an empty append
        // triggers a full refresh. Otherwise one insertion is reported at beforeSize: for example,
        // appending to 20 items notifies position 20.
        if (isAppend && data != null && data.size() > 0 && !isJXProdInsert) {
            notifyItemInserted(beforeSize);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Empty or null input keeps the current colour. A string that parseColor cannot read, such as
     * "abc", makes it throw and resets the colour to transparent, while "#FF0000" gives opaque
     * red. Types 8 and 11 pick the colour up on their next bind.
     */
    public void setBgColor(String bgColor) {
        if (PatchProxy.proxy(new Object[]{bgColor}, this, changeQuickRedirect, false, 17362, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (TextUtils.isEmpty(bgColor)) {
            return;
        }
        try {
            this.bgColor = Color.parseColor(bgColor);
        } catch (Exception e) {
            this.bgColor = Color.TRANSPARENT;
        }
    }

    /**
     * Merges each non-empty argument into the adapter's own map, replacing entries with matching
     * keys. Null or empty arguments leave the stored entries as they are. perOrderActivityPriceMap
     * fills channelPriceMap and pinHomeListCouponInfoMap fills couponMap.
     */
    public void putExtras(HashMap<String, String> textMap, HashMap<String, Integer> intMap,
                          HashMap<String, JsbHomeEnrolls.SaleStore> saleStoreMap,
                          HashMap<String, ChannelPrice> perOrderActivityPriceMap,
                          HashMap<String, PinHomeListCouponInfo> pinHomeListCouponInfoMap,
                          HashMap<String, List<JsbHomeEnrolls.PollInfo>> pollInfoList) {
        if (PatchProxy.proxy(new Object[]{textMap, intMap, saleStoreMap, perOrderActivityPriceMap, pinHomeListCouponInfoMap, pollInfoList}, this, changeQuickRedirect, false, 17363, new Class[]{HashMap.class, HashMap.class, HashMap.class, HashMap.class, HashMap.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        if (textMap != null && !textMap.isEmpty()) {
            this.textMap.putAll(textMap);
        }
        if (intMap != null && !intMap.isEmpty()) {
            this.intMap.putAll(intMap);
        }
        if (saleStoreMap != null && !saleStoreMap.isEmpty()) {
            this.saleStoreMap.putAll(saleStoreMap);
        }
        if (perOrderActivityPriceMap != null && !perOrderActivityPriceMap.isEmpty()) {
            this.channelPriceMap.putAll(perOrderActivityPriceMap);
        }
        if (pinHomeListCouponInfoMap != null && !pinHomeListCouponInfoMap.isEmpty()) {
            this.couponMap.putAll(pinHomeListCouponInfoMap);
        }
        if (pollInfoList != null && !pollInfoList.isEmpty()) {
            this.pollMap.putAll(pollInfoList);
        }
    }

    public void release() {
    }
}
