/*
 * Reads every contact from the device contacts provider and returns them as a JSON array string.
 * Each entry holds the contact's display name and the list of phone numbers linked to it. For each
 * row of the contacts cursor, a second query on the phone table is filtered by that contact's ID,
 * so there is one extra query per contact. Any exception is logged and the method returns an empty
 * string, while the outer cursor is closed in the finally block on both paths.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.webviewplugins.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ContactUtil
{
    public static String getAllContacts(Context context)
    {
        Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contactUri, null, null, null, null);

        String id = null;
        String name = null;
        try
        {
            List<ContactModel> list = new ArrayList<ContactModel>();
            while (cursor.moveToNext())
            {
                ContactModel contactModel = new ContactModel();
                // The contact ID read here is spliced into the phone query selection below, so the
                // phone cursor only yields numbers belonging to this contact.
                id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contactModel.setContactName(name);
                List<String> phoneList = new ArrayList<String>();
                Cursor phone = contentResolver
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                // A null phone cursor still adds the contact, with an empty number list; a contact
                // with two numbers yields a list of two strings.
                while (phone != null && phone.moveToNext())
                {
                    String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneList.add(number);
                }
                contactModel.setPhoneNumberList(phoneList);
                list.add(contactModel);
                if (phone != null)
                {
                    phone.close();
                }
            }
            // The JSON keys come from ContactModel's properties as fastjson serializes them; a
            // device with no contacts gives an empty JSON array.
            return JSON.toJSONString(list);
        }
        catch (Exception e)
        {
            SuningLog.e(e.getMessage());
        }
        finally
        {
            try
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            catch (Exception e)
            {
                SuningLog.e(e.getMessage());
            }

        }
        // Reached only after the loop threw, so callers can tell failure, an empty string, from no
        // contacts, an empty array.
        return "";
    }

}
