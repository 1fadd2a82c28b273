/*
 * Binds a horizontally scrolling strip of function tabs with a red indicator underneath. bindData
 * shows the indicator row only for more than five items and loads the header image. It sizes each
 * tab from a cached screen value so that five or five and a half tabs fit. It then installs an
 * adapter and a scroll listener, both built from closures over this bind's item list. The adapter
 * inflates tabs at the computed itemWidth, binds icon, title and colour, and reports exposure and
 * clicks. The scroll listener turns the strip's horizontal scroll offset into a shift of the
 * indicator that reaches the 16 dp value when the offset equals distance.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeFuncZoneBean;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;
import java.util.List;

public class JsbHomeOldFuncZoneViewHolder extends JsbHomeBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout linesLayout;
    public RecyclerView oldRecycler;
    public FrameLayout redBgLayout;
    public ImageView inviteTabImage;

    /**
     * -1 marks the screen value as not yet read; it is read at most once per holder and kept for
     * later binds.
     */
    private int screenHeight = -1;
    /**
     * Pixel width given to each tab the adapter creates; it is recomputed on every bind before the
     * adapter is set.
     */
    private int itemWidth;
    /**
     * Number of tabs meant to fit across the strip. It starts at 5, and bindData raises it to 5.5
     * when there are more than five items; nothing in this class sets it back to 5.
     */
    private float visibleCount = 5f;

    public JsbHomeOldFuncZoneViewHolder(View itemView) {
        super(itemView);
        oldRecycler = itemView.findViewById(R.id.jsb_home_rv_func_zone_old);
        linesLayout = itemView.findViewById(R.id.layout_tab_lines);
        redBgLayout = itemView.findViewById(R.id.jsb_home_layout_icon_width_red);
        ImageView ivRlIconWidthAll = itemView.findViewById(R.id.bg_icon_width_all);
        ImageView ivRLIconWidthRed = itemView.findViewById(R.id.bg_icon_width_red);
        inviteTabImage = itemView.findViewById(R.id.iv_invite_new_tab);
    }

    public void bindData(Activity activity, final JsbHomeFuncZoneBean data, final RecyclerView mRecyclerView) {
        if (PatchProxy.proxy(new Object[]{activity, data, mRecyclerView}, this, changeQuickRedirect, false, 17401, new Class[]{Activity.class, JsbHomeFuncZoneBean.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        final List<JsbHomeFuncZoneBean.HomeFuncZoneItemBean> funcZoneItems = data.funcZoneItemBeans;
        // The indicator row is shown only with six or more items and is removed from layout with
        // five or fewer.
        if (funcZoneItems != null) {
            if (funcZoneItems.size() <= 5) {
                linesLayout.setVisibility(View.GONE);
            } else {
                linesLayout.setVisibility(View.VISIBLE);
            }
        }

        // The header image comes from a CMS url when tjbbjt is set; otherwise the image view is
        // filled with white.
        if (!TextUtils.isEmpty(data.tjbbjt)) {
            Meteor.with(activity).loadImage(CMSUtil.getCMSUrl(data.tjbbjt), inviteTabImage);
        } else {
            inviteTabImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        }

        // The resolution is read only while screenHeight is still -1. If DimenUtils returns null
        // or fewer than two values, screenHeight stays -1 and the 75 dp fallback width below is
        // used.
        if (screenHeight < 0) {
            float[] screen = DimenUtils.getResolution(activity);
            if (screen != null && screen.length > 1) {
                screenHeight = (int) screen[1];
            }
        }
        // Width example: a screenHeight of 1080 with 6 items gives visibleCount 5.5 and itemWidth
        // (int)(1080 / 5.5) = 196. With 5 items (and visibleCount still 5) it gives 1080 / 5 =
        // 216.
        if (screenHeight > 0) {
            if (funcZoneItems.size() > 5) {
                visibleCount = 5.5f;
            }
            itemWidth = (int) (screenHeight / visibleCount);
        } else {
            itemWidth = DimenUtils.dip2px(activity, 75);
        }

        // A new horizontal LinearLayoutManager and a new anonymous adapter are set on every bind,
        // so the adapter always reads this bind's item list.
        oldRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        oldRecycler.setAdapter(new RecyclerView.Adapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17402, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
                if (result.isSupported) {
                    return (RecyclerView.ViewHolder) result.result;
                }
                // The tab is inflated without a parent and then given explicit RecyclerView layout
                // params, so each tab takes itemWidth and wraps its height. itemWidth is read at
                // the moment the tab is created.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_fucn_item_tab_new, null);

                itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

                return new TabViewHolder(itemView);
            }

            @Override
            public int getItemCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17404, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // The item count follows the list captured from this bind.
                return funcZoneItems.size();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17403, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (holder instanceof TabViewHolder) {
                    // The item is looked up by the holder's current adapter position, not by the
                    // position argument.
                    final JsbHomeFuncZoneBean.HomeFuncZoneItemBean itemBean = funcZoneItems.get(holder.getAdapterPosition());
                    TabViewHolder tabViewHolder = (TabViewHolder) holder;
                    Meteor.with(activity).loadImage(CMSUtil.getCMSUrl(itemBean.imgUrl), tabViewHolder.typeIcon, R.drawable.jsb_home_default_backgroud);
                    tabViewHolder.typeText.setText(itemBean.title);
                    // The title colour defaults to color_666666 and is replaced only by a
                    // textColor that Color.parseColor accepts; an unparsable value keeps the
                    // default.
                    int color = activity.getResources().getColor(R.color.color_666666);
                    if (!TextUtils.isEmpty(itemBean.textColor)) {
                        try {
                            color = Color.parseColor(itemBean.textColor);
                        } catch (Exception e) {
                            // 颜色解析异常
                        }
                    }
                    tabViewHolder.typeText.setTextColor(color);
                    //埋点
                    final HashMap<String, String> statMap = new HashMap<>();
                    // Exposure is reported on every bind of a tab with its title and target url.
                    // The same map is captured again for the click event.
                    statMap.put("text", itemBean.title);
                    statMap.put("targeturl", itemBean.targetUrl);
                    JsbHomeStatisticUtil.snpmExposureForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome, itemBean.modID, itemBean.eleID, statMap);

                    tabViewHolder.typeLayout.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v }, this, changeQuickRedirect, false, 17405, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A click reports the tab with the same statistics map, then routes to
                            // its target url.
                            JsbHomeStatisticUtil.setSPMClickForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome, itemBean.modID, itemBean.eleID, statMap);
                            JsbHomeRouterUtil.toWapAfterRouter(activity, itemBean.targetUrl);
                        }
                    });
                }
            }
        });
        // distance is the pixel width of the strip beyond the visible tabs. With 6 items at 196 px
        // and visibleCount 5.5 it is (6 - 5.5) * 196 = 98. A null or empty list gives 0.
        final float distance;
        if (funcZoneItems != null && funcZoneItems.size() > 0) {
            distance = (funcZoneItems.size() - visibleCount) * itemWidth;
        } else {
            distance = 0f;
        }
        oldRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy) }, this, changeQuickRedirect, false, 17406, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Scroll progress is offset / distance, scaled to the 16 dp value in pixels. With
                // distance 98, an offset of 49 moves the indicator by half of that value.
                float offset = oldRecycler.computeHorizontalScrollOffset() / distance * DimenUtils.dip2px(activity, 16);

                // A negative x in scrollTo moves the indicator's content rightwards by offset
                // pixels.
                redBgLayout.scrollTo((int) -offset, 0);
            }
        });
    }


    /**
     * Holds the tab container, icon and title; the container receives the click listener set in
     * onBindViewHolder.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout typeLayout;
        private ImageView typeIcon;
        private TextView typeText;

        public TabViewHolder(View itemView) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.ll_type1);
            typeIcon = itemView.findViewById(R.id.iv_type_1);
            typeText = itemView.findViewById(R.id.tv_type_1);
        }

    }
}
