/*
 * Builds the list of contacts to pick from. A Single reads the contacts from the local database,
 * drops anyone with a local blacklist entry, converts the rest, and gives each non-blank name an
 * upper-case pinyin index. The result reaches the activity through deliverContacts, and the
 * subscription is passed to addDisposable.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.PinyinUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.SelectContactActivity;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ellazo.RequestUtils;
import schedulers.RxSchedulers;

public class SelectContactPresenter extends BasePresenter<SelectContactActivity> {

    public SelectContactPresenter(SelectContactActivity view) {
        this.view = view;
    }

    public void loadContacts() {
        Map<String, Object> params = RequestUtils.newParams();
        params.put("page", 0);
        params.put("size", 10000);
        Disposable submit = Single.create((SingleOnSubscribe<List<ContentBean>>) SelectContactPresenter::buildContactList).compose(RxSchedulers::applySingleSchedulers).subscribe(this::deliverContacts, Throwable::printStackTrace);
        addDisposable(submit);
    }
    private void deliverContacts(List<ContentBean> list) throws Exception {
        // A null list or a detached view drops the result without telling the view.
        if (list == null || view == null){
            return;
        }
        view.onContactsLoaded(list);
    }

    private static void buildContactList(SingleEmitter<List<ContentBean>> emitter) throws Exception {
        //从数据库获取联系人
        List<ContactDBBean> list = LocalRepository.getInstance().getContactsBySource();

        List<ContentBean> result = new ArrayList<>();

        for (ContactDBBean c:list) {
            // Each contact costs one blacklist lookup by target user id. A contact with a
            // blacklist entry is left out entirely.
            if(LocalRepository.getInstance().getBlackListEntity(c.getTargetUserId()) != null){
                continue;
            }
            result.add(ModelConverter.toContentBeanFromDB(c));
        }

        //过滤名字、生成拼音
        for (ContentBean c:result
        ) {
            if (StringUtils.isNotBlank(c.getTargetUserName())){
                // The name is trimmed before conversion and the pinyin is upper-cased. Contacts
                // with a null or blank name get no index set by this loop.
                String baseIndexPinyin = PinyinUtils.getPinyin(c.getTargetUserName().trim()).toUpperCase();
                c.setBaseIndexPinyin(baseIndexPinyin);
            }
        }

        emitter.onSuccess(result);
    }

}
