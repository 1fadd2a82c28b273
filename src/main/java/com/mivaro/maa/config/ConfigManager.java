/*
 * Fetches the SDK's remote configuration over HTTP and writes the result into the static fields of
 * MAAGlobal. fetchConfig allows one attempt per 3 seconds and runs it on MaaThreadPool, where it
 * tries the two config domains in random order through requestConfig until one succeeds.
 * requestConfig POSTs the app id and caches the raw reply in PrefsStore. It then either reads two
 * switch headers or hands the body to parseConfig, which applies the first entry of the "Https"
 * and "Http" arrays per protocol. The instance fields lastRequestTime, retryEnabled, configParsed,
 * mecdnPercent and mecdnIntervalTime carry state between calls.
 */
package com.mivaro.maa.config;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.maa.cronet.HttpUtil;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAApi;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.MAAGlobal.maa_status;
import com.mivaro.maa.entity.MAAConfigReqeust;
import com.mivaro.maa.log.MaaLog;
import com.mivaro.maa.stat.MecdnStatUploader;
import com.mivaro.maa.executor.MaaThreadPool;
import com.mivaro.maa.util.DeviceInfo2;
import com.mivaro.maa.util.JsonUtils;
import com.mivaro.maa.util.PrefsStore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigManager {
	/**
	 * Created lazily by getInstance using double-checked locking.
	 */
	private static ConfigManager instance = null;
	/**
	 * Set only from the https commonConfig: 0 disables mecdn, 100 or more always enables it,
	 * values in between are sampled, and a negative value skips the decision entirely.
	 */
	private int mecdnPercent = 0;
	/**
	 * Stays -1 until the config supplies a value of at least 5, and is passed to
	 * MecdnStatUploader.startTimer.
	 */
	private int mecdnIntervalTime = -1;
	/**
	 * Written at the start of each request and again after both attempts, so the 3-second throttle
	 * counts from the latest of these.
	 */
	long lastRequestTime = 0L;
	/**
	 * Once true, later parses no longer decide whether mecdn is open.
	 */
	private boolean configParsed = false;
	/**
	 * Set by parseConfig when needParseTest is true. After that, a successful request with
	 * parseHeader only reads the maaspeed headers and no longer parses the body.
	 */
	private boolean retryEnabled = false;

	public static ConfigManager getInstance() {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}
		return instance;

	}

	/**
	 * Returns at once when both switches are off or the last request was under 3 s ago; the work
	 * runs on a pool thread, so the caller gets no result.
	 */
	public final void fetchConfig(final boolean httpSwitch, final boolean httpsSwitch, final String appId, final Context context, final boolean parseHeader) {
		if (!httpSwitch && !httpsSwitch) {
			return;
		}
		// Example: lastRequestTime 10000 and now 12000 give 2000 < 3000, so the call is skipped;
		// abs also skips when the clock has moved back by less than 3 s.
		if (Math.abs(this.lastRequestTime - System.currentTimeMillis()) < 3000L) {
			return;
		}

		MaaThreadPool.getInstance().execute(new Runnable() {
			public void run() {
				try {
					long startTime = System.currentTimeMillis();
					String[] queryDomainArr = new String[2];
					String[] domains = MAAGlobal.CONFIG_DOMAINS;
					String firstDomain = domains[0];
					String seconDomain = domains[1];

					Random dRandomInt = new Random();
					int nextInt = dRandomInt.nextInt(3);
					//2/3的概率先请求第一个域名，1/3先请求第二个域名。
					if (nextInt < 2) {
						queryDomainArr[0] = firstDomain;
						queryDomainArr[1] = seconDomain;
					} else {
						queryDomainArr[0] = seconDomain;
						queryDomainArr[1] = firstDomain;
					}
					boolean result = false;
					for (int i = 0; i < queryDomainArr.length; i++) {
						String curDomian = queryDomainArr[i];
						MaaLog.logFormat("ConfigManager", "use domain %s request config api，waited %d ms", curDomian, System.currentTimeMillis() - startTime);
						// Only the second attempt passes retryRequest true, which adds
						// retry_type=1 and opens a plain URLConnection.
						result = requestConfig(httpSwitch, httpsSwitch, appId, context, curDomian, i != 0, parseHeader);
						if (result) {
							break;
						}
					}
					lastRequestTime = System.currentTimeMillis();
					MaaLog.logFormat("ConfigManager", "cur config execute result ：%s, total cost:%d ms", result ? "suc" : "fail", lastRequestTime - startTime);
				} catch (Throwable e) {
					MaaLog.logFormat("ConfigManager", "config error", e);
				}
			}
		});
	}


	/**
	 * Returns true only for HTTP 200. Any non-200 code or thrown error returns false, which lets
	 * fetchConfig try the next domain, and the finally block disconnects in every case.
	 */
	final boolean requestConfig(boolean httpSwitch, boolean httpsSwitch, String appId, Context context, String curDomian, boolean retryRequest, boolean parseHeader) {
		HttpURLConnection con = null;
		try {
			if (!DeviceInfo2.isNetworkAvailable(context)) {
				return false;
			}
			// Set before connecting, so fetchConfig calls made while this request is in flight are
			// throttled.
			lastRequestTime = System.currentTimeMillis();
			String mAddress = MAAGlobal.getConfigServer(curDomian);
			String retryParam = retryRequest ? "?retry_type=1" : "";
			URL url = HttpUtil.toBackend(new URL(mAddress + retryParam));
			//重试的情况走URlconnection
			if (retryRequest) {
				con = (HttpURLConnection) (url.openConnection());
			} else {
				con = (HttpURLConnection) MAAApi.getURLConnectionByMaa(url, null, 1);
			}
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			// Redirects are not followed, so a 3xx reply counts as a failure.
			con.setInstanceFollowRedirects(false);
			con.setRequestProperty("snTraceId", UUID.randomUUID().toString().replace("-", ""));
			con.setRequestProperty("snTraceType", "SDK");
			con.setRequestProperty("sn_page_source", "maasumas");
			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			// The body is a JSON array holding one MAAConfigReqeust built from appId and "V2.0".
			String configJson = JsonUtils.toJson(Arrays.asList(new MAAConfigReqeust(appId, "V2.0")));
			dos.writeBytes(configJson);
			dos.flush();
			dos.close();
			int errorCode = con.getResponseCode();
			if (errorCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = con.getInputStream();
				BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder builder = new StringBuilder();
				String lastLine;
				// readLine drops line breaks, so the lines of the body are joined without them.
				while ((lastLine = streamReader.readLine()) != null) {
					builder.append(lastLine);
				}
				String responseJsonString = builder.toString();
				inputStream.close();
				MaaLog.logFormat("ConfigManager", "maa config response =%s", responseJsonString);
				// The raw reply, both switches and the time are stored before parsing, so they
				// stay stored even if parseConfig throws and the method returns false.
				PrefsStore.putString(context, "config", responseJsonString);
				PrefsStore.putBoolean(context, "appHttpSwitch", httpSwitch);
				PrefsStore.putBoolean(context, "appHttpsSwitch", httpsSwitch);
				PrefsStore.putLong(context, "lasttime", System.currentTimeMillis());
				// The header path can only move a protocol to CLOSE and never reopens one.
				if (retryEnabled && parseHeader) {
					String maaspeed = con.getHeaderField("maaspeed");
					String maaspeedHttps = con.getHeaderField("maaspeedHttps");
					MaaLog.logFormat("ConfigManager", "parseHeader maaspeed:%s, maaspeedHttps:%s", maaspeed, maaspeedHttps);
					if ("false".equalsIgnoreCase(maaspeed)) {
						MAAGlobal.MAA_STATUS = maa_status.CLOSE;
					}
					if ("false".equalsIgnoreCase(maaspeedHttps)) {
						MAAGlobal.MAA_STATUS_HTTPS = maa_status.CLOSE;
					}
				} else {
					parseConfig(responseJsonString, httpsSwitch, httpSwitch, false);
				}
				// Each flag is true unless that protocol's status is CLOSE, so SAMPLE counts as
				// enabled.
				if (GlobalContext.statusCallback != null) {
					GlobalContext.statusCallback.onStatus(MAAGlobal.MAA_STATUS != maa_status.CLOSE, MAAGlobal.MAA_STATUS_HTTPS != maa_status.CLOSE);
				}

				return true;
			}
			MaaLog.logFormat("ConfigManager", "getMAAConfig errorCode =%d", errorCode);

			return false;
		} catch (Throwable e) {
			MaaLog.logError("ConfigManager", "syncGetConfig error", e);
			return false;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * Throws if the text is not JSON or lacks the "Https" or "Http" array. Https is applied first,
	 * so an error in the Http part leaves the https settings in place.
	 */
	public final void parseConfig(String responseJsonString, boolean httpsSwitch, boolean httpSwitch, boolean needParseTest) throws Exception {
		if (needParseTest) {
			retryEnabled = true;
		}
		JSONObject jSONObj = new JSONObject(responseJsonString);
		JSONArray httpsArray = jSONObj.getJSONArray("Https");

		//解析纯Https的配置内容
		boolean httpsParsed = parseHttpsConfig(httpsArray);
		// A protocol is closed when the local switch is off or its config did not start it.
		if (!httpsSwitch || !httpsParsed) {
			MAAGlobal.MAA_STATUS_HTTPS = maa_status.CLOSE;
		}
		JSONArray httpArray = jSONObj.getJSONArray("Http");
		//解析纯Http的配置中结构
		boolean httpParsed = parseHttpConfig(httpArray);
		if (!httpSwitch || !httpParsed) {
			MAAGlobal.MAA_STATUS = maa_status.CLOSE;
		}
		//mecdn相关配置
		if (!configParsed && mecdnPercent >= 0) {
			boolean mecdnOpen = mecdnPercent >= 100;
			if (mecdnPercent < 100 && mecdnPercent != 0) {
				int targetInt = new Random().nextInt(100);
				mecdnOpen = targetInt < this.mecdnPercent;
			}
			MAAGlobal.mecdnOpen = mecdnOpen;
			if (mecdnOpen) {
				//mecdn开启，启动统计上传
				MecdnStatUploader.getInstance().startTimer(this.mecdnIntervalTime);
			}
		}
		configParsed = true;
		MaaLog.logFormat("ConfigManager", "mecdnOpen:%b, httpSwitch:%s, httpsSwitch:%s", MAAGlobal.mecdnOpen, MAAGlobal.MAA_STATUS, MAAGlobal.MAA_STATUS_HTTPS);
	}

	/**
	 * Uses only the first array element and returns its MaaStart. A missing flag unboxes null and
	 * throws, and Percent must be a numeric string or parseInt throws; both errors reach
	 * parseConfig.
	 */
	private boolean parseHttpsConfig(JSONArray httpsArray) throws Exception {
		if (httpsArray.isNull(0)) {
			return false;
		}

		List<Map<String, Object>> contentMapList = JsonUtils.parseList(httpsArray.toString());

		if (contentMapList.size() == 0) {
			return false;
		}
		Map<String, Object> contentMap = contentMapList.get(0);
		if (contentMap == null) {
			return false;
		}
		boolean MaaStart = (Boolean) contentMap.get("MaaStart");
		boolean IsAllMaa = (Boolean) contentMap.get("IsAllMaa");
		boolean MaaTest = (Boolean) contentMap.get("MaaTest");
		int Percent = Integer.parseInt((String) contentMap.get("Percent"));

		String[] MaaDomains = (String[]) contentMap.get("MaaDomain");
		String commonConfig = (String) contentMap.get("commonConfig");
		// Only commonConfig parsing is guarded, so a bad commonConfig is logged and the status,
		// whitelist and percent are still applied.
		try {
			JSONObject common = null;
			if (!TextUtils.isEmpty(commonConfig)) {
				common = new JSONObject(commonConfig.trim());
			} else {
				common = new JSONObject();
			}
			// An absent key resets the timeout to 300, and a negative value also gives 300.
			if (common.has("unReadBodyTimeout")) {
				int unread = common.optInt("unReadBodyTimeout", 300);
				MAAGlobal.httpsUnreadBodyTimeout = unread >= 0 ? unread : 300;
			} else {
				MAAGlobal.httpsUnreadBodyTimeout = 300;
			}
			if (common.has("unReadBodyQueueSize")) {
				// For this and the other numeric keys, a negative value is ignored and an absent
				// key keeps the previous value.
				int temp = common.optInt("unReadBodyQueueSize");
				if (temp >= 0) {
					MAAGlobal.unReadBodyQueueSize = temp;
				}
			}
			if (common.has("cronetAllConnMax")) {
				int temp = common.optInt("cronetAllConnMax");
				if (temp >= 0) {
					MAAGlobal.cronetAllConnMax = temp;
				}
			}
			if (common.has("cronetGroupConnMax")) {
				int temp = common.optInt("cronetGroupConnMax");
				if (temp >= 0) {
					MAAGlobal.cronetGroupConnMax = temp;
				}
			}
			if (common.has("httpdns")) {
				MAAGlobal.httpdns = common.optBoolean("httpdns", false);
			}
			if (common.has("mecdnPercent")) {
				mecdnPercent = common.optInt("mecdnPercent", 0);
			}
			if (common.has("mecdnIntervalTime")) {
				// Example: 3 is below 5 and is ignored, while 10 replaces the interval.
				int temp = common.optInt("mecdnIntervalTime", 120);
				if (temp >= 5) {
					mecdnIntervalTime = temp;
				}
			}
			if (common.has("cronetConnTimeout")) {
				MAAGlobal.cronetConnTimeout = common.optInt("cronetConnTimeout", 0);
			}
			if (common.has("cronetReadTimeout")) {
				MAAGlobal.cronetReadTimeout = common.optInt("cronetReadTimeout", 0);
			}
			if (common.has("cronetWriteTimeout")) {
				MAAGlobal.cronetWriteTimeout = common.optInt("cronetWriteTimeout", 0);
			}
			if (common.has("ipSkip")) {
				MAAGlobal.httpsIpSkip = common.optBoolean("ipSkip", true);
			}
			if (common.has("ua")) {
				MAAGlobal.uaFlag = common.optBoolean("ua", true);
			}
			if (common.has("urlconn")) {
				MAAGlobal.urlconnOpen = common.optBoolean("urlconn", false);
			}
			if (common.has("v4Prefer")) {
				MAAGlobal.v4Prefer = common.optBoolean("v4Prefer", false);
			}
			if (common.has("blackList")) {
				// Hosts are separated by semicolons and empty parts are dropped, so "a.com;;b.com"
				// gives {a.com, b.com}; an empty string keeps the old set.
				String blackStr = common.optString("blackList");
				if (!TextUtils.isEmpty(blackStr)) {
					String[] array = blackStr.split(";");
					Set<String> blackArray = new HashSet<>();
					for (String host : array) {
						if (!TextUtils.isEmpty(host)) {
							blackArray.add(host);
						}
					}
					MAAGlobal.blackListHttps = blackArray;
				}
			}
		} catch (Exception e) {
			MaaLog.logError("ConfigManager", "parsing the commonConfig of https failure", e);
		}
		// IsAllMaa true turns host filtering off.
		MAAGlobal.isMAAFilterHttps = !IsAllMaa;
		// MaaStart false gives CLOSE; MaaStart true gives SAMPLE when MaaTest is set and OPEN
		// otherwise.
		MAAGlobal.MAA_STATUS_HTTPS = MaaStart ? (MaaTest ? maa_status.SAMPLE : maa_status.OPEN) : maa_status.CLOSE;
		MAAGlobal.whiteListHttps = Arrays.asList(MaaDomains);
		MAAGlobal.percentHttps = Percent;
		// isMAA_START_HTTPS is written only when MaaStart is true and keeps its previous value
		// otherwise.
		if (MaaStart) {
			if (!MAAGlobal.MAA_STATUS_HTTPS.equals(maa_status.CLOSE)) {
				MAAGlobal.isMAA_START_HTTPS = true;
			} else {
				MAAGlobal.isMAA_START_HTTPS = false;
			}
		}
		return MaaStart;
	}

	/**
	 * Reads the same flags as the https parser, but from commonConfig it takes only blackList,
	 * parsed through JsonUtils.parseMap.
	 */
	private static boolean parseHttpConfig(JSONArray httpArray) throws Exception {
		if (httpArray.isNull(0)) {
			return false;
		}
		List<Map<String, Object>> contentMapList = JsonUtils.parseList(httpArray.toString());
		if (contentMapList.size() == 0) {
			return false;
		}
		Map<String, Object> contentMap = contentMapList.get(0);
		if (contentMap == null) {
			return false;
		}
		boolean MaaStart = (Boolean) contentMap.get("MaaStart");
		boolean IsAllMaa = (Boolean) contentMap.get("IsAllMaa");
		boolean MaaTest = (Boolean) contentMap.get("MaaTest");
		String percentString = (String) contentMap.get("Percent");
		int Percent = Integer.parseInt(percentString);
		String[] MaaDomains = (String[]) contentMap.get("MaaDomain");

		try {
			String commonConfig = (String) contentMap.get("commonConfig");
			// An empty commonConfig parses as "{}", which leaves the blacklist unchanged.
			String targetString = TextUtils.isEmpty(commonConfig) ? "{}" : commonConfig;
			Map<String, Object> common = JsonUtils.parseMap(targetString);
			if (common.containsKey("blackList")) {
				String blackStr = (String) common.get("blackList");
				if (!TextUtils.isEmpty(blackStr)) {
					String[] array = blackStr.split(";");
					Set<String> blackArray = new HashSet<>();
					for (String host : array) {
						if (!TextUtils.isEmpty(host)) {
							blackArray.add(host);
						}
					}
					MAAGlobal.blackList = blackArray;
				}
			}
		} catch (Exception e) {
			MaaLog.logError("ConfigManager", "parsing the commonConfig of http failure", e);
		}
		MAAGlobal.isMAAFilter = !IsAllMaa;
		MAAGlobal.MAA_STATUS = MaaStart ? (MaaTest ? maa_status.SAMPLE : maa_status.OPEN) : maa_status.CLOSE;
		MAAGlobal.percent = Percent;
		// The http whitelist is replaced on every successful parse.
		MAAGlobal.whiteList = Arrays.asList(MaaDomains);
		return MaaStart;
	}
}
