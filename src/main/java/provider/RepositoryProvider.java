/*
 * Holds one process-wide message repository and one contact repository as eagerly created statics.
 * Each is a thin facade whose methods delegate straight to a singleton store, so every caller
 * shares the same instances.
 */
package provider;

import app.contact.data.ContactRepositoryImpl;

import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;

import java.util.List;

import messagedb.MessageDBStoreImpl;

/**
 * Hands out the table stores the local repository reads through.
 */
public final class RepositoryProvider {

    /**
     * The repositories keep no state of their own, so sharing one instance is enough.
     */
    private static final MessageRepository MESSAGE_REPOSITORY = new MessageRepository();

    private static final ContactRepository CONTACT_REPOSITORY = new ContactRepository();

    private RepositoryProvider() {
    }

    public static MessageRepository messageRepository() {
        return MESSAGE_REPOSITORY;
    }

    public static ContactRepository contactRepository() {
        return CONTACT_REPOSITORY;
    }

    /** Messages of the signed-in account. */
    public static final class MessageRepository {

        /** The message with this local id, or null. */
        public MyMessageDB getMessage(String localId) {
            // A null id returns null at once and never reaches the store.
            return localId == null ? null : MessageDBStoreImpl.getInstance().findById(localId);
        }
    }

    /** Contacts of the signed-in account. */
    public static final class ContactRepository {

        /** The signed-in user's contacts whose name contains the keyword. */
        public List<ContactDBBean> searchContacts(String keyword) {
            // The keyword is passed through unchanged; the contact store decides how names match.
            return ContactRepositoryImpl.getInstance().searchByTargetName(keyword);
        }
    }
}
