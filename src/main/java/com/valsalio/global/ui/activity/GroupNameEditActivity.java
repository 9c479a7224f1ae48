/*
 * Edits a group's name and sends it to the server. initView fills the header and the field from
 * the extras and draws the avatar. updateState runs again after each edit through the text watcher
 * and keeps the clear icon and the top bar's save action in step with the field. On success, save
 * writes the trimmed name into the locally stored channel when one exists, returns it to the
 * caller and closes; on failure it only shows the message.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalio.global.utils.GlideUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.widget.TopBarView;

import java.util.List;

import api.ApiClient;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Renames a group (owners and admins): extras ChannelId, DisplayGroupName, GroupName (blank when
 * no name was set) and AvatarUrlList. Saving sends the name, stores it on the local channel and
 * returns it as "GroupName".
 */
public class GroupNameEditActivity extends BaseMvpActivity<BasePresenter> {

    public TopBarView topBarView;
    public ImageView ivGroupAvatar;
    public TextView tvGroupName;
    public EditText etGroupNamge;
    public ImageView ivClear;

    public String channelId;
    /**
     * The name the screen opened with, which updateState compares against so that saving an
     * unchanged name stays disabled.
     */
    public String groupName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_name_edit;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        channelId = getIntent().getStringExtra("ChannelId");
        groupName = getIntent().getStringExtra("GroupName");
        tvGroupName.setText(getIntent().getStringExtra("DisplayGroupName"));
        etGroupNamge.setText(groupName);
        List<String> avatars = (List<String>) getIntent().getSerializableExtra("AvatarUrlList");
        // Two or more URLs are drawn together by ConversationUtils.loadGroupAvatar; one URL or
        // none falls through to a single image.
        if (avatars != null && avatars.size() > 1) {
            ConversationUtils.loadGroupAvatar(mContext, avatars, ivGroupAvatar, 48);
        } else {
            // With no list or an empty list, an empty URL is passed, with
            // R.drawable.icon_group_default as the fallback image.
            String avatar = avatars == null || avatars.isEmpty() ? "" : avatars.get(0);
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(avatar), ivGroupAvatar, R.drawable.icon_group_default);
        }
        // Runs once before any edit, so the icon and the save state match the prefilled name.
        updateState();
    }

    @Override
    public void initListener() {
        etGroupNamge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateState();
            }
        });
        // Clearing the text fires afterTextChanged, which hides the icon and disables save.
        ivClear.setOnClickListener(v -> etGroupNamge.setText(""));
        topBarView.getTv_right().setOnClickListener(v -> save());
    }

    /** Save is enabled for a changed, non-blank name; the clear icon shows while there is text. */
    public void updateState() {
        String text = etGroupNamge.getText().toString().trim();
        ivClear.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        // E.g. opened with "Team": typing "Team " trims to "Team" and stays disabled, while "Team
        // A" enables save.
        topBarView.getTv_right().setEnabled(StringUtils.isNotBlank(text) && !text.equals(groupName));
    }

    public void save() {
        String name = etGroupNamge.getText().toString().trim();
        // This guard repeats the blank check, so save does nothing for a blank name however it is
        // called.
        if (StringUtils.isBlank(name)) {
            return;
        }
        // The rename is sent through createChannel with the existing channel id and the new name;
        // the returned ChannelBean is not read.
        ApiClient.getInstance().createChannel(channelId, name)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ChannelBean>() {
                    @Override
                    public void onSuccess(ChannelBean channel) {
                        // Only a channel already stored locally is updated; with none, nothing is
                        // written, and the result still carries the name.
                        ChannelBeanDB stored = LocalRepository.getInstance().getChannel(channelId);
                        if (stored != null) {
                            stored.setName(name);
                            LocalRepository.getInstance().saveChannel(stored);
                        }
                        setResult(RESULT_OK, new Intent().putExtra("GroupName", name));
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils2.show(msg);
                    }
                });
    }
}
