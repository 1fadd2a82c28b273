package com.mivaro.mobile.ebuy.search.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.AssociateAdapter;
import com.mivaro.mobile.ebuy.search.model.AssociateWordResult;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;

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
     * Lists the result's words for the typed text; no words hides the list. A tapped word is
     * searched as an associated word ("rec").
     */
    public void showReactList(AssociateWordResult result, String inputText) {
        if (reactList == null) {
            return;
        }
        if (result == null || result.wordList == null || result.wordList.isEmpty()) {
            hideReactView();
            return;
        }
        final AssociateAdapter adapter = new AssociateAdapter(activity, result.wordList, inputText);
        reactList.setAdapter(adapter);
        reactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssociateWordResult.WordItem item = adapter.getAssociateGroup(position);
                if (item != null && activity instanceof NewSearchActivity) {
                    ((NewSearchActivity) activity).urlDirectSearch(item.keyword, "rec");
                }
            }
        });
        reactList.setVisibility(View.VISIBLE);
    }

    public void hideReactView() {
        if (reactList != null) {
            reactList.setVisibility(View.GONE);
        }
    }
}
