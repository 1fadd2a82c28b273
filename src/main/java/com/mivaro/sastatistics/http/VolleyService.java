/*
 * Singleton HttpService built on a Volley request queue over HurlStack; it uploads statistics
 * batches as form POSTs and fetches a JSON config with GET, each blocking the calling thread for
 * up to 10 seconds through a RequestFuture. upload gets its form fields from buildParams, which
 * joins the system data and the biz JSON from HttpTools.buildBizData and encrypts them when the
 * Encryptor says so. upload's boolean tells the caller whether the local batch should be
 * discarded, decided from the HTTP status that getErrorCode pulls out of the failure. setSslConfig
 * changes SSL settings on the stack shared by all requests.
 */
package com.mivaro.sastatistics.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.mivaro.sastatistics.sanet.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.crypto.Encryptor;
import com.mivaro.sastatistics.tools.entity.AbsBizData;
import com.mivaro.sastatistics.tools.entity.UploadData;
import com.mivaro.sastatistics.tools.StatLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求类
 * 依赖于sanet
 */

public final class VolleyService implements HttpService
{

    /**
     * Created by the first getInstance call; the context passed then builds the queue and later
     * contexts are ignored.
     */
    private static VolleyService instance;

    private HurlStack hurlStack;
    private RequestQueue requestQueue;

    private VolleyService(Context context)
    {
        this.hurlStack = new HurlStack();
        // Volley.newRequestQueue also starts the queue's dispatcher threads, so requests can be
        // added right away.
        this.requestQueue = Volley.newRequestQueue(context, hurlStack);
    }

    public static VolleyService getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new VolleyService(context);
        }

        return instance;
    }

    public final void setSslConfig(SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier)
    {
        hurlStack.setSslSocketFactory(sslSocketFactory);
        hurlStack.setHostnameVerifier(hostnameVerifier);
    }

    @Override
    public final boolean isNetworkAvailable(Context context)
    {
        return HttpTools.isNetworkAvailable(context);
    }

    @Override
    public final boolean upload(String url, UploadData dataPart, Encryptor tp)
    {
        // default : clear out data
        boolean clearLocalData = true;

        try
        {
            // A null map (no data, empty JSON or a build error) returns true, so a batch that can
            // never be sent is discarded.
            final Map<String, String> params = buildParams(dataPart, tp);
            if (params == null)
            {
                if(StatLogger.isVerbose())
                {
                    StatLogger.warn("VolleyService", "phone sdk param exception ,so clear data");
                }

                return clearLocalData;
            }

            // The report type rides in the query string: url u with type 9 becomes u?t=9.
            String reqURL = url + "?t=" + dataPart.getType();
            if(StatLogger.isVerbose())
            {
                StatLogger.info("VolleyService", "phone sdk url : " + reqURL);
            }

            // The future is both success and error listener, turning the async request into a
            // blocking get.
            RequestFuture<String> future = RequestFuture.newFuture();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, reqURL, future, future)
            {
                // Volley sends these pairs as a URL-encoded form body.
                @Override
                public final Map<String, String> getParams() throws AuthFailureError
                {
                    return params;
                }
            };

            stringRequest.setShouldCache(false);
            this.requestQueue.add(stringRequest);

            // Waits at most 10 seconds; a timeout throws TimeoutException, which reaches the catch
            // with code -1. Reaching the end without throwing leaves clearLocalData true.
            String result = future.get(10, TimeUnit.SECONDS);
            if(StatLogger.isVerbose())
            {
                StatLogger.info("VolleyService", "response sdk result : " + result);
            }
        }
        catch (Throwable e)
        {
            // -1 (timeout, interruption, no HTTP response) keeps the data; status 400 clears it;
            // any other status, e.g. 500, keeps it.
            int code = getErrorCode(e);
            if (-1 == code)
            {
                if(StatLogger.isVerbose())
                {
                    StatLogger.info("VolleyService", "has't response sdk code;" + e.toString(), e);
                }
                clearLocalData = false;
            }
            else
                {
                if (400 == code)
                {
                    if(StatLogger.isVerbose())
                    {
                        StatLogger.error("VolleyService", "response sdk error code=400,so clear data");
                    }
                }
                else
                {
                    if(StatLogger.isVerbose())
                    {
                        StatLogger.error("VolleyService", "response sdk error code:" + code);
                    }
                    clearLocalData = false;
                }
            }
        }

        return clearLocalData;
    }

    private static Map<String, String> buildParams(UploadData dataPart, Encryptor tp)
    {
        // Stays null unless every step below succeeds.
        Map<String, String> allParam = null;

        if (dataPart == null)
        {
            if(StatLogger.isVerbose())
            {
                StatLogger.warn("VolleyService", "phone sdk param has null ");
            }

            return null;
        }

        int type = dataPart.getType();

        // getAllBiz must not return null, since buildBizData dereferences it.
        List<AbsBizData.Info> alLBiz = dataPart.getAllBiz();

        if(StatLogger.isVerbose())
        {
            StatLogger.info("VolleyService", "phone sdk biz t=" + type + ",size=" + alLBiz.size());
        }

        // 将bizData转换为json字符串
        String bizsB = HttpTools.buildBizData(type, alLBiz);

        // buildBizData returns "" for an empty batch or when every stock record failed; such a
        // batch is not sent.
        if(TextUtils.isEmpty(bizsB))
        {
            if(StatLogger.isVerbose())
            {
                StatLogger.error("VolleyService", "after transform to Json, biz value is empty ");
            }
            return null;
        }

        // 将SysData转换为json字符串
        String sys = JSONUtil.toJson(dataPart.getSysData());
        if(TextUtils.isEmpty(sys))
        {
            if(StatLogger.isVerbose())
            {
                StatLogger.warn("VolleyService", "after transform to Json, sys value is empty ");
            }
            return null;
        }

        if(StatLogger.isVerbose())
        {
            StatLogger.info("VolleyService", "phone sdk sys data >" + sys);
            StatLogger.info("VolleyService", "phone sdk biz data >" + bizsB);
        }

        try
        {
            Map<String, String> params = new HashMap<>();
            // 必默认参数
            params.put("clt", "android");
            // logType repeats the type sent as "t" in the URL.
            params.put("logType", String.valueOf(type));

            JSONObject mainData = new JSONObject();
            // sys must parse as a JSON object and bizsB as a JSON array; a parse error is caught
            // below and gives null.
            mainData.put("sysdata", new JSONObject(sys));
            mainData.put("bizdata", new JSONArray(bizsB));

            // 获取到加密器，进行加密
            if(tp.isEncryptEnabled())
            {
                String transportKey = tp.getTransportKey();
                String keyVersion = tp.getKeyVersion();
                if(StatLogger.isVerbose())
                {
                    StatLogger.info("VolleyService", "encrypt saKey:" + transportKey + ",version:" + keyVersion);
                }
                // With encryption on, "x" and "y" carry the transport key and key version next to
                // the encrypted "saData"; otherwise only the plain JSON goes in "saData".
                params.put("x", transportKey);
                params.put("y", keyVersion);
                params.put("saData", tp.encrypt(mainData.toString()));
            }
            else
            {
                if(StatLogger.isVerbose())
                {
                    StatLogger.info("VolleyService", "phone sdk needn't to encrypt ");
                }
                params.put("saData", mainData.toString());
            }

            allParam = params;
        }
        catch (Throwable e)
        {
            // Any failure here, including one from the Encryptor, leaves allParam null.
            if(StatLogger.isVerbose())
            {
                StatLogger.info("VolleyService", "build upload params exception :" + e.toString(), e);
            }
        }

        return allParam;
    }

    private static int getErrorCode(Throwable e)
    {
        int code = -1;

        // RequestFuture.get wraps a Volley failure in an ExecutionException whose cause is the
        // VolleyError; a timeout, an interruption or a VolleyError without networkResponse (such
        // as a connection failure) leaves -1.
        Throwable cause = e.getCause();
        if (cause instanceof VolleyError)
        {
            VolleyError error = (VolleyError) cause;
            if (null != error.networkResponse)
            {
                code = error.networkResponse.statusCode;
            }
        }
        return code;
    }

    @Override
    public final JSONObject fetchConfig(String url)
    {
        JSONObject jo = null;

        try
        {
            if(StatLogger.isVerbose())
            {
                StatLogger.info("VolleyService", "config url : " + url);
            }

            RequestFuture<JSONObject> future = RequestFuture.newFuture();

            // A null request body makes JsonObjectRequest use GET.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, future, future);

            jsonObjectRequest.setShouldCache(false);
            this.requestQueue.add(jsonObjectRequest);

            jo = future.get(10, TimeUnit.SECONDS);

            if(StatLogger.isVerbose())
            {
                StatLogger.info("VolleyService", "response config result : " + jo);
            }
        }
        catch(Throwable tr)
        {
            // Errors are only logged; the status does not change the result.
            int code = getErrorCode(tr);
            if (-1 != code)
            {
                if(StatLogger.isVerbose())
                {
                    StatLogger.error("VolleyService", "response config error code : " + code);
                }
            }
            else
            {
                if(StatLogger.isVerbose())
                {
                    StatLogger.info("VolleyService", "has't response config code;" + tr.toString(), tr);
                }
            }
        }

        // null after any failure, including a timeout or a response that is not a JSON object.
        return jo;
    }
}
