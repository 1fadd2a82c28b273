/*
 * Shows a list of feedback entries fetched from the server. onCreate builds the list and an
 * adapter that reads each row straight from the shared feedback array, then calls load. load posts
 * a request to the feedback list address and, on success, swaps in the returned array and tells
 * the adapter to redraw. The adapter must exist before load runs, because the result listener
 * calls notifyDataSetChanged on it.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member's feedback (YunxinPageRouter, page 241002), newest first, as the feedback service
 * lists it (feedbackListUrl): its type, time, text and whether it has been answered.
 */
public class MyFeedbackActivity extends SuningBaseActivity {

    /**
     * Starts empty, so the count is 0 and the empty view shows until a response arrives; load
     * replaces the whole array rather than adding to it.
     */
    private JSONArray feedback = new JSONArray();
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_my_feedback, true);
        setBackBtnOnClickListener(null);
        setHeaderTitle(getString(R.string.yx_my_feedback_title));
        ListView list = (ListView) findViewById(R.id.my_feedback_list);
        // The empty view also stays up after a failed load, since a failure leaves the array as it
        // was.
        list.setEmptyView(findViewById(R.id.my_feedback_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return feedback.length();
            }

            @Override
            public Object getItem(int position) {
                return feedback.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row uses the same layout, so any recycled view can be refilled as it is.
                View view = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.yx_item_my_feedback, parent, false);
                JSONObject item = feedback.optJSONObject(position);
                ((TextView) view.findViewById(R.id.my_feedback_type)).setText(item.optString("typeName"));
                ((TextView) view.findViewById(R.id.my_feedback_time)).setText(item.optString("createTime"));
                ((TextView) view.findViewById(R.id.my_feedback_content)).setText(item.optString("content"));
                // optString gives "" for a missing key, so a missing reply and an empty one both
                // show the waiting text; for example {"reply":""} shows yx_my_feedback_waiting.
                String reply = item.optString("reply");
                ((TextView) view.findViewById(R.id.my_feedback_reply)).setText(reply.isEmpty()
                        ? getString(R.string.yx_my_feedback_waiting) : reply);
                return view;
            }
        };
        list.setAdapter(adapter);
        load();
    }

    private void load() {
        // The request body is an empty JSON object, and the list address comes from the chat
        // configuration.
        FeedbackActivity.FeedbackTask task = new FeedbackActivity.FeedbackTask(
                YunxinChatConfig.getInstance(this).getFeedbackListUrl(), new JSONObject());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult result) {
                // The response can arrive after the page has started closing, and a finishing page
                // is not updated.
                if (isFinishing()) {
                    return;
                }
                // A null result, an unsuccessful one, or a body without a "data" array all end up
                // null here and count as a failure.
                JSONArray data = result != null && result.isSuccess() ? ((JSONObject) result.getData()).optJSONArray("data") : null;
                if (data == null) {
                    displayToast(getString(R.string.yx_feedback_failed));
                    return;
                }
                // The old array is dropped whole, and the notify call that follows is what makes
                // the list redraw from the new one.
                feedback = data;
                adapter.notifyDataSetChanged();
            }
        });
        task.execute();
    }
}
