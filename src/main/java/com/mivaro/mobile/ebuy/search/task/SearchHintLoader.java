/*
 * Loads the two kinds of hint shown on the search entry screen, search history and hot words, and
 * passes them to a HintView set through setListener. loadHints starts both loads. History comes
 * from a SearchHistoryTask when a customer number exists and the activity reports a network.
 * Otherwise it comes from HistoryManager on a background thread that then signals HintHandler. Hot
 * words come from the cached hotWord field or from a HotKeywordsTask. Both tasks report to
 * resultListener, which tells them apart by task id. Results reach the view only if the listener
 * is already set when they arrive.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.history.HistoryManager;
import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.search.model.HotWordsModel;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchHintLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static class HintHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The reference is weak so that a message still in the queue does not keep the loader
         * alive. Once the loader has been collected, handleMessage drops the message.
         */
        WeakReference<SearchHintLoader> ownerRef;
        HintHandler(SearchHintLoader ref) {
            ownerRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9978, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            SearchHintLoader loader = ownerRef.get();
            if (loader!=null){
                loader.onLocalHistoryLoaded(msg);
            }
        }
    }

    public NewSearchActivity activity;

    private HintView listener;

    private HistoryManager historyStore;
    private List<HistoryModel> historyList;
    private HotWordsModel hotWord;
    private Handler handler;

    /**
     * Only message 100, which the local history thread sends, is acted on. If no listener is set
     * yet, historyList still holds the loaded list but nothing is shown.
     */
    public void onLocalHistoryLoaded(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9970, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg.what == 100 && listener != null) {
            listener.showHistory(historyList);
        }
    }

    public SearchHintLoader(NewSearchActivity activity, HistoryManager historyStore) {
        this.activity = activity;
        // The no-argument Handler binds to the constructing thread's Looper. The loader therefore
        // has to be built on a thread that has one, and local history is delivered on that thread.
        this.handler = new HintHandler(this);
        this.historyStore = historyStore;
    }

    /**
     * 开始加载热词和历史搜索词
     */
    public void loadHints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	loadHistory();
    	showCachedHotWord();
    }
    /**
     * 加载历史搜索词
     */
    private void loadHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		if (!TextUtils.isEmpty(SearchUtil.getCustNo()) && hasNetwork()) {//登陆态且有网络,获取云历史
			SearchHistoryTask hTask = new SearchHistoryTask(SearchUtil.getCustNo());
			// resultListener matches this id to store the reply in historyList.
			hTask.setId(3145733);
			hTask.setLoadingType(0);
			hTask.setOnResultListener(resultListener);
			hTask.execute();
		} else {//未登陆或无网络, 获取本地历史
			new Thread(new Runnable(){
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9977, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
					// History is read off the calling thread, and message 100 is then posted so
					// that the listener is called on the handler's thread rather than on this one.
					historyList = historyStore.getHistoryList();
					SearchHintLoader.this.handler.sendEmptyMessage(100);

				}
			}).start();
		}
	}


    /**
     * 加载热词
     */
    private void showCachedHotWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	// A cached list with at least one entry is shown without a request. A null model, a null
    	// list or an empty list triggers requestHotWord instead.
    	if (hotWord != null && hotWord.mHotList != null && !
                hotWord.mHotList.isEmpty()) {
    		if (listener != null) {
    			listener.showHotWord(hotWord);
    		}
    	}
    	else {
    		requestHotWord();
    	}
    }
	/**
	 * Public, so a caller can force a fresh fetch. The reply replaces hotWord only on success.
	 */
	public void requestHotWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		HotKeywordsTask task = new HotKeywordsTask();
		task.setLoadingType(0);
        task.setId(3145731);
        task.setOnResultListener(resultListener);
		task.execute();
	}

    private boolean hasNetwork() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9975, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // With no activity held, this reports no network, which sends loadHistory to local
        // history.
        return activity != null && activity.isNetworkAvailable();
    }

    SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task,result}, this, changeQuickRedirect, false, 9976, new Class[]{SuningNetTask.class,SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
        	// On failure the previous hotWord or historyList, which can be null, is still passed
        	// to the listener, so the view has to accept null.
        	switch(task.getId()) {
    			case 3145731:
    				if (result.isSuccess()){
                        hotWord = (HotWordsModel) result.getData();
                    }
    				if (listener != null) {
    					listener.showHotWord(hotWord);
    				}
    				break;
                case 3145733:
                    if (result.isSuccess()) {
                        historyList = (List<HistoryModel>) result.getData();
                    }
                    if (listener != null) {
                        listener.showHistory(historyList);
                    }
                    break;
    			default:
    				break;
        	}
        }
    };

    /**
     * Can be set after loadHints. Results that arrive while the listener is null are kept in the
     * fields but not shown.
     */
    public void setListener(HintView listener) {
        this.listener = listener;
    }


    public interface HintView {
        void showHistory(List<HistoryModel> historyList);

    	void showHotWord(HotWordsModel hotWord);
    }
}
