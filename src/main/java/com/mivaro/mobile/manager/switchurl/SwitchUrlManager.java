/*
 * Creates short links for callers and reports the outcome through a callback. The long URL first
 * passes through the network caller's task URL filter when one is set. It is then URL-encoded and
 * sent by a ShortUrlTask. The task's result comes back as either the short URL with true, or an
 * empty string with false.
 */
package com.mivaro.mobile.manager.switchurl;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URL;
import java.net.URLEncoder;

public class SwitchUrlManager {
    public interface CreateShortUrlListener{
        void onResult(String shortUrl, boolean success);
    }

    public static void creatShortUrl(String longUrl, String bizCode, final CreateShortUrlListener listener){
        String bxpUrl = "";
        SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
        if(null != filter){
            try {
                if(!TextUtils.isEmpty(longUrl)){
                    // If the filter throws, for example on a malformed URL, the error is logged
                    // and bxpUrl stays empty. The unfiltered URL is then used instead.
                    bxpUrl = filter.performFiltering(new URL(longUrl)).toString();
                }
            } catch (Exception e) {
                SuningLog.e("SwitchUrlManager",e);
            }
        }

        if(!TextUtils.isEmpty(bxpUrl)){
            // The one-argument encode uses the platform default charset. A null or empty long URL
            // is passed on unencoded, and the task then sends an empty value.
            longUrl = URLEncoder.encode(bxpUrl);
        }else if(!TextUtils.isEmpty(longUrl)){
            longUrl = URLEncoder.encode(longUrl);
        }
        ShortUrlTask task = new ShortUrlTask(longUrl,bizCode);
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                String shortUrl ;
                // Success needs a non-null result marked successful whose data is a String. Any
                // other outcome, network errors included, reports "" and false.
                if (result != null && result.isSuccess() && result.getData() instanceof String) {
                    shortUrl = (String)result.getData();
                    // The listener is optional, and with null the request still runs but its
                    // result is dropped.
                    if(null != listener){
                        listener.onResult(shortUrl, true);
                    }
                }else {
                    if(null != listener){
                        listener.onResult("", false);
                    }
                }
            }
        });
        task.execute();
    }
}
