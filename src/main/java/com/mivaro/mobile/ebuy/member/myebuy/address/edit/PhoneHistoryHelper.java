/*
 * Offers saved phone numbers as suggestions in an AutoCompleteTextView and stores new ones.
 * Numbers are kept encrypted with AesUtil in a table reached through AddressUserPhoneHistoryDao.
 * savePhoneHistory encrypts and inserts, and loadPhoneHistory decrypts the rows into the in-memory
 * phoneHistory list. bindAutoComplete loads that list into an AddressSearchAdapter when the
 * associate switch is on. A number saved after binding appears only when bindAutoComplete runs
 * again.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.ModuleMember;
import com.mivaro.mobile.ebuy.member.login.utils.PhoneValidator;
import com.mivaro.mobile.ebuy.member.myebuy.address.adapter.AddressSearchAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressUserPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressUserPhoneInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.SwitchFlags;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhoneHistoryHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Decrypted numbers in the order the DAO returns them; refilled by loadPhoneHistory and handed
     * to the adapter.
     */
    private ArrayList<String> phoneHistory;
    /**
     * Stays null when the associate switch is off.
     */
    private AddressSearchAdapter adapter;

    public PhoneHistoryHelper(SuningBaseActivity activity) {
        this.activity = activity;
        this.phoneHistory = new ArrayList<>();
    }

    public void bindAutoComplete(final AutoCompleteTextView tv) {
        if (PatchProxy.proxy(new Object[]{tv}, this, changeQuickRedirect, false, 8751, new Class[]{AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the switch off, no adapter, database read or click listener is set up.
        if (SwitchFlags.isAssociateEnabled()) {
            adapter = new AddressSearchAdapter(activity);
            // Must run before setAllAddresses so the adapter receives the filled list.
            loadPhoneHistory();
            adapter.setAllAddresses(phoneHistory);
            tv.setAdapter(adapter);
            tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, position, new Long(id)}, this, changeQuickRedirect, false, 8754, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A click only records a statistic, with the position offset into the id:
                    // position 0 sends "13904181" and position 2 sends "13904183".
                    StatisticsUtil.clickStatistics("139", "4", String.valueOf(position + 13904181));
                }
            });
        }
    }

    public void savePhoneHistory(String phone, String name) {
        if (PatchProxy.proxy(new Object[]{phone, name}, this, changeQuickRedirect, false, 8753, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or invalid numbers are dropped without touching the database.
        if (!TextUtils.isEmpty(phone) && PhoneValidator.isValidPhone(phone)) {
            // A SecurityException from encryption or the insert is swallowed, and nothing is saved
            // for that call.
            try {
                // The name is encrypted too, so null becomes an empty string first.
                if (name == null) {
                    name = "";
                }
                AddressUserPhoneHistoryDao dao = new AddressUserPhoneHistoryDao(ModuleMember.getMemberModule().getDatabaseHelper());
                AddressUserPhoneInfo info = new AddressUserPhoneInfo();
                // The timestamp is local time in the default time zone, stored as text. Every call
                // adds a new row; nothing here checks for an equal number already stored.
                info.setTims(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                info.setUsername(AesUtil.encrypt(name));
                info.setUserPhoneNumb(AesUtil.encrypt(phone));
                dao.insert(info);
            } catch (SecurityException ignored) {
            }
        }
    }

    private void loadPhoneHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AddressUserPhoneHistoryDao dao = new AddressUserPhoneHistoryDao(ModuleMember.getMemberModule().getDatabaseHelper());
        List<AddressUserPhoneInfo> list = dao.getAddressHisDaoList();
        // Cleared first so repeated loads do not duplicate entries.
        phoneHistory.clear();
        // A null or empty list from the DAO leaves the history empty.
        if (list != null && !list.isEmpty()) {
            for (AddressUserPhoneInfo item : list) {
                try {
                    // An entry whose decryption throws SecurityException is skipped, and the
                    // remaining entries still load.
                    String phone = AesUtil.decrypt(item.getUserPhoneNumb());
                    phoneHistory.add(phone);
                } catch (SecurityException ignore) {
                }
            }
        }
    }

    public void dismissDropDown(AutoCompleteTextView tv) {
        if (PatchProxy.proxy(new Object[]{tv}, this, changeQuickRedirect, false, 8752, new Class[]{AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing for a null view or when no popup is showing.
        if (tv != null && tv.isPopupShowing()) tv.dismissDropDown();
    }
}
