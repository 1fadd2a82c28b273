/*
 * Bridges search actions from a web page to native screens. pluginInitialize caches the hosting
 * activity, which the other methods need, so it must run first. execute dispatches on the action
 * name. It can start a keyword search through the page router, hand the stored search data back
 * through the callback, or hide the loading view on the search result screen. onOverrideUrlLoading
 * separately catches URLs whose first colon-separated part matches a fixed name and routes them
 * with an id.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;

import org.json.JSONArray;
import org.json.JSONException;

public class Search extends Plugin {

	protected static final String TAG = "SnappApp";
	/**
	 * Set only by pluginInitialize; both routing calls pass it as the source activity.
	 */
	Activity activity;

	@Override
	public void pluginInitialize() {
		activity = mWebviewInterface.getActivity();
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		try {
			if ("goToSearchResultWithKeyword".equals(action)) {
				if (args != null) {
					// A missing first element still routes, since startSearch stores null as an
					// empty keyword.
					startSearch(args.optString(0));
				}
			} else if ("getSearchFunData".equals(action)) {
				SuningLog.e("searchfundata:==", SuningSP.getInstance().getPreferencesVal("search_fun_data", ""));
				// Returns an empty string when the "search_fun_data" preference has never been
				// written.
				callbackContext.success(SuningSP.getInstance().getPreferencesVal("search_fun_data", ""));
			} else if ("hideLoadingView".equals(action)) {
				if (activity instanceof NewSearchResultActivity) {
					((NewSearchResultActivity) activity).hideFunLoadingView();
				}
			}
			// Unknown actions also report true; false comes only from an exception thrown inside
			// the branches.
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void startSearch(String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString("keyword", keyword == null ? "" : keyword);
		ModuleEbuy.pageRouter(activity, 0, 340000, bundle);
	}

	@Override
	public boolean onOverrideUrlLoading(String url) {
		// "callSearchviewcontroller:88" splits into two parts, so adId is "88". Both
		// "callSearchviewcontroller" and "callSearchviewcontroller:" split into one part, because
		// split drops trailing empty strings, so adId becomes "".
		String[] request = url.split(":");
		// The match ignores case.
		if (request[0].equalsIgnoreCase("callSearchviewcontroller")) {
			Bundle bundle = new Bundle();
			bundle.putString("adId", request.length > 1 ? request[1] : "");
			ModuleEbuy.pageRouter(activity, 6, 1023, bundle);
			return true;
		}
		// Any other URL is left for other handling.
		return false;
	}
}
