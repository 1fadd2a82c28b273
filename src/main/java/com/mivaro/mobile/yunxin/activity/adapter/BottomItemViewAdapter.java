/*
 * Binds a list of menu entries to rows that show each entry's name, with an arrow image when the
 * entry has child entries. Tapping a row with no children opens the entry's URL as a goods detail
 * page, or routes by its action type and parameter when the URL is empty. Tapping a row with
 * children builds a popup that lists up to six children above the row, and tapping a child
 * dismisses the popup and routes the same way. All rows share one popup and one set of timing
 * fields, which keep the tap that closed the popup from reopening it at once. Each method first
 * lets PatchProxy supply a replacement result and skips its own body when one is reported.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.SubscribeChildHomeMenuEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscribeHomeMenuEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.SuningYXDLBaseActivity;

import java.util.List;

/**
 * Holders come from createItemViewHolder and are filled by bindItem. The adapter is declared over
 * the raw RecyclerView.ViewHolder type, so onBindViewHolder casts each holder back to
 * BottomItemViewHolder.
 */
public class BottomItemViewAdapter extends RecyclerView.Adapter {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
     * listeners. When a call reports isSupported, the method returns the proxied result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set lazily from the first parent handed to createItemViewHolder, not by the constructor.
     * Inflation in showSubMenu and the routePage calls therefore depend on at least one holder
     * having been created, and RecyclerView always creates a holder before binding it.
     */
    private Context mContext;
    /**
     * Held by reference. The row count and the first-row and last-row checks used for popup offset
     * and the divider all read it at the moment of each bind or click.
     */
    private List<SubscribeHomeMenuEntity> menuList;

    // 记录上一次popupWindow关闭的时间和点击的时间
    private int lastDismissTime = 0;
    /**
     * Both times are System.currentTimeMillis() cast to int, which keeps only the low 32 bits.
     * Because the click and dismiss times are cut the same way, their int difference still equals
     * the elapsed milliseconds for short gaps, even when the cut values wrap.
     */
    private int lastClickTime = 0;
    /**
     * Set by the popup's dismiss listener and cleared when a row click is swallowed. Together with
     * the two times, it decides whether a click is the same tap that just closed the popup.
     */
    private boolean dismissedRecently = false;

    /**
     * The activity is kept for opening goods detail pages. The Context used for inflation and for
     * routePage is taken later, from the RecyclerView's parent.
     */
    public BottomItemViewAdapter(List<SubscribeHomeMenuEntity> menuList, SuningYXDLBaseActivity activity) {
        super();
        this.menuList = menuList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every viewType gets the same layout, since createItemViewHolder does not branch on it.
        return createItemViewHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders for this
        // adapter.
        bindItem((BottomItemViewHolder) viewHolder, position);
    }

    public BottomItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // When the proxy reports isSupported, its result is returned as the holder and no layout
        // is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 21748, new Class[]{ViewGroup.class, int.class}, BottomItemViewHolder.class);
        if (result.isSupported) {
            return (BottomItemViewHolder) result.result;
        }
        // Only the first call captures the Context; later calls keep that first one.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // Inflating with the parent but with attachToRoot false applies the item layout's own
        // layout params and leaves attaching the view to RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.yx_bottom_item_view, parent, false);
        return new BottomItemViewHolder(inflate);
    }

    public void bindItem(BottomItemViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 21749,
                new Class[]{BottomItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry at this position returns early. A reused holder then keeps whatever text,
        // arrow and click listener it last had.
        final SubscribeHomeMenuEntity menuEntity = menuList.get(position);
        if (menuEntity == null) {
            return;
        }
        holder.nameText.setText(menuEntity.getName());
        // The arrow only signals that a tap opens a popup. The click listener below re-checks this
        // same list to choose between showing the popup and navigating.
        final List<SubscribeChildHomeMenuEntity> childList = menuEntity.getSubscribeChildHomeMenuEntityList();
        if (childList != null && childList.size() > 0) {
            ViewUtils2.setViewVisibility(holder.arrowImage, View.VISIBLE);
        } else{
            ViewUtils2.setViewVisibility(holder.arrowImage, View.GONE);
        }
        // A new listener is set on each bind. It captures the menuEntity, childList and position
        // of this bind, so rebinding after the list changes replaces it with current values.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener, this is the anonymous listener instance rather than the
                // adapter, so that object is what PatchProxy receives.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21753,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (childList != null && childList.size() > 0) {
                    // Example with the rule below: the popup is dismissed at time 10,000 and the
                    // click lands at 10,150, a difference of 150. The popup is not reopened and
                    // all three timing fields reset. A click at 10,300, a difference of 300, would
                    // show it again. A difference of exactly 0 does not count as recent.
                    lastClickTime = (int) System.currentTimeMillis();
                    // 判断点击时间离上次取消PopupWindow时间不足200毫秒，则will do nothing
                    boolean needShowPopup = true;
                    if (dismissedRecently && lastClickTime - lastDismissTime <= 200 && lastClickTime - lastDismissTime != 0) {
                        needShowPopup = false;
                        dismissedRecently = false;
                        lastDismissTime = lastClickTime = 0;
                    }

                    // When the click is swallowed, nothing else happens: no popup is shown and no
                    // navigation occurs.
                    if (needShowPopup) {
                        // With no popup yet, or with one that is closed, a fresh popup is built
                        // and shown. If the current popup is still showing, this same tap closes
                        // it instead.
                        if (popupWindow == null || !popupWindow.isShowing()) {
                            showSubMenu(childList, holder.rowView);

                            // Screen coordinates are needed because showAtLocation with NO_GRAVITY
                            // treats x and y as offsets from the top-left corner, not from the
                            // anchor view.
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);

                            // showSubMenu must run first because it creates subMenuView. Passing 0
                            // for both measure specs means UNSPECIFIED, which gives the content's
                            // natural size before the popup has been laid out.
                            subMenuView.measure(0, 0);

                            // The popup's top is placed at the row's top minus this height, so the
                            // popup sits directly above the tapped row.
                            int subHeight = subMenuView.getMeasuredHeight();
                            int subWidth  = subMenuView.getMeasuredWidth();
                            // Example: a row at screen x 300 and y 1800, with a 400-pixel popup,
                            // shows the popup at (320, 1400) for the first row, at (280, 1400) for
                            // the last row, and at (300, 1400) for any other row. The popup is
                            // shifted 20 pixels right for the first row and 20 pixels left for the
                            // last.
                            if (position == 0) {
                                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + 20, location[1] - subHeight);
                            } else if (position == menuList.size() - 1) {
                                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - 20, location[1] - subHeight);
                            } else {
                                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - subHeight);
                            }
                        } else {
                            // Dismissing fires the popup's dismiss listener, which records the
                            // time and sets dismissedRecently.
                            popupWindow.dismiss();
                        }
                    }
                } else {
                    // Rows without children navigate directly, using the same URL-first rule as
                    // onSubItemClick.
                    if (!TextUtils.isEmpty(menuEntity.getUrl())) {
                        ActivityJumpUtils.openGoodsDetail(activity, menuEntity.getUrl());
                    } else {
                        // mContext here is the Context captured in createItemViewHolder, not the
                        // activity.
                        ActivityJumpUtils.routePage(mContext, 0, menuEntity.getActionParam(),menuEntity.getActionType(), null);
                    }
                }
            }
        });

        // Only the last position touches the divider here, hiding it so that no separator follows
        // the final row.
        if (position == menuList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        // A proxied result is returned as the count. Otherwise a null list yields 0, so
        // RecyclerView shows no rows.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21750, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (menuList != null) {
            return menuList.size();
        }
        return 0;
    }

    /**
     * Looks up the four views of one row once, at creation, so that binding does not search the
     * layout again.
     */
    public static class BottomItemViewHolder extends RecyclerView.ViewHolder{
        /**
         * The whole inflated item. Its click listener handles taps, and it is the anchor whose
         * width sets the popup's width.
         */
        View rowView;
        TextView nameText;
        ImageView arrowImage;
        View dividerView;

        /**
         * The constructor is private, yet createItemViewHolder can call it because the enclosing
         * class can reach the private members of its nested class.
         */
        private BottomItemViewHolder(View view) {
            super(view);
            this.rowView = view;
            nameText  = (TextView) view.findViewById(R.id.bottom_name);
            arrowImage = (ImageView) view.findViewById(R.id.bottom_img);
            dividerView  = (View) view.findViewById(R.id.bottom_divider);
        }
    }

    /**
     * Only the most recent popup is kept. showSubMenu replaces this field and all the sub-view
     * fields below on every call, so they always refer to the popup built last.
     */
    private PopupWindow popupWindow;
    private LinearLayout subZeroLayout;
    private TextView zeroText;
    private View zeroDivider;

    private LinearLayout subOneLayout;
    private TextView oneText;
    private View oneDivider;

    private LinearLayout subTwoLayout;
    private TextView twoText;
    private View twoDivider;

    private LinearLayout subThreeLayout;
    private TextView threeText;
    private View threeDivider;

    private LinearLayout subFourLayout;
    private TextView fourText;
    private View fourDivider;

    private LinearLayout subFiveLayout;
    private TextView fiveText;

    /**
     * Root of the most recently inflated popup layout. The row click measures it right after
     * showSubMenu in order to place the popup.
     */
    private View subMenuView;
    /**
     * Passed to openGoodsDetail, while routePage receives mContext instead.
     */
    private SuningYXDLBaseActivity activity;

    /**
     * Inflates a fresh popup layout each time and fills and shows the first list.size() of its six
     * fixed rows. It then wraps the layout in a new PopupWindow that is not yet shown; the caller
     * measures it and calls showAtLocation.
     */
    private void showSubMenu(List<SubscribeChildHomeMenuEntity> list, View v) {
        if (PatchProxy.proxy(new Object[]{list,v}, this, changeQuickRedirect, false, 21751, new Class[]{List.class,View.class}, Void.TYPE).isSupported) {
            return;
        }
        // No parent is given because the view goes into a PopupWindow. Without a parent, the
        // root's XML layout params are not applied.
        subMenuView = LayoutInflater.from(mContext).inflate(R.layout.yx_sub_bottom_item_view, null);

        subZeroLayout = (LinearLayout) subMenuView.findViewById(R.id.sub_zero);
        zeroText = (TextView) subMenuView.findViewById(R.id.tv_zero);
        zeroDivider = subMenuView.findViewById(R.id.viewZero);

        subOneLayout = (LinearLayout) subMenuView.findViewById(R.id.sub_one);
        oneText = (TextView) subMenuView.findViewById(R.id.tv_one);
        oneDivider = (View) subMenuView.findViewById(R.id.viewOne);

        subTwoLayout = (LinearLayout) subMenuView.findViewById(R.id.sub_two);
        twoText = (TextView) subMenuView.findViewById(R.id.tv_two);
        twoDivider = (View) subMenuView.findViewById(R.id.viewTwo);

        subThreeLayout = (LinearLayout) subMenuView.findViewById(R.id.sub_three);
        threeText = (TextView) subMenuView.findViewById(R.id.tv_three);
        threeDivider = (View) subMenuView.findViewById(R.id.viewThree);

        subFourLayout = (LinearLayout) subMenuView.findViewById(R.id.sub_four);
        fourText = (TextView) subMenuView.findViewById(R.id.tv_four);
        fourDivider = (View) subMenuView.findViewById(R.id.viewFour);

        subFiveLayout = (LinearLayout) subMenuView.findViewById(R.id.sub_Five);
        fiveText = (TextView) subMenuView.findViewById(R.id.tv_five);

        // Each branch below handles one exact size from 1 to 6. Rows 0 to size-1 are shown, the
        // divider after every shown row except the last is shown, and everything else is hidden. A
        // size above 6 matches no branch, so the rows keep the layout's default visibility and get
        // no text or listeners. Size 0 never arrives, because the row click only calls this method
        // for non-empty lists.
        int size = list.size();

        // Size 1: only row zero is visible, and its divider is hidden because nothing follows it.
        if (1 == size) {
            ViewUtils2.setViewVisibility(subZeroLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(zeroDivider,View.GONE);
            ViewUtils2.setViewVisibility(subOneLayout, View.GONE);
            ViewUtils2.setViewVisibility(oneDivider,View.GONE);
            ViewUtils2.setViewVisibility(subTwoLayout,View.GONE);
            ViewUtils2.setViewVisibility(twoDivider,View.GONE);
            ViewUtils2.setViewVisibility(subThreeLayout, View.GONE);
            ViewUtils2.setViewVisibility(threeDivider,View.GONE);
            ViewUtils2.setViewVisibility(subFourLayout,View.GONE);
            ViewUtils2.setViewVisibility(fourDivider,View.GONE);
            ViewUtils2.setViewVisibility(subFiveLayout,View.GONE);

            // Each shown row gets its child's name and a listener that captures that child, so a
            // tap routes the exact entry at that index.
            zeroText.setText(list.get(0).getName());
            final SubscribeChildHomeMenuEntity zeroEntity = list.get(0);
            subZeroLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21756,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(zeroEntity);
                }
            });
        } else if (2 == size) {
            // Size 2: rows zero and one are shown, with only the divider between them visible.
            ViewUtils2.setViewVisibility(subZeroLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(zeroDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subOneLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(oneDivider,View.GONE);
            ViewUtils2.setViewVisibility(subTwoLayout,View.GONE);
            ViewUtils2.setViewVisibility(twoDivider,View.GONE);
            ViewUtils2.setViewVisibility(subThreeLayout, View.GONE);
            ViewUtils2.setViewVisibility(threeDivider,View.GONE);
            ViewUtils2.setViewVisibility(subFourLayout,View.GONE);
            ViewUtils2.setViewVisibility(fourDivider,View.GONE);
            ViewUtils2.setViewVisibility(subFiveLayout,View.GONE);
            zeroText.setText(list.get(0).getName());
            final SubscribeChildHomeMenuEntity zeroEntity = list.get(0);
            subZeroLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21761,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(zeroEntity);
                }
            });
            oneText.setText(list.get(1).getName());
            final SubscribeChildHomeMenuEntity oneEntity = list.get(1);
            subOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21762,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(oneEntity);
                }
            });
        } else if (3 == size) {
            // Size 3: rows zero to two are shown, with dividers after rows zero and one.
            ViewUtils2.setViewVisibility(subZeroLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(zeroDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subOneLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(oneDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subTwoLayout,View.VISIBLE);
            ViewUtils2.setViewVisibility(twoDivider,View.GONE);
            ViewUtils2.setViewVisibility(subThreeLayout, View.GONE);
            ViewUtils2.setViewVisibility(threeDivider,View.GONE);
            ViewUtils2.setViewVisibility(subFourLayout,View.GONE);
            ViewUtils2.setViewVisibility(fourDivider,View.GONE);
            ViewUtils2.setViewVisibility(subFiveLayout,View.GONE);

            zeroText.setText(list.get(0).getName());
            final SubscribeChildHomeMenuEntity zeroEntity = list.get(0);
            subZeroLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21763,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(zeroEntity);
                }
            });

            oneText.setText(list.get(1).getName());
            final SubscribeChildHomeMenuEntity oneEntity = list.get(1);
            subOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21765,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(oneEntity);
                }
            });

            twoText.setText(list.get(2).getName());
            final SubscribeChildHomeMenuEntity twoEntity = list.get(2);
            subTwoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21766,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(twoEntity);
                }
            });
        } else if (4 == size) {
            // Size 4: rows zero to three are shown, with dividers after rows zero, one and two.
            ViewUtils2.setViewVisibility(subZeroLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(zeroDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subOneLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(oneDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subTwoLayout,View.VISIBLE);
            ViewUtils2.setViewVisibility(twoDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subThreeLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(threeDivider,View.GONE);
            ViewUtils2.setViewVisibility(subFourLayout,View.GONE);
            ViewUtils2.setViewVisibility(fourDivider, View.GONE);
            ViewUtils2.setViewVisibility(subFiveLayout,View.GONE);

            zeroText.setText(list.get(0).getName());
            final SubscribeChildHomeMenuEntity zeroEntity = list.get(0);
            subZeroLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21767,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(zeroEntity);
                }
            });

            oneText.setText(list.get(1).getName());
            final SubscribeChildHomeMenuEntity oneEntity = list.get(1);
            subOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21768,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(oneEntity);
                }
            });

            twoText.setText(list.get(2).getName());
            final SubscribeChildHomeMenuEntity twoEntity = list.get(2);
            subTwoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21764,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(twoEntity);
                }
            });

            threeText.setText(list.get(3).getName());
            final SubscribeChildHomeMenuEntity threeEntity = list.get(3);
            subThreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21769,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(threeEntity);
                }
            });
        } else if (5 == size) {
            // Size 5: rows zero to four are shown, with dividers after rows zero to three, and row
            // five stays hidden.
            ViewUtils2.setViewVisibility(subZeroLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(zeroDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subOneLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(oneDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subTwoLayout,View.VISIBLE);
            ViewUtils2.setViewVisibility(twoDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subThreeLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(threeDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subFourLayout,View.VISIBLE);
            ViewUtils2.setViewVisibility(fourDivider, View.GONE);
            ViewUtils2.setViewVisibility(subFiveLayout,View.GONE);

            zeroText.setText(list.get(0).getName());
            final SubscribeChildHomeMenuEntity zeroEntity = list.get(0);
            subZeroLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21770,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(zeroEntity);
                }
            });

            oneText.setText(list.get(1).getName());
            final SubscribeChildHomeMenuEntity oneEntity = list.get(1);
            subOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21771,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(oneEntity);
                }
            });

            twoText.setText(list.get(2).getName());
            final SubscribeChildHomeMenuEntity twoEntity = list.get(2);
            subTwoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21772,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(twoEntity);
                }
            });

            threeText.setText(list.get(3).getName());
            final SubscribeChildHomeMenuEntity threeEntity = list.get(3);
            subThreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21773,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(threeEntity);
                }
            });

            fourText.setText(list.get(4).getName());
            final SubscribeChildHomeMenuEntity fourEntity = list.get(4);
            subFourLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21774,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(fourEntity);
                }
            });
        } else if (6 == size){
            // Size 6 fills every fixed row. Row five has no divider field, so all five divider
            // fields are made visible.
            ViewUtils2.setViewVisibility(subZeroLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(zeroDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subOneLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(oneDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subTwoLayout,View.VISIBLE);
            ViewUtils2.setViewVisibility(twoDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subThreeLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(threeDivider,View.VISIBLE);
            ViewUtils2.setViewVisibility(subFourLayout,View.VISIBLE);
            ViewUtils2.setViewVisibility(fourDivider, View.VISIBLE);
            ViewUtils2.setViewVisibility(subFiveLayout,View.VISIBLE);

            zeroText.setText(list.get(0).getName());
            final SubscribeChildHomeMenuEntity zeroEntity = list.get(0);
            subZeroLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21775,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(zeroEntity);
                }
            });

            oneText.setText(list.get(1).getName());
            final SubscribeChildHomeMenuEntity oneEntity = list.get(1);
            subOneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21754,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(oneEntity);
                }
            });

            twoText.setText(list.get(2).getName());
            final SubscribeChildHomeMenuEntity twoEntity = list.get(2);
            subTwoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21755,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(twoEntity);
                }
            });

            threeText.setText(list.get(3).getName());
            final SubscribeChildHomeMenuEntity threeEntity = list.get(3);
            subThreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21757,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(threeEntity);
                }
            });

            fourText.setText(list.get(4).getName());
            final SubscribeChildHomeMenuEntity fourEntity = list.get(4);
            subFourLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21758,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSubItemClick(fourEntity);
                }
            });

            // Row five is the last fixed slot in the layout.
            fiveText.setText(list.get(5).getName());
            final SubscribeChildHomeMenuEntity fiveEntity = list.get(5);
            subFiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21759,
                           new Class[]{View.class}, Void.TYPE).isSupported) {
                       return;
                   }
                    onSubItemClick(fiveEntity);
                }
            });
        }

        // Replacing the reference drops the previous PopupWindow without dismissing it. The row
        // click only reaches this code when no popup is showing.
        popupWindow = null;
        popupWindow = new PopupWindow(subMenuView);
        // The popup is not focusable but is outside-touchable, so a touch outside it closes the
        // popup while the screen underneath still receives that touch. This is how tapping the
        // same row both closes the popup and reaches the row's click handler, where the
        // 200-millisecond check absorbs the click.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets the popup handle the outside touch and dismiss itself.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes the laid-out width of the tapped row, not the width of its own text, and
        // its height wraps the content.
        int width = v.getWidth();
        popupWindow.setWidth(width);

        // Registered on every new popup. It fires for any dismissal: an outside touch, the row
        // toggle, or onSubItemClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21760,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Cut to int the same way as the click time, so the two can be subtracted in the
                // row click.
                lastDismissTime = (int) System.currentTimeMillis();
                dismissedRecently = true;
            }
        });
    }

    /**
     * Dismisses the popup first, which marks it as recently dismissed. It then navigates: a
     * non-empty URL opens a goods detail page through the activity, and otherwise routePage uses
     * the child's action type and parameter with mContext.
     */
    private void onSubItemClick(SubscribeChildHomeMenuEntity subscribeChildHomeMenuEntity) {
        if (PatchProxy.proxy(new Object[]{subscribeChildHomeMenuEntity}, this, changeQuickRedirect, false, 21752,
                new Class[]{SubscribeChildHomeMenuEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked because the field starts as null before any popup has been built.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (!TextUtils.isEmpty(subscribeChildHomeMenuEntity.getUrl())) {
            ActivityJumpUtils.openGoodsDetail(activity, subscribeChildHomeMenuEntity.getUrl());
        } else {
            ActivityJumpUtils.routePage(mContext, 0, subscribeChildHomeMenuEntity.getActionParam(),subscribeChildHomeMenuEntity.getActionType(),null);
        }
    }

}
