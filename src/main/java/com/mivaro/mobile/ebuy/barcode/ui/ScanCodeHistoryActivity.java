/*
 * Shows the stored barcode scan history in a list and lets the user delete selected entries or
 * clear the whole history. Loading, removing and clearing run in background tasks against
 * ScanHistoryManager, and each result is shown by repopulating the adapter or by switching to the
 * empty view. The adapter receives the activity's HistoryHandler, and selection changes and
 * per-entry removals reach the activity as handler messages. The editing flag and the allSelected
 * flag are shared screen state: the first controls the header label and bottom bar, the second
 * decides whether the bottom button deletes selected items or clears everything.
 */
package com.mivaro.mobile.ebuy.barcode.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.adapter.ScanCodeAdapter;
import com.mivaro.mobile.ebuy.barcode.history.ScanHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScanCodeHistoryActivity extends SuningBaseActivity implements
        OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView historyList;
    private TextView choiceAction;
    private LinearLayout emptyView;

    private Button confirmButton;

    /**
     * True while the list is in select mode with the bottom bar shown; flipped only by
     * toggleEditMode and reset when a removal leaves the history empty.
     */
    private boolean editing = false;
    private LinearLayout bottomBar;
    private ScanCodeAdapter adapter;
    private boolean fromShoppingCartCoupon;
    private boolean fromDelivery;
    /**
     * 是否有条目被选中，true时按钮删除选中项，false时清空全部；默认为false
     */
    private boolean allSelected = false;
    /**
     * Passed to the adapter in initViews; the messages it receives are handled by HistoryHandler,
     * and loadHistory also uses it to post its UI update.
     */
    private final Handler handler = new HistoryHandler(this);

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a closed
     * screen alive, and drops any message once the activity is gone or finishing.
     */
    public static class HistoryHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<ScanCodeHistoryActivity> activityRef;

        public HistoryHandler(ScanCodeHistoryActivity activity) {
            activityRef = new WeakReference<ScanCodeHistoryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // When a patch redirect is installed and reports the call as supported, PatchProxy has
            // already handled it and the method returns without running its body; the same guard
            // opens most methods below.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4270, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (activityRef.get() == null) return;
            if (activityRef.get().isFinishing()) return;
            switch (msg.what) {
                case 123:
                    // Message 123 carries the Boolean selection state of an item; a non-Boolean
                    // obj would throw here.
                    boolean selectState = (Boolean) msg.obj;
                    // A rescan is needed only when the new state disagrees with the cached flag:
                    // if nothing was selected and an item becomes selected, or if the flag was set
                    // and an item is unselected, since other items may still be selected.
                    if ((activityRef.get().allSelected && !selectState)
                            || (!activityRef.get().allSelected && selectState)) {
                        activityRef.get().refreshSelectAllState();
                    }
                    break;
                // Message 128 carries a scan URL and removes that single entry; an empty string
                // would clear the whole history instead.
                case 128:
                    String barcode = (String) msg.obj; // 传入的参数
                    activityRef.get().searchHistory(barcode);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4248, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.bar_suer_bt:
                // With nothing selected (allSelected false) the dialog offers clearing all; with
                // any item selected it offers deleting the selection.
                showClearDialog(!allSelected);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while the adapter list is null or empty, so select mode can only be entered
     * when there is something to select.
     */
    private void toggleEditMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<ScanCodeInfo> infos = adapter.getList();
        if (infos == null || infos.size() <= 0) {
            return;
        }
        if (editing) {
            editing = false;
            choiceAction.setText(getString(R.string.act_barcode_history_choice));
            bottomBar.setVisibility(View.GONE);
        } else {
            editing = true;
            choiceAction.setText(getString(R.string.act_barcode_history_cancle));
            bottomBar.setVisibility(View.VISIBLE);
        }
        // The adapter is told the new mode and redrawn so its rows can switch how they present
        // selection.
        adapter.setIsEdit(editing);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param info_barcurl 如果为空就把所有历史记录removeAll，否则只删除这条历史记录
     */
    private void searchHistory(final String info_barcurl) {
        if (PatchProxy.proxy(new Object[]{info_barcurl}, this, changeQuickRedirect, false, 4250, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raw AsyncTask: the empty Integer array is only passed through, doInBackground runs the
        // removal off the main thread, and onPostExecute applies the returned list on it.
        new AsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object doInBackground(Object[] params) {
                return queryHistory((Integer[]) params);
            }

            @Override
            public void onPostExecute(Object infoList) {
                applyResult((ArrayList<ScanCodeInfo>) infoList);
            }

            public ArrayList<ScanCodeInfo> queryHistory(Integer... params) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4263, new Class[]{Integer[].class}, ArrayList.class);
                if (result.isSupported) {
                    return (ArrayList<ScanCodeInfo>) result.result;
                }
                // TextUtils.isEmpty treats null and "" alike, so both clear the entire history;
                // any other value removes only the matching entry.
                if (TextUtils.isEmpty(info_barcurl)) {
                    return ScanHistoryManager.getInstance().clearHistory();
                } else {
                    return ScanHistoryManager.getInstance().removeByUrl(
                            info_barcurl);
                }
            }

            public void applyResult(final ArrayList<ScanCodeInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4264, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(list);
                // A non-empty result rebuilds the list and recomputes the button label; select
                // mode is left as it was.
                if (list != null && list.size() > 0) {
                    if (adapter != null) {
                        allSelected = false;
                        emptyView.setVisibility(View.GONE);
                        historyList.setVisibility(View.VISIBLE);
                        choiceAction.setVisibility(View.VISIBLE);
                        adapter.clear();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        refreshSelectAllState();
                    }
                } else {
                    // Once the history is empty, select mode is ended, the header label restored
                    // and the bottom bar hidden before the empty view is shown.
                    editing = false;
                    choiceAction.setText(getString(R.string.act_barcode_history_choice));
                    bottomBar.setVisibility(View.GONE);
                    showEmptyState();
                }
            }
        }.execute(new Integer[0]);
    }

    /**
     * 展示历史记录
     */
    public void loadHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object doInBackground(Object[] params) {
                return loadAll((Integer[]) params);
            }

            @Override
            public void onPostExecute(Object infoList) {
                applyResult((ArrayList<ScanCodeInfo>) infoList);
            }

            public ArrayList<ScanCodeInfo> loadAll(Integer... params) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4265, new Class[]{Integer[].class}, ArrayList.class);
                if (result.isSupported) {
                    return (ArrayList<ScanCodeInfo>) result.result;
                }
                return ScanHistoryManager.getInstance().getHistoryList();
            }

            public void applyResult(final ArrayList<ScanCodeInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4266, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(list);
                // Unlike searchHistory, the update is posted through the handler and so runs on a
                // later pass of the main looper; an empty result here shows the empty view without
                // resetting editing or the bottom bar.
                handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4267, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (list != null && list.size() > 0) {
                            allSelected = false;
                            emptyView.setVisibility(View.GONE);
                            historyList.setVisibility(View.VISIBLE);
                            choiceAction.setVisibility(View.VISIBLE);
                            adapter.clear();
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            refreshSelectAllState();
                        } else {
                            showEmptyState();
                        }
                    }
                });
            }
        }.execute(new Integer[0]);
    }

    /**
     * 显示空记录
     */
    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adapter and list are reset only when the adapter exists; the empty view is shown and the
        // header action hidden in every case.
        if (adapter != null) {
            allSelected = false;
            adapter.clear();
            adapter.notifyDataSetChanged();
            historyList.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
        choiceAction.setVisibility(View.GONE);
    }

    /**
     * all is true to clear the whole history and false to delete the selected entries; it picks
     * both the dialog message and what the confirm button does.
     */
    public void showClearDialog(final boolean all) {
        if (PatchProxy.proxy(new Object[]{new Byte(all ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4253, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        OnClickListener sureList = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4268, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clearing all goes through searchHistory with an empty string, which maps to
                // clearHistory.
                if (all) {
                    searchHistory("");
                } else {
                    deleteSelected();
                }
            }
        };
        // The cancel listener does nothing, so cancelling leaves the history and selection
        // unchanged.
        OnClickListener cancel = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };
        String noDelete = getString(R.string.act_barcode_clear_the_scan_history);
        // Uses the inherited displayDialog with an empty title, cancel on the first button and
        // confirm on the second.
        displayDialog("", all ? getString(R.string.clear_scan_history)
                : noDelete, getResources().getString(R.string.pub_cancel),
                cancel, getResources().getString(R.string.pub_confirm),
                sureList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4254, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initViews must follow setContentView, because it looks up views in this layout.
        setContentView(R.layout.barcode_activity_history, true);
        setHeaderTitle(R.string.bracode_record_new);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        initViews();
        // Both flags default to false when the launching intent lacks the extra.
        fromShoppingCartCoupon = getIntent().getBooleanExtra(
                "isFromShoppingCartCoppon", false);
        fromDelivery = getIntent().getBooleanExtra("isFromDelivery", false);
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer4("扫码历史");
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 4255, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreateHeader(builder);
        // choiceAction is assigned only here, from the header builder, and later methods change
        // its text and visibility through this reference.
        choiceAction = builder.addTextAction(getString(R.string.act_barcode_history_choice), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4269, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                toggleEditMode();
            }
        });
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4256, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The statistics title comes from a string resource rather than the visible header title.
        return getString(R.string.act_barcode_history_page_title);
    }

    /**
     * 判断是否有条目被选中
     */
    private void refreshSelectAllState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the flag and label unchanged; an empty list falls through to the
        // clear-all label.
        List<ScanCodeInfo> infos = adapter.getList();
        if (infos == null) {
            return;
        }
        int count = infos.size();
        // Stops at the first selected item: for example, with items [unselected, selected,
        // selected] the loop sets the flag at index 1 and shows the delete label.
        for (int i = 0; i < count; i++) {
            if (infos.get(i).getIsselected()) {
                allSelected = true;
                confirmButton.setText(getString(R.string.cp_lottery_delete));
                return;
            }
        }
        // Reached only when no item is selected, so the bottom button goes back to clearing all.
        allSelected = false;
        confirmButton.setText(getString(R.string.act_barcode_history_clear_all));
    }

    private void deleteSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each selected entry starts its own searchHistory task with its scan URL, and every task
        // redraws the list from the list it gets back; with three selected items, three removals
        // run and the list is redrawn three times.
        List<ScanCodeInfo> infos = adapter.getList();
        if (infos == null) {
            return;
        }
        int count = infos.size();
        for (int i = 0; i < count; i++) {
            if (infos.get(i).getIsselected()) {
                searchHistory(infos.get(i).getScanURL());
            }
        }
        // The flag is cleared right away, before the removal tasks finish; each task's result
        // later recomputes it through refreshSelectAllState.
        allSelected = false;
    }

    private void closePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the activity directly; this path does not go through super.onKeyDown.
        finish();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        historyList = (ListView) findViewById(R.id.barcode_history_list);
        emptyView = (LinearLayout) findViewById(R.id.text_no_barcode);
        bottomBar = (LinearLayout) findViewById(R.id.bar_layout_suer_bt);
        confirmButton = (Button) findViewById(R.id.bar_suer_bt);
        // The activity is the bottom button's click listener, so onClick handles presses of
        // bar_suer_bt.
        confirmButton.setOnClickListener(this);
        confirmButton.setVisibility(View.VISIBLE);
        // The adapter gets the activity's handler, which is how selection and removal messages
        // arrive at HistoryHandler.
        adapter = new ScanCodeAdapter(this, handler);
        historyList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The history is reloaded on every resume, so changes made while the screen was hidden
        // appear when the user comes back.
        loadHistory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4262, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first back-key event closes the page and is consumed; auto-repeat events from a
        // held key and all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closePage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means the options menu is never shown for this screen.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Also returns false, so the menu stays hidden even if something asks to prepare it.
        return false;
    }
}
