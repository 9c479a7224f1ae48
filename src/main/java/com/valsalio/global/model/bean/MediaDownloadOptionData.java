/*
 * Builds the choice list for one auto-download setting (image, video or file) and marks the option
 * matching the value stored on the session user. The constructor fills three options and then
 * selects one, an order that matters because selection scans the list. The static name getters
 * read the same stored values without building a list. Without a session user, value 0 is used
 * everywhere.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.utils.UserSessionManager;

import download.DownloadConfig;
import download.DownloadOption;

import java.util.ArrayList;
import java.util.List;

public class MediaDownloadOptionData {
    /**
     * Selectors for which MUserInfo field readAutoDownloadConfig reads: 1 image, 2 video, 3 file.
     */
    public static final int AUTO_IMAGE_DOWNLOAD_TYPE = 1;
    public static final int AUTO_VIDEO_DOWNLOAD_TYPE = 2;
    public static final int AUTO_FILE_DOWNLOAD_TYPE = 3;

    private int mainType;
    private List<DownloadOption> optionList = new ArrayList<>();
    private DownloadOption selectedOption;

    public MediaDownloadOptionData(int mainType) {
        this.mainType = mainType;
        init();
        updateSelected();


    }

    /**
     * Falls back to value 0 when there is no session user before asking the config for its name.
     */
    public static String getAutoFileDownloadConfigName() {
        DownloadConfig config = readAutoDownloadConfig(AUTO_FILE_DOWNLOAD_TYPE);
        if (config == null) {
            config = new DownloadConfig(0);
        }

        return config.getName();
    }

    public static String getAutoImageDownloadConfigName() {
        DownloadConfig config = readAutoDownloadConfig(AUTO_IMAGE_DOWNLOAD_TYPE);
        if (config == null) {
            config = new DownloadConfig(0);
        }

        return config.getName();
    }

    public static String getAutoVideoDownloadConfigName() {
        DownloadConfig config = readAutoDownloadConfig(AUTO_VIDEO_DOWNLOAD_TYPE);
        if (config == null) {
            config = new DownloadConfig(0);
        }

        return config.getName();
    }

    /**
     * Clears first so a repeated call does not duplicate entries, then adds options with config
     * values 2, 0 and 1 in that display order.
     */
    private void init() {
        optionList.clear();
        DownloadOption itemCached = new DownloadOption();
        itemCached.config = new DownloadConfig(2);
        optionList.add(itemCached);

        DownloadOption itemNever = new DownloadOption();
        itemNever.config = new DownloadConfig(0);
        optionList.add(itemNever);

        DownloadOption itemAlways = new DownloadOption();
        itemAlways.config = new DownloadConfig(1);
        optionList.add(itemAlways);
    }

    /**
     * Returns null both without a session user and for a type other than the three constants;
     * every caller substitutes value 0.
     */
    private static DownloadConfig readAutoDownloadConfig(int downloadType) {
        MUserInfo userInfo = UserSessionManager.getUserInfo();
        if (userInfo == null) {
            return null;
        }

        DownloadConfig config = null;
        switch (downloadType) {
            case AUTO_IMAGE_DOWNLOAD_TYPE:
                config = new DownloadConfig(userInfo.getAutoImageDownload());
                break;
            case AUTO_VIDEO_DOWNLOAD_TYPE:
                config = new DownloadConfig(userInfo.getAutoVideoDownload());
                break;
            case AUTO_FILE_DOWNLOAD_TYPE:
                config = new DownloadConfig(userInfo.getAutoFileDownload());
                break;
            default:
                break;

        }

        return config;
    }

    public List<DownloadOption> getOptionList() {
        return optionList;
    }

    public DownloadOption getSelectedOption() {
        return selectedOption;
    }

    /**
     * Re-reads the session user each time, so call it again after the stored setting changes. The
     * option whose value matches is flagged and becomes selectedOption, all others are unflagged;
     * if the stored value is none of 2, 0 or 1, no option is flagged and selectedOption stays
     * null.
     */
    public void updateSelected() {
        DownloadConfig config = readAutoDownloadConfig(mainType);
        if (config == null) {
            config = new DownloadConfig(0);
        }
        selectedOption = null;
        for (DownloadOption item : optionList) {
            if (item.config.value == (config.value)) {
                item.selected = true;
                selectedOption = item;
            } else {
                item.selected = false;
            }
        }
    }
}
