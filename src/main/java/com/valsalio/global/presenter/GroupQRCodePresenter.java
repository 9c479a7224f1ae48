/*
 * Fetches a group's QR data, picks the link to encode and renders it as a 170 dp bitmap. The link
 * and the bitmap are then handed to the screen together.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.activity.GroupQRCodeActivity;

import api.ApiClient;
import qrcode.QrCodes;
import schedulers.RxSchedulers;

/** Fetches the group's invite QR (its link) from the server and draws it as a bitmap. */
public class GroupQRCodePresenter extends BasePresenter<GroupQRCodeActivity> {

    public GroupQRCodePresenter(GroupQRCodeActivity view) {
        this.view = view;
    }

    public void getChannelGroupsPublicLink(String channelId) {
        // The pixel size is worked out once on the calling thread, before the request is made.
        int size = AppContext.dp(170f);
        addDisposable(ApiClient.getInstance().getChannelQrCode(channelId)
                .map(qr -> {
                    // qrUrl is preferred; qrCodeId is used only when qrUrl is null.
                    String link = qr.getQrUrl() != null ? qr.getQrUrl() : qr.getQrCodeId();
                    // The link and the bitmap travel as a two-element array, with the link at
                    // index 0 and the bitmap at index 1, and are read back by position below.
                    return new Object[]{link, QrCodes.qrCode(link, size)};
                })
                .compose(RxSchedulers::applySchedulers)
                .subscribe(result -> {
                    if (view != null) {
                        view.setShareTag((String) result[0]);
                        view.onQrBitmapReady(result[1]);
                    }
                }, t -> ToastUtils2.show(t.getMessage())));
    }
}
