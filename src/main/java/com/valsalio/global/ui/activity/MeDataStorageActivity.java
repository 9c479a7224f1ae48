/*
 * Settings screen for automatic media downloads: three rows show the current choice for pictures,
 * videos and files, read from MediaDownloadOptionData each time onResumeData runs. A tap on one of
 * those rows opens a list dialog built from that type's options. Picking an option sends its value
 * to the server through UserApi. Only when the server accepts is the value written into the
 * session's user info, and then the rows are read again. A fourth row opens the storage space
 * screen, and each request's Disposable is handed to addDisposable.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;

import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.MediaDownloadOptionData;
import com.valsalio.global.ui.activity.storagespace.MeStorageSpaceActivity;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.UserApi;
import download.DownloadOption;
import io.reactivex.Observable;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Data and storage settings: when pictures, videos and files download by themselves (never,
 * always, Wi-Fi only), each saved to the user's settings on the server, and the way to the storage
 * space screen.
 */
public class MeDataStorageActivity extends BaseMvpActivity<BasePresenter> {

    SettingList item_media_download_picture;
    SettingList item_media_download_video;
    SettingList item_media_download_file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_data_storage;
    }

    @Override
    public void initView() {
        ((TopBarView) findViewById(R.id.topBar)).getTv_title().setText(R.string.main_setting_data_storage);
        item_media_download_picture.setTitleText(getString(R.string.auto_download_item_photo));
        item_media_download_video.setTitleText(getString(R.string.auto_download_item_video));
        item_media_download_file.setTitleText(getString(R.string.auto_download_item_file));
        ((SettingList) findViewById(R.id.item_memory_space)).setTitleText(getString(R.string.data_storage_memory_space));
        // No screen of the app handles translation packages: that row stays hidden.
        findViewById(R.id.item_translation_package).setVisibility(View.GONE);
    }

    /**
     * Runs on each resume and again after every successful save, so a row changes only once the
     * new choice has been stored in the session's user info.
     */
    @Override
    public void onResumeData() {
        item_media_download_picture.setLanguageDes(MediaDownloadOptionData.getAutoImageDownloadConfigName());
        item_media_download_video.setLanguageDes(MediaDownloadOptionData.getAutoVideoDownloadConfigName());
        item_media_download_file.setLanguageDes(MediaDownloadOptionData.getAutoFileDownloadConfigName());
    }

    /**
     * Dispatches on the clicked view's id; any id other than the four rows is ignored.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.item_media_download_picture) {
            chooseAutoDownload(MediaDownloadOptionData.AUTO_IMAGE_DOWNLOAD_TYPE, item_media_download_picture);
        } else if (id == R.id.item_media_download_video) {
            chooseAutoDownload(MediaDownloadOptionData.AUTO_VIDEO_DOWNLOAD_TYPE, item_media_download_video);
        } else if (id == R.id.item_media_download_file) {
            chooseAutoDownload(MediaDownloadOptionData.AUTO_FILE_DOWNLOAD_TYPE, item_media_download_file);
        } else if (id == R.id.item_memory_space) {
            startActivityWithAnim(new Intent(this, MeStorageSpaceActivity.class));
        }
    }

    /** Lists the choices for one media type; the current one is marked with a check. */
    private void chooseAutoDownload(int type, SettingList row) {
        // A fresh MediaDownloadOptionData for the type gives the options in dialog order, with the
        // current one flagged by selected.
        List<DownloadOption> options = new MediaDownloadOptionData(type).getOptionList();
        List<String> names = new ArrayList<>();
        for (DownloadOption option : options) {
            // The names list keeps the same order as options, so the index the dialog reports maps
            // straight back to options.get(index); for example, if the second option is current,
            // it shows as its name followed by a check mark.
            names.add(option.selected ? option.config.getName() + " \u2713" : option.config.getName());
        }
        // The dialog is titled with the tapped row's own title; cancelling sends no request, so
        // the setting is left as it was.
        DialogUtils.showListDialog(this, row.getTvTitle().getText(), names, getString(R.string.cancel),
                index -> saveAutoDownload(type, options.get(index).config.value));
    }

    /**
     * Chooses the endpoint from the type; every type other than image or video goes to the file
     * endpoint.
     */
    private void saveAutoDownload(int type, int value) {
        Observable<Map> request;
        if (type == MediaDownloadOptionData.AUTO_IMAGE_DOWNLOAD_TYPE) {
            request = UserApi.getInstance().setAutoImageDownload(value);
        } else if (type == MediaDownloadOptionData.AUTO_VIDEO_DOWNLOAD_TYPE) {
            request = UserApi.getInstance().setAutoVideoDownload(value);
        } else {
            request = UserApi.getInstance().setAutoFileDownload(value);
        }
        // Threading comes from RxSchedulers.applySchedulers; the observer's callbacks update the
        // views.
        request.compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<Map>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                // The subscription is handed to addDisposable as well as to ResultObserver's own
                // onSubscribe.
                addDisposable(d);
            }

            @Override
            public void onSuccess(Map result) {
                // With no cached user the server still holds the new value, but nothing is stored
                // locally and the row keeps showing the old choice.
                MUserInfo userInfo = UserSessionManager.getUserInfo();
                if (userInfo != null) {
                    if (type == MediaDownloadOptionData.AUTO_IMAGE_DOWNLOAD_TYPE) {
                        userInfo.setAutoImageDownload(value);
                    } else if (type == MediaDownloadOptionData.AUTO_VIDEO_DOWNLOAD_TYPE) {
                        userInfo.setAutoVideoDownload(value);
                    } else {
                        userInfo.setAutoFileDownload(value);
                    }
                    // The updated user is saved back so that the getters read in onResumeData see
                    // the new value.
                    UserSessionManager.saveUserInfo(userInfo);
                }
                onResumeData();
            }

            @Override
            public void onFailure(String message) {
                // On failure only the message is shown; the rows and the cached user stay
                // unchanged.
                ToastUtils2.show(message);
            }
        });
    }
}
