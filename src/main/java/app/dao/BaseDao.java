/*
 * Gives every store the full set of CRUD names with defaults. The single-row methods throw until a
 * store overrides them, and the list methods call their single-row counterparts in list order.
 * loadAll and listAll both go through findAll, so overriding findAll serves all three.
 */
package app.dao;

import java.util.List;

/**
 * Common operations of the app's table stores. Each store implements the ones it supports; the
 * list forms default to the single-row form, row by row, and an operation a store does not
 * support throws UnsupportedOperationException.
 */
public interface BaseDao<T> {

    default void save(T data) {
        throw new UnsupportedOperationException("save");
    }

    default void insert(T data) {
        throw new UnsupportedOperationException("insert");
    }

    default void update(T data) {
        throw new UnsupportedOperationException("update");
    }

    default void delete(T data) {
        throw new UnsupportedOperationException("delete");
    }

    default void saveAll(List<T> list) {
        // A throwing row stops the loop, and rows before it have already been passed to save;
        // nothing here wraps the loop in a transaction. A null list throws NullPointerException.
        for (T data : list) {
            save(data);
        }
    }

    default void insertAll(List<T> list) {
        for (T data : list) {
            insert(data);
        }
    }

    default void updateAll(List<T> list) {
        for (T data : list) {
            update(data);
        }
    }

    default void deleteAll(List<T> list) {
        for (T data : list) {
            delete(data);
        }
    }

    default List<T> findAll() {
        throw new UnsupportedOperationException("findAll");
    }

    default List<T> loadAll() {
        return findAll();
    }

    default List<T> listAll() {
        return findAll();
    }
}
