/*
 * Reads the device's contacts through the ContentResolver of AppContext.getContext() and turns
 * them into PhoneContact lists. getContactsWithPhone walks the contacts table and, for each
 * contact flagged as having a number, runs a second query on that contact's phone rows, emitting
 * one entry per number; getPhoneContacts simply returns that list. getAllContacts instead emits
 * one entry per contact, keeping the last phone and email row seen plus the photo thumbnail, and
 * drops contacts with no phone. Both run at least one extra query per contact, so cost grows with
 * the size of the address book.
 */
package com.valsalio.framework.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.debug.Logger;

import com.valsalio.framework.model.PhoneContact;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {
    public static final String DATA_COLUMN = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String DISPLAY_NAME_COLUMN =
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY;
    public static final String  ID_COLUMN = ContactsContract.Contacts._ID ;
    public static final String CONTACT_ID_COLUMN = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;

    public static String[] PROJECTION = new String[] {
            ContactUtils.DATA_COLUMN,
            ContactUtils.DISPLAY_NAME_COLUMN,
            ContactsContract.Data.LOOKUP_KEY
    };

    public static final String EMAIL_MIME_TYPE = ContactsContract.CommonDataKinds.Email.
            CONTENT_ITEM_TYPE;
    /**
     * Public and not final: reassigning it changes which table getContactsWithPhone queries for
     * numbers.
     */
    public static Uri PHONE_CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;


    /**
     * Any exception is caught and printed, and the entries collected before it are still returned;
     * a null resolver or an empty contacts table gives an empty list.
     */
    public static List<PhoneContact> getContactsWithPhone() {
        List<PhoneContact> contacts  = new ArrayList<>();
        try {
            ContentResolver contentResolver = AppContext.getContext().getContentResolver();

            if (null != contentResolver) {
                // Query to get contact name
                Cursor contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                // If data found in contacts
                if (null != contactCursor && contactCursor.moveToFirst()) {
                    // Get the contacts's columns id
                    int idIndex = contactCursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int displayNameIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                    // Contact variables
                    String contactId = null, displayName = null;

                    // Iterate through contacts
                    do {
                        // Update variables
                        contactId = contactCursor.getString(idIndex);
                        displayName = contactCursor.getString(displayNameIndex);

                        // Whether the contact has a phone number
                        boolean hasPhone = contactCursor.getInt(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0;

                        // The HAS_PHONE_NUMBER flag lets contacts without numbers skip the
                        // per-contact phone query.
                        if (hasPhone) {
                            // The selection matches every phone row of this contact, so a contact
                            // with a mobile and a home number yields two PhoneContact entries with
                            // the same remark.
                            Cursor phonesCursor = contentResolver.query(PHONE_CONTENT_URI, null, CONTACT_ID_COLUMN + " = " + contactId, null, null);

                            if (null != phonesCursor && phonesCursor.moveToFirst()) {
                                int phoneDataIndex = phonesCursor.getColumnIndex(DATA_COLUMN);

                                do {
                                    // The remark is left empty when the name is blank or is itself
                                    // the number, e.g. a contact named 12345 whose number is 12345
                                    // gets remark ""; otherwise the display name is kept.
                                    boolean isSelfRemark = StringUtils.isBlank(displayName) || displayName.equals(phonesCursor.getString(phoneDataIndex));

                                    PhoneContact phoneContact = new PhoneContact();
                                    phoneContact.setRemark(isSelfRemark ?"":displayName);
                                    phoneContact.setPhone(phonesCursor.getString(phoneDataIndex));
                                    contacts.add(phoneContact);

                                } while (phonesCursor.moveToNext());

                                // Close the cursor
                                phonesCursor.close();
                            }
                        }

                    } while (contactCursor.moveToNext()) ;

                    // Close the cursor
                    contactCursor.close();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count is logged even when the loop stopped early on an exception.
        Logger.log("fetchContactAllPhone --> 获取联系人:" + contacts.size());
        return contacts;
    }

    /**
     * 获取全部联系人
     */
    public static List<PhoneContact> getAllContacts() {
        // Unlike getContactsWithPhone there is no try/catch here, so a query failure such as a
        // missing contacts permission reaches the caller.
        List<PhoneContact> list = new ArrayList<>();
        ContentResolver cr = AppContext.getContext().getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                String phone = "";
                String email = "";
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phones != null) {
                    // Each row overwrites phone, so a contact with several numbers keeps only the
                    // last row the cursor returns.
                    while (phones.moveToNext()) {
                        phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phones.close();
                }
                Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=" + contactId, null, null);
                if (emails != null) {
                    // Same for email: only the last address row survives.
                    while (emails.moveToNext()) {
                        email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    }
                    emails.close();
                }
                PhoneContact PhoneContact = new PhoneContact();
                PhoneContact.setId(contactId);
                PhoneContact.setRemark(name);
                PhoneContact.setPhone(phone);
                PhoneContact.setEmail(email);
                PhoneContact.setPhoto(photoUri);
                // Contacts whose last number is blank are dropped, even if they have an email or
                // photo.
                if(StringUtils.isNotBlank(phone)){
                    list.add(PhoneContact);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取手机本地的联系人信息
     * @return
     */
    public static List<PhoneContact> getPhoneContacts() {
        // Delegates to the per-number listing, so entries carry no id, email or photo and the
        // remark rules of getContactsWithPhone apply.
        List<PhoneContact> contacts = getContactsWithPhone();
        return contacts;
    }
}
