/*
 * Keeps downloaded native resource packages in step with the server. requestResourceAddress starts
 * a list task with id 2001. onResult passes its reply to syncNativeResources, which deletes stored
 * packages the list no longer enables; for each new or outdated one it issues a NativeResQueryTask
 * (id 2002) and records the id in pendingIds. That reply goes through handleResourceInfoResult to
 * saveResource, which queues a download and stores the record at its old version.
 * onDownloadFinished checks the MD5, unzips into the cache directory and stores the new version,
 * and onResourceReady tells the listener once pendingIds is empty.
 */
package com.mivaro.mobile.vfast;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.model.DownloadRequest;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.dao.NativeResDao;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.mobile.vfast.file.FileUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 原生资源检测更新工具
 */
public class NativeResUpdater implements SuningNetTask.OnResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    //缓存路径
    private static String customCacheDir = "";

    /**
     * Like customCacheDir, an empty or blank value makes the getter fall back to a fixed default
     * path.
     */
    private static String previewCacheDir = "";
    /**
     * Created lazily by getInstance, which keeps the Context from the first call and ignores those
     * passed later.
     */
    private static NativeResUpdater instance;
    private NativeResDao resDao;
    private Context context;

    //加载过程中，记录正在下载的资源
    private Set<Integer> pendingIds = new HashSet<Integer>();

    /**
     * Called by onResourceReady when pendingIds becomes empty; while it is null, nothing is
     * notified.
     */
    private OnDownloadOverListener listener;

    private NativeResUpdater(Context context) {
        this.context = context;
    }

    public static NativeResUpdater getInstance(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20571, new Class[]{Context.class}, NativeResUpdater.class);
        if (patchResult.isSupported) {
            return (NativeResUpdater) patchResult.result;
        }
        if (instance == null) {
            instance = new NativeResUpdater(context);
        }
        return instance;
    }

    /**
     * Always returns true; the outcome arrives later through onResult.
     */
    public boolean requestResourceAddress(String deviceInfo) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{deviceInfo}, this, changeQuickRedirect, false, 20572, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        executeAddressRequest(deviceInfo);
        return true;
    }

    /**
     * local server return address
     *
     * @param deviceInfo device info
     */
    private void executeAddressRequest(String deviceInfo) {
        if (PatchProxy.proxy(new Object[]{deviceInfo}, this, changeQuickRedirect, false, 20573, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // onResult switches on id 2001 to send this reply to syncNativeResources.
        MaxVersionListTask resourceRequest = new MaxVersionListTask(deviceInfo);
        resourceRequest.setLoadingType(0);
        resourceRequest.setId(2001);
        resourceRequest.setOnResultListener(this);
        resourceRequest.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 20574, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only successful replies are acted on, and other ids are ignored. A failed 2002 reply
        // leaves its id in pendingIds, so the listener is not called for that sync.
        switch (task.getId()) {
            case 2001:
                if (result.isSuccess()) {
                    syncNativeResources(result);
                }
                break;
            case 2002:
                if (result.isSuccess()) {
                    if (SuningLog.logEnabled) {
                        SuningLog.e("****", "cache address success");
                    }
                    handleResourceInfoResult(result);
                }

                break;
        }
    }

    /**
     * 删除过期资源，并请求需要更新的资源
     *
     * @param result result
     */
    private void syncNativeResources(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20575, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result data is cast to a JSONArray of items carrying sourceId, version and
        // enableRce; a null array ends the sync with nothing deleted or requested.
        JSONArray array = (JSONArray) result.getData();
        if (array == null) {
            return;
        }

        //有效资源resourceId
        HashMap<Integer, JSONObject> resourceIdMap = new HashMap<Integer, JSONObject>();
        JSONObject item;
        for (int i = 0; i < array.length(); i++) {
            item = array.optJSONObject(i);
            // Items without enableRce count as enabled. Items with any other value stay out of the
            // map and so count as expired below, and a repeated sourceId keeps the later item.
            if (item != null && "1".equals(item.optString("enableRce", "1"))) {
                resourceIdMap.put(item.optInt("sourceId"), item);
            }
        }


        //本地已存储的资源resourceId
        List<NativeResource> localResources = getResDao().queryAllNativeRes();
        int sourceId;
        if (localResources != null && localResources.size() > 0) {
            Set<Integer> resourceIds = resourceIdMap.keySet();
            for (int i = 0; i < localResources.size(); i++) {
                NativeResource resource = localResources.get(i);
                // Any stored resource whose id is not among the enabled ids loses its files and
                // its database row.
                if (!resourceIds.contains(resource.getSourceId())) {
                    deleteLocalResource(resource.getSourceId());//删除过期资源
                }
            }
        }

        // Cleared for each sync, pendingIds then holds the ids requested in this loop, and
        // onResourceReady removes them as downloads finish.
        pendingIds.clear();
        Set<Integer> newIds = resourceIdMap.keySet();
        for (Integer id : newIds) {
            item = resourceIdMap.get(id);
            sourceId = item.optInt("sourceId");
            // Example: stored version 3 and server version 5 request info with version 3, equal
            // versions request nothing, and an unknown id requests with version 0. A missing
            // server version defaults to 0, so no update is requested for a stored resource.
            int maxVersion = item.optInt("version", 0);

            NativeResource local = getResDao().getNativeResource(sourceId);
            if (local != null) {
                int index = local.getVersion();
                if (index < maxVersion) {
                    queryResourceInfo(sourceId, index, 0);
                    pendingIds.add(local.getSourceId());
                }
            } else {
                queryResourceInfo(sourceId, 0, 0);
                pendingIds.add(sourceId);
            }
        }
    }

    /**
     * delete a file
     *
     * @param sourceId reource id
     */
    private void deleteLocalResource(int sourceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId)}, this, changeQuickRedirect, false, 20576, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The package directory is the cache directory followed directly by the id; files are
        // removed before the database row.
        String nativePath = getCacheDir() + sourceId;
        FileUtils2.deleteFile(new File(nativePath));
        getResDao().deleteByResId(sourceId);
        if (SuningLog.logEnabled) {
            SuningLog.d("---nat res---", sourceId + " has been deleted");
        }
    }

    /**
     * 请求资源地址
     *
     * @param sourceId    resource id
     * @param version     item version
     * @param previewType 是否预览
     */
    public void queryResourceInfo(int sourceId, int version, int previewType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceId), new Integer(version), new Integer(previewType)}, this, changeQuickRedirect, false, 20577, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the stored version to 0 makes saveResource treat any returned version above 0 as
        // newer, so the preview is downloaded even when that version is already stored.
        if (previewType == 1) {//预览资源，先重置该项资源的版本
            NativeResource preview = getResDao().getNativeResource(sourceId);
            if (preview != null) {
                preview.setVersion(0);
                getResDao().addNativeResource(preview);
            }
        }
        // onResult switches on id 2002 to send this reply to handleResourceInfoResult.
        NativeResQueryTask resourceInfoRequest = new NativeResQueryTask(sourceId, version, previewType);
        resourceInfoRequest.setLoadingType(0);
        resourceInfoRequest.setId(2002);
        resourceInfoRequest.setOnResultListener(this);
        resourceInfoRequest.execute();
    }

    /**
     * 处理资源地址返回
     *
     * @param result result
     */
    private void handleResourceInfoResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20578, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // parseResponse returns a resource even when the reply code is not "0", with only its
        // preview type filled in.
        NativeResource resource = (NativeResource) result.getData();
        if (resource != null) {
            saveResource(resource);
        }
    }

    /**
     * 保存资源，判断版本，以决定是否需要下载
     */
    private void saveResource(NativeResource resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 20579, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        // startDownload runs before the version is overwritten because it copies
        // resource.getVersion() into the request. Example: stored 3 and returned 5 give download
        // version "5" and a row saved at version 3 with the new MD5 and address;
        // onDownloadFinished later writes 5. An equal or older returned version changes nothing.
        NativeResource local = getResDao().getNativeResource(resource.getSourceId());
        if (local != null) {//已有的资源，版本升级时更新
            int localIndex = local.getVersion();
            if (localIndex < resource.getVersion()) {
                startDownload(resource);
                resource.setVersion(localIndex);//下载完成前，保持旧版本
                getResDao().updateNativeResource(resource);
            }
        } else {//本地无此资源，将版本置为0
            startDownload(resource);
            // A new resource stays at version 0 until its package is verified and unzipped, so
            // later syncs request it again while the server version is above 0.
            resource.setVersion(0);//下载完成前都置为0
            getResDao().addNativeResource(resource);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(NativeResource resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 20580, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        String type = resource.getPackageType();
        // Package type "0" deletes the existing directory before downloading; other types leave
        // existing files in place.
        if (!TextUtils.isEmpty(type) && "0".equals(type)) {
            //清理原来的文件夹
            String oldPath = getCacheDir() + resource.getSourceId();
            FileUtils2.deleteFile(new File(oldPath));
        }
        DownloadRequest syncDownloadRequest = new DownloadRequest();
        syncDownloadRequest.setMd5(resource.getMd5());
        syncDownloadRequest.setUrl(resource.getChannelName());
        // The resource id is packed with 2000, and onDownloadFinished unpacks it with
        // DownloadResIds.toResourceId and the same 2000, so the two values must match.
        syncDownloadRequest.setPrivateFileId(DownloadResIds.toPrivateFileId(resource.getSourceId(), 2000));
        syncDownloadRequest.setVersion(resource.getVersion() + "");
        syncDownloadRequest.setDownLimit(resource.getDownLimit());

        //根据preview标识选择下载的服务
        if (resource.getTypePreview() == 1) {
            // Preview and regular downloads are queued under different service names, chosen by
            // the preview type the query task copied onto the resource.
            DownloadDbManager.addDownload(context, syncDownloadRequest, "com.mivaro.mobile.ebuy.nativeres.preview");
        } else {
            DownloadDbManager.addDownload(context, syncDownloadRequest, "com.mivaro.mobile.ebuy.nativeres.download");
        }
        if (SuningLog.logEnabled) {
            SuningLog.i("---nat res---", "start download," + "resId=" + resource.getSourceId() + "url= " + resource.getChannelName());
        }
    }

    /**
     * 下载完成的回调
     *
     * @param info    下载完成的文件信息
     * @param context 回调界面
     * @param handler 如果需要更新界面
     */
    public void onDownloadFinished(final DownloadInfo info, final Context context, final Handler handler) {
        if (PatchProxy.proxy(new Object[]{info, context, handler}, this, changeQuickRedirect, false, 20581, new Class[]{DownloadInfo.class, Context.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // The worker thread uses its own NativeResDao instead of the shared resDao.
        final NativeResDao dao = new NativeResDao();
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20586, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int resourceId = DownloadResIds.toResourceId(info.getPrivateFileId(), 2000);
                String version = info.getVerison();
                String fileName = info.getFileName();
                String filePath = info.getFiledir();
                if (SuningLog.logEnabled) {
                    SuningLog.d("---nat res---", "file download finished,resId:" + resourceId);
                }
                // A missing file name, directory or version ends the work without messaging the
                // handler.
                if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(version)) {
                    if (SuningLog.logEnabled) {
                        SuningLog.d("---nat res---", "file download finish,but filename or path is null");
                    }
                    return;
                }

                //MD5校检
                String localMd5 = FileUtils2.getFileMd5(new File(filePath, fileName));
                NativeResource local = dao.getNativeResource(resourceId);
                if (local == null) {//该离线包未添加
                    if (SuningLog.logEnabled) {
                        SuningLog.i("---nat res---", "local resource is null," + "sourceId=" + resourceId);
                    }
                    return;
                }
                // The downloaded file's MD5 must equal the MD5 that saveResource stored. A missing
                // record, an empty MD5 on either side or a mismatch returns without unzipping or
                // messaging the handler.
                String resourceMd5 = local.getMd5();
                if (SuningLog.logEnabled) {
                    SuningLog.i("---nat res---", "MD5,local file:" + localMd5 + " resMd5:" + resourceMd5);
                }
                if (TextUtils.isEmpty(resourceMd5) || TextUtils.isEmpty(localMd5)) {
                    return;
                }
                if (!resourceMd5.equals(localMd5)) {//下载的离线包MD5和服务器获得的MD5不符
                    return;
                }

                //解压
                boolean isSuccess = FileUtils2.unzip(filePath + fileName, getCacheDir() + resourceId);
                if (SuningLog.logEnabled) {
                    SuningLog.i("---nat res---", "unzip result:" + isSuccess);
                }

                //将本地数据库读出的资源，版本置为下载的资源版本，并取消强制下载模式
                if (isSuccess && local != null) {
                    try {
                        // A version string that is not an integer throws here and is logged,
                        // leaving the stored version unchanged and onResourceReady uncalled.
                        local.setVersion(Integer.parseInt(version));
                        local.setForceFlag("0");
                        dao.updateNativeResource(local);
                        onResourceReady(local);
                    } catch (Exception e) {
                        if (SuningLog.logEnabled) {
                            SuningLog.e(this, e);
                        }
                    }
                }

                // Message 100 is sent after any unzip attempt that passed the MD5 check, whether
                // or not the unzip succeeded.
                if (handler != null) {
                    handler.sendEmptyMessage(100);
                }
            }
        }).start();
    }

    /**
     * 资源就绪时从就绪的资源中删除
     */
    public synchronized void onResourceReady(NativeResource resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 20582, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the worker thread of onDownloadFinished. After the removal, an empty set fires
        // onDownloadOver(true) even when the id was not pending, for example for a preview
        // finished after a sync completed.
        if (pendingIds.contains(resource.getSourceId())) {
            pendingIds.remove(resource.getSourceId());
        }
        if (pendingIds.size() == 0 && listener != null) {
            listener.onDownloadOver(true);
        }
    }


    public void setListener(OnDownloadOverListener listener) {
        this.listener = listener;
    }


    private NativeResDao getResDao() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20583, new Class[0], NativeResDao.class);
        if (patchResult.isSupported) {
            return (NativeResDao) patchResult.result;
        }

        // Created on first use and shared by every method except onDownloadFinished, which uses
        // its own instance.
        if (resDao == null) {
            resDao = new NativeResDao();
        }
        return resDao;
    }

    //获取缓存路径
    public static String getCacheDir() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20584, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // A null, empty or whitespace-only custom path falls back to the default. Callers append
        // the resource id directly, so any path must end with "/".
        if (customCacheDir == null || TextUtils.isEmpty(customCacheDir.trim())) {
            return "/data/data/com.mivaro.mobile.snsm/nativeWebCache/";
        }
        return customCacheDir;
    }

    public static String getPreviewCacheDir() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20585, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Uses the same fallback rule as getCacheDir; the default is a subfolder named 1 inside
        // the default cache directory.
        if (previewCacheDir == null || TextUtils.isEmpty(previewCacheDir.trim())) {
            return "/data/data/com.mivaro.mobile.snsm/nativeWebCache/1/";
        }
        return previewCacheDir;
    }

    /**
     * 全部下载完成后回调
     */
    public interface OnDownloadOverListener {
        /**
         * The only call in this class passes true.
         */
        void onDownloadOver(boolean isOK);
    }

}
