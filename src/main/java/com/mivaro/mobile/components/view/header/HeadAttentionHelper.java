package com.mivaro.mobile.components.view.header;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels the user follows, as saved under the "head_attention_list" preference (a JSON
 * array of {elePic, eleName, linkUrl, isMore}).
 */
public class HeadAttentionHelper {

    private static final String KEY = "head_attention_list";
    private static final HeadAttentionHelper INSTANCE = new HeadAttentionHelper();

    private HeadAttentionHelper() {
    }

    public static HeadAttentionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The saved channels; empty when none are saved or the saved text is broken.
     */
    public List<HeadIocnBean> getAttentionList() {
        List<HeadIocnBean> list = new ArrayList<HeadIocnBean>();
        String saved = SuningSP.getInstance().getPreferencesVal(KEY, "");
        if (TextUtils.isEmpty(saved)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                HeadIocnBean bean = new HeadIocnBean();
                bean.elePic = json.optString("elePic");
                bean.eleName = json.optString("eleName");
                bean.linkUrl = json.optString("linkUrl");
                bean.isMore = json.optBoolean("isMore");
                list.add(bean);
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }
}
