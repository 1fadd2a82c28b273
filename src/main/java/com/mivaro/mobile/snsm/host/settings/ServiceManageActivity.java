/*
 * Lets the user pick which services sit in an accepted grid, with the other services kept as
 * closed channels in an all-services grid below it. Network work runs as a chain: task 1 loads the
 * page module, and its success starts task 2. Task 2 reads the closed channels and fills both
 * grids, and task 3 sends the edited closed list when the user leaves manage mode. selectedIds is
 * the state that both grid listeners edit: a removal adds a service flag to it and an add takes
 * one out. On destroy, a change in the stored closed-channel string posts a ChannelServiceEvent.
 */
package com.mivaro.mobile.snsm.host.settings;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.settings.adapter.ServiceGridAdapter;
import com.mivaro.mobile.snsm.host.settings.bean.PageModule;
import com.mivaro.mobile.snsm.host.settings.bean.TagItem2;
import com.mivaro.mobile.snsm.host.settings.task.ChannelUpdateTask;
import com.mivaro.mobile.snsm.host.settings.task.HomeDataTask;
import com.mivaro.mobile.snsm.host.settings.task.QueryChannelsTask;
import com.mivaro.mobile.snsm.host.settings.tracking.GridSpacingDecoration;
import com.mivaro.mobile.snsm.host.settings.tracking.HomeTracker;
import com.mivaro.mobile.snsm.host.view.MsgCodeDialog;
import com.mivaro.mobile.util.ClosedChannelUtils;
import com.mivaro.service.ebuy.service.base.event.ChannelServiceEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

import java.util.ArrayList;
import java.util.List;

public class ServiceManageActivity extends SuningBaseActivity implements View.OnClickListener, SuningNetTask.OnResultListener {

    /**
     * Set by task 1 and read by task 2, which needs it for its tags and customer number, so task 2
     * must only start after task 1 succeeds.
     */
    private PageModule serviceListData;
    private RelativeLayout addServiceLayout;
    private RecyclerView acceptedRecycler;  //已接管的服务
    private ServiceGridAdapter acceptedAdapter;
    private List<TagItem2> acceptedItems;
    private RecyclerView allRecycler;       //全部服务，包括已接管的和未接管的
    private ServiceGridAdapter allAdapter;
    private List<TagItem2> allItems;                            //全部服务
    private boolean expanded = false;       //是否展开，点击箭头判断是否隐藏掉全部服务layout
    private boolean manageMode = false;
    /**
     * Holds the product special flags of services that are not accepted, i.e. the closed channels,
     * not the accepted ones.
     */
    private List<String> selectedIds = new ArrayList<>();       //穿进去的服务id，列表形式
    /**
     * The closed-channel string captured at creation; onDestroy compares the current string
     * against it to detect a change.
     */
    private String snapshotUserId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_manage, true);
        setHeaderTitle(getString(R.string.service_manage));
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        snapshotUserId = ClosedChannelUtils.getClosedChannels();
        // Seeds the list from the locally stored string so the listeners have data before task 2
        // replaces the list from the server.
        selectedIds = ClosedChannelUtils.splitToList(ClosedChannelUtils.getClosedChannels());
        initViews();                        //二级界面控件初始化

        HomeTracker.trackExposure("show");
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(pageLayer1);
        getPageStatisticsData().setLayer3(pageLayer3);
        getPageStatisticsData().setLayer4(getString(R.string.layer4_myebuy_service_manage));
        loadServiceList();
    }

    @Override
    public void onDestroy() {
        // The check runs before super.onDestroy, so the event is posted while the activity is
        // still alive; equal strings post nothing.
        if (hasUserChanged()) {
            // 关闭的服务在页面内发生了变化，通知频道服务刷新
            SuningLog.e("smsend" + ClosedChannelUtils.getClosedChannels());
            EventBusProvider.postEvent(new ChannelServiceEvent("0"));
        }
        super.onDestroy();
    }

    private boolean hasUserChanged() {
        // Compares the raw joined strings, so the same ids in a different order still count as a
        // change.
        return !snapshotUserId.equals(ClosedChannelUtils.getClosedChannels());
    }


    private void initViews() {
        addServiceLayout = (RelativeLayout) findViewById(R.id.rl_add_service);
        addServiceLayout.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_manage)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_expand)).setOnClickListener(this);

        //第一个Recycler
        acceptedItems = new ArrayList<>();
        acceptedRecycler = (RecyclerView) findViewById(R.id.rv_accepted_service);
        acceptedAdapter = new ServiceGridAdapter(this);
        acceptedAdapter.setEditable(false);
        acceptedRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        acceptedRecycler.setAdapter(acceptedAdapter);
        // Four columns with 6dp spacing, matching the column count given to the GridLayoutManager.
        acceptedRecycler.addItemDecoration(new GridSpacingDecoration(4, MsgCodeDialog.dpToPx(this, 6.0F)));    //设置网格布局
        // 核心点,ServiceGridAdapter减掉item
        acceptedAdapter.setClickListener(new ServiceGridAdapter.OnRemoveListener() {
            @Override
            public void onRemove(int pos) {
                // Guards against a stale position, for example from a double tap after the list
                // has already shrunk.
                if (pos < acceptedItems.size()) {
                    TagItem2 item = acceptedItems.remove(pos);              //根据指定位置删除，并返回集合中被删除的对象
                    selectedIds.add(item.getProductSpecialFlag());
                    // The accepted and all lists share the same TagItem2 objects (task 2 adds one
                    // instance to both), so this search finds the matching tile and flips it back
                    // to type "1".
                    for (int i = 0; i < allItems.size(); i++) {
                        if (allItems.get(i).getProductSpecialFlag().equals(item.getProductSpecialFlag())) {
                            allItems.get(i).setType("1");               //设置为加号
                            allAdapter.notifyItemChanged(i);        //刷新指定位置的item
                            break;
                        }
                    }
                    // 如果配置的服务列表为空
                    if (acceptedItems.size() == 0) {
                        // When the last item goes, the whole data set is refreshed and the grid is
                        // swapped for the add-service placeholder.
                        acceptedAdapter.notifyDataSetChanged();
                        acceptedRecycler.setVisibility(View.GONE);
                        addServiceLayout.setVisibility(View.VISIBLE);
                    } else {
                        acceptedAdapter.notifyItemRemoved(pos);
                        // Rebinds the items that shifted left so their positions stay correct.
                        // With 5 items and pos 1 removed, 4 remain and positions 1 to 3 are
                        // rebound.
                        acceptedAdapter.notifyItemRangeChanged(pos, acceptedItems.size() - pos);
                    }
                }
            }
        });

        //第二个Recycler
        allItems = new ArrayList<>();
        allRecycler = (RecyclerView) findViewById(R.id.rv_all_service);
        allAdapter = new ServiceGridAdapter(this);
        allAdapter.setEditable(true);
        // The all grid marks each service as added or not and hands a tap to onAdd.
        allAdapter.setShowAddStatus(true);
        allRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        allRecycler.setAdapter(allAdapter);
        allRecycler.addItemDecoration(new GridSpacingDecoration(4, MsgCodeDialog.dpToPx(this, 6.0F)));    //网格布局，设置包括行间距/列间距
        //移动item核心点,ServiceGridAdapter增加item
        allAdapter.setRemoveListener(new ServiceGridAdapter.OnAddListener() {
            @Override
            public void onAdd(int position) {
                // Makes sure the accepted grid is visible even if it was hidden because it was
                // empty.
                acceptedRecycler.setVisibility(View.VISIBLE);
                addServiceLayout.setVisibility(View.GONE);
                allItems.get(position).setType("2");                   //设置为减号
                allAdapter.notifyItemChanged(position);
                // Removes only the first matching flag from the closed list. If the flag is
                // absent, the list is left unchanged.
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.get(i).equals(allItems.get(position).getProductSpecialFlag())) {
                        selectedIds.remove(i);
                        break;
                    }
                }
                // The same object is appended, so its new type "2" also shows in the accepted
                // grid; the insert notification targets the new last index.
                acceptedItems.add(allItems.get(position));
                acceptedAdapter.notifyItemInserted(acceptedItems.size() - 1);
            }
        });
    }

    /**
     * 加载服务列表，成功后再查询已关闭的频道
     */
    private void loadServiceList() {
        HomeDataTask task = new HomeDataTask();
        task.setId(1);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 服务列表加载成功后，在onResult中调用，查询已关闭的频道
     */
    private void loadSelectedServices() {
        QueryChannelsTask task = new QueryChannelsTask();
        task.setId(2);
        task.setOnResultListener(this);
        task.execute();
    }

    private void saveSelectedServices() {
        // The closed flags are joined into one string through ClosedChannelUtils, the same form
        // that task 2 later splits.
        ChannelUpdateTask task = new ChannelUpdateTask(ClosedChannelUtils.join(selectedIds));
        task.setId(3);
        task.setOnResultListener(this);
        task.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_service:
                // The placeholder only enters manage mode; it never saves, since saving happens
                // when ll_manage switches the mode back off.
                if (!manageMode) {
                    HomeTracker.trackClick("set");
                    toggleManageMode();
                }
                break;
            case R.id.ll_manage:
                // The mode flips first, so the check below reads the new state: false means the
                // user just tapped done, and the closed list is sent.
                toggleManageMode();
                if (!manageMode) {
                    //点击完成
                    HomeTracker.trackClick("done");
                    saveSelectedServices();
                } else {
                    HomeTracker.trackClick("set");
                }
                break;
            case R.id.ll_expand:
                //显示全部服务列表
                HomeTracker.trackClick("fold");
                // Flips the expanded state; the arrow icon, the label and the all grid's
                // visibility are all derived from this one flag.
                expanded = !expanded;
                int iconId = expanded ? R.drawable.ic_service_up : R.drawable.ic_service_down;
                findViewById(R.id.iv_arrow).setBackgroundResource(iconId);
                ((TextView) findViewById(R.id.tv_expand)).setText(getString(expanded ?
                        R.string.retract_service : R.string.expand_service));
                allRecycler.setVisibility(expanded ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 切换管理模式
     */
    private void toggleManageMode() {
        manageMode = !manageMode;
        acceptedAdapter.setEditable(manageMode);
        allAdapter.setEditable(manageMode);
        findViewById(R.id.iv_store).setVisibility(manageMode ? View.GONE : View.VISIBLE);
        // The expand toggle is hidden while editing, because manage mode always shows the all
        // grid.
        findViewById(R.id.ll_expand).setVisibility(manageMode ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_store)).setText(getString(manageMode ? R.string.complete :
                R.string.manage));
        ((TextView) findViewById(R.id.tv_store)).setTextColor(manageMode ? getResources().
                getColor(R.color.color_FF5500) : getResources().getColor(R.color.color999));
        // Entering manage mode forces the all grid open. Leaving it keeps expanded as true, so the
        // grid stays open until the user collapses it.
        if (manageMode) {
            expanded = true;
            findViewById(R.id.iv_arrow).setBackgroundResource(R.drawable.ic_service_up);
            ((TextView) findViewById(R.id.tv_expand)).setText(getString(R.string.retract_service));
            allRecycler.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 任务id=1：服务列表；id=2：已关闭的频道；id=3：保存关闭的频道
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results that arrive after the activity has started finishing are dropped, so views are
        // not touched during teardown.
        if (isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 1:
                // A failed or empty load stops the chain here, so task 2 never runs and both grids
                // stay empty.
                if (result.isSuccess() && result.getData() != null) {
                    serviceListData = ((PageModule) result.getData());
                    setHeaderTitle(serviceListData.getPageName());
                    // 再查询已关闭的频道
                    loadSelectedServices();
                }
                break;
            case 2:
                if (result.isSuccess() && result.getData() != null) {
                    // The server's closed list replaces the seed from onCreate.
                    selectedIds = new ArrayList<>();
                    PageModule data = ((PageModule) result.getData());
                    serviceListData.setCustNo(data.getCustNo());                        // 客号
                    // Stores the server string locally. onDestroy compares it against
                    // snapshotUserId, so a server list that differs from the snapshot also counts
                    // as a change.
                    ClosedChannelUtils.setClosedChannels(data.getChannel());            // 保存关闭的频道
                    List<String> selectedServices = ClosedChannelUtils.splitToList(data.getChannel());
                    int size = serviceListData.getTags().size();
                    int length = selectedServices.size();
                    // 根据获取到的关闭频道与已有的服务矩阵进行对比
                    for (int i = 0; i < size; i++) {
                        TagItem2 item = serviceListData.getTags().get(i);
                        // Tags with no flag are skipped and go into neither grid.
                        if(item.getProductSpecialFlag() == null || item.getProductSpecialFlag().equals("")){
                           continue;
                        }
                        boolean find = false;
                        // Example: tag flags A, B, C and a channel of B give selectedIds [B],
                        // accepted [A, C] and all [A, B, C], with B marked type "1".
                        for (int j = 0; j < length; j++) {
                            if (selectedServices.get(j).equals(item.getProductSpecialFlag())) {
                                selectedIds.add(item.getProductSpecialFlag());
                                item.setType("1");//标记为未接管
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            acceptedItems.add(item);
                        }
                        // Each tag that has a flag goes into the all grid, accepted or not.
                        allItems.add(item);
                    }

                    if (acceptedItems.size() == 0) {
                        acceptedRecycler.setVisibility(View.GONE);
                        addServiceLayout.setVisibility(View.VISIBLE);
                    } else {
                        acceptedRecycler.setVisibility(View.VISIBLE);
                        addServiceLayout.setVisibility(View.GONE);
                    }

                    // The lists are handed over and refreshed only after the loop has built them
                    // fully.
                    allAdapter.setItems(allItems);
                    allAdapter.notifyDataSetChanged();
                    acceptedAdapter.setItems(acceptedItems);
                    acceptedAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // The joined list is stored locally without checking the result, so the local copy
                // matches the user's edits from this screen.
                ClosedChannelUtils.setClosedChannels(ClosedChannelUtils.join(selectedIds));
                break;
        }

    }

    /**
     * Set as layer 1 of the page statistics in onCreate; instance initializers run before
     * onCreate, so the value is ready in time.
     */
    String pageLayer1 = "10009";

    String pageLayer3 = "null/null";

    @Override
    public String getStatisticsTitle() {
        // Returns null, and onCreate passes this value as the page name for statistics.
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
