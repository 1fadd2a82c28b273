/*
 * Serializable value holder for one APK: its display name, package name, version name and code,
 * and where its file is stored (a path and a file name). The fields have only plain getters and
 * setters with no checks, so any string may stay null and versionCode stays 0 until it is set.
 * toString prints all six fields, unless a patch redirect supplies its own string.
 */
package com.mivaro.mobile.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ApkInfo implements Serializable
{
    /**
     * Patch hook read by PatchProxy.proxy; when a redirect reports isSupported, the guarded method
     * returns that redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Fixed at 1, so serialized instances stay readable while the field layout stays compatible;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String apkName;
    private String packageName;
    private String versionName;
    private int versionCode;

    private String filePath;
    private String fileName;

    public String getApkName()
    {
        return apkName;
    }

    public void setApkName(String apkName)
    {
        this.apkName = apkName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    @Override
    public String toString()
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20337, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null fields print as "null" and an unset code as 0, e.g. "ApkInfo [apkName=null,
        // packageName=null, ..., versionCode=0, ...]".
        return "ApkInfo [apkName=" + apkName + ", packageName=" + packageName + ", versionName=" + versionName + ", versionCode="
                + versionCode + ", filePath=" + filePath + ", fileName=" + fileName + "]";
    }
}
