/*
 * Searches locally stored messages for location matches by keyword on the I/O scheduler through
 * subscribeIo. Each candidate is converted to a MyMessage and kept only when
 * LocationSearchResult.initMatch returns true. A null or blank query yields an empty list without
 * a database read.
 */
package com.valsalio.global.model.repository;

import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.LocationSearchResult;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

public class LocationSearchRepository {

    /**
     * 查询位置信息
     * @param query 查询关键字
     * @return 返回一个observable 上游为查询结果
     */
    public Observable<List<LocationSearchResult>> searchLocations(String query) {
        return subscribeIo(new CallableOnSubscribe<List<LocationSearchResult>>() {
            @Override
            public List<LocationSearchResult> call() {
                List<LocationSearchResult> list = new ArrayList<>();
                if (query == null || query.trim().isEmpty()) {
                    return list;
                }

                // 从本地数据库搜索数据
                List<MyMessageDB> myMessageDBList = LocalRepository.getInstance().searchLocalMessages(query);
                for (MyMessageDB myMessageDB : myMessageDBList) {
                    MyMessage msg = ModelConverter.toMyMessage(myMessageDB);
                    LocationSearchResult result = new LocationSearchResult();
                    if (!result.initMatch(query, msg)) {
                        continue;
                    }
                    list.add(result);
                }
                return list;
            }
        });
    }

    public final <T> Observable<T> subscribeIo(CallableOnSubscribe<T> onSubscribe) {
        return Observable.create(onSubscribe).subscribeOn(RxSchedulers.io());
    }
}
