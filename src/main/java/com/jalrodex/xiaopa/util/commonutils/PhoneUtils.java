/*
 * Reads the phone rows of the contacts provider with a two-column projection into a HashMap keyed
 * by the cleaned number, and closes the cursor after the last row.
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 手机通讯录
 */
public class PhoneUtils {

    /**
     * The phone numbers of the address book (without spaces and dashes), each with its contact's
     * name. Needs READ_CONTACTS.
     */
    public static HashMap<String, String> getContactsInfo(Context context) {
        HashMap<String, String> phoneMap = new HashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);
        // Without a cursor, the empty map is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(0);
                if (!TextUtils.isEmpty(phone)) {
                    // Column 0 is NUMBER and column 1 is DISPLAY_NAME, per the projection order.
                    // Spaces and dashes are removed, so "138-0013 8000" is keyed as "13800138000".
                    // A number shared by two contacts keeps the later row's name.
                    phoneMap.put(phone.replaceAll("[\\s-]", ""), cursor.getString(1));
                }
            }
            cursor.close();
        }
        return phoneMap;
    }
}
