/*
 * Presenter that loads the emoji package list for EmojiShopActivity. It first clears the "new"
 * flag for Emoji_Setting, then fetches the packages through EmojiApi with the shared schedulers.
 * It passes the result to the view. When the list is not empty, it records the first package's
 * creation time for the current user.
 */
package com.valsalio.global.ui.activity.emoji;

import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.utils.UserSessionManager;

import java.util.List;

import emoji.EmojiApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class EmojiShopPresenter extends BasePresenter<EmojiShopActivity> {
    public EmojiShopPresenter(EmojiShopActivity activity) {
        this.view = activity;
    }



    public void loadEmojiPackages() {
        //点击过之后，去掉图标。
        EmojiManager.clearEmojiNewFlag(NzEmojiType.Emoji_Setting.getValue());

        EmojiApi.getInstance().getEmojiPackages().compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<List<EmojiPackageBean>>() {
            @Override
            public void onSuccess(List<EmojiPackageBean> emojiPackages) {
               // Nothing is shown or stored when no view is attached.
               if (view != null) {
                   view.showEmojiPackages(emojiPackages);
                   if (emojiPackages != null && emojiPackages.size() > 0) {
                       EmojiPackageBean top = emojiPackages.get(0);
                       String currentUserId = UserSessionManager.getCurrentUserId();
                       // The key is per user, for example "emojiMaxCreateTime42" for user id "42",
                       // and it stores the creation time of element 0.
                       SpUtils.getInstance().putLong("emojiMaxCreateTime" +currentUserId,top.getCreatedAtLong());
                   }
               }
            }
        });
    }
}
