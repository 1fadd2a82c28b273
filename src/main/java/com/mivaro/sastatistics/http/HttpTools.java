/*
 * Turns batches of report records into the JSON text sent on upload, with a layout chosen by
 * report number, and provides UTF-8 URL encoding and decoding plus a connectivity check. In
 * buildBizData, play reports 14, 15 and 21 become flat maps, report 9 groups custom events by
 * page, report 8 nests a parsed "safc" object, and other numbers are serialized as given.
 * Encoding, decoding, the connectivity check and the report 8 layout log failures and return an
 * empty string or a boolean instead of throwing.
 */
package com.mivaro.sastatistics.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.StatLogger;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 网络请求工具类
 */
public final class HttpTools
{

    /*
     * 将biz数据转换为json
     */
    public static String buildBizData(int report, List<AbsBizData.Info> info)
    {
        // An empty batch yields "" rather than "[]"; VolleyService.buildParams treats an empty
        // result as nothing to send.
        if (info.isEmpty())
        {
            StatLogger.warn("HttpTools", "biz data is empty!");
            return "";
        }

        // default sits first but is still taken only for report numbers other than 8, 9, 14, 15
        // and 21.
        switch (report)
        {
            default:
            {
                return JSONUtil.toJson(info);
            }
            // 播放类数据
            case 14:
            case 15:
            case 21:
            {
                List<Map<String, Object>> jsonList = new ArrayList<>();
                for (AbsBizData.Info data : info)
                {
                    // Each element must be a PlayInfo or another subtype throws
                    // ClassCastException; a null element casts to null and is skipped.
                    AbsBizData.PlayInfo tmp = (AbsBizData.PlayInfo) data;
                    if (null == tmp)
                    {
                        continue;
                    }
                    Map<String, Object> map = new HashMap<>();
                    // The fixed keys go in after the record's own info and win, so an info entry
                    // "id" is replaced by tmp.id.
                    map.putAll(tmp.info);// 原来的info
                    map.put("ext", tmp.ext);
                    map.put("ct", tmp.clientTime);
                    map.put("id", tmp.id);
                    // 视窗跟踪
                    map.put("viewtp", tmp.viewtp);

                    jsonList.add(map);
                }
                return JSONUtil.toJson(jsonList);
            }

            // 自定义事件，按页面分组
            case 9:
            {
                // One group per newPageName, in HashMap order rather than input order; a null page
                // name still forms its own group.
                Map<String, AbsBizData.ExposureData> dataMap = new HashMap<>();
                for (AbsBizData.Info data : info)
                {
                    AbsBizData.CustomEventInfo ei = (AbsBizData.CustomEventInfo) data;
                    if (null == ei)
                    {
                        continue;
                    }
                    String key = ei.newPageName;
                    AbsBizData.ExposureData exposure = dataMap.get(key);
                    if (null == exposure)
                    {
                        exposure = new AbsBizData.ExposureData();
                        exposure.newPageName = key;
                        exposure.exposureList = new ArrayList<>();
                    }

                    // The copy takes only four fields and leaves newPageName unset; the page name
                    // is carried by its group.
                    AbsBizData.CustomEventInfo eventInfo = new AbsBizData.CustomEventInfo();
                    eventInfo.eventName = ei.eventName;
                    eventInfo.viewtp = ei.viewtp;
                    eventInfo.time = ei.time;
                    eventInfo.eventDetail = ei.eventDetail;

                    exposure.exposureList.add(eventInfo);

                    // Re-putting an existing group is harmless. Events A and B on page p1 and C on
                    // p2 give two groups: p1 with [A, B], p2 with [C].
                    dataMap.put(key, exposure);
                }

                return JSONUtil.toJson(dataMap.values());
            }
            // stock数据
            case 8:
            {
                JSONArray jsArray = new JSONArray();
                for (AbsBizData.Info data : info)
                {
                    AbsBizData.CustomEventInfo tmp = (AbsBizData.CustomEventInfo) data;
                    if (null == tmp)
                    {
                        continue;
                    }
                    try
                    {
                        JSONObject jsObj = new JSONObject();
                        jsObj.put("event_name", tmp.eventName);

                        jsObj.put("viewtp", tmp.viewtp);
                        jsObj.put("ct", tmp.time);

                        // remove changes the record's own eventDetail map, so "safc" is gone from
                        // it even if this record later fails. The string is re-added as a parsed
                        // JSONObject so it nests as an object; a missing or non-JSON value throws
                        // here.
                        String tmpDetail = tmp.eventDetail.remove("safc");
                        Map<String, Object> rMap = new HashMap<>();
                        rMap.putAll(tmp.eventDetail);
                        rMap.put("safc", new JSONObject(tmpDetail));

                        jsObj.put("event_detail", new JSONObject(rMap));

                        jsArray.put(jsObj);
                    }
                    catch (Throwable e)
                    {
                        // Only the failing record is dropped; the loop goes on with the rest.
                        StatLogger.warn("HttpTools", "stock data is error :", e);
                    }

                }
                return jsArray.length() == 0 ? "" : jsArray.toString();
            }
        }
    }

    /*
     * 编码
     */
    public static String urlEncode(String input)
    {
        if (TextUtils.isEmpty(input))
        {
            return "";
        }
        String encoded = "";
        try
        {
            // URLEncoder writes a space as "+", so "a b&c" becomes "a+b%26c".
            encoded = URLEncoder.encode(input, "UTF-8");
        }
        catch (Throwable tr)
        {
            StatLogger.error("HttpTools", "encode throwable " + tr.toString());
        }

        return encoded;
    }

    /*
     * 解码
     */
    public static String urlDecode(String input)
    {
        // No empty check: a null input or a malformed escape such as "%zz" throws inside the try
        // and gives "".
        String decoded = "";
        try
        {
            decoded = URLDecoder.decode(input, "UTF-8");
        }
        catch (Throwable tr)
        {
            StatLogger.error("HttpTools", "decode throwable " + tr.toString());
        }
        return decoded;
    }

    /*
     * 检测网络
     */
    public static boolean isNetworkAvailable(Context context)
    {
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (null != info && info.isConnectedOrConnecting())
            {
                return true;
            }
            else
            {
                StatLogger.warn("HttpTools", "ConnectivityManager says we are not online");
                return false;
            }
        }
        catch (SecurityException e)
        {
            // We can only know if the network is up, so lets assume it is.
            StatLogger.error("HttpTools", "Don't have permission to check connectivity, will assume we are online");
            return true;
        }
        catch (Exception e)
        {
            // Any other exception, for example from a null context, falls through to false.
            Log.e("HttpTools", "network state other exception : " + e.getMessage(), e);
        }
        return false;
    }
}
