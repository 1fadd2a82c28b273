package com.mivaro.mobile.ebuy.search.util;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.AssociateAdapter;
import com.mivaro.mobile.ebuy.search.model.AssociateWordResult;

/**
 * Shows the words associated with what is typed on the search page, in the page's association
 * list, and hides it again.
 */
public class NewReactSearchHelper {
    private final Activity activity;
    private final ListView reactList;

    public NewReactSearchHelper(Activity activity) {
        this.activity = activity;
        this.reactList = (ListView) activity.findViewById(R.id.lv_search_associate);
    }

    /**
     * Lists the result's words for the typed text; no words hides the list.
     */
    public void showReactList(AssociateWordResult result, String inputText) {
        if (reactList == null) {
            return;
        }
        if (result == null || result.wordList == null || result.wordList.isEmpty()) {
            hideReactView();
            return;
        }
        reactList.setAdapter(new AssociateAdapter(activity, result.wordList, inputText));
        reactList.setVisibility(View.VISIBLE);
    }

    public void hideReactView() {
        if (reactList != null) {
            reactList.setVisibility(View.GONE);
        }
    }
}
