/*
 * Renders a chat message offering a grid of service channels and routes a tapped channel either to
 * the chat presenter or into the host activity's intent. bindMessage takes channelItems from the
 * message's ChannelBizInfoEntity, falls back to parsing the message content as JSON, then builds a
 * ChannelGridAdapter, picks title, hint and expand-control state from msgContent1, and fixes the
 * grid height. The expand control flips the adapter's showAll, saves it on the message and asks
 * the presenter to refresh. A tap locks the grid for 500 ms, records statistics and calls
 * jumpToChannel, which picks between the channel selector, a channel page or
 * handleAfterSaleBusiness.
 */
package com.mivaro.mobile.yunxin.ui.view.message.channelnav;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.FragmentHost;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.TrackingUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.XChildGridView;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

public class ChannelNavigationMessageView extends AvatarMessageView implements View.OnClickListener {

    /**
     * Robust sets this when a patch for this class is loaded; each PatchProxy guard below returns
     * early only when such a patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message from the latest bind; onClick writes the expand state back onto it.
     */
    private MsgEntity msgEntity;
    protected TextView titleView;
    protected TextView hintView;
    /**
     * Reset to null at each bind and filled by setChannelInfo; the item-click listener reads this
     * field at click time rather than a snapshot.
     */
    protected List<ChannelItemEntity> channelItems;
    protected XChildGridView channelGrid;

    //频道更多view
    private LinearLayout moreLayout;
    private TextView moreText;
    private View moreView;
    private View dividerView;
    /**
     * Null until a bind finds at least one item; onClick uses it unchecked, so it assumes such a
     * bind has happened.
     */
    protected ChannelGridAdapter adapter;

    public ChannelNavigationMessageView(Context context) {
        this(context, null);
    }

    public ChannelNavigationMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_channel_navigation_view;
    }

    @Override
    public int[] getMenuItems() {
        return null;
    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        titleView = (TextView) findViewById(R.id.channel_navigation_view_title);
        hintView = (TextView) findViewById(R.id.channel_navigation_view_hint);
        channelGrid = (XChildGridView) findViewById(R.id.channel_xchildview);
        // moreLayout and moreView resolve the same id, one typed for visibility changes and one
        // for the click listener.
        moreLayout = (LinearLayout) findViewById(R.id.chat_after_sale_business_more);
        moreText = (TextView) findViewById(R.id.chat_after_sale_business_more_text);
        moreView = (View) findViewById(R.id.chat_after_sale_business_more);
        dividerView = (View) findViewById(R.id.chat_after_sale_business_line);
        // The listener is attached once here, but onClick works on whatever adapter and msgEntity
        // the latest bind left.
        moreView.setOnClickListener(this);
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> list, int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, list, new Integer(position)}, this, changeQuickRedirect, false, 25339, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, conversation, list, position);
        // On any missing argument this returns after the base bind, before channelItems is reset,
        // so the grid keeps what the previous bind showed.
        if (null == context || null == message || null == this.activity || null == list || null == conversation || null == channelGrid) {
            return;
        }
        this.msgEntity = message;
        // Channel items and the adapter are reloaded on every bind, since a recycled row may now
        // show a different message.
        this.channelItems = null;
        this.adapter = null;
        // The structured entity is tried first; the raw content is parsed only when that gives no
        // items.
        setChannelInfo(message.getChannelBizInfoEntity());
        if (null == this.channelItems || this.channelItems.isEmpty()) {
            if (!TextUtils.isEmpty(message.getMsgContent())) {
                try {
                    // A parse failure, such as content that is not JSON, is logged and leaves
                    // channelItems null, so none of the grid setup below runs.
                    setChannelInfo(new Gson().fromJson(message.getMsgContent(), ChannelBizInfoEntity.class));
                } catch (Exception e) {
                    SuningLog.e("ChannelNavigationMessageView", "_fun#showMessage: " + e);
                }
            }
        }
        if (null != this.channelItems && !this.channelItems.isEmpty()) {
            adapter = new ChannelGridAdapter(context, channelItems);
            // Captured as finals, so this listener keeps the values of the message it was created
            // for.
            final String foreSeat = message.getIsForeSeat();
            final String oldChatId = message.getOldChatId();
            final String channelId = message.getChannelId();
            channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The bound is the full list size, not the capped count; the grid only offers
                    // positions of visible cells, so both limits hold.
                    if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 25347, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || position < 0 || position > channelItems.size() - 1) {
                        return;
                    }
                    if (channelGrid != null) {
                        // Disabling the grid for 500 ms drops repeated taps, so a quick double tap
                        // triggers a single jump.
                        channelGrid.setEnabled(false);
                    }
                    postDelayed(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25348, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (channelGrid != null) {
                                channelGrid.setEnabled(true);
                            }
                        }
                    }, 500);
                    ChannelItemEntity entity = channelItems.get(position);
                    if (null != entity) {
                        StatisticsTools.setClickEvent(entity.getPageCode());
                        // Positions are reported offset by 9, so a tap on the first cell is
                        // tracked as 9.
                        TrackingUtils.trackChatClick(position + 9, oldChatId, entity.getChannelName());
                        jumpToChannel(entity, foreSeat, oldChatId, channelId);
                    }
                }
            });
            String title = message.getChannelNavigationTips();
            String msgContent1 = message.getMsgContent1();
            // msgContent1 picks the layout: "1" and "2" show every item with hint and expand
            // control hidden; "3" shows the hint and, past three items, the expand control; any
            // other value leaves showAll false, so three cells at most.
            if ("1".equals(msgContent1)) {
                title = TextUtils.isEmpty(title) ? "\u8bf7\u9009\u62e9\u60a8\u8981\u54a8\u8be2\u7684\u4e1a\u52a1,\u70b9\u9009\u540e\u4e3a\u60a8\u8f6c\u63a5\u4eba\u5de5\u670d\u52a1" : title;
                // In mode "1" the offline check wins even over a title carried by the message:
                // when isServiceOnline is false, a fixed text replaces it.
                title = !presenter.isServiceOnline() ? "\u60a8\u597d\uff0c\u8bf7\u5148\u9009\u62e9\u60a8\u8981\u54a8\u8be2\u7684\u4e1a\u52a1\u7c7b\u578b\uff0c\u7a0d\u540e\u4f1a\u6709\u5ba2\u670d\u4e3a\u60a8\u670d\u52a1" : title;
                ViewUtils2.setTextViewText(titleView, title);
                ViewUtils2.setTextViewText(hintView, "");
                ViewUtils2.setViewVisibility(hintView, GONE);
                adapter.setShowAll(true);
                ViewUtils2.setViewVisibility(moreLayout, GONE);
                ViewUtils2.setViewVisibility(dividerView, GONE);

            } else if ("2".equals(msgContent1)) {
                // Mode "2" differs from "1" only in its default title and in skipping the online
                // check.
                title = TextUtils.isEmpty(title) ? "\u8bf7\u9009\u62e9\u60a8\u8981\u54a8\u8be2\u7684\u4e1a\u52a1\uff0c\u60a8\u4e5f\u53ef\u4ee5\u76f4\u63a5\u8f93\u5165\u5185\u5bb9\u53d1\u8d77\u54a8\u8be2" : title;
                ViewUtils2.setTextViewText(titleView, title);
                ViewUtils2.setTextViewText(hintView, "");
                ViewUtils2.setViewVisibility(hintView, GONE);
                adapter.setShowAll(true);
                ViewUtils2.setViewVisibility(moreLayout, GONE);
                ViewUtils2.setViewVisibility(dividerView, GONE);
            } else if ("3".equals(msgContent1)) {
                title = TextUtils.isEmpty(title) ? "\u5546\u54c1\u76f8\u5173\u95ee\u9898\u53ef\u76f4\u63a5\u5728\u4e0b\u65b9\u8f93\u5165" : title;
                ViewUtils2.setTextViewText(titleView, title);
                ViewUtils2.setTextViewText(hintView, "\u60a8\u4e5f\u53ef\u4ee5\u9009\u62e9\u5176\u4ed6\u4e1a\u52a1\uff1a");
                ViewUtils2.setViewVisibility(hintView, VISIBLE);
                // Example: 3 items hide the control and still show all three, because getCount
                // caps at 3 anyway; 4 items show the control and restore showAll from the flag
                // stored on the message.
                if (channelItems.size() <= 3) {
                    ViewUtils2.setViewVisibility(moreLayout, GONE);
                    ViewUtils2.setViewVisibility(dividerView, GONE);
                } else {
                    ViewUtils2.setViewVisibility(moreLayout, VISIBLE);
                    adapter.setShowAll(message.isChannelNavigationShowMoreFlag());
                    // The label follows the applied state: all items shown gets showCollapsed with
                    // the up arrow, three shown gets showExpanded with the down arrow.
                    if (adapter.isShowAll()) {
                        showCollapsed();
                    } else {
                        showExpanded();
                    }
                }
            }
            // The adapter must be set first, because fixGridHeight reads it back from the grid.
            channelGrid.setAdapter(adapter);
            // 3 is taken as the cells per row, the same number as the adapter's cap.
            fixGridHeight(channelGrid, 3);
        }

    }

    private void setChannelInfo(ChannelBizInfoEntity bizInfoEntity) {
        if (PatchProxy.proxy(new Object[]{bizInfoEntity}, this, changeQuickRedirect, false, 25340, new Class[]{ChannelBizInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity or null channel info leaves channelItems as it was, so a null from the
        // first call survives and triggers the JSON fallback; the list is kept by reference.
        if (null != bizInfoEntity && null != bizInfoEntity.getChannelInfoEntity()) {
            channelItems = bizInfoEntity.getChannelInfoEntity().getChannelItemList();
        }
    }

    /**
     * 按每行子项个数累加行高，设置gridView高度
     *
     * @param itemMaxSize 每行个数
     */
    private void fixGridHeight(GridView gridView, int itemMaxSize) {
        if (PatchProxy.proxy(new Object[]{gridView, new Integer(itemMaxSize)}, this, changeQuickRedirect, false, 25341, new Class[]{GridView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (gridView == null) {
            return;
        }
        ListAdapter gridAdapter = gridView.getAdapter();
        if (gridAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Measures only the first cell of each row, at positions 0, 3, 6 and so on, and sums their
        // heights; for 7 cells that is positions 0, 3 and 6, so three rows.
        for (int i = 0, len = gridAdapter.getCount(); i < len; i += itemMaxSize) {
            // A null convertView makes the adapter inflate a fresh cell for each measurement,
            // separate from the cells on screen.
            View listItem = gridAdapter.getView(i, null, gridView);
            // Spec 0 is UNSPECIFIED with size 0 in both directions, so each cell takes its natural
            // height.
            listItem.measure(0, 0); //计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams lineParams = gridView.getLayoutParams();
        // A fixed pixel height replaces whatever height the layout gave, so all rows are laid out
        // at once.
        lineParams.height = totalHeight;//重绘高度
        // The cast needs the grid's parent to supply MarginLayoutParams; all four margins are then
        // set to zero.
        ViewGroup.MarginLayoutParams lineMargin = (ViewGroup.MarginLayoutParams) lineParams;
        lineMargin.setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(lineParams);
    }

    private void showCollapsed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Label and up arrow used while every item is shown.
        moreText.setText("\u6536\u8d77");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_up_arrow);
        // setCompoundDrawables draws only within the bounds set here, 8 by 4 dp, unlike the
        // WithIntrinsicBounds variant.
        drawable.setBounds(0, 0, DimenUtils2.dip2px(context, 8.0F), DimenUtils2.dip2px(context, 4.0F));
        moreText.setCompoundDrawables(null, null, drawable, null);
    }

    private void showExpanded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Label and down arrow used while the grid is capped at three cells.
        moreText.setText("\u5c55\u5f00");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_down_arrow);
        drawable.setBounds(0, 0, DimenUtils2.dip2px(context, 8.0F), DimenUtils2.dip2px(context, 4.0F));
        moreText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25344, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Example: with all items shown, a tap caps the grid and switches to the down arrow; the
        // next tap reverses it.
        if (adapter.isShowAll()) {
            adapter.setShowAll(false);
            showExpanded();
        } else {
            adapter.setShowAll(true);
            showCollapsed();
        }
        // Kept on the message so the next bind of this message, in mode "3", restores the same
        // state.
        msgEntity.setChannelNavigationShowMoreFlag(adapter.isShowAll());
        if (null != presenter) {
            // No notifyDataSetChanged or height fix happens here, so the new count reaches the
            // grid only through the presenter's refresh.
            presenter.refreshList();
        }
    }

    /**
     * 跳转到频道入口
     *
     * @param item
     * @param foreSeat  是否强制坐席  1:强制
     * @param oldChatId
     * @param channelId
     */
    public void jumpToChannel(ChannelItemEntity item, String foreSeat, String oldChatId, String channelId) {
        if (PatchProxy.proxy(new Object[]{item, foreSeat, oldChatId, channelId}, this, changeQuickRedirect, false, 25345, new Class[]{ChannelItemEntity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChannelNavigationMessageView", "_fun#fragmentJump ChannelItemEntity : " + item);
        if (null != item) {
            // navModel "2": with a seat connected, this calls handleAfterSaleBusiness with
            // navRoute true unless isSuper. With only the robot connected, navOpenSelect "1" or a
            // disabled direct route opens the channel selector, and otherwise the same isSuper
            // rule applies. With neither connected, navRoute is false.
            if ("2".equals(item.getNavModel())) {
                if (!presenter.isSeatConnected()) {
                    if ((null != presenter) ? presenter.isRobotConnected() : false) {
                        if (!"1".equals(item.getNavOpenSelect())) {
                            if (presenter.isDirectRouteEnabled()) {
                                if (presenter.isSuper()) {
                                    handleAfterSaleBusiness(item, false, foreSeat, oldChatId, channelId);
                                } else {
                                    handleAfterSaleBusiness(item, true, foreSeat, oldChatId, channelId);
                                }
                            } else {
                                if (null != presenter) {
                                    presenter.openChannelSelect(item, foreSeat, oldChatId, channelId);
                                }
                            }
                        } else {
                            if (null != presenter) {
                                presenter.openChannelSelect(item, foreSeat, oldChatId, channelId);
                            }
                        }
                    } else {
                        handleAfterSaleBusiness(item, false, foreSeat, oldChatId, channelId);
                    }
                } else {
                    if (presenter.isSuper()) {
                        handleAfterSaleBusiness(item, false, foreSeat, oldChatId, channelId);
                    } else {
                        handleAfterSaleBusiness(item, true, foreSeat, oldChatId, channelId);
                    }
                }
            } else if ("3".equals(item.getNavModel())) {
                // navModel "3" leaves all routing to the presenter's channel page.
                presenter.jumpToChannelPage(item, foreSeat, oldChatId, channelId);
            } else {
                // Any other navModel: tapping the channel already in use only shows a toast.
                if (ConversationUtils.isSameChannel(presenter.getCurrentChannelInfo(), item)) {
                    presenter.showToast("\u60a8\u5df2\u7ecf\u5728\u8fd9\u91cc\u5566~");
                    return;
                }
                handleAfterSaleBusiness(item, false, foreSeat, oldChatId, channelId);
            }
        }
    }

    /**
     * 售后业务频道跳转
     *
     * @param item
     * @param navRoute 直接传话标志  true 直接传话 false 自助
     * @param foreSeat  是否强制坐席  1:强制
     * @param oldChatId
     * @param channelId
     */
    public void handleAfterSaleBusiness(ChannelItemEntity item, boolean navRoute, String foreSeat, String oldChatId, String channelId) {
        if (PatchProxy.proxy(new Object[]{item, new Byte(navRoute ? (byte) 1 : (byte) 0), foreSeat, oldChatId, channelId}, this, changeQuickRedirect, false, 25346, new Class[]{ChannelItemEntity.class, Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The statistics event is sent only when all three codes are non-empty; values joins them
        // with $@$, so codes P, B and E give P$@$B$@$E.
        if (!TextUtils.isEmpty(item.getPageCode()) && !TextUtils.isEmpty(item.getBlockCode())
                && !TextUtils.isEmpty(item.getElementCode())) {
            String values = item.getPageCode() + "$@$" + item.getBlockCode() + "$@$" + item.getElementCode();
            SuningLog.i("ChannelNavigationMessageView", "values=" + values);
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", values);
        }
        String gId = item.getChannelId();
        SuningLog.i("ChannelNavigationMessageView", "handAfterSaleBusinessMessage channel id : " + gId);
        // Routing data goes into the host activity's existing intent and nothing is started here;
        // showLoading is the only action taken, and it needs the activity to implement
        // FragmentHost.
        Intent chanIntent = activity.getIntent();
        if (null != chanIntent) {
            // navRoute true keeps gId only for conversations of channel type "2" and adds
            // navServiceCode with routeModel "1"; navRoute false always passes the item's channel
            // id.
            if (navRoute) {//直接传话
                if (("2").equals(conversation.getChannelType())) {
                    chanIntent.putExtra("gId", gId);
                } else {
                    chanIntent.putExtra("gId", "");
                }
                chanIntent.putExtra("navServiceCode", item.getNavServiceCode());
                chanIntent.putExtra("routeModel", "1");
            } else {
                chanIntent.putExtra("gId", gId);
            }
            chanIntent.putExtra("isFromChannel", true);
            chanIntent.putExtra("mContent", "");
            //specialService为"1"时不重置comeFrompage
            if (!"1".equals(chanIntent.getStringExtra("specialService"))) {
                // specialService must be read before it is cleared just below.
                chanIntent.putExtra("comeFrompage", "default");
            }
            chanIntent.putExtra("specialService", "");
            // This uses the item's channel id, not the gId extra, so in direct mode on a
            // conversation whose type is not "2" it can be "1" while gId is empty.
            chanIntent.putExtra("serverInterfaceType", !TextUtils.isEmpty(gId) ? "1" : "2");
            chanIntent.putExtra("channelNavi", item.getChannelName());
            // Only forced-seat taps ("1") turn off showRobot and pass the old chat id and channel
            // group; isForceSeat itself is written for every tap.
            if ("1".equals(foreSeat)) {
                chanIntent.putExtra("showRobot", false);
                chanIntent.putExtra("oldChatId", oldChatId);
                chanIntent.putExtra("newChannelGroup", channelId);
            }
            chanIntent.putExtra("isForceSeat", foreSeat);
            chanIntent.putExtra("navServerCode", item.getNavServerCode());
            chanIntent.putExtra("specialBizCode", item.getSpecialBizCode());
            ((FragmentHost) activity).showLoading();
        } else {
            // Without an intent nothing is written and no loading is shown; the tap ends with this
            // warning.
            SuningLog.w("ChannelNavigationMessageView", "handAfterSaleBusinessMessage mActivity.getIntent() is null");
        }
    }
}
