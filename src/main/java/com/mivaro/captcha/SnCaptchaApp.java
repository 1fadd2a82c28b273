/*
 * Fetches a captcha type from a verification backend and, for a recognised type, opens a captcha
 * dialog whose events are relayed to a registered listener. init builds two URL patterns from the
 * SuningUrl backend base and an env-selected host, records whether an orientation sensor exists,
 * then starts a RequestTask. Off the main thread, makeRequest stores the filled webview URL in
 * CaptchaConfig and fetches the JSON type. Back on the main thread, processResult creates a
 * CaptchaDialogController. getInstance hands out one shared object, so its ticket, env, context
 * and URL patterns are overwritten by each init call.
 */
package com.mivaro.captcha;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class SnCaptchaApp {

    private String URL_INIT_PATTERN;
    private String URL_CAPTCHA_PATTERN;
    /**
     * URL_EXT is appended after the domain is formatted in, so its two placeholders survive for
     * makeRequest to fill with the encoded ticket and orientation flag.
     */
    private static final String URL_EXT = "?ticket=%s&sncd=%s";
    /**
     * Filled in makeRequest with the encoded env, ticket and SDK version string, in that order.
     */
    private static final String URL_EXT2 = "?env=%s&ticket=%s&sdkversion=%s";
    private static SnCaptchaApp sCaptchaApp;
    /**
     * Holds "1" when the device reports a default orientation sensor and "0" otherwise; it is sent
     * as the sncd query value.
     */
    private String m_orientation;
    private Context context;
    private String ticket;
    private String env;
    private SensorManager sensorManager;
    private SnListener snListener;
    private CaptchaDialogController snCaptchaUtils;

    public interface SnListener {
        void snGetDialogResult(String data);

        void snCancelDialog();

        void snDialogReady();

        void snDialogOnError();

        void snDialogSuccess();

        void snDialogClose();
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static SnCaptchaApp getInstance() {

        if (sCaptchaApp == null) {
            synchronized (SnCaptchaApp.class) {
                if (sCaptchaApp == null) {
                    sCaptchaApp = new SnCaptchaApp();
                }
            }
        }
        return sCaptchaApp;
    }

    /**
     * Does nothing when context is null. env must not be null, since equalsIgnoreCase is called on
     * it. The request starts at once, so a listener set later only hears events that fire after it
     * is set.
     */
    public void init(Context context, String ticket, int dialogWidthSize, int dialogHeightSize, String env) {

        if (context != null) {
            this.context = context;
            this.ticket = ticket;
            this.env = env;
            String domain = "";

            // Matching ignores case, so "prd" and "PRD" pick the same host; SIT and PRE share the
            // staging host.
            if (env.equalsIgnoreCase("SIT")) {
                domain = "staging.verify-host.example";
            } else if (env.equalsIgnoreCase("PRD")) {
                domain = "www.verify-host.example";
            } else if (env.equalsIgnoreCase("PRE")) {
                domain = "staging.verify-host.example";
            } else if (env.equalsIgnoreCase("XGPRE")) {
                domain = "overseas.verify-host.example";
            }
            // 验证服务都在后端设置（SuningUrl）之下，域名为路径的第一段
            URL_INIT_PATTERN = String.format(SuningUrl.getBackend() + "/%s/iar-web", domain) + "/getType.json" + URL_EXT;
            URL_CAPTCHA_PATTERN = String.format(SuningUrl.getBackend() + "/%s/iar-web", domain) + "/webview.html" + URL_EXT2;

            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (null != orientationSensor) {
                m_orientation = String.valueOf(1);
            } else {
                m_orientation = String.valueOf(0);
            }
            // The network call runs in RequestTask's background step and its result reaches
            // processResult on the main thread.
            new RequestTask().execute();
        }
    }

    public void setDialogTextView(String title, String subTitle) {
        CaptchaConfig.setTitle(title);
        CaptchaConfig.setSubtitle(subTitle);
    }

    public void setSnListener(SnListener snListener) {

        this.snListener = snListener;
    }

    /**
     * Returns the response body only for HTTP 200; any other status, or any caught encoding, URL
     * or I/O failure, gives null.
     */
    private String makeRequest() {

        try {
            String urlParameters = String.format(URL_INIT_PATTERN, URLEncoder.encode(ticket, "UTF-8"),
                    URLEncoder.encode(m_orientation, "UTF-8"));

            // The webview URL is built and stored in CaptchaConfig before the network call, so it
            // is set even when the type request then fails.
            String urlParameters2 = String.format(URL_CAPTCHA_PATTERN, URLEncoder.encode(env, "UTF-8"),
                    URLEncoder.encode(ticket, "UTF-8"), URLEncoder.encode("1.0.9", "UTF-8"));
            CaptchaConfig.setUrl(urlParameters2);
            URL url = new URL(urlParameters);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Each of the connect and read steps waits at most 5000 ms; a timeout surfaces as an
            // IOException and so as a null result.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, length);
                }
                inputStream.close();
                byteArrayOutputStream.close();

                // The bytes are turned into text with the platform default charset.
                return new String(byteArrayOutputStream.toByteArray());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null or empty result is ignored. JSON without a "type" field throws JSONException, which
     * is only printed. A type outside the seven listed opens no dialog and calls no listener
     * method.
     */
    private void processResult(String result) {

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.getString("type");
                if (type.equals("voice") || type.equals("smsdown") || type.equals("jigsaw") || type.equals("question")
                        || type.equals("ball") || type.equals("click") || type.equals("geometric")) {
                    // The type is stored before the controller is built.
                    CaptchaConfig.setType(type);

                    // Each accepted result builds a new controller and replaces the one held in
                    // this field.
                    snCaptchaUtils = new CaptchaDialogController(context);
                    snCaptchaUtils.showCaptcha();
                    // Every callback reads snListener at the moment it fires and does nothing
                    // while it is null. onVerified maps to snDialogReady, onSuccess passes the
                    // token to snGetDialogResult, onDismiss to snDialogSuccess, onError to
                    // snDialogClose, onRetry to snDialogOnError and onCancel2 to snCancelDialog.
                    snCaptchaUtils.setCallback(new CaptchaDialogController.CaptchaCallback() {

                        @Override
                        public void onVerified() {

                            if (snListener != null) {
                                snListener.snDialogReady();
                            }
                        }

                        @Override
                        public void onSuccess(String token) {

                            if (snListener != null) {
                                snListener.snGetDialogResult(token);
                            }
                        }

                        @Override
                        public void onDismiss() {

                            if (snListener != null) {
                                snListener.snDialogSuccess();
                            }
                        }

                        @Override
                        public void onError() {

                            if (snListener != null) {
                                snListener.snDialogClose();
                            }
                        }

                        @Override
                        public void onRetry() {

                            if (snListener != null) {
                                snListener.snDialogOnError();
                            }
                        }

                        @Override
                        public void onCancel2() {

                            if (snListener != null) {
                                snListener.snCancelDialog();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inner, non-static class so both steps can call the outer instance's methods; the urls
     * arguments are not read.
     */
    public class RequestTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... urls) {
            return makeRequest();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the dialog is created there.
            processResult(result);
        }
    }

}
