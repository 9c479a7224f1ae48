/*
 * Builds the selectable new-message tones from four parallel arrays and tracks which one the user
 * has chosen. The constructor runs init before updateSelected, because selection only searches
 * optionList, then selects the option whose key equals newMsgSound in the current user's remind
 * settings. updateSelected leaves at most one option flagged, and isNewSetting compares that
 * choice with the stored setting so a caller can tell whether the tone changed.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.R;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.utils.ResourceHelper;

import tone.ToneOption;

import java.util.ArrayList;
import java.util.List;

public class NewsWarningToneData {

    /**
     * Entry i here lines up with entry i of soundName, soundFileName and soundFileRaw, so all four
     * arrays must keep the same length and order, or init reads past an end or pairs a key with
     * another tone's name and file.
     */
    private String[] soundKey = {
            "default.caf",
            "chord.caf",
            "songbirds.caf",
            "rise.caf",
            "remind.caf",

            "notification.caf",
            "complete.caf",
            "oh.caf",
            "continuous.caf",
            "tercet.caf"
    };
    private int[] soundName = {
            R.string.calling_warning_tone_default,
            R.string.calling_warning_tone_chord,
            R.string.calling_warning_tone_songbirds,
            R.string.calling_warning_tone_rise,
            R.string.calling_warning_tone_remind,

            R.string.calling_warning_tone_notification,
            R.string.calling_warning_tone_complete,
            R.string.calling_warning_tone_oh,
            R.string.calling_warning_tone_continuous,
            R.string.calling_warning_tone_tercet
    };

    private String[] soundFileName = {
            "news_warning_tone_data_default",
            "news_warning_tone_data_chord",
            "news_warning_tone_data_songbirds",
            "news_warning_tone_data_rise",
            "news_warning_tone_data_remind",

            "news_warning_tone_data_notification",
            "news_warning_tone_data_complete",
            "news_warning_tone_data_oh",
            "news_warning_tone_data_continuous",
            "news_warning_tone_data_tercet"
    };
    private int[] soundFileRaw = {
            R.raw.news_warning_tone_data_default,
            R.raw.news_warning_tone_data_chord,
            R.raw.news_warning_tone_data_songbirds,
            R.raw.news_warning_tone_data_rise,
            R.raw.news_warning_tone_data_remind,

            R.raw.news_warning_tone_data_notification,
            R.raw.news_warning_tone_data_complete,
            R.raw.news_warning_tone_data_oh,
            R.raw.news_warning_tone_data_continuous,
            R.raw.news_warning_tone_data_tercet
    };

    private List<ToneOption> optionList = new ArrayList<>();
    private ToneOption selectedOption;

    public NewsWarningToneData() {
        init();
        RemindSettingNewDto data = UserSessionManager.getUserSetting().getRemindSettingNewDto();
        updateSelected(data.newMsgSound);
    }

    private void init() {
        // Clearing first keeps a repeated init from doubling the list.
        optionList.clear();
        for (int i = 0; i < soundKey.length; i++) {
            ToneOption option = new ToneOption();
            option.key = soundKey[i];
            option.name = ResourceHelper.getInstance().getString2(soundName[i]);
            option.fileName = soundFileName[i];
            option.rawResId = soundFileRaw[i];
            optionList.add(option);
        }
    }

    public String getSelectedSoundKey() {
        if (selectedOption != null) {
            return selectedOption.key;
        }
        // An empty string, not null, stands for no selection.
        return "";
    }

    public List<ToneOption> getOptionList() {
        return optionList;
    }

    public ToneOption getSelectedOption() {
        return selectedOption;
    }

    /**
     * Returns a new option built from the fifth entry (index 4, key "remind.caf") rather than an
     * element of optionList, so its selected flag is unset and changing it leaves the list alone.
     */
    public ToneOption getDefault() {
        ToneOption option = new ToneOption();
        option.key = soundKey[4];
        option.name = ResourceHelper.getInstance().getString2(soundName[4]);
        option.fileName = soundFileName[4];
        option.rawResId = soundFileRaw[4];
        return option;
    }

    /**
     * Scans every key; with no match, such as a null or unknown key, it returns an empty string
     * instead of a name.
     */
    public String getSoundName(String key) {
        int index = -1;
        for (int i = 0; i < soundKey.length; i++) {
            if (soundKey[i].equals(key)) {
                index = i;
            }
        }

        if (index == -1) {
            return "";
        } else {
            return ResourceHelper.getInstance().getString2(soundName[index]);
        }
    }

    /**
     * Resets the selection first, so a key matching no option leaves selectedOption null and every
     * flag false; e.g. "chord.caf" flags only the second option.
     */
    public void updateSelected(String key) {
        selectedOption = null;
        for (ToneOption option : optionList) {
            if (option.key.equals(key)) {
                option.selected = true;
                selectedOption = option;
            } else {
                option.selected = false;
            }
        }
    }

    public boolean isNewSetting() {
        RemindSettingNewDto data = UserSessionManager.getUserSetting().getRemindSettingNewDto();
        // Reads the stored setting again on each call; with no selection it reports false.
        return selectedOption != null && !selectedOption.key.equals(data.newMsgSound);
    }
}
