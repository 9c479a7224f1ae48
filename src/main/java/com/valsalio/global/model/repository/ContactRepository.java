/*
 * Reads and writes the signed-in user's contacts through the contact table, keyed by target user
 * id, and mirrors them in the shared ContactCache. Every database access goes through dao(), which
 * clears that cache whenever DatabaseManager hands out a different DaoSession. Server calls come
 * from ContactApi. syncContacts replaces the whole table and cache with the server's list, while
 * deleteFriend removes one contact only after the server call succeeds.
 */
package com.valsalio.global.model.repository;

import app.db.DaoSession;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.bean.contact.ContactBean;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.gen.ContactDBBeanDao;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import contact.ContactApi;
import contact.cache.ContactCache;
import database.DatabaseManager;
import io.reactivex.Observable;

/**
 * The signed-in user's contacts: stored in the contact table, held in {@link ContactCache} by
 * target user id, and refreshed from the server's contact list.
 */
public class ContactRepository {

    private static final ContactRepository INSTANCE = new ContactRepository();

    /** Session the cached contacts were read from; another session means another account. */
    private DaoSession cachedSession;

    public static ContactRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because the public methods are not, and the session check and cache clear must
     * happen together.
     */
    private synchronized ContactDBBeanDao dao() {
        DaoSession session = DatabaseManager.getInstance(AppContext.getContext()).getDaoSession();
        if (session != cachedSession) {
            ContactCache.getInstance().clear();
            cachedSession = session;
        }
        return session.getContactDBBeanDao();
    }

    /** The contact whose target user is this user, from the cache or the database; null if none. */
    public ContentBean getContact(String targetUserId) {
        // Both null and empty ids return null without touching the database.
        if (targetUserId == null || targetUserId.isEmpty()) {
            return null;
        }
        // dao() runs before the cache read, so a session change clears contacts of the previous
        // account first.
        ContactDBBeanDao dao = dao();
        ContentBean contact = ContactCache.getInstance().get(targetUserId);
        if (contact == null) {
            // The target user id is the table key, so load finds at most one row; a miss is not
            // cached.
            contact = ModelConverter.toContentBeanFromDB(dao.load(targetUserId));
            if (contact != null) {
                ContactCache.getInstance().put(contact);
            }
        }
        return contact;
    }

    public ContentBean findContact(String userId) {
        return getContact(userId);
    }

    public ContentBean getContentByUserId(String userId) {
        return getContact(userId);
    }

    /** Stores the contacts, replacing rows of the same target user, and puts them in the cache. */
    public void saveContacts(List<ContactDBBean> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        // Database first, then cache, so the cache only holds contacts that were stored.
        dao().insertOrReplaceInTx(contacts);
        ContactCache.getInstance().putAll(ModelConverter.toContentBeanList(contacts));
    }

    /** Reloads the cache from the contact table. */
    public void refreshContacts() {
        // The table is read before the cache is cleared, so the cache stays empty only between the
        // clear and putAll.
        List<ContentBean> contacts = ModelConverter.toContentBeanList(dao().loadAll());
        ContactCache.getInstance().clear();
        ContactCache.getInstance().putAll(contacts);
    }

    /**
     * Fetches the contact list from the server and makes it the stored list: rows of contacts no
     * longer on the server are deleted. Emits the server's list.
     */
    public Observable<List<ContentBean>> syncContacts() {
        return ContactApi.getInstance().getContacts(0, 10000).map(contactBean -> {
            List<ContentBean> contacts = contentOf(contactBean);
            List<ContactDBBean> rows = new ArrayList<>();
            for (ContentBean contact : contacts) {
                ContactDBBean row = ModelConverter.toContactDBBean(contact);
                // Contacts that cannot be converted or have no target user id are left out of
                // storage and the cache, but they are still in the list that is emitted.
                if (row != null && row.getTargetUserId() != null) {
                    rows.add(row);
                }
            }
            ContactDBBeanDao dao = dao();
            // Running the delete and insert in one transaction means a failure rolls back and
            // keeps the old contacts, instead of leaving the table empty.
            dao.getSession().runInTx(() -> {
                dao.deleteAll();
                dao.insertOrReplaceInTx(rows);
            });
            ContactCache.getInstance().clear();
            // The cache is rebuilt from the stored rows, not from the raw server list, so it
            // matches the table.
            ContactCache.getInstance().putAll(ModelConverter.toContentBeanList(rows));
            return contacts;
        });
    }

    /** Removes the friend on the server, then its stored contact. Emits the server's reply. */
    public Observable<ContentBean> deleteFriend(String userId, String channelId) {
        return ContactApi.getInstance().deleteFriend(userId, channelId).map(contentBean -> {
            // Runs only after the server call emits; if it fails, the stored contact and cache
            // entry are kept. userId is used as the target-user key.
            dao().deleteByKey(userId);
            ContactCache.getInstance().remove(userId);
            return contentBean;
        });
    }

    /**
     * Returns an empty list whenever any level of the reply is null, so syncContacts then stores
     * no rows and empties the table.
     */
    private static List<ContentBean> contentOf(ContactBean contactBean) {
        if (contactBean == null || contactBean.getChatContactDtos() == null
                || contactBean.getChatContactDtos().getContent() == null) {
            return new ArrayList<>();
        }
        return contactBean.getChatContactDtos().getContent();
    }
}
