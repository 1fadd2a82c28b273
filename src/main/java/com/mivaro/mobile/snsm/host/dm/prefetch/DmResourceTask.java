/*
 * Fetches promotion groups as JSON, turns each group's "newResourceList" entries into picture
 * beans, prefetches their pictures and GIFs to storage, and returns EffectDmBean entries ready for
 * display. The constructor rewrites the request URL once. The network layer then reads getUrl,
 * getMethod and getRequestBody and passes the JSON to onNetResponse. Parsing runs parseDmResponse,
 * then parsePicBeans for each group, then buildEffectBeans. buildEffectBeans calls savePicture and
 * downloadGif on the calling thread before it checks the cached files, so those files exist before
 * the check.
 */
package com.mivaro.mobile.snsm.host.dm.prefetch;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.barcode.util.ImageFileUtil;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.network.HttpUrlFilter;
import com.mivaro.mobile.network.ImageNetConnector;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.dm.model.DmNewBean;
import com.mivaro.mobile.snsm.host.dm.model.DmPicBean;
import com.mivaro.mobile.snsm.host.dm.model.EffectDmBean;
import com.mivaro.mobile.util.ImageFetchUtil;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DmResourceTask extends SuningJsonTask {
    /**
     * Patch hook read by every PatchProxy.proxy call below; when a patch reports isSupported, its
     * result replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only as the context for DownloadResIds.getResDir when buildEffectBeans builds cached
     * file paths.
     */
    private SuningBaseActivity activity;
    private String url;

    /**
     * Cuts the URL at the first ".html", so any text after it, such as a query, is dropped
     * whenever a ".html" is found. If the part before it splits on "_" into exactly two pieces,
     * the screen size is added: "dm_home.html" becomes "dm_home_1080*1920.html". For "a_b_.html",
     * split drops the trailing empty piece, so there are still two pieces and no second underscore
     * is added. A URL without ".html" is kept as it is, and a null URL leaves url null.
     */
    public DmResourceTask(String url, SuningBaseActivity activity) {
        if (url != null) {
            int htmlIndex = url.indexOf(".html");
            String subUrl = htmlIndex >= 0 ? url.substring(0, htmlIndex) : null;
            if (subUrl != null) {
                String[] urls = subUrl.split("_");
                // a two-part page name gets the screen size appended
                if (urls != null && urls.length == 2) {
                    if (!subUrl.endsWith("_")) {
                        subUrl = subUrl + "_";
                    }
                    // The screen size comes from the application-wide DeviceInfoService, not from
                    // the activity passed in.
                    DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
                    int screenHeight = deviceInfoService.getScreenHeight(SuningApplication.getInstance());
                    int screenWidth = deviceInfoService.getScreenWidth(SuningApplication.getInstance());
                    subUrl = subUrl + screenWidth + "*" + screenHeight;
                }
                // Also reached when the name does not split into exactly two pieces; this rebuilds
                // the same name without the text after ".html".
                this.url = subUrl + ".html";
            } else {
                this.url = url;
            }
        }
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No form fields are sent; the list is empty unless a patch supplies one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18182, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Expects the network layer to deliver a JSONObject; any other type fails the cast.
        return parseDmResponse((JSONObject) response);
    }

    /**
     * Builds one DmNewBean per object in "data" and skips items that are not objects, logging the
     * JSONException. A missing "data" array gives a successful result with no payload. A present
     * but empty array still goes through buildEffectBeans, which then returns null as the payload.
     */
    public SuningNetResult parseDmResponse(JSONObject jObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jObj}, this, changeQuickRedirect, false, 18183, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        JSONArray jsonArray = jObj.optJSONArray("data");
        ArrayList<DmNewBean> dmBeans = new ArrayList<DmNewBean>();
        if (jsonArray != null) {
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
						SuningLog.e(this,e);
                    }
                    DmNewBean dmNewBean = new DmNewBean();
                    if (jsonObject != null) {
                        dmNewBean.setId(jsonObject.optString("id"));
                        dmNewBean.setAppid(jsonObject.optString("appid"));
                        dmNewBean.setStartTime(jsonObject.optString("startTime"));
                        dmNewBean.setEndTime(jsonObject.optString("endTime"));
                        dmNewBean.setDmPicBeanArrayList(parsePicBeans(jsonObject));
                        dmBeans.add(dmNewBean);
                    }
                }
            }
            return new BasicNetResult(true, buildEffectBeans(dmBeans));
        } else {
            return new BasicNetResult(true);
        }
    }

    /**
     * Reads one group's "newResourceList" into DmPicBean items. The keys "gifurl", "picurl" and
     * "videourl" are lowercase, next to camel-case "adUrl", and absent keys become empty strings
     * through optString. A missing or empty array gives an empty list, not null.
     */
    private ArrayList<DmPicBean> parsePicBeans(JSONObject jsonObject) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18184, new Class[]{JSONObject.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<DmPicBean>) proxyResult.result;
        }
        ArrayList<DmPicBean> beans = new ArrayList<DmPicBean>();
        JSONArray jsonArray = jsonObject.optJSONArray("newResourceList");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject remoteJsonObject = null;
                try {
                    remoteJsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
					SuningLog.e(this,e);
                }
                DmPicBean picBean = new DmPicBean();
                if (remoteJsonObject != null) {
                    picBean.setAdUrl(remoteJsonObject.optString("adUrl"));
                    picBean.setFlag(remoteJsonObject.optString("flag"));
                    picBean.setGifUrl(remoteJsonObject.optString("gifurl"));
                    picBean.setPicUrl(remoteJsonObject.optString("picurl"));
                    picBean.setVideoUrl(remoteJsonObject.optString("videourl"));
                    beans.add(picBean);
                }
            }
        }
        return beans;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18185, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Any network error becomes an unsuccessful result with no payload.
        return new BasicNetResult(false);
    }

    /**
     * Returns the entries of the first group whose startTime and endTime both parse as "yyyy-MM-dd
     * HH:mm:ss"; once that list is returned, later groups are not visited. Returns null for a null
     * or empty input, or when no group's times parse. An entry is kept if its cached picture file
     * or GIF file is valid after the downloads, or if it has a video URL. For example, a picture
     * that failed to download, with no GIF and no video, drops the entry.
     */
    public ArrayList<EffectDmBean> buildEffectBeans(ArrayList<DmNewBean> dmNewBeans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dmNewBeans}, this, changeQuickRedirect, false, 18186, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<EffectDmBean>) proxyResult.result;
        }
        if (dmNewBeans != null && dmNewBeans.size() > 0) {
            for (DmNewBean groupBean : dmNewBeans) {
                String startTime = groupBean.getStartTime();
                String endTime = groupBean.getEndTime();

                // A new formatter is made for each group, and times are read in the device's
                // default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start = null;
                Date end = null;
                try {
                    // If either field fails to parse, end stays null, so the whole group is
                    // skipped.
                    start = dateFormat.parse(startTime);
                    end = dateFormat.parse(endTime);
                } catch (ParseException e) {
                    SuningLog.e(e.toString());
                }
                if (start != null && end != null) {
                    ArrayList<DmPicBean> beans = groupBean.getDmPicBeanArrayList();
                    ArrayList<EffectDmBean> imgBeans = new ArrayList<EffectDmBean>();
                    for (DmPicBean bean : beans) {
                        if (bean != null) {
                            String pictureUrl = bean.getPicUrl();
                            String gifUrl = bean.getGifUrl();
                            String VideoUrl = bean.getVideoUrl();
                            // Without mounted external storage both downloads return at once, so
                            // only files already cached or a video URL can let an entry pass the
                            // check below.
                            if (!TextUtils.isEmpty(gifUrl)) {
                                downloadGif(gifUrl);
                            }
                            if (!TextUtils.isEmpty(pictureUrl)) {
                                savePicture(pictureUrl);
                            }
                            String imagePath = null;
                            String gifPath = null;
                            if (!TextUtils.isEmpty(pictureUrl)) {
                                // Paths use the same toCacheKey and resource directory as
                                // savePicture and downloadGif, so they point at the files those
                                // methods wrote. Here the directory comes from the activity; there
                                // it comes from the application.
                                String fileName = ImageFetchUtil.toCacheKey(pictureUrl);
                                imagePath = DownloadResIds.getResDir(activity) + fileName;
                            }
                            if (!TextUtils.isEmpty(gifUrl)) {
                                String fileName = ImageFetchUtil.toCacheKey(gifUrl);
                                gifPath = DownloadResIds.getResDir(activity) + fileName;
                            }
                            if ((!TextUtils.isEmpty(imagePath) && ImageFileUtil.isFileValid(imagePath)) || (!TextUtils.isEmpty(gifPath) && ImageFileUtil.isFileValid(gifPath))||!TextUtils.isEmpty(VideoUrl)){
                                EffectDmBean imgBean = new EffectDmBean();
                                imgBean.setDmNewBean(groupBean);
                                imgBean.setImagePath(imagePath);
                                imgBean.setGifPath(gifPath);
                                // The video URL is stored unchanged as the path; videos are not
                                // downloaded here.
                                imgBean.setVideoPath(VideoUrl);
                                // flag becomes the advert type and adUrl becomes the advert ids.
                                imgBean.setAdvertType(bean.getFlag());
                                imgBean.setAdvertIds(bean.getAdUrl());
                                imgBeans.add(imgBean);
                            }

                        }
                    }
                    return imgBeans;
                }
            }
        }
        return null;
    }

    /**
     * Downloads a picture and stores it under its cache key only when no valid file is there, so
     * later calls for the same URL reuse the stored file. The file is always written as JPEG. A
     * save failure is logged and swallowed, so the caller learns of it only through the later file
     * check.
     */
    private void savePicture(String url) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18187, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        //如果sdcard不可用，不下载
        if (!ImageFileUtil.isExternalStorageMounted()) {
            return;
        }
        String fileName = ImageFetchUtil.toCacheKey(url);
        String imagePath = DownloadResIds.getResDir(SuningApplication.getInstance()) + fileName;
        if (!ImageFileUtil.isFileValid(imagePath)) {
            Bitmap bitmap = ImageFetchUtil.downloadBitmap(url, false);
            try {
                ImageFileUtil.saveBitmap(imagePath, bitmap, true, Bitmap.CompressFormat.JPEG);
                SuningLog.d("---dm---", "save Dm bitmap Sucess!");
                // The bitmap is only needed to write the file, so its pixel memory is released
                // right away; a null bitmap skips this step.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                SuningLog.d("---dm---", "save Dm bitmap error " + e);
            }
        }
    }

    /**
     * Stores the raw downloaded bytes instead of decoding them to a Bitmap as savePicture does. If
     * the task URL filter is an HttpUrlFilter, the bytes are fetched through an ImageNetConnector
     * built on it; otherwise the plain cached reader is used.
     */
    private void downloadGif(String url) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18188, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        //如果sdcard不可用，不下载
        if (!ImageFileUtil.isExternalStorageMounted()) {
            return;
        }
        String fileName = ImageFetchUtil.toCacheKey(url);
        String imagePath = DownloadResIds.getResDir(SuningApplication.getInstance()) + fileName;
        if (!ImageFileUtil.isFileValid(imagePath)) {
            ImageNetConnector netConnector;
            byte[] data;
            SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
            if (urlFilter != null && urlFilter instanceof HttpUrlFilter) {
                netConnector = new ImageNetConnector((HttpUrlFilter) urlFilter);
                data = ImageFetchUtil.readCachedBytesFrom(netConnector, url);
            } else {
                data = ImageFetchUtil.readCachedBytes(url);
            }
            ImageFetchUtil.saveBytesToFile(imagePath, data);
        }
    }
}
