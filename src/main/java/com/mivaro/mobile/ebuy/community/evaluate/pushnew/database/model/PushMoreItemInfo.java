/*
 * Maps one row of table_push_eva through ORMLite annotations, with omsOrderItemId as the primary
 * key and every other field stored as a String column. Equality and hashing use only
 * omsOrderItemId, the same column PushMoreEvaDao matches when it queries and deletes rows. Two
 * instances with the same id therefore count as the same item, whatever their other fields hold.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.database.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite reads this table name when it creates the Dao, so changing it points the Dao at a
 * different table.
 */
@DatabaseTable(tableName = "table_push_eva")
public class PushMoreItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @DatabaseField
    private String channelId;

    @DatabaseField
    private String channelWebId;
    @DatabaseField
    private String content;

    @DatabaseField
    private String fid;

    @DatabaseField
    private String localDuration;
    @DatabaseField
    private String noName;

    /**
     * id = true makes this the primary key that ORMLite uses in create and in the DAO's
     * eq("omsOrderItemId", ...) clauses; the initializer gives a new instance a non-null id until
     * the setter replaces it.
     */
    @DatabaseField (id = true)
    private String omsOrderItemId = "";
    @DatabaseField
    private String pic_upload_url;
    @DatabaseField
    private String pics;

    @DatabaseField
    private String wds;

    /**
     * TextUtils.equals treats two null ids as equal and otherwise compares them with
     * String.equals; any object that is not a PushMoreItemInfo, including null, gives false.
     */
    @Override
    public boolean equals(Object another) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 6750, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (!(another instanceof PushMoreItemInfo)) {
            return false;
        }
        return TextUtils.equals(omsOrderItemId, ((PushMoreItemInfo) another).omsOrderItemId);
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelWebId() {
        return channelWebId;
    }

    public String getContent() {
        return content;
    }

    public String getFid() {
        return fid;
    }

    public String getLocalDuration() {
        return localDuration;
    }

    public String getNoName() {
        return noName;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getPic_upload_url() {
        return pic_upload_url;
    }

    public String getPics() {
        return pics;
    }

    public String getWds() {
        return wds;
    }

    /**
     * Hashes the same single field that equals compares, so equal items share a hash code in
     * hash-based collections.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6751, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return omsOrderItemId.hashCode();
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelWebId(String channelWebId) {
        this.channelWebId = channelWebId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setLocalDuration(String localDuration) {
        this.localDuration = localDuration;
    }

    public void setNoName(String noName) {
        this.noName = noName;
    }

    /**
     * Changing the id changes both the row the DAO targets and this object's equality and hash.
     */
    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public void setPic_upload_url(String pic_upload_url) {
        this.pic_upload_url = pic_upload_url;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setWds(String wds) {
        this.wds = wds;
    }
}
