/*
 * Wraps an ORMLite Dao for DownloadInfo rows, keyed by an Integer id and taken from the
 * DatabaseHelper that DownloadDbManager hands out at construction. Every method except the
 * constructor first asks PatchProxy whether a replacement is supported and, if so, returns that
 * result instead of running its own body. The id-based getters and updaters all go through the
 * private queryById, and the field updaters write the whole row back through updateDownloadInfo.
 * SQL errors are caught and only logged, so callers get null, a fallback value or a silent no-op
 * instead of an exception.
 */
package com.mivaro.mobile.download.core;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

public class DownloadInfoDao
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when getDao throws in the constructor, because that error is only logged; every
     * query method below dereferences it.
     */
    Dao<DownloadInfo, Integer> dao;
    private DatabaseHelper databaseHelper;

    public DownloadInfoDao(Context context)
    {
        databaseHelper= DownloadDbManager.getInstance().getDatabaseHelper();
        try
        {
            dao = databaseHelper.getDao(DownloadInfo.class);
        }
        catch(SQLException e)
        {
            if(SuningLog.logEnabled)
            {
                SuningLog.e("DownloadSql", e);
            }
        }
    }

    /**
     * Builds WHERE packageName = ? and adds ORDER BY only when orderBy is neither null nor empty,
     * with ascend choosing the direction. It returns the matching rows, which may be an empty
     * list, or null when the query throws.
     */
    public List<DownloadInfo> queryByPackageName(String packageName,String orderBy,boolean  ascend){
        // The boolean goes to PatchProxy boxed as a Byte of 1 or 0, next to boolean.class in the
        // signature array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, orderBy, new Byte(ascend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3214, new Class[]{String.class, String.class, boolean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        QueryBuilder<DownloadInfo, Integer> queryBuilder = dao.queryBuilder();
        List<DownloadInfo> query = null;
        try
        {
            if(!TextUtils.isEmpty(orderBy))
            {
                queryBuilder.orderBy(orderBy,ascend);
            }
            Where<DownloadInfo, Integer> where = queryBuilder.where().eq(DownloadInfo.PACKAGENAME, packageName);
            if(SuningLog.logEnabled)
            {
                SuningLog.i(this,"----where.getStatement()---:"+where.getStatement());
            }
            query = where.query();
        }
        catch(SQLException e)
        {
            if(SuningLog.logEnabled)
            {
                SuningLog.e("DownloadSql", e);
            }
        }
        return query;
    }


    /**
     * Single lookup shared by all the id-based methods. It returns null both when no row has this
     * id and when the query fails, so callers cannot tell those two cases apart.
     */
    private DownloadInfo queryById(int id)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)},this,changeQuickRedirect,false,3216,new Class[]{Integer.TYPE},DownloadInfo.class);
        if(result.isSupported){
            return (DownloadInfo) result.result;
        }
        DownloadInfo downloadInfo=null;
        try
        {
            downloadInfo = dao.queryForId(id);
        }
        catch(SQLException e)
        {
            if(SuningLog.logEnabled)
            {
                SuningLog.e("DownloadSql", e);
            }
        }
        return downloadInfo;
    }

    public void updateDownloadInfo(DownloadInfo info)
    {
        // For void methods only isSupported matters: when it is true the whole body is skipped.
        if(PatchProxy.proxy(new Object[]{info},this,changeQuickRedirect,false,3217,new Class[]{DownloadInfo.class},Void.TYPE).isSupported){
            return;
        }
        try
        {
            // update writes every column of info to the row with the same id. refresh then reloads
            // the object from the database, so the caller's instance matches what was stored.
            dao.update(info);
            dao.refresh(info);
        }
        catch(SQLException e)
        {
            if(SuningLog.logEnabled)
            {
                SuningLog.e("DownloadSql", e);
            }
        }
    }

    public void insertDownloadInfo(DownloadInfo info)
    {
        if(PatchProxy.proxy(new Object[]{info},this,changeQuickRedirect,false,3218,new Class[]{DownloadInfo.class},Void.TYPE).isSupported){
            return;
        }
        try
        {
            // createIfNotExists inserts only when no row with info's id exists. Inserting a record
            // that is already stored leaves the existing row unchanged instead of overwriting it.
            dao.createIfNotExists(info);
        }
        catch(SQLException e)
        {
            if(SuningLog.logEnabled)
            {
                SuningLog.e("DownloadSql", e);
            }
        }
    }

    public void deleteDownloadInfo(DownloadInfo info)
    {
        if(PatchProxy.proxy(new Object[]{info},this,changeQuickRedirect,false,3219,new Class[]{DownloadInfo.class},Void.TYPE).isSupported){
            return;
        }
        try
        {
            // Deletes the row matching info's id; a record that is not in the table changes
            // nothing.
            dao.delete(info);
        }
        catch(SQLException e)
        {
            if(SuningLog.logEnabled)
            {
                SuningLog.e("DownloadSql", e);
            }
        }
    }

    public void updateStatus(int id, int status)
    {
        if(PatchProxy.proxy(new Object[]{new Integer(id),new Integer(status)},this,changeQuickRedirect,false,3220,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Read-modify-write: the row is loaded, one field is changed and the full row is written
        // back. An unknown id, or a failed lookup, makes the call do nothing.
        DownloadInfo downloadInfo = queryById(id);
        if(downloadInfo != null)
        {
            downloadInfo.setStatus(status);
            updateDownloadInfo(downloadInfo);
        }
    }

    public void updateDownlength(int id, Integer downlength)
    {
        if(PatchProxy.proxy(new Object[]{new Integer(id),downlength},this,changeQuickRedirect,false,3224,new Class[]{Integer.TYPE,Integer.class},Void.TYPE).isSupported){
            return;
        }
        // Same read-modify-write path as updateStatus, so a missing row is skipped silently.
        DownloadInfo downloadInfo = queryById(id);
        if(downloadInfo != null)
        {
            downloadInfo.setDownlength(downlength);
            updateDownloadInfo(downloadInfo);
        }
    }

    public List<DownloadInfo> getAllDownloadInfos()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3225,new Class[0],List.class);
        if(result.isSupported){
            return (List) result.result;
        }
        // Stays null when queryForAll throws, and that null is returned to the caller.
        List<DownloadInfo> downloadInfos = null;
        try
        {
            downloadInfos = dao.queryForAll();
        }
        catch(SQLException e)
        {
            if(SuningLog.logEnabled)
            {
                SuningLog.e("DownloadSql", e);
            }
        }

        if(downloadInfos!=null)
        {
            // Duplicates are collapsed by DownloadInfo's equals and hashCode. The same list object
            // is then refilled, so its order becomes the HashSet's iteration order rather than the
            // query's order.
            HashSet<DownloadInfo> set = new HashSet<>(downloadInfos);
            downloadInfos.clear();
            downloadInfos.addAll(set);
        }

        return downloadInfos;
    }

    public DownloadInfo getDownloadInfo(int id)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3229, new Class[]{Integer.TYPE}, DownloadInfo.class);
        if (result.isSupported) {
            return (DownloadInfo) result.result;
        }
        // Public entry point to the private lookup, with the same null result for a missing row or
        // a failed query.
        return queryById(id);
    }

    /**
     * 获取单个downloadtask的下载状态
     */
    public int getStatus(int id)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3230, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DownloadInfo downloadInfo = queryById(id);
        if(downloadInfo != null)
        {
            return downloadInfo.getStatus();
        }
        else
        {
            // Fallback status when no row exists or the lookup fails.
            return 11;
        }
    }

    /**
     * 获取单个downloadtask的文件大小
     */
    public long getFilesize(int id)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3231, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        DownloadInfo downloadInfo = queryById(id);
        if(downloadInfo != null)
        {
            return downloadInfo.getFilesize();
        }
        else
        {
            // A result of 0 can mean a missing row, a failed lookup or a stored size of zero.
            return 0;
        }
    }

    public String getFileName(int id)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3232, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DownloadInfo downloadInfo = queryById(id);
        if(downloadInfo != null)
        {
            return downloadInfo.getFileName();
        }
        else
        {
            // A missing row gives a non-null empty name rather than null.
            return "";
        }
    }

}
