/*
 * Fetches the AB-test configuration and stores it in shared preferences for other search code to
 * read. Each request echoes back the previously saved raw config as "ab", with the customer
 * number, plus the city code. On a response, the whole JSON overwrites "search_ab_test", which is
 * what this task sends next time and what AllBrandTask reads. The individual flags from the
 * "category", "entry", "search" and "ticket" blocks are written to separate preference keys, and
 * the "data" array goes to SearchSwitchSPManager. Any non-null response counts as success.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.util.SearchSwitchSPManager;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAbTestTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        String abJson = SuningSP.getInstance().getPreferencesVal("search_ab_test", "");
        // On the first run nothing is saved yet, so only the city is sent; "cn" is never sent
        // without "ab".
        if (!TextUtils.isEmpty(abJson)) {
            params.add(new BasicNameValuePair("ab", abJson));
            String cn = SearchModule.obtainModule().getUserService().getCustNum();
            params.add(new BasicNameValuePair("cn", cn));
        }
        final String LESCityCode = SearchUtil.getLesCityCode();
        params.add(new BasicNameValuePair("city", LESCityCode));
        return params;
    }

    @Override
    public String getUrl() {
        return Http2Internal.getInstance().performModify(SuningUrl.SEARCH_SUNING_COM) + "emall/abtest/v1/app.jsonp";
    }

    public SearchAbTestTask() {
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return saveAbTestConfig((JSONObject) json);
    }

    public SuningNetResult saveAbTestConfig(JSONObject json) {
        if (json != null) {
            // Saved before any field is read, so even a response with none of the expected blocks
            // replaces the old config.
            SuningSP.getInstance().putPreferencesVal("search_ab_test", json.toString());
            String ssCatSwitch = null;
            final JSONObject bjgjCat = json.optJSONObject("category");
            if (bjgjCat != null) {
                ssCatSwitch = bjgjCat.optString("category_data");
                // An empty or missing "category_data" leaves any previously stored "sscatab"
                // unchanged.
                if (!TextUtils.isEmpty(ssCatSwitch)) {
                    SuningSP.getInstance().putPreferencesVal("sscatab", ssCatSwitch);
                }
            }
            // These local defaults are never written to preferences. When "entry" is absent, no
            // entry-related key is changed at all.
            String hotwordTest = "a";
            String relativewordTest = "a";
            String ssPageTest = "A";
            String xq = "A";
            String bestTicket = "A";
            String videoList = "B";
            String shuruytest = "B";
            String lingqzxtest = "A";
            String shuruyRebang = "A";
            final JSONObject jsonentry = json.optJSONObject("entry");
            if (jsonentry != null) {
                hotwordTest = jsonentry.optString("HOTWORD_SYTLE");
                // Like the next key, an empty value keeps the prior stored value instead of
                // clearing it.
                if (!TextUtils.isEmpty(hotwordTest)) {
                    SuningSP.getInstance().putPreferencesVal("search_hotword_ab", hotwordTest);
                }

                relativewordTest = jsonentry.optString("ASSOCIATIVE_WORD_NEW");
                if (!TextUtils.isEmpty(relativewordTest)) {
                    SuningSP.getInstance().putPreferencesVal("search_relativeword_ab", relativewordTest);
                }

                if (!TextUtils.isEmpty(jsonentry.optString("APP_PAGE"))) {
                    ssPageTest = jsonentry.optString("APP_PAGE");
                }
                // Written even when "func" is missing, in which case optString stores "".
                SuningSP.getInstance().putPreferencesVal("isB", jsonentry.optString("func"));

                // "sspageb" is true only for APP_PAGE exactly "B". A missing or other value,
                // including "b", stores false.
                if ("B".equals(ssPageTest)) {
                    SuningSP.getInstance().putPreferencesVal("sspageb", true);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sspageb", false);
                }
                // From here on, each key is always rewritten when "entry" exists. A missing field
                // stores its fallback, for example no "XQ" stores "A" and no "test_videolist"
                // stores "B".
                xq = jsonentry.optString("XQ", "A");
                SuningSP.getInstance().putPreferencesVal("XQ", xq);

                bestTicket = jsonentry.optString("bestTicket", "A");
                SuningSP.getInstance().putPreferencesVal("bestTicket", bestTicket);

                videoList = jsonentry.optString("test_videolist", "B");
                SuningSP.getInstance().putPreferencesVal("test_videolist", videoList);

                shuruytest = jsonentry.optString("shuruytest", "B");
                SuningSP.getInstance().putPreferencesVal("shuruytest", shuruytest);

                lingqzxtest = jsonentry.optString("lingqzxtest", "A");
                SuningSP.getInstance().putPreferencesVal("lingqzxtest", lingqzxtest);

                shuruyRebang = jsonentry.optString("shuruy_rebang", "A");
                SuningSP.getInstance().putPreferencesVal("shuruy_rebang", shuruyRebang);

            }
            String ssonSearchResult = "A";
            final JSONObject onSearchResult = json.optJSONObject("search");
            if (onSearchResult != null) {
                // The search block's "func" goes to key "func", while the entry block's "func"
                // went to "isB" above.
                SuningSP.getInstance().putPreferencesVal("func", onSearchResult.optString("func"));
                ssonSearchResult = onSearchResult.optString("CONTENT_SEARCH", "A");
                SuningSP.getInstance().putPreferencesVal("CONTENT_SEARCH", ssonSearchResult);
            }

            String appSearchticket = "A";
            final JSONObject searchticket = json.optJSONObject("ticket");
            if (searchticket != null) {
                // The ticket block's "func" is stored under "ticke", and a missing "cart" stores
                // "" under "ticket_cart".
                SuningSP.getInstance().putPreferencesVal("ticke", searchticket.optString("func"));
                appSearchticket = searchticket.optString("cart");
                SuningSP.getInstance().putPreferencesVal("ticket_cart", appSearchticket);
            }
            String currentArray = "data";
            JSONArray mCurrentArr = json.optJSONArray(currentArray);
            if (mCurrentArr != null) {
                // The switch array is handed over only when present; otherwise the manager's
                // existing switches are left alone.
                SearchSwitchSPManager.getInstance(SearchModule.getApplication()).putSwitchPreferences(mCurrentArr);
            }
            // Success does not depend on which blocks were present.
            return new BasicNetResult(true);
        }
        // Only a null response reaches this failure.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

}
