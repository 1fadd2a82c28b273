/*
 * Holds a session's sessionId, userId and conUrl, and carries them across Android components as a
 * Parcelable. The fields are filled either by the three-argument constructor or by the Parcel
 * constructor. writeToParcel writes three strings in the order sessionId, userId, conUrl, and the
 * Parcel constructor reads them back in that same order. isEffective accepts the session only when
 * neither sessionId nor userId is blank according to StringUtils2.isBlank. isEffective, toString,
 * writeToParcel and createFromParcel each return the PatchProxy result instead of running their
 * own body when it reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

public class SessionInfoEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SessionInfoEntity(String sessionId, String userId, String conUrl) {
        super();
        this.sessionId = sessionId;
        this.userId = userId;
        this.conUrl = conUrl;
    }

    /**
     * The reads must mirror writeToParcel; because all three slots are strings, swapping two reads
     * would silently swap the values instead of failing.
     */
    public SessionInfoEntity(Parcel source) {
        this.sessionId = source.readString();
        this.userId = source.readString();
        this.conUrl = source.readString();
    }

    private String sessionId;
    private String userId;
    private String conUrl;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The setter is spelled setUserID, while the getter is getUserId; both act on the same userId
     * field.
     */
    public void setUserID(String userID) {
        this.userId = userID;
    }

    public String getConUrl() {
        return conUrl;
    }

    public void setConUrl(String conUrl) {
        this.conUrl = conUrl;
    }

    /**
     * 校验有效性
     */
    public boolean isEffective() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23413,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // conUrl plays no part in this check, so a session with an empty conUrl still counts as
        // effective as long as sessionId and userId both pass isBlank.
        return !StringUtils2.isBlank(sessionId) && !StringUtils2.isBlank(userId);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23414,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Prints null fields as the text null; the separator before conUrl has no space after the
        // comma.
        builder.append("SessionInfoEntity [sessionId=").append(sessionId).append(", userId=").append(userId).append(",conUrl=").append(conUrl)
                .append("]");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports isSupported, nothing is written here and the parcel's content
        // depends on the proxy.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23415,
                new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.sessionId);
        dest.writeString(this.userId);
        dest.writeString(this.conUrl);
    }

    /**
     * Android finds this public static field to rebuild instances from a Parcel; createFromParcel
     * defers to the Parcel constructor unless PatchProxy supplies an instance, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SessionInfoEntity> CREATOR = new Parcelable.Creator<SessionInfoEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SessionInfoEntity createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 23416,
                    new Class[]{Parcel.class}, SessionInfoEntity.class);
            if (result.isSupported) {
                return (SessionInfoEntity) result.result;
            }
            return new SessionInfoEntity(source);
        }

        public SessionInfoEntity[] newArray(int size) {
            return new SessionInfoEntity[size];
        }
    };
}
