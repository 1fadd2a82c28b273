/*
 * Fetches the current DM entries for the user's city, app version and screen size, turns the JSON
 * reply into DmNewBean objects with their DmPicBean resources, and stores them under the
 * "dm_history_data" preference key. onNetResponse hands the body to parseDmList. parseDmList calls
 * parsePicList for each entry and then passes the list to saveHistory. When nothing was parsed,
 * saveHistory writes an empty list on the calling thread. Otherwise it starts a thread that stores
 * the list and downloads each picture, and on wifi each gif and video, into the download cache
 * directory, skipping any file already cached. Each method first asks PatchProxy for a replacement
 * result and returns it when isSupported is true.
 */
package com.mivaro.mobile.snsm.host.dm.prefetch;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.barcode.util.ImageFileUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.network.HttpUrlFilter;
import com.mivaro.mobile.network.ImageNetConnector;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.dm.model.DmNewBean;
import com.mivaro.mobile.snsm.host.dm.model.DmPicBean;
import com.mivaro.mobile.snsm.host.dm.tracking.DmTracker;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.util.ImageFetchUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmTask extends SuningJsonTask {
    /**
     * Patch hook shared by the class. Every method passes it to PatchProxy.proxy with its own int
     * id, and a supported result replaces the rest of that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The cast is unchecked, so the response must be a JSONObject. parseDmList reports success
        // even when the data array is missing or empty.
        return parseDmList((JSONObject) result);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18171, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The city code falls back in order: first the location service, then the smart
        // localizer's location data, then the fixed literal "025" when both are empty.
        String cityCode = SuningApplication.getInstance().getLocationService().getCityPDCode();
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = Localizer.getSmartLocalizer(SuningApplication.getInstance()).getLocationData().cityCodePd;
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = "025";
            }
        }
        DeviceInfoService dis = SuningApplication.getInstance().getDeviceInfoService();
        int screenHeight = dis.getScreenHeight(SuningApplication.getInstance());
        int screenWidth = dis.getScreenWidth(SuningApplication.getInstance());
        // The version comes from DeviceInfoService when it is set, otherwise from the package
        // manager. If that lookup throws, versionNo stays empty and the URL gets an empty segment.
        String versionNo;
        if (!TextUtils.isEmpty(dis.versionName)) {
            versionNo = dis.versionName;
        } else {
            versionNo = "";
            try {
                versionNo = SuningApplication.getInstance().getPackageManager().getPackageInfo(SuningApplication.getInstance().getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        // Every parameter is put into the path rather than the body, with width before height. For
        // example, version 9.5.0, city 025 and a 1080 by 1920 screen give
        // ...getDmInfo_0_2020021_9.5.0_025_1080*1920.html.
        return SuningUrl.MPCS_SUNING_COM + "mpcs/dm/getDmInfo_0_2020021_" + versionNo + "_" + cityCode + "_" + screenWidth + "*" + screenHeight + ".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18172, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // There are no body parameters, because everything sent is already in the URL built by
        // getUrl.
        return new ArrayList<>();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseDmList(JSONObject body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 18173, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A missing or non-array "data" field gives null and leaves the list empty, which
        // saveHistory stores as an empty history.
        JSONArray jsonArray = body.optJSONArray("data");
        ArrayList<DmNewBean> dmNewBeans = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = null;
                try {
                    object = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    SuningLog.e(this, e);
                }
                DmNewBean dmNewBean = new DmNewBean();
                // An element that is not an object is logged and skipped, because object stays
                // null and no bean is added. Missing keys become empty strings through optString.
                if (object != null) {
                    dmNewBean.setId(object.optString("id"));
                    dmNewBean.setAppid(object.optString("appid"));
                    dmNewBean.setStartTime(object.optString("startTime"));
                    dmNewBean.setEndTime(object.optString("endTime"));
                    dmNewBean.setDmType(object.optString("dmType"));
                    dmNewBean.setApsClickUrl(object.optString("apsClickUrl"));

                    // An entry is kept even when its resource list comes back empty.
                    ArrayList<DmPicBean> dmPicBeanList = parsePicList(object);
                    dmNewBean.setDmPicBeanArrayList(dmPicBeanList);
                    dmNewBeans.add(dmNewBean);
                }
            }
        }
        // This runs on every successful reply, so the stored history is replaced each time, not
        // merged.
        saveHistory(dmNewBeans);
        return new BasicNetResult(true);
    }

    private ArrayList<DmPicBean> parsePicList(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 18174, new Class[]{JSONObject.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<DmPicBean>) result.result;
        }
        ArrayList<DmPicBean> dmPicBeans = new ArrayList<>();
        // Resource keys are lower case (picurl, gifurl, videourl), unlike the camel-case entry
        // keys, so they must match the server JSON exactly. Non-object elements are dropped as in
        // parseDmList.
        JSONArray jsonArray = object.optJSONArray("newResourceList");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = null;
                try {
                    object1 = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    SuningLog.e(this, e);
                }
                DmPicBean bean = new DmPicBean();
                if (object1 != null) {
                    bean.setAdUrl(object1.optString("adUrl"));
                    bean.setFlag(object1.optString("flag"));
                    bean.setGifUrl(object1.optString("gifurl"));
                    bean.setPicUrl(object1.optString("picurl"));
                    bean.setVideoUrl(object1.optString("videourl"));
                    dmPicBeans.add(bean);
                }
            }
        }
        return dmPicBeans;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18175, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error reports failure and writes nothing, so the previously stored history
        // stays. An empty successful reply, by contrast, overwrites it.
        return new BasicNetResult(false);
    }

    /**
     * This is static, so the stored list can be dropped without a task instance. It removes the
     * key, whereas saveHistory writes an empty list.
     */
    public static void clearHistory() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().removeSP("dm_history_data");
    }

    private void saveHistory(final ArrayList<DmNewBean> beans) {
        if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 18177, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is written at once on the calling thread, and no prefetch thread is
        // started.
        if (beans == null || beans.size() == 0) {
            SuningSP.getInstance().putPreferencesObj("dm_history_data", new ArrayList<DmNewBean>());
            return;
        }
        // Stores the list and prefetches its pictures, and on wifi its gifs and videos
        Thread dmThread = new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18181, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The list is stored before any download, so readers see the new entries while
                // their media is still being fetched or after a download fails.
                SuningSP.getInstance().putPreferencesObj("dm_history_data", beans);
                int size = beans.size();
                for (int i = 0; i < size; i++) {
                    ArrayList<DmPicBean> dmPicBeanArrayList = beans.get(i).getDmPicBeanArrayList();
                    if (dmPicBeanArrayList == null || dmPicBeanArrayList.size() <= 0) {
                        continue;
                    }
                    for (int j = 0; j < dmPicBeanArrayList.size(); j++) {
                        DmPicBean picBean = dmPicBeanArrayList.get(j);
                        if (picBean == null) {
                            continue;
                        }
                        String picUrl = picBean.getPicUrl();
                        if (!TextUtils.isEmpty(picUrl)) {
                            cacheImage(picUrl);
                        }
                        String gifUrl = picBean.getGifUrl();
                        // Wifi is checked again for each resource. If the connection leaves wifi
                        // mid-loop, later gifs and videos are skipped while pictures keep
                        // downloading.
                        boolean isWifi = NetUtils.isWifi(SuningApplication.getInstance());
                        if (!TextUtils.isEmpty(gifUrl) && isWifi) {
                            cacheGif(gifUrl);
                        }
                        String videoUrl = picBean.getVideoUrl();
                        if (!TextUtils.isEmpty(videoUrl) && isWifi) {
                            cacheVideo(videoUrl);
                        }
                    }
                }
            }
        };
        dmThread.start();
    }

    private void cacheImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18178, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is cached without mounted external storage. The file name is the URL's cache
        // key, so a valid existing file stops a second download.
        if (!ImageFileUtil.isExternalStorageMounted()) {
            return;
        }
        String key = ImageFetchUtil.toCacheKey(url);
        String filePath = DownloadResIds.getCachePath(SuningApplication.getInstance()) + key;
        if (!ImageFileUtil.isFileValid(filePath)) {
            // The downloaded bitmap is also handed to DmTracker under the trimmed key before it is
            // written to disk as JPEG.
            Bitmap bitmap = ImageFetchUtil.downloadBitmap(url, false);
            if (bitmap != null && !TextUtils.isEmpty(key)) {
                DmTracker.cacheBitmap(key.trim(), bitmap);
            }
            // A save failure is reported to BusyStatistic under basic-dm-20002 and logged, not
            // rethrown, so the prefetch loop goes on with the next resource.
            try {
                ImageFileUtil.saveBitmap(filePath, bitmap, true, Bitmap.CompressFormat.JPEG);
                SuningLog.d("---dm---", "save Dm bitmap Sucess!");
            } catch (Exception e) {
                // 上报大数据 图片图片加载失败
                BusyStatistic.fail("DMModule", DmTask.class.getName(), "",
                        "basic-dm-20002",
                        SuningApplication.getInstance().getString(R.string.dm_img_show_error_detail),
                        null);
                SuningLog.d("---dm---", "save Dm bitmap error " + e);
            }
        }
    }

    private void cacheGif(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18179, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ImageFileUtil.isExternalStorageMounted()) {
            return;
        }
        String key = ImageFetchUtil.toCacheKey(url);
        String filePath = DownloadResIds.getCachePath(SuningApplication.getInstance()) + key;
        if (ImageFileUtil.isFileValid(filePath)) {
            return;
        }
        byte[] data;
        // When the caller's URL filter is an HttpUrlFilter, the bytes are read through an
        // ImageNetConnector built from it. Otherwise the plain readCachedBytes path is used.
        SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
        if (urlFilter != null && urlFilter instanceof HttpUrlFilter) {
            ImageNetConnector connector = new ImageNetConnector((HttpUrlFilter) urlFilter);
            data = ImageFetchUtil.readCachedBytesFrom(connector, url);

        } else {
            data = ImageFetchUtil.readCachedBytes(url);
        }
        // The bytes are saved unchanged, so the gif is not re-encoded. A null read is reported
        // under basic-dm-20003.
        if (data != null) {
            ImageFetchUtil.saveBytesToFile(filePath, data);
        } else {
            BusyStatistic.fail("DMModule", DmTask.class.getName(), "",
                    "basic-dm-20003",
                    SuningApplication.getInstance().getString(R.string.dm_gif_show_error_detail),
                    null);
        }
    }


    private void cacheVideo(String videoUrl) {
        if (PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 18180, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        InputStream is = null;
        FileOutputStream os = null;
        String fileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
        String filepath = DownloadResIds.getCachePath(SuningApplication.getInstance().getApplicationContext());
        String cacheFile = filepath + fileName;
        String cacheFileTmp = filepath + fileName + ".tmp";
        File file = new File(cacheFile);
        File filetmp = new File(cacheFileTmp);
        // A finished file means the video is cached already. A leftover .tmp from an earlier
        // interrupted download is deleted so writing starts fresh.
        if (file.exists()) {
            return;
        }
        if (filetmp.exists()) {
            filetmp.delete();
        }

        try {
            final Request request = new Request.Builder().url(videoUrl).build();
            // execute() blocks until the response arrives. In this class cacheVideo is called only
            // from the prefetch thread started in saveHistory.
            final Response response = SuningCaller.getInstance().getOKHttpClient().newCall(request).execute();
            if (response != null && !response.isSuccessful()) {
                response.close();
            } else if (response != null) {
                // Data is copied in 1024-byte chunks into the .tmp file, which is renamed to the
                // final name only after the stream ends. A partly written video therefore never
                // appears under the final name.
                os = new FileOutputStream(filetmp);
                is = response.body().byteStream();
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                if (len == -1) {
                    filetmp.renameTo(file);
                }
                response.body().close();
            }
        } catch (Exception exception) {
            SuningLog.e("DMTask", exception);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null) {
                    os.close();
                }
                // The .tmp file is removed on every exit path. After a successful rename it no
                // longer exists, and after an error or a failed response the partial data is
                // discarded.
                if (filetmp.exists()) {
                    filetmp.delete();
                }
            } catch (Exception exception) {
                SuningLog.e("DMTask", exception);
            }
        }
    }
}
