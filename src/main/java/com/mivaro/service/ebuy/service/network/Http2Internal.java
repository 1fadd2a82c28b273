/*
 * Rewrites outgoing request URLs for SuningCaller: it can upgrade http to https and swap hosts for
 * replacement hosts listed in a switch configuration. getInstance builds one shared instance
 * lazily. configHttps2 reads the app version name, then applies a cached switch JSON or fetches
 * one over the network. setHttps2Enable turns that JSON into the host map under the map's own
 * lock, which modifyRequestUrl also takes for its lookup. Until the map has entries or
 * setHttpsEnable turns upgrading on, every URL passes through unchanged.
 */
package com.mivaro.service.ebuy.service.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.internal.Internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http2
 */
public class Http2Internal implements SuningCaller.HttpUrlModifier {

    private static final String TAG = Http2Internal.class.getSimpleName();
    /**
     * NAME_HTTPS2_SWITCH names the switch fetched from the network; KEY_HTTPS2_SWITCH is where its
     * JSON is cached in SwitchConfigManager.
     */
    private static final String NAME_HTTPS2_SWITCH = "agw_http_2";
    private static final String KEY_HTTPS2_SWITCH = "agw_http_2_switch_value";

    /**
     * When the Robust redirect supports a method, PatchProxy.accessDispatch replaces that method's
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Http2Internal mInstance = null;
    /**
     * When true, http URLs are rewritten to https before the host lookup.
     */
    private boolean httpsEnabled = false;
    /**
     * Compared against the appVersion list of the switch JSON; it stays null until configHttps2
     * runs.
     */
    private String versionName;
    private String https2FastHost;
    /**
     * Maps an original host to its replacement. It is cleared, filled and looked up while
     * synchronized on the map itself.
     */
    private Map<String, String> https2Map = new HashMap<String, String>();

    private Internal mInternal;

    public static Http2Internal getInstance() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 31046, new Class[0], Http2Internal.class)) {
            return (Http2Internal)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 31046, new Class[0], Http2Internal.class);
        } else {
            // Creates the instance under the class lock, so concurrent first calls share one
            // object; it captures okhttp's Internal.instance as it is at that moment.
            synchronized(Http2Internal.class) {
                if(mInstance == null) {
                    mInstance = new Http2Internal(Internal.instance);
                }

                return mInstance;
            }
        }
    }

    private Http2Internal(Internal internal) {
        this.https2FastHost = "";
        this.mInternal = internal;
    }

    @Override
    @Deprecated
    public String performModify(String url) {
        // Kept for the HttpUrlModifier interface; all the work is done in modifyRequestUrl.
        return this.modifyRequestUrl(url);
    }

    public String modifyRequestUrl(String url) {
        if(PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 31047, new Class[]{String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 31047, new Class[]{String.class}, String.class);
        } else if(!this.httpsEnabled && this.https2Map.isEmpty()) {
            return url;
        } else {
            URL uNew = null;

            try {
                uNew = new URL(url);
            } catch (MalformedURLException e) {
                SuningLog.e(TAG, e);
            }

            // An unparsable URL is logged and returned as given.
            if(uNew == null) {
                return url;
            } else {
                String protocol = uNew.getProtocol();
                if(this.httpsEnabled && "http".equals(protocol)) {
                    try {
                        String httpsUrl = "https" + uNew.toString().substring(protocol.length());
                        uNew = new URL(httpsUrl);
                        if(SuningLog.logEnabled) {
                            SuningLog.d(TAG, "performModify [HTTPS] : " + url + " ---> " + httpsUrl);
                        }
                    } catch (MalformedURLException e) {
                        SuningLog.e(TAG, e);
                        uNew = null;
                    }
                }

                if(uNew == null) {
                    return url;
                } else if(!this.https2Map.isEmpty()) {
                    synchronized(this.https2Map) {
                        // The lookup key is the host alone, without port.
                        String host = this.https2Map.get(uNew.getHost());
                        if(!TextUtils.isEmpty(host)) {
                            String urlNew = "https://" + host + uNew.getFile();
                            if(SuningLog.logEnabled) {
                                SuningLog.d(TAG, "performModify [HTTPS2] : " + url + " ---> " + urlNew);
                            }

                            return urlNew;
                        }
                    }
                }

                // Unmapped hosts end here, with the URL upgraded if that step ran.
                return uNew.toString();
            }
        }
    }

    public void setHttpsEnable(boolean httpsEnable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(httpsEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31048, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(httpsEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31048, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Affects only later calls to modifyRequestUrl; the host map is independent of this flag.
        this.httpsEnabled = httpsEnable;
        SuningLog.d(TAG, "setHttpsEnable : " + this.httpsEnabled);
    }

    public void disableHttp2() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 31049, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 31049, new Class[0], Void.TYPE);
        } else {
            synchronized(this.https2Map) {
                // Clearing stops host rewriting until setHttps2Enable runs again; the https
                // upgrade flag is left as is.
                this.https2Map.clear();
            }
        }
    }

    private void setHttps2Enable(JSONObject jsonObject) {
        if(PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 31050, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 31050, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            synchronized(this.https2Map) {
                // Cleared first, so a JSON that disables the feature or lists no domains leaves no
                // earlier entries.
                this.https2Map.clear();
                int enable = jsonObject.optInt("enable", 0);
                String appVersion = jsonObject.optString("appVersion", "");
                // appVersion is a comma-separated list, and each entry is compared with exact
                // equals and no trimming. With "x,y", a version name "y" matches but " y" does
                // not, and a null version name never matches.
                String[] versions = appVersion.split(",");
                boolean versionEnable = false;

                for(int i = 0; i < versions.length; ++i) {
                    if(versions[i].equals(this.versionName)) {
                        versionEnable = true;
                        break;
                    }
                }

                // Only enable == 1 together with a version match fills the map; anything else
                // leaves it empty.
                if(enable == 1 && versionEnable) {
                    JSONObject domains = jsonObject.optJSONObject("domainList");
                    if(domains != null) {
                        Iterator<String> keys = domains.keys();

                        while(keys.hasNext()) {
                            String originalHost = keys.next();
                            String fastHost = domains.optString(originalHost);
                            // Entries with an empty original host or an empty replacement are
                            // skipped.
                            if(!TextUtils.isEmpty(originalHost) && !TextUtils.isEmpty(fastHost)) {
                                SuningLog.d(TAG, "setHttps2Enable : " + originalHost + " ---> " + fastHost);
                                this.https2Map.put(originalHost, fastHost);
                            }
                        }
                    }
                }
            }

        }
    }

    public void configHttps2(final Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 31051, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 31051, new Class[]{Context.class}, Void.TYPE);
        } else {
            try {
                // versionName has to be set before any switch JSON is applied, because
                // setHttps2Enable compares against it.
                this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package leaves an empty version name, which matches only an empty
                // appVersion entry; an appVersion of "" splits into one such entry.
                this.versionName = "";
            }

            SuningLog.d(TAG, "configHttps2 [version name] : " + this.versionName);

            try {
                this.https2FastHost = new URL(SuningUrl.FAST_SUNING_COM).getHost();
            } catch (MalformedURLException e) {
                this.https2FastHost = "fast.mall.example";
            }

            SuningLog.d(TAG, "configHttps2 [fast host] : " + this.https2FastHost);
            final SwitchConfigManager scm = SwitchConfigManager.getInstance(context);
            // A non-empty cached JSON string is used and no network request is made; an empty or
            // missing value triggers a fetch.
            String schValue = scm.getSwitchValue(KEY_HTTPS2_SWITCH, "");
            if(TextUtils.isEmpty(schValue)) {
                SwitchConfigTask task = new SwitchConfigTask(NAME_HTTPS2_SWITCH);
                task.setLoadingType(0);
                task.setOnResultListener(new SuningNetTask.OnResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        if(PatchProxy.isSupport(new Object[]{task, result}, this, changeQuickRedirect, false, 31052, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{task, result}, this, changeQuickRedirect, false, 31052, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE);
                        } else if(result.isSuccess()) {
                            Object object = result.getData();
                            // Only a successful result whose data is a JSONObject is applied and
                            // cached. Any other result leaves the map as it was and the cache
                            // empty, so the next configHttps2 call fetches again.
                            if(object != null && object instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject)object;
                                Http2Internal.this.setHttps2Enable(jsonObject);
                                // Caching the raw JSON sends later configHttps2 calls down the
                                // local branch.
                                scm.putString(Http2Internal.KEY_HTTPS2_SWITCH, jsonObject.toString());
                                scm.saveSwitchConfigPreference();
                                SuningLog.d(Http2Internal.TAG, "configHttps2 [Network] : " + jsonObject.toString());
                            }
                        }
                    }
                });
                // This call does not fill the map itself; that happens only when the listener
                // receives a result.
                task.execute();
            } else {
                SuningLog.d(TAG, "configHttps2 [Local] : " + schValue);

                try {
                    JSONObject switchJson = new JSONObject(schValue);
                    // A cached value that is not valid JSON is logged and leaves the map
                    // unchanged. It stays cached, so this branch is taken again next time.
                    this.setHttps2Enable(switchJson);
                } catch (JSONException e) {
                    SuningLog.e(TAG, e);
                }
            }

        }
    }
}
