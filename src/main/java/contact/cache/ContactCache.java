/*
 * Process-wide map from a contact's target user id to its ContentBean, reached through the single
 * INSTANCE. Writes key each bean by getTargetUserId and skip empty ids. Reads with an empty id
 * return false or null without touching the map. refresh only hands reloading to ContactRepository
 * and does not change the map itself.
 */
package contact.cache;

import androidx.annotation.NonNull;

import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.repository.ContactRepository;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactCache {
    public static final ContactCache INSTANCE = new ContactCache();
    /**
     * ConcurrentHashMap allows concurrent reads and writes without outside locking. It rejects
     * null keys and values.
     */
    public final Map<String, ContentBean> cache = new ConcurrentHashMap<>();

    public static ContactCache getInstance() {
        return INSTANCE;
    }


    public void refresh() {
        ContactRepository.getInstance().refreshContacts();
    }

    public void clear() {
        cache.clear();
    }

    public boolean contains(String contactId) {
        if (CollectionUtil.isNotEmpty(contactId)) {
            return cache.containsKey(contactId);
        }
        return false;
    }

    public ContentBean get(@NonNull String contactId) {
        if (CollectionUtil.isNotEmpty(contactId)) {
            return cache.get(contactId);
        }
        return null;
    }

    public List<ContentBean> getAll() {
        // Returns a snapshot copy, so callers can change the list without affecting the cache. The
        // order follows the map and is not stable.
        return new ArrayList<>(this.cache.values());
    }

    public boolean isEmpty() {
        return cache.isEmpty();
    }

    public void remove(@NonNull String contactId) {
        if (CollectionUtil.isNotEmpty(contactId)) {
            cache.remove(contactId);
        }
    }

    public void put(@NonNull ContentBean contactBean) {
        if (CollectionUtil.isNotEmpty(contactBean.getTargetUserId())) {
            // A bean with the same target user id replaces the earlier one.
            cache.put(contactBean.getTargetUserId(), contactBean);
        }
    }

    public void putAll(@NonNull List<ContentBean> contactBeans) {
        // Each bean goes through put, so beans with empty ids are dropped one by one while the
        // rest are stored.
        if (CollectionUtil.isNotEmpty(contactBeans)) {
            for (ContentBean bean : contactBeans) {
                put(bean);
            }
        }
    }
}
