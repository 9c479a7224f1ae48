/*
 * Builds the list of call tone choices and tracks which one is selected. Four parallel arrays
 * describe the tones, one index per tone. init turns them into ToneOption objects, and the
 * constructor then marks the option whose key matches the user's saved avCallSound. Callers change
 * the selection with updateSelected and ask isNewSetting whether it differs from the saved value.
 */
package com.valsalio.global.model.bean;

import com.valsalio.global.R;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.utils.ResourceHelper;

import tone.ToneOption;

import java.util.ArrayList;
import java.util.List;

public class CallingWarningToneData {

	/**
	 * The four arrays are indexed together, so entry i in each describes the same tone; they must
	 * keep the same length and order, because init and getSoundName index the others by a position
	 * taken from soundKey.
	 */
	private String[] soundKey = new String[] { "defaultCall.caf", "relax.caf", "easy.caf", "morning.caf", "melody.caf",
			"cycle.caf" };

	private int[] soundName = new int[] { R.string.news_warning_tone_defaultCall,
			R.string.news_warning_tone_relax, R.string.news_warning_tone_easy,
			R.string.news_warning_tone_morning, R.string.news_warning_tone_melody,
			R.string.news_warning_tone_cycle };

	private String[] soundFileName = new String[] { "calling_warning_tone_data_default", "calling_warning_tone_data_relax",
			"calling_warning_tone_data_easy", "calling_warning_tone_data_morning", "calling_warning_tone_data_melody",
			"calling_warning_tone_data_cycle" };

	private int[] soundFileRaw = new int[] { R.raw.calling_warning_tone_data_default,
			R.raw.calling_warning_tone_data_relax, R.raw.calling_warning_tone_data_easy,
			R.raw.calling_warning_tone_data_morning, R.raw.calling_warning_tone_data_melody,
			R.raw.calling_warning_tone_data_cycle };

	private ToneOption selectedOption; // 被选项

	private List<ToneOption> optionList = new ArrayList<>(); // 数据列表

	public CallingWarningToneData() {
		init();
		// Must follow init, because updateSelected searches optionList, which is empty until init
		// fills it.
		updateSelected(UserSessionManager.getUserSetting().getRemindSettingNewDto().avCallSound);
	}

	private void init() {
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

	/**
	 * Builds a new option from index 4, the melody.caf entry, instead of returning the list's
	 * instance, so its selected flag stays false and it is not the same object as any list entry.
	 */
	public ToneOption getDefault() {
		ToneOption option = new ToneOption();
		option.key = soundKey[4];
		option.name = ResourceHelper.getInstance().getString2(soundName[4]);
		option.fileName = soundFileName[4];
		option.rawResId = soundFileRaw[4];
		return option;
	}

	public List<ToneOption> getOptionList() {
		return this.optionList;
	}

	public ToneOption getSelectedOption() {
		return this.selectedOption;
	}

	public String getSelectedSoundKey() {
		if (selectedOption != null) {
			return this.selectedOption.key;
		}
		return "";
	}

	/**
	 * Returns the localized name for a key, or an empty string when no key matches.
	 */
	public String getSoundName(String soundKey) {
		int position = -1;
		for (int i = 0; i < this.soundKey.length; i++) {
			if (this.soundKey[i].equals(soundKey)) position = i;
		}
		if (position == -1) {
			return "";
		}
		return ResourceHelper.getInstance().getString2(soundName[position]);
	}

	public boolean isNewSetting() {
		RemindSettingNewDto setting = UserSessionManager.getUserSetting().getRemindSettingNewDto();
		// True only when a selection exists and its key differs from the saved avCallSound; with
		// nothing selected it reports no change.
		if (this.selectedOption != null && !this.selectedOption.key.equals(setting.avCallSound)) {
			return true;
		}
		return false;
	}

	/**
	 * Sets exactly one option's flag when the key matches; an unknown or null key leaves every
	 * flag false and selectedOption null.
	 */
	public void updateSelected(String soundKey) {
		this.selectedOption = null;
		for (ToneOption option : optionList) {
			if (option.key.equals(soundKey)) {
				option.selected = true;
				this.selectedOption = option;
			} else {
				option.selected = false;
			}
		}
	}
}
