/*
 * Looks up and stores user records through an in-memory cache backed by the database. Reads check
 * MemoryCache before DatabaseManager and cache whatever they load. Writes go to the database first
 * and then refresh the cache, and the update methods move that work off the main thread.
 * preloadUserCache fills the cache with every stored user in the background.
 */
package com.valsalio.global.model.repository;

import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.utils.ModelConverter;

import app.subscriber.EmptyObserver;

import database.DatabaseManager;

import app.debug.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import cache.MemoryCache;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

public class UserRepository {

    public static final UserRepository INSTANCE = new UserRepository();

    public static UserRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Converts the database rows and puts them all into the memory cache in one call. It is the
     * doOnNext step of preloadUserCache.
     */
    public static void cacheUserList(List<MUserInfoDB> userList) throws Exception {
        List<MUserInfo> tmp = ModelConverter.toMUserInfoList(userList);
        MemoryCache.getInstance().putUserList(tmp);

        Logger.info("构建用户缓存完成");
    }

    /**
     * Fire-and-forget: the query runs on Schedulers.io and results go to an EmptyObserver, so
     * callers are not told when the cache is ready.
     */
    public void preloadUserCache() {
        queryAllUsers().doOnNext(list -> cacheUserList(list))
                .subscribeOn(Schedulers.io())
                .subscribe(new EmptyObserver());
    }

    public final <T> Observable<T> subscribeIo(CallableOnSubscribe<T> task) {
        return Observable.create(task).subscribeOn(RxSchedulers.io());
    }

    public Observable<List<MUserInfoDB>> queryAllUsers() {
        return subscribeIo(new CallableOnSubscribe<List<MUserInfoDB>>() {
            @Override
            public List<MUserInfoDB> call() {
                return DatabaseManager.getInstance().getAllUsers();
            }
        }).subscribeOn(RxSchedulers.io());
    }

    /**
     * Runs synchronously, so on the main thread a cache miss blocks on the database. A user found
     * in neither place returns null and nothing is cached, so later calls query the database
     * again.
     */
    public MUserInfo findUser(String userId) {
        // 从内存缓存获取
        MUserInfo userInfo = MemoryCache.getInstance().getUser(userId);
        if (userInfo != null) {
            return userInfo;
        }

        // 从数据库获取
        MUserInfoDB userInfoDB = DatabaseManager.getInstance().getUserById(userId);
        if (userInfoDB != null) {
            userInfo = ModelConverter.toMUserInfo(userInfoDB);
            MemoryCache.getInstance().putUser(userInfo);
            return userInfo;
        }

        return null;
    }

    /**
     * The database write comes first, so if the insert throws, the cache is left unchanged.
     */
    public final void saveUser(MUserInfoDB user) {
        // 保存至数据库
        DatabaseManager.getInstance().insertUser(user);
        // 更新内存缓存
        MemoryCache.getInstance().putUser(ModelConverter.toMUserInfo(user));
    }

    public final void saveUserList(List<MUserInfoDB> usedList) {
        // 保存数据库
        DatabaseManager.getInstance().insertUsers(usedList);
        // 更新内存缓存
        MemoryCache.getInstance().putUserList(ModelConverter.toMUserInfoList(usedList));
    }

    public void updateUser(MUserInfoDB user) {
        // On the main thread the save moves to the I/O scheduler and its completion is not
        // reported. On any other thread it runs synchronously before returning, so callers there
        // can rely on the write being done.
        if (ThreadUtils2.isMainThread()) {
            subscribeIo(new CallableOnSubscribe<MUserInfoDB>() {
                @Override
                public MUserInfoDB call() {
                    saveUser(user);
                    return user;
                }
            }).subscribe(new EmptyObserver());
        } else {
            saveUser(user);
        }
    }

    public void updateUserList(List<MUserInfoDB> usedList) {
        // Same threading rule as updateUser, applied to the whole list.
        if (ThreadUtils2.isMainThread()) {
            subscribeIo(new CallableOnSubscribe<List<MUserInfoDB>>() {
                @Override
                public List<MUserInfoDB> call() {
                    saveUserList(usedList);
                    return usedList;
                }
            }).subscribe(new EmptyObserver());
        } else {
            saveUserList(usedList);
        }
    }
}
