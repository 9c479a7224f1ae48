/*
 * Fills the parallel lists keys, names and, for tones, tones, either from the fixed language
 * arrays or from the tone option data, and marks selectedKey; OptionAdapter draws straight from
 * those lists. A tap goes to onOptionClicked. A new language is written to the "language"
 * preference and the task restarts from SplashActivity. A tone is played on every tap, and a newly
 * chosen one is redrawn as checked and sent to the server through saveTone, which writes the
 * stored settings only after the server accepts it. Only one MediaPlayer is held at a time, and it
 * is released on completion, on the next tap and on destroy.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.databinding.ItemSettingListSelectioBinding;
import com.valsalio.global.model.bean.CallingWarningToneData;
import com.valsalio.global.model.bean.MNewMsgSetting;
import com.valsalio.global.model.bean.MUserSetting;
import com.valsalio.global.model.bean.NewsWarningToneData;
import com.valsalio.global.model.bean.RemindSettingNewDto;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.UserApi2;
import net.ellazo.ResultObserver;
import network.RetrofitManager;
import schedulers.RxSchedulers;
import tone.ToneOption;

/**
 * A list to pick one option from, with a check on the chosen one. PageType 0: the tone of new
 * messages (WarningToneType 0) or of calls (1): a tap plays it and makes it the tone, saved to the
 * user's reminder settings. PageType 1: the app language (the "language" setting BaseActivity reads):
 * a pick restarts the app's screens in that language.
 */
public class SettingListSelectionActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * Values of the PageType extra; initView treats any value other than PAGE_TYPE_LANGUAGE as the
     * tone page.
     */
    public static final int PAGE_TYPE_TONE = 0;
    public static final int PAGE_TYPE_LANGUAGE = 1;
    /**
     * Values of WarningToneType; anything other than TONE_CALL is treated as the message tone.
     */
    public static final int TONE_MESSAGE = 0;
    public static final int TONE_CALL = 1;

    /** The language keys BaseActivity.switchLanguage and LocaleUtils know, with each one's own name. */
    static final String[] LANGUAGE_KEYS = {"en_US", "zh_CN", "zh_TW", "ja_JP", "th_TH", "my_ZG", "ID"};
    /**
     * Same order as LANGUAGE_KEYS: entry i names key i, and initView pairs them by index.
     */
    static final String[] LANGUAGE_NAMES = {"English", "简体中文", "繁體中文", "日本語", "ไทย", "မြန်မာ",
            "Bahasa Indonesia"};

    public TopBarView topBarView;
    public TextView tv_list_head;
    public RecyclerView rv_options;

    private int pageType;
    private int toneType;
    /**
     * keys, names and tones are parallel, so adapter position i uses index i of each; tones stays
     * empty on the language page.
     */
    private final List<String> keys = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final List<Integer> tones = new ArrayList<>();
    /**
     * Key of the checked row, compared with keys in onBindViewHolder; it is null when the tone
     * data has no selected option, so no row is checked.
     */
    private String selectedKey;
    /**
     * The tone being previewed, or null when nothing plays.
     */
    private MediaPlayer player;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_list_selection;
    }

    @Override
    public void readIntentExtras() {
        pageType = getIntent().getIntExtra("PageType", PAGE_TYPE_TONE);
        toneType = getIntent().getIntExtra("WarningToneType", TONE_MESSAGE);
    }

    @Override
    public void initView() {
        topBarView.getTv_title().setText(getIntent().getStringExtra("PageTitle"));
        if (pageType == PAGE_TYPE_LANGUAGE) {
            for (int i = 0; i < LANGUAGE_KEYS.length; i++) {
                keys.add(LANGUAGE_KEYS[i]);
                names.add(LANGUAGE_NAMES[i]);
            }
            String current = SpUtils.getString(this, "language");
            // With no stored language, the first key is shown as checked.
            selectedKey = TextUtils.isEmpty(current) ? LANGUAGE_KEYS[0] : current;
            // The section header is used only on the tone page.
            tv_list_head.setVisibility(View.GONE);
        } else {
            List<ToneOption> options;
            ToneOption selected;
            if (toneType == TONE_CALL) {
                CallingWarningToneData data = new CallingWarningToneData();
                options = data.getOptionList();
                selected = data.getSelectedOption();
            } else {
                NewsWarningToneData data = new NewsWarningToneData();
                options = data.getOptionList();
                selected = data.getSelectedOption();
            }
            for (ToneOption option : options) {
                keys.add(option.key);
                names.add(option.name);
                tones.add(option.rawResId);
            }
            selectedKey = selected == null ? null : selected.key;
            // The tone page repeats the title as the list header.
            tv_list_head.setText(getIntent().getStringExtra("PageTitle"));
        }
        rv_options.setLayoutManager(new LinearLayoutManager(this));
        rv_options.setAdapter(new OptionAdapter());
    }

    private void onOptionClicked(int position) {
        if (isFastDoubleClick()) {
            return;
        }
        String key = keys.get(position);
        if (pageType == PAGE_TYPE_LANGUAGE) {
            // Tapping the current language does nothing; a different one restarts the app, so no
            // redraw is needed here.
            if (!key.equals(selectedKey)) {
                selectedKey = key;
                applyLanguage(key);
            }
            return;
        }
        // Played on every tap, the checked tone included, as a preview.
        play(tones.get(position));
        if (!key.equals(selectedKey)) {
            selectedKey = key;
            // The whole list is redrawn so the old check disappears and the new one shows.
            rv_options.getAdapter().notifyDataSetChanged();
            saveTone(key);
        }
    }

    /** Stores the language and brings the app back up from its launcher in it. */
    private void applyLanguage(String key) {
        SpUtils.putString(this, "language", key);
        Intent restart = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every open screen, so each screen is created
        // again from SplashActivity after the setting is written.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restart);
        finish();
    }

    /** Makes the tone the user's message or call tone: on the server, then in the stored settings. */
    private void saveTone(String key) {
        MUserSetting setting = UserSessionManager.getUserSetting();
        // The stored settings are written only in onSuccess, after the server accepts the changed
        // dto.
        RemindSettingNewDto dto = setting.getRemindSettingNewDto().copy();
        if (toneType == TONE_CALL) {
            dto.avCallSound = key;
        } else {
            dto.newMsgSound = key;
        }
        // Round-trips the dto through JSON so its fields are sent as a plain map body.
        Map<String, Object> body = JSONUtil.fromJson(JSONUtil.toJson(dto), Map.class);
        RetrofitManager.getInstance().create(UserApi2.class).saveNewMsgSetting(body)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new ResultObserver<MNewMsgSetting>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MNewMsgSetting result) {
                        setting.setRemindSettingNewDto(dto);
                        UserSessionManager.saveUserSetting(setting);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils2.show(message);
                    }
                });
    }

    private void play(int rawResId) {
        // Any preview still playing is released first, so quick taps don't overlap.
        releasePlayer();
        player = MediaPlayer.create(this, rawResId);
        // MediaPlayer.create returns null when the resource can't be prepared; the tap is then
        // silent.
        if (player != null) {
            // Released as soon as the tone ends, so no player is held between taps.
            player.setOnCompletionListener(mp -> releasePlayer());
            player.start();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Cleared so later calls don't release the same player twice.
            player = null;
        }
    }

    @Override
    public void onActivityDestroy() {
        // Stops a preview that is still playing when the screen goes.
        releasePlayer();
    }

    private class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemSettingListSelectioBinding item;

            Holder(ItemSettingListSelectioBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemSettingListSelectioBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.item.tvContent.setText(names.get(position));
            // INVISIBLE keeps the check's space, so row text doesn't shift as the selection moves.
            holder.item.ivChecked.setVisibility(keys.get(position).equals(selectedKey) ? View.VISIBLE : View.INVISIBLE);
            // The position is read at click time rather than captured at bind, so it follows later
            // changes to the list.
            holder.item.rootLayout.setOnClickListener(v -> onOptionClicked(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }
    }
}
