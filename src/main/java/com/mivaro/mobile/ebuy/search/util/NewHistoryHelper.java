package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.search.history.HistoryManager;
import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.search.task.HistoryAddTask;
import com.mivaro.mobile.ebuy.search.task.HistoryCleanTask;
import com.mivaro.mobile.ebuy.search.task.HistoryDeleteTask;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds, deletes and clears the search page's history words: in the cloud history of the signed-in
 * customer when there is a network, else in the local history table (as SearchHintLoader reads
 * them). The listener hears what is left to show.
 */
public class NewHistoryHelper {
    private final NewSearchActivity activity;
    private final HistoryManager historyManager;
    private OnHistoryListener listener;

    public NewHistoryHelper(NewSearchActivity activity, HistoryManager historyManager) {
        this.activity = activity;
        this.historyManager = historyManager;
    }

    public void setOnHistoryListener(OnHistoryListener listener) {
        this.listener = listener;
    }

    private boolean useCloud() {
        return !TextUtils.isEmpty(SearchUtil.getCustNo()) && activity.isNetworkAvailable();
    }

    public void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (useCloud()) {
            HistoryAddTask task = new HistoryAddTask();
            task.setParams(keyword, SearchUtil.getCustNo());
            task.setLoadingType(0);
            task.execute();
        } else {
            historyManager.saveHistory(new HistoryModel(keyword));
        }
    }

    /**
     * Deletes one word; the listener gets the rest of the shown list once it is gone.
     */
    public void delHistory(final HistoryModel model, List<HistoryModel> shown) {
        if (model == null) {
            return;
        }
        final List<HistoryModel> rest = new ArrayList<>();
        if (shown != null) {
            for (HistoryModel item : shown) {
                if (item != model) {
                    rest.add(item);
                }
            }
        }
        if (useCloud()) {
            HistoryDeleteTask task = new HistoryDeleteTask();
            task.setParams(model.getHistoryWord(), SearchUtil.getCustNo());
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> netTask, SuningNetResult result) {
                    if (result.isSuccess() && listener != null) {
                        listener.delHistory(rest, true);
                    }
                }
            });
            task.execute();
        } else {
            for (HistoryModel stored : findStored(model)) {
                historyManager.deleteHistory(stored);
            }
            if (listener != null) {
                listener.delHistory(rest, true);
            }
        }
    }

    /** The stored rows of the model's word (a cloud model has no row id). */
    private List<HistoryModel> findStored(HistoryModel model) {
        List<HistoryModel> stored = historyManager.findHistory(model);
        return stored == null ? new ArrayList<HistoryModel>() : stored;
    }

    public void clearHistory() {
        if (useCloud()) {
            HistoryCleanTask task = new HistoryCleanTask();
            task.setOwnerId(SearchUtil.getCustNo());
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> netTask, SuningNetResult result) {
                    if (result.isSuccess() && listener != null) {
                        listener.clearHistory();
                    }
                }
            });
            task.execute();
        } else {
            historyManager.clearHistory();
            if (listener != null) {
                listener.clearHistory();
            }
        }
    }

    public interface OnHistoryListener {
        void clearHistory();

        /**
         * The words left after a delete; custom tells the list is a new one whose words are to
         * be copied into the shown list.
         */
        void delHistory(List<HistoryModel> list, boolean custom);
    }
}
