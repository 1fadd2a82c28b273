/*
 * Reads and writes NativeResource rows through an ORMLite Dao, in the table named
 * table_native_resource_list by the raw deletes. setDBHelper must store the shared DatabaseHelper
 * before an instance is built, because the constructor takes the Dao from it only once. Rows are
 * looked up by sourceId or by a substring match on the urls column, and isContainUrl first reduces
 * a URL to host plus path. Every method catches exceptions, logs them when logging is on, and
 * returns null, false or nothing in place of throwing.
 */
package com.mivaro.mobile.vfast.dao;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.j256.ormlite.dao.Dao;

import java.net.URL;
import java.util.List;

public class NativeResDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when no helper was set or getDao failed; each call then hits a
     * NullPointerException inside its try block, which is caught and logged.
     */
    private Dao<NativeResource, Integer> resDao;
    /**
     * Shared by all instances but read only in the constructor, so a later setDBHelper does not
     * affect instances already created.
     */
    private static DatabaseHelper mDbHelper;

    public NativeResDao() {
        this.resDao = null;
        try {
            if (mDbHelper != null) {
                resDao = mDbHelper.getDao(NativeResource.class);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }

    public static void setDBHelper(DatabaseHelper databaseHelper) {
        mDbHelper = databaseHelper;
    }

    /**
     * 查询所有的原生资源
     */
    public List<NativeResource> queryAllNativeRes() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20593, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<NativeResource> nativeResources = null;
        try {
            // Stays null when the query throws, so callers must handle null as well as a list.
            nativeResources = resDao.queryForAll();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return nativeResources;
    }

    /**
     * 根据id查询原生资源
     */
    public NativeResource getNativeResource(int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20594, new Class[]{Integer.TYPE}, NativeResource.class);
        if (patchProxyResult.isSupported) {
            return (NativeResource) patchProxyResult.result;
        }
        NativeResource nativeResource = null;
        try {
            // Returns the first row whose sourceId column equals id, or null when none matches or
            // the query fails.
            nativeResource = (NativeResource) resDao.queryBuilder().where().eq("sourceId", id).queryForFirst();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return nativeResource;
    }

    /**
     * 根据url获取本地有对应的资源
     */
    public NativeResource getNativeResByUrl(String imageUrl) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 20595, new Class[]{String.class}, NativeResource.class);
        if (patchProxyResult.isSupported) {
            return (NativeResource) patchProxyResult.result;
        }
        NativeResource nativeResource = null;
        try {
            // The pattern is a substring match, so "a.png" matches a row whose urls contains
            // "img/a.png"; the first match is returned.
            nativeResource = (NativeResource) resDao.queryBuilder().where().like("urls", "%" + imageUrl + "%").queryForFirst();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
        return nativeResource;
    }

    /**
     * 判断URL是否对应的是原生资源库的图片
     */
    public boolean isContainUrl(String imageUrl) {
        NativeResource nativeResource;
        boolean isContainUrl = false;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 20596, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (TextUtils.isEmpty(imageUrl)) {
            return false;
        } else {
            String imgUrl = imageUrl;
            if (imageUrl.contains("?")) {
                imgUrl = imgUrl.substring(0, imgUrl.indexOf("?"));
            }
            try {
                URL url = new URL(imgUrl);
                // Keeping only host and file drops scheme and port, so the example becomes
                // "img.host/a/b.png" and http and https forms match the same row; a string that
                // URL cannot parse throws into the catch and yields false.
                imgUrl = url.getHost() + url.getFile();
                if (SuningLog.logEnabled) {
                    SuningLog.e("NativeResDao:", imgUrl);
                }
                nativeResource = (NativeResource) resDao.queryBuilder().where().like("urls", "%" + imgUrl + "%").queryForFirst();
                if (nativeResource != null) {
                    isContainUrl = true;
                }
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
            return isContainUrl;
        }
    }

    public void deleteAllResourceList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removes every row in the table regardless of channel or id.
            resDao.executeRawNoArgs("delete from table_native_resource_list");
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }

    public void addNativeResource(NativeResource resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 20598, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // createOrUpdate inserts the row, or updates it when a row with the same id already
            // exists.
            resDao.createOrUpdate(resource);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }

    public void updateNativeResource(NativeResource resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 20599, new Class[]{NativeResource.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // update changes only an existing row matched by its id and does not insert.
            resDao.update(resource);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }

    public void deleteByChannelName(String channelName) {
        if (PatchProxy.proxy(new Object[]{channelName}, this, changeQuickRedirect, false, 20600, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The channel name is bound as a parameter, so it is matched exactly against
            // channelName.
            resDao.executeRaw("delete from table_native_resource_list where channelName = ?", channelName);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }

    public void deleteByResId(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20601, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removes rows by the same sourceId column that getNativeResource reads.
            resDao.executeRawNoArgs(("delete from table_native_resource_list where sourceId = " + id));
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, e);
            }
        }
    }
}
