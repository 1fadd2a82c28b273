/*
 * Carries a link and its title from JSON and can cross Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in step: both handle the URL
 * first and the name second. CREATOR is what the platform calls to rebuild instances from a
 * Parcel.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class QueryTicketResearchModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String ticketResearchUrl;
    private String ticketResearchName;

    public QueryTicketResearchModel(JSONObject object) {
        // A null object leaves both fields null, which the Parcel methods write and read back as
        // null strings.
        if (object != null) {
            ticketResearchUrl = object.optString("ticketResearchUrl");
            ticketResearchName = object.optString("ticketResearchName");
        }
    }

    public QueryTicketResearchModel(Parcel in) {
        ticketResearchUrl = in.readString();
        ticketResearchName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a Robust patch covers this method, the patch does the writing and the default body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13179, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeString(ticketResearchUrl);
        dest.writeString(ticketResearchName);
    }

    @Override
    public int describeContents() {
        // Only strings are written, with no file descriptors, so no special content flags apply.
        return 0;
    }

    public static final Creator<QueryTicketResearchModel> CREATOR = new Creator<QueryTicketResearchModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public QueryTicketResearchModel createFromParcel(Parcel in) {
            // Same patch hook: a patched creator's result is returned instead of reading the
            // Parcel here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13180, new Class[]{Parcel.class}, QueryTicketResearchModel.class);
            if (result.isSupported) {
                return (QueryTicketResearchModel) result.result;
            }
            return new QueryTicketResearchModel(in);
        }

        @Override
        public QueryTicketResearchModel[] newArray(int size) {
            return new QueryTicketResearchModel[size];
        }
    };

    public String getTicketResearchUrl() {
        return ticketResearchUrl;
    }

    public String getTicketResearchName() {
        return ticketResearchName;
    }
}
