/*
 * Fetches related words for a keyword through a CorrelativeSearchTask and reports them to a
 * RelatedWordsCallback. loadRelatedWords stores the key and the callback, then either replays the
 * cached list or starts a request. The shared resultListener caches a successful result and calls
 * back, and clearRelatedWords empties the cache so the next load requests again.
 */
package com.mivaro.mobile.ebuy.search.related;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.model.RelatedWord;
import com.mivaro.mobile.ebuy.search.task.CorrelativeSearchTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * 相关词处理类
 */
public class RelatedWordsPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String keyword;
    private RelatedWordsCallback callback;
    private List<RelatedWord> relatedWords;

    /**
     * The cache is not tied to a key: a non-empty list is returned for any key, so clear it before
     * loading a different word. With an empty key and no cache, nothing happens and no callback
     * runs.
     */
    public void loadRelatedWords(String key, RelatedWordsCallback callback) {
        if (PatchProxy.proxy(new  Object[]{key, callback}, this, changeQuickRedirect, false, 9422, new Class[]{String.class, RelatedWordsCallback.class}, Void.TYPE).isSupported){
            return;
        }
        this.keyword = key;
        this.callback = callback;
        if (relatedWords != null && !relatedWords.isEmpty()) {
            if (this.callback != null) {
                this.callback.getReleatedSuccess(relatedWords);
            }
        } else {
            if (!TextUtils.isEmpty(keyword)) {
                requestRelatedWords();
            }
        }
    }

    /**
     * 查询相关词
     */
    private void requestRelatedWords() {
        if (PatchProxy.proxy(new  Object[]{}, this, changeQuickRedirect, false, 9423, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        CorrelativeSearchTask correlativeSearchTask = new CorrelativeSearchTask(keyword);
        correlativeSearchTask.setLoadingType(0);
        // This task id is the one onResult checks; results from tasks with any other id are
        // ignored.
        correlativeSearchTask.setId(3145750);
        correlativeSearchTask.setOnResultListener(resultListener);
        correlativeSearchTask.execute();
    }

    public void clearRelatedWords() {
        if (PatchProxy.proxy(new  Object[]{}, this, changeQuickRedirect, false, 9424, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // Clears the cached list in place; the same list object was handed to getReleatedSuccess,
        // so a caller still holding it sees it emptied too.
        if (relatedWords != null && !relatedWords.isEmpty()) {
            relatedWords.clear();
        }
    }

    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("unchecked")
        @Override
        public  <T>  void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new  Object[]{task, result}, this, changeQuickRedirect, false, 9425, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported){
                return;
            }
            if (task.getId() == 3145750) {
                // 获取到相关词则回调成功，否则回调失败
                if (result.isSuccess() && result.getData() !=  null) {
                    // An empty list is also cached and reported as success, but loadRelatedWords
                    // treats an empty cache as none and requests again.
                    relatedWords = (List<RelatedWord>) result.getData();
                    if (callback !=  null) {
                        // Uses whichever callback the latest loadRelatedWords stored, so a later
                        // load replaces the receiver of an earlier pending request.
                        callback.getReleatedSuccess(relatedWords);
                    }
                } else {
                    if (callback !=  null) {
                        callback.getRelatedFailer();
                    }
                }
            }
        }
    };

    public interface RelatedWordsCallback {
        /**
         * 获取成功
         *
         * @param DatasRelevant
         */
        void getReleatedSuccess(List<RelatedWord> DatasRelevant);

        void getRelatedFailer();
    }

}
