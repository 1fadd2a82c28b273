/*
 * Wraps OkHttpWrapperClient in static GET, form POST, JSON POST and multipart upload helpers that
 * put status, body, headers and failure details into a BaseLocalModel. The GET overloads fill in
 * defaults and pass through to the nine-argument httpGet, which appends the query to the URL,
 * builds a client and hands it to doHttp for execution and error mapping. httpGets and
 * generateQuery turn a Bundle into a query string, and httpGetForPlay and httpGetForAD build their
 * own GET requests. Each static method first offers its arguments to PatchProxy and returns the
 * patched result when one is reported as supported.
 */
package com.mivaro.oneplayer.utils.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All helpers are static and build a new OkHttpWrapperClient.Builder for each call, so nothing
 * from one request's builder settings is reused by the next.
 */
public class HttpUtils {
    /**
     * The value 30 * 1000, or 30000, is passed as the connect, read and write timeout by GET
     * overloads that take no timeout argument, and as the write timeout in httpGetForPlay.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    /**
     * Passed to every PatchProxy.proxy call below. A method returns the proxy's result in place of
     * running its own body only when the returned PatchProxyResult reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BaseLocalModel httpGet(String urlString, String query) {
        // The argument array, the int id and the parameter-type array identify this overload to
        // the proxy. Later overloads box ints as Integer, longs as Long and booleans as Byte 1 or
        // 0 in the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, query}, null, changeQuickRedirect, true,
                28435, new Class[]{String.class, String.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        // Delegates with DEFAULT_TIMEOUT; the next overload then turns encoding on and sends no
        // headers.
        return httpGet(urlString, query, DEFAULT_TIMEOUT);
    }

    /**
     * 根据url和query构建get请求，发起http请求并返回结果
     */
    public static BaseLocalModel httpGet(String urlString, String query,
                                         int timeout) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, query, new Integer(timeout)}, null,
                changeQuickRedirect, true, 28436, new Class[]{String.class, String.class, int.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        // encodeflag is passed as true and headers as null.
        return httpGet(urlString, query, timeout, true, null);
    }

    public static BaseLocalModel httpGet(String urlString, String query, Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, query, headers}, null,
                changeQuickRedirect, true, 28437, new Class[]{String.class, String.class, Map.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        // Takes the same route as the timeout overload, but uses DEFAULT_TIMEOUT and the caller's
        // headers.
        return httpGet(urlString, query, DEFAULT_TIMEOUT, true, headers);
    }

    /**
     * 根据传值参数构建get请求，发起http请求并返回结果 注意：urlString中不能存在问号，以保持其余请求参数通过query参数传递
     *
     * @param queryBundle 请求参数，编码后拼接为query
     */
    public static BaseLocalModel httpGets(String urlString, Bundle queryBundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, queryBundle}, null,
                changeQuickRedirect, true, 28438, new Class[]{String.class, Bundle.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        // generateQuery output is appended after a '?', so urlString should not already contain
        // one. Example: Bundle {a="1", b="x y"} becomes "a=1&b=x+y", with pair order following the
        // Bundle key set, and the request goes to url?a=1&b=x+y.
        String query = generateQuery(queryBundle);
        return httpGet(urlString, query);
    }

    public static BaseLocalModel httpGet(String urlString, String query,
                                         int timeout, boolean encodeflag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, query, new Integer(timeout),
                        new Byte(encodeflag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28439,
                new Class[]{String.class, String.class, int.class, boolean.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        // Fills in null headers for the five-argument overload.
        return httpGet(urlString, query, timeout, encodeflag, null);
    }

    public static BaseLocalModel httpGet(String urlString, String query, int timeout,
                                         boolean encodeflag, Map<String, String> headers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, query, new Integer(timeout),
                        new Byte(encodeflag ? (byte) 1 : (byte) 0), headers}, null, changeQuickRedirect, true,
                28440, new Class[]{String.class, String.class, int.class, boolean.class,
                        Map.class}, BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        // Supplies a null context, cookieAddFlag false, a null enCoding and a null listener to the
        // full overload.
        return httpGet(null, urlString, query, timeout, encodeflag, headers, false, null, null);
    }

    /**
     * 根据url和query构建get请求，发起http请求并返回结果
     */
    public static BaseLocalModel httpGet(Context context, String urlString, String query,
                                         int timeout,
                                         boolean encodeflag, Map<String, String> headers,
                                         boolean cookieAddFlag, String enCoding, HttpListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, urlString, query, new Integer(timeout),
                        new Byte(encodeflag ? (byte) 1 : (byte) 0), headers,
                        new Byte(cookieAddFlag ? (byte) 1 : (byte) 0), enCoding, listener},
                null, changeQuickRedirect, true, 28441,
                new Class[]{Context.class, String.class, String.class, int.class, boolean.class, Map.class,
                        boolean.class, String.class, HttpListener.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        BaseLocalModel baseLocalModel = null;
        // A null or empty URL returns a fresh BaseLocalModel at once, and no request is made.
        if (urlString == null || "".equals(urlString)) {
            return new BaseLocalModel();
        }

        if (!"".equals(query) && null != query) {
            urlString = urlString.endsWith("?") ? urlString + query : urlString + "?" + query;
        }
        try {
            // The one timeout value is applied to connect, read and write. headers may be null.
            OkHttpWrapperClient okHttpWrapperClient = new OkHttpWrapperClient.Builder()
                    .url(urlString)
                    .header(headers)
                    .cookie(cookieAddFlag)
                    .connectTimeout(timeout)
                    .readTimeout(timeout)
                    .writeTimeout(timeout)
                    .get()
                    .build();
            baseLocalModel = doHttp(okHttpWrapperClient);
        } catch (Exception e) {
            // doHttp catches exceptions from execute, so this branch mainly covers failures while
            // the client is being built. It returns a default model with no error code, type or
            // message.
            baseLocalModel = new BaseLocalModel();
        }

        return baseLocalModel;
    }

    /**
     * Executes a prepared client and turns the outcome into a model. On an accepted status, the
     * body text becomes data. On any other status, the method returns at once with that code and
     * an empty message, without calling setData. On an exception, errorCode stays 0, data stays
     * null, and expType and message describe the exception. The finally block closes the response
     * on all three paths.
     */
    public static BaseLocalModel doHttp(OkHttpWrapperClient okHttpWrapperClient) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{okHttpWrapperClient}, null,
                changeQuickRedirect, true, 28442, new Class[]{OkHttpWrapperClient.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }

        BaseLocalModel model = new BaseLocalModel();
        Response response = null;
        String data = null;
        // Stays 0 when execute throws, which lets callers tell a transport failure from an HTTP
        // status.
        int errorCode = 0;
        try {
            response = okHttpWrapperClient.execute();
            errorCode = response.code();
            // Both bounds are inclusive, so a 300 response is read as success, while 1xx codes and
            // codes from 301 upward take the error branch.
            if (errorCode >= 200 && errorCode <= 300) {
                // string() reads the whole body into memory; it has to run before the finally
                // block closes the response.
                data = response.body().string();
                LogUtils.info("base----responseData" + data);
            } else {
                model.setErrorCode(errorCode);
                model.setMessage("");
                LogUtils.error("doHttp failed: " + errorCode);
                return model;
            }
        } catch (Exception e) {
            // 2 is the fallback for any exception, and the branches below overwrite it for known
            // types. SocketTimeoutException and UnknownHostException are IOExceptions, so they are
            // tested before the general IOException branch to keep their own codes, 4 and 5.
            model.setExpType(2);
            model.setMessage(e.getMessage());
            if (e instanceof SocketTimeoutException) {
                model.setExpType(4);
            } else if (e instanceof UnknownHostException) {
                model.setExpType(5);
            } else if (e instanceof SSLHandshakeException) {
                // An SSLHandshakeException whose cause is not a CertificateException keeps 2
                // rather than 1, because the else-if chain ends here even though the exception is
                // an IOException.
                Throwable cause = e.getCause();
                if (cause instanceof CertificateException) {
                    model.setExpType(6);
                }
            } else if (e instanceof IOException) {
                model.setExpType(1);
            }

            LogUtils.error("doHttp failed: " + e.getMessage());
        } finally {
            // Runs after success, after the early error return and after an exception; response is
            // still null if execute threw.
            OkHttpUtils.close(response);
        }
        // Reached only after success or an exception, because the non-accepted-status path has
        // already returned.
        model.setData(data);
        model.setErrorCode(errorCode);
        return model;

    }

    /**
     * Sends the Bundle as a form through postForm, using the builder's default timeouts. Unlike
     * doHttp, it reads body and headers for any status, logging but not rejecting non-200 codes.
     */
    public static BaseLocalModel httpPost(String urlString, Bundle para) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, para}, null, changeQuickRedirect,
                true, 28443, new Class[]{String.class, Bundle.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }

        // Keys and values are URL-encoded here, before postForm. A null or non-String value makes
        // getString return null, URLEncoder then throws NullPointerException, and that entry is
        // logged and left out.
        Map<String, String> params = new HashMap<String, String>();
        if (para != null) {
            Set<String> keySet = para.keySet();
            for (String key : keySet) {
                try {
                    String pa = URLEncoder.encode(key, "UTF-8");
                    String pa1 = URLEncoder.encode(para.getString(key), "UTF-8");
                    params.put(pa, pa1);
                } catch (UnsupportedEncodingException | NullPointerException e) {
                    LogUtils.error("HttpUtils URLEncoder error");
                }
            }
        }
        BaseLocalModel model = new BaseLocalModel();
        Response response = null;
        Headers headers = null;
        String data = null;
        int errorCode = 0;
        try {
            OkHttpWrapperClient.Builder clientBuilder = new OkHttpWrapperClient.Builder()
                    .url(urlString);
            // Builds and executes in one chain, so any failure here lands in the catch below.
            response = clientBuilder.postForm(params).build().execute();
            if (response != null && response.code() != 200) {
                LogUtils.error("HttpPost Method failed: " + response.code());
                LogUtils.error("HttpPost Method failed: " + response.message());
            }

            // The status is recorded whatever its value, so a 404 still returns its body and
            // headers.
            errorCode = response.code();
            headers = response.headers();
            data = response.body().string();
            LogUtils.debug("responseData = " + data);
        } catch (Exception e) {
            // Sets 1 for IOException and 2 for anything else; doHttp's finer split by exception
            // type is not made here.
            model.setExpType(2);
            if (e instanceof IOException) {
                model.setExpType(1);
            }
            model.setMessage(e.getMessage());
            LogUtils.error(urlString, e);
        }

        // Headers become a multimap from each name to all of its values. It is null when no
        // response was read, for example after an exception.
        model.setHeaders(headers != null ? headers.toMultimap() : null);
        model.setData(data);
        model.setErrorCode(errorCode);
        return model;
    }

    /**
     * Serialises the Bundle as a JSON object of key to getString value and posts it as
     * application/json with caching off. ConnectionTimeout is applied to connect, read and write,
     * and retryNum is handed to the builder.
     */
    public static BaseLocalModel httpPost(String urlString, Bundle para,
                                          int ConnectionTimeout, int retryNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, para, new Integer(ConnectionTimeout),
                        new Integer(retryNum)},
                null, changeQuickRedirect, true,
                28444, new Class[]{String.class, Bundle.class, int.class, int.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        // A null Bundle sends an empty string as the body, while an empty Bundle sends "{}".
        String params = "";
        if (para != null) {
            JSONObject jsonObject = new JSONObject();
            Set<String> keySet = para.keySet();
            for (String key : keySet) {
                try {
                    // JSONObject.put with a null value removes the key, so null or non-String
                    // Bundle entries are simply absent from the JSON.
                    jsonObject.put(key, para.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.error("HttpUtils JSONException");
                }
            }
            params = jsonObject.toString();
        }
        BaseLocalModel model = new BaseLocalModel();
        Response response = null;
        Headers headers = null;
        String data = null;
        int errorCode = 0;
        try {
            OkHttpWrapperClient.Builder clientBuilder = new OkHttpWrapperClient.Builder()
                    .connectTimeout(ConnectionTimeout)
                    .readTimeout(ConnectionTimeout)
                    .writeTimeout(ConnectionTimeout)
                    .retryNum(retryNum)
                    .enableCache(false)
                    .url(urlString);

            response = clientBuilder.postString(params, "application/json;charset=utf-8").build().execute();
            // When response is null, errorCode stays 0 and data and headers stay null.
            if (response != null) {
                if (response.code() != 200) {
                    LogUtils.error("HttpPost Method failed: " + response.code());
                    LogUtils.error("HttpPost Method failed: " + response.message());
                }
                errorCode = response.code();
                headers = response.headers();
                data = response.body().string();
                LogUtils.debug("responseData = " + data);
            }
        } catch (Exception e) {
            model.setExpType(2);
            if (e instanceof IOException) {
                model.setExpType(1);
            }
            model.setMessage(e.getMessage());
            LogUtils.error(urlString, e);
        }

        model.setHeaders(headers != null ? headers.toMultimap() : null);
        model.setData(data);
        model.setErrorCode(errorCode);
        return model;
    }

    /**
     * Http post请求,不支持http重定向
     */
    public static BaseLocalModel httpPostNotSupportRedirect(String urlString, Bundle para) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, para}, null, changeQuickRedirect,
                true, 28445, new Class[]{String.class, Bundle.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }

        // Builds the same form parameters as httpPost. The only difference is
        // redirectSupport(false) on the builder below.
        Map<String, String> params = new HashMap<String, String>();
        if (para != null) {
            Set<String> keySet = para.keySet();
            for (String key : keySet) {
                try {
                    String pa = URLEncoder.encode(key, "UTF-8");
                    String pa1 = URLEncoder.encode(para.getString(key), "UTF-8");
                    params.put(pa, pa1);
                } catch (UnsupportedEncodingException | NullPointerException e) {
                    LogUtils.error("HttpUtils URLEncoder error");
                }
            }
        }
        BaseLocalModel model = new BaseLocalModel();
        Response response = null;
        Headers headers = null;
        String data = null;
        int errorCode = 0;
        try {
            OkHttpWrapperClient.Builder clientBuilder = new OkHttpWrapperClient.Builder()
                    .url(urlString)
                    .redirectSupport(false);

            response = clientBuilder.postForm(params).build().execute();
            if (response != null && response.code() != 200) {
                LogUtils.error("HttpPost Method failed: " + response.code());
                LogUtils.error("HttpPost Method failed: " + response.message());
            }
            // Status, headers and body are read for any status, as in httpPost.
            errorCode = response.code();
            headers = response.headers();
            data = response.body().string();
            LogUtils.debug("responseData = " + data);
        } catch (Exception e) {
            model.setExpType(2);
            if (e instanceof IOException) {
                model.setExpType(1);
            }
            model.setMessage(e.getMessage());
            LogUtils.error(urlString, e);
        }

        model.setHeaders(headers != null ? headers.toMultimap() : null);
        model.setData(data);
        model.setErrorCode(errorCode);
        return model;
    }


    /**
     * 文件上传
     */
    public static BaseLocalModel httpUpload(String urlString, String fileFormName,
                                            File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, fileFormName, file},
                null, changeQuickRedirect, true,
                28446, new Class[]{String.class, String.class, File.class}, BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }

        // Delegates with no extra form fields (params null).
        return httpUpload(urlString, fileFormName, file, null);
    }

    /**
     * 文件上传
     */
    public static BaseLocalModel httpUpload(String urlString, String fileFormName,
                                            File file, Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, fileFormName, file, params}, null,
                changeQuickRedirect, true,
                28447, new Class[]{String.class, String.class, File.class, Map.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }

        BaseLocalModel model = new BaseLocalModel();
        Response response = null;
        Headers headers = null;
        int errorCode = 0;
        String data = null;
        // file must be non-null, because getName runs outside the try and a NullPointerException
        // would reach the caller.
        String fileName = file.getName();
        try {
            OkHttpWrapperClient.Builder clientBuilder = new OkHttpWrapperClient.Builder()
                    .url(urlString);
            // postFile receives the form field name, the file's own name as the upload name, the
            // file, the optional extra fields, and null as the last argument.
            response = clientBuilder.postFile(fileFormName, fileName, file, params, null).build().execute();
            if (response != null && response.code() != 200) {
                LogUtils.error("HttpPost Method failed: " + response.code());
                LogUtils.error("HttpPost Method failed: " + response.message());
            }
            // As in the form POST, any status is returned along with its headers and body.
            errorCode = response.code();
            headers = response.headers();
            data = response.body().string();
            LogUtils.debug("responseData = " + data);
        } catch (Exception e) {
            model.setExpType(2);
            if (e instanceof IOException) {
                model.setExpType(1);
            }
            model.setMessage(e.getMessage());
            LogUtils.error(urlString, e);
        }
        model.setHeaders(headers != null ? headers.toMultimap() : null);
        model.setData(data);
        model.setErrorCode(errorCode);
        return model;
    }

    /**
     * Encodes keys and values, which is the variant httpGets uses.
     */
    public static String generateQuery(Bundle params) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true,
                28448, new Class[]{Bundle.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return generateQuery(params, true);
    }

    public static String generateQuery(Bundle params, boolean encode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params,
                        new Byte(encode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                28449, new Class[]{Bundle.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A null or empty Bundle gives "", which httpGet treats as no query at all.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder query = new StringBuilder();
        int i = 0;
        // Only non-null, non-empty String values are emitted, and i counts emitted pairs so '&' is
        // placed before every pair but the first. Example: {a="1", b="", c="x&y"} gives
        // "a=1&c=x%26y" with encode on, and "a=1&c=x&y" with it off, which a server would split as
        // three segments.
        for (String key : params.keySet()) {
            String value = params.getString(key);
            if ((value != null) && !"".equals(value)) {
                if (i++ == 0) {
                    query.append("");
                } else {
                    query.append("&");
                }

                try {
                    if (encode) {
                        query.append(URLEncoder.encode(key, "UTF-8")).append("=")
                                .append(URLEncoder.encode(value, "UTF-8"));
                    } else {
                        query.append(key).append("=").append(value);
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a standard charset, so this catch only satisfies the checked
                    // exception.
                    LogUtils.error(e.toString(), e);
                }
            }
        }
        LogUtils.debug(query.toString());
        return query.toString();
    }

    /**
     * Lower-cases the URL's host and compares it for an exact match with a single fixed host, so
     * any other host, including a subdomain, gives false. url must be non-null.
     */
    public static boolean isNeedPost(URL url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url,}, null, changeQuickRedirect, true,
                28450, new Class[]{URL.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        String host = url.getHost();
        return host.toLowerCase().equals("api.passport.example") ? true : false;
    }

    /**
     * 发送Ad统计数据请求，不使用缓存，不支持重定向
     */
    public static BaseLocalModel httpGetForAD(Context context, String urlString, boolean cookieAddFlag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, urlString,
                        new Byte(cookieAddFlag ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 28451,
                new Class[]{Context.class, String.class, boolean.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }

        // Only the status code is kept: the body is never read, and an exception is logged and
        // leaves this fresh model, so callers see no exception type or message.
        BaseLocalModel baseLocalModel = new BaseLocalModel();
        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            // Sends NetworkUtils.USER_AGENT, turns caching and redirect support off on the
            // builder, and adds cookies only when cookieAddFlag is set.
            headers.put("User-Agent", NetworkUtils.USER_AGENT);
            OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder()
                    .url(urlString)
                    .header(headers)
                    .cookie(cookieAddFlag)
                    .enableCache(false)
                    .redirectSupport(false);
            OkHttpWrapperClient okHttpWrapperClient = builder.get().build();
            response = okHttpWrapperClient.execute();
            baseLocalModel.setErrorCode(response.code());
        } catch (Exception e) {
            LogUtils.error("send ad err:" + e);
        } finally {
            // Closes the response after only its code was read; response is null when building or
            // execute threw.
            OkHttpUtils.close(response);
        }
        return baseLocalModel;
    }

    /**
     * 处理play数据接口传动过来的参数
     *
     * @param totalTimeout 连接超时取其1/3，读超时取其2/3
     * @param retryTimes   重试次数
     */
    public static BaseLocalModel httpGetForPlay(String urlString, long totalTimeout, int retryTimes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlString, new Long(totalTimeout),
                        new Integer(retryTimes)}, null,
                changeQuickRedirect, true, 28452,
                new Class[]{String.class, long.class, int.class},
                BaseLocalModel.class);
        if (proxyResult.isSupported) {
            return (BaseLocalModel) proxyResult.result;
        }
        BaseLocalModel baseLocalModel = null;
        try {
            // Splits totalTimeout using integer division. For 3000, connect is 1000 and read is 2
            // * 3000 / 3 = 2000. For 1000, they are 333 and 666, so together they can fall
            // slightly short of totalTimeout. The write timeout stays DEFAULT_TIMEOUT, no headers
            // or cookies are sent, and retryTimes sets the retry count.
            OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder()
                    .url(urlString)
                    .header(null)
                    .cookie(false)
                    .enableCache(false)
                    .connectTimeout(totalTimeout / 3)
                    .readTimeout(2 * totalTimeout / 3)
                    .writeTimeout(DEFAULT_TIMEOUT)
                    .retryNum(retryTimes);

            OkHttpWrapperClient okHttpWrapperClient = builder.get().build();
            // doHttp classifies status codes and exceptions exactly as it does for the plain GET
            // path.
            baseLocalModel = doHttp(okHttpWrapperClient);
        } catch (Exception e) {
            // doHttp handles its own execute failures, so this branch mainly covers builder errors
            // and returns a default model.
            baseLocalModel = new BaseLocalModel();
        }
        return baseLocalModel;
    }

    /**
     * Type of the last parameter of the nine-argument httpGet. httpStateError has an empty default
     * body, so a subclass need not override it.
     */
    public static abstract class HttpListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void httpStateError(int statusCode, Exception e) {
        }

    }
}
