/*
 * Shows a paged list of red-packet tokens that are waiting to be shared, and turns a tapped entry
 * into a share request. On creation it inflates the layout, wires the pull list and the adapter,
 * then starts the wait-list request and the share-rules request. Every network task reports back
 * to onResult, which dispatches on the task id. pageNum is advanced before each list request and
 * rolled back when a page fails or the first page comes back empty; handleWaitListResult uses it
 * to choose between replacing and appending rows. A tap shows the rules dialog until ruleConfirmed
 * is set, and after that goes straight to the share-token request, whose reply becomes a share
 * link.
 */
package com.mivaro.mobile.redpacket.redpacketshared.received;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.redpacket.R;
import com.mivaro.mobile.redpacket.redpacketshared.ClickTracker;
import com.mivaro.mobile.redpacket.redpacketshared.ItemClickListener;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedAdapter;
import com.mivaro.mobile.redpacket.redpacketshared.model.OrderTokenResult;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareInfoData;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareListResponse;
import com.mivaro.mobile.redpacket.redpacketshared.task.GiftActivityTask;
import com.mivaro.mobile.redpacket.redpacketshared.task.OrderTokenListTask;
import com.mivaro.mobile.redpacket.redpacketshared.task.SaveRedAgreementTask;
import com.mivaro.mobile.redpacket.redpacketshared.task.ShareTokenTask;
import com.mivaro.mobile.redpacket.redpacketshared.view.CustomDialogFragment;
import com.mivaro.mobile.redpacket.redpacketshared.view.JsbRedPacketEmptyView;
import com.mivaro.mobile.redpacket.redpacketshared.view.JsbRedPacketRecyclerView;

import java.util.List;

/**
 * 待分享红包列表fragment
 */

public class WaitSharedFragment extends Fragment implements SuningNetTask.OnResultListener{
    /**
     * Every method passes this static redirect to PatchProxy.proxy first. When an installed patch
     * reports isSupported, the method returns the patched result at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private JsbRedPacketRecyclerView waitList;
    private JsbRedPacketEmptyView emptyView;
    private RecyclerView contentRecycler;
    private RedPacketWaitSharedAdapter adapter;
    private RedPacketWaitSharedActivity activity;
    /**
     * Holds the number of the last page requested, where 0 means nothing is loaded. reload sets it
     * to 0 and requestWaitList increments it before sending, so the first request asks for page 1.
     */
    private int pageNum;
    /**
     * Once true it stays true. Only the confirm button sets it directly, and onResult ORs in the
     * server's agreementSigned flag. While it is false, every tap opens the rules dialog first.
     */
    private boolean ruleConfirmed = false;

    /**
     * Holds the entry from the latest tap and is read when the 2006 reply arrives. A second tap
     * before that reply overwrites it, so the link is built from the newest entry.
     */
    private OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken selectedItem;
   /**
    * Stays null until a 2004 reply succeeds. While it is null, the tap handler falls back to
    * built-in rule text.
    */
   ShareListResponse shareRules;

    public WaitSharedFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16741, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported)
        {
            return (View) proxyResult.result;
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.jsb_red_packet_wait_share_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view)
    {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16742, new Class[]{View.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // The cast requires the host to be a RedPacketWaitSharedActivity; any other host throws
        // ClassCastException here. The host is used for toasts, dialogs and reloading its own
        // data.
        activity = (RedPacketWaitSharedActivity) getActivity();
        waitList = (JsbRedPacketRecyclerView) view.findViewById(R.id.jsb_home_wait_red_packet_share);
        emptyView=(JsbRedPacketEmptyView)view.findViewById(R.id.jsb_home_empty_view_wait_packet_share);
        emptyView.setOnClickMyRedPacketListener(new JsbRedPacketEmptyView.OnClickMyRedPacketListener() {
        });

        // The pull wrapper contains an inner RecyclerView, and the layout manager and adapter are
        // set on that inner view.
        contentRecycler = waitList.getContentView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        contentRecycler.setLayoutManager(layoutManager);
        adapter = new RedPacketWaitSharedAdapter(activity);
        contentRecycler.setAdapter(adapter);
        waitList.setPullAutoLoadEnabled(false);
        waitList.setPullLoadEnabled(false);
        // A pull-to-refresh restarts from page 1 through reload.
        waitList.setOnRefreshListener(new IPullAction.OnRefreshListener() {
            @Override
            public void onRefresh(Object object) {
                refresh((RecyclerView) object);
            }

            public void refresh(RecyclerView object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16758, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                    return;
                }
                reload();
            }
        });
        // A load callback asks for the next page through loadMore.
        waitList.setOnLoadListener(new IPullAction.OnLoadListener() {
            @Override
            public void onLoad(Object object) {
                load((RecyclerView) object);
            }

            public void load(RecyclerView object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 16759, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadMore();
            }
        });
        // The two requests run independently. A tap that comes before the rules reply uses the
        // fallback text.
        requestWaitList();
        requestShareRules();
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, final OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken entry) {
                if (PatchProxy.proxy(new Object[]{view, entry}, this, changeQuickRedirect, false, 16760, new Class[]{View.class, OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored before branching so that the 2006 handler can add this entry's token and
                // orderId to the share path.
                selectedItem = entry;
                if (!ruleConfirmed) {
                    String title = "";
                    String content = "";
                    if (shareRules != null && shareRules.data != null && shareRules.data.items != null) {
                        List<ShareListResponse.ShareListData.ShareListEntry> rules = shareRules.data.items;
                        // The first rule entry becomes the title, and each later entry is added to
                        // the body followed by a blank line. For example, entries A, B, C give
                        // title A and body "B\n\nC\n\n". An empty list gives an empty title and
                        // body.
                        title = rules.size() > 0 ? rules.get(0).content : "";
                        for (int i = 1; i < rules.size(); i++) {
                            content += rules.get(i).content + "\n\n";
                        }
                    } else {
                        // The fallback text says that cash red packets can only be claimed by
                        // friends, not by the sharer. It also says that after a refund, claimed
                        // amounts are taken from the red-packet balance, or from the refund if the
                        // balance is short.
                        title = "红包发放规则";
                        content = "1. 现金红包仅支持好友领取，分享者本人不可领取\n\n" +
                                "2. 若订单发生退款，已被领取的红包金额会从您的红包账户余额中扣除，若余额不足将从订单退款金额扣除。";
                    }
                    // cancelable is false, so the dialog closes only through its buttons. The left
                    // button only records a click and leaves ruleConfirmed false, so the next tap
                    // shows the dialog again.
                    showConfirmDialog(title, content, false, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16761, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ClickTracker.trackClick("aQH3PkAaAA","Popup", "3");
                        }
                    }, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16762, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ClickTracker.trackClick("aQH3PkAaAA","Popup", "2");
                            ClickTracker.trackClick("aQH3PkAaAA","share", "4");
                            // Confirming sets the flag, records the agreement on the server with
                            // task 2005, then requests share info for the entry captured by this
                            // closure. onResult has no case for id 2005.
                            ruleConfirmed=true;
                            requestShareRecord();
                            requestShareInfo(entry.orderId, entry.token);
                        }
                    }, Color.parseColor("#999999"), Color.parseColor("#F03426"));
                } else {
                    // When the rules are already confirmed, the dialog is skipped and the share
                    // request goes out directly.
                    ClickTracker.trackClick("aQH3PkAaAA","share", "4");

                    requestShareInfo(entry.orderId, entry.token);
                }
            }
        });
    }

    private void requestWaitList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16743, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Incrementing before the task is built gives page 1 after reload and the next page on
        // each loadMore.
        pageNum++;
        OrderTokenListTask task = new OrderTokenListTask();
        // When no user service is available, an empty customer number is sent.
        task.setPageNum(Module.getUserService() != null ? Module.getUserService().getLoginCustNum() : "", pageNum);
        // onResult tells replies apart by these ids: 2001 for the list, 2004 for rules, 2005 for
        // the agreement and 2006 for share info.
        task.setId(2001);
        task.setOnResultListener(this);
        task.execute();


    }

    private void requestShareRules() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16744, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        GiftActivityTask req = new GiftActivityTask();
        req.setId(2004);
        req.setOnResultListener(this);
        req.execute();
    }

    private void requestShareInfo(String orderId, String token) {
        if (PatchProxy.proxy(new Object[]{orderId, token}, this, changeQuickRedirect, false, 16745, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareTokenTask task = new ShareTokenTask();
        task.setId(2006);
        task.setTokenAndOrderNo(orderId, token);
        task.setOnResultListener(this);
        task.execute();
    }

    private void requestShareRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16746, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        SaveRedAgreementTask task = new SaveRedAgreementTask();
        task.setId(2005);
        task.setCustNo(Module.getUserService() != null ? Module.getUserService().getLoginCustNum() : "");
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 16747, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case 2001:
                boolean success = result.isSuccess();
                // The data is only cast on success, so a failed reply reaches handleWaitListResult
                // as null.
                OrderTokenResult orderTokenResult = success ? (OrderTokenResult) result.getData() : null;
                if (orderTokenResult != null && orderTokenResult.data != null && orderTokenResult.data.info != null) {
                    // The OR lets the server flag set ruleConfirmed but never clear it.
                    ruleConfirmed =ruleConfirmed || orderTokenResult.data.info.agreementSigned;
                }
                handleWaitListResult(success, orderTokenResult);
                break;
            case 2004:
                if (result.isSuccess()) {
                    // A failed rules reply keeps the previous shareRules.
                    shareRules = (ShareListResponse) result.getData();
                }
                break;
            case 2006:
                if (result.isSuccess()) {
                    ShareInfoData shareInfo = (ShareInfoData) result.getData();
                    if (selectedItem != null&&shareInfo!=null&&shareInfo.data!=null&&shareInfo.data.info!=null) {
                        String url = ((ShareInfoData) result.getData()).data.info.path;
                        // Example: path "p/index", token T, orderId O and activityCode A give
                        // "p/index?token=T&orderId=O&activityCode=A". The values are appended
                        // unencoded and written back into shareInfo, so shareToFriends receives
                        // the full path.
                        url += "?token=" + selectedItem.token + "&orderId=" + selectedItem.orderId + "&activityCode=" + shareInfo.data.info.activityCode;
                        shareInfo.data.info.path = url;
                        shareToFriends(shareInfo);
                    } else {
                        // A missing field, no tapped entry and a failed request all end in the
                        // same "activity is busy, please try later" toast.
                        activity.displayToast("活动火爆,请稍后再试");
                    }

                }else{
                    activity.displayToast("活动火爆,请稍后再试");
                }

                break;
        }
    }

    private void handleWaitListResult(boolean success, OrderTokenResult data) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 16748, new Class[]{boolean.class, OrderTokenResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
            if (data != null && data.data != null) {
                // The first page replaces any old rows and ends the refresh animation.
                if (pageNum == 1) {
                    adapter.clearItems();
                    waitList.completeRefresh(true);
                }
                waitList.completeLoad(true);
                if (data.data.info != null && data.data.info.orderList != null && data.data.info.orderList.size() > 0) {
                    adapter.addItems(data.data.info.orderList);
                    if (pageNum == 1) {
                        showListView();
                    }
                    // fewer items than a full page means there is nothing more to load
                    if (data.data.info.pageSize > data.data.info.orderList.size()) {
                        // With pageSize 10, a reply of 7 rows stops further loading and adds the
                        // footer. A reply of 10 rows leaves loading enabled.
                        waitList.completeLoad(false);
                        adapter.addFooter();
                    } else {
                        waitList.completeLoad(true);

                    }
                } else {
                    waitList.completeLoad(false);
                    if (pageNum == 1) {
                        // An empty first page sets pageNum back to 0, so the next request asks for
                        // page 1 again. An empty later page keeps its number and only adds the
                        // footer.
                        pageNum--;
                        showEmptyView();
                    } else {
                        adapter.addFooter();
                    }
                }
            }
        } else {
            // A failure rolls pageNum back so that a retry asks for the same page. If that leaves
            // 0, no page is loaded and the empty view is shown.
            pageNum--;
            waitList.completeRefresh(true);
            waitList.completeLoad(true);
            if (pageNum == 0) {
                showEmptyView();
            }
        }
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16749, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting to 0 makes requestWaitList ask for page 1, and the reply then clears the
        // adapter. It also refetches the rules and asks the host to reload its own data.
        pageNum = 0;
        requestWaitList();
        requestShareRules();
        activity.loadData();
    }

    public void loadMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16750, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        requestWaitList();
    }

    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16751, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Exactly one of the list and the empty view is visible after each of these two methods.
        waitList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16752, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        waitList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void showConfirmDialog(CharSequence title, CharSequence msg, boolean cancelable, CharSequence leftBtnText, View.OnClickListener leftBtnListener, CharSequence rightBtnText, View.OnClickListener rightBtnListener, int leftBtnTextColor, int rightBtnTextColor) {
        if (PatchProxy.proxy(new Object[]{title, msg, new Byte(cancelable ? (byte) 1 : (byte) 0), leftBtnText, leftBtnListener, rightBtnText, rightBtnListener, new Integer(leftBtnTextColor), new Integer(rightBtnTextColor)}, this, changeQuickRedirect, false, 16753, new Class[]{CharSequence.class, CharSequence.class, boolean.class, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button colours are ARGB ints. The built dialog is handed to the host activity to
        // show.
        CustomDialogFragment.CustomDialogBuilder builder = new CustomDialogFragment.CustomDialogBuilder();
        CustomDialogFragment dialogFragment = builder.setTitle(title).setMessage(msg).setLeftButton(leftBtnText, leftBtnListener).setRightButton(rightBtnText, rightBtnListener).setCancelable2(cancelable).setLeftTextColor(leftBtnTextColor).setRightTextColor(rightBtnTextColor).build();
        activity.showDialog(dialogFragment);
    }

    private void shareToFriends(ShareInfoData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16754, new Class[]{ShareInfoData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.data != null && data.data.info != null) {
            // Sharing goes ahead only when webUrl, activityCode and path are all non-empty; path
            // is never empty once onResult has appended the query. If data or info is null,
            // nothing happens and no toast appears.
            if (!TextUtils.isEmpty(data.data.info.webUrl) && !TextUtils.isEmpty(data.data.info.activityCode) && !TextUtils.isEmpty(data.data.info.path)) {
                SuningBaseIntent intent = new SuningBaseIntent(activity);
                // Passes the title, description, web URL and tokenized path to the share intent;
                // every other argument is fixed.
                intent.toShare(data.data.info.title, data.data.info.description, null, data.data.info.webUrl, "1", 0, null, null, null, null, "YOUR_MINI_PROGRAM_ID", data.data.info.path, true);
            } else {
                activity.displayToast("活动火爆,请稍后再试");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16755, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops the adapter's countdown when the fragment is destroyed.
        adapter.stopCountDown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16756, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records a view event each time the fragment becomes visible to the user, for example
            // when it is paged into view.
            ClickTracker.trackClick("aQH3PkAaAA", "share","6");
        }
    }
}
