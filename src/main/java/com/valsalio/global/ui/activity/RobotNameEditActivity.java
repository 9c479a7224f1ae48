/*
 * Edits a robot's display name in an input that is formatted and length-limited as the user types,
 * with a live count, a clear button and a confirm button. The starting name comes from the intent
 * and is trimmed and truncated, and it stays the reference that the confirm button compares
 * against. Confirming either asks the presenter to rename the robot or, when there is no robot id,
 * posts the name on the event bus. A matching update event closes the page.
 */
package com.valsalio.global.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.presenter.RobotPresenter;
import com.valsalio.global.utils.InputFormatter;
import com.valsalio.global.utils.TextLimiter;

import app.event.RobotUpdateEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.ui.contract.MvpView;

public class RobotNameEditActivity extends BaseMvpActivity<RobotPresenter> implements MvpView {

    @BindView(R.id.page_root)
    View page_root;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_perform)
    TextView tvPerform;
    @BindView(R.id.et_search)
    EmojiEditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_name_length)
    TextView tvNameLength;
    @BindView(R.id.tv_name_limit)
    TextView tvNameLimit;

    /**
     * Used both for the initial truncation and by InputFormatter on every edit, so both check text
     * against the same limit.
     */
    public final TextLimiter limiter = new TextLimiter(30);

    public String robotId;
    public String displayName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_robot_name_edit;
    }

    @Override
    public void readIntent() {
        // Both extras may be absent: a null name becomes empty in initViews, and a null id sends
        // submitName down the event-bus path.
        robotId = getIntent().getStringExtra("RobotId");
        displayName = getIntent().getStringExtra("DisplayName");
    }

    @Override
    public void bindListeners() {
        InputFormatter.setup(etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The formatter works on the full current text and returns the text together with
                // the count that drives the counter and the button state.
                Pair<String, Integer> formatted = InputFormatter.format(s.toString(), limiter, etSearch);
                updateCountUi(formatted.first, formatted.second);
            }
        });
        tvCancel.setOnClickListener(this::onCancelClick);
        tvPerform.setOnClickListener(this::onPerformClick);
        ivClear.setOnClickListener(this::onClearClick);
        Disposable disposable = EventBus.getInstance().toObservable(RobotUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRobotEvent);
        addDisposable(disposable);
    }

    @Override
    public void initViews() {
        // displayName is overwritten with the trimmed, truncated value, and updateCountUi later
        // compares edits against it.
        displayName = StringUtils.trimToEmpty(displayName);
        Pair<String, Integer> formatted = limiter.truncate(displayName);
        displayName = formatted.first;
        setTitleBarPadding(page_root);
        etSearch.setText(displayName);
        // Called directly so the counter and buttons are right whether or not setText went through
        // the text watcher.
        updateCountUi(formatted.first, formatted.second);
    }

    private void onCancelClick(View view) {
        finishActivityWithAnim();
    }

    private void onPerformClick(View view) {
        submitName(etSearch.getText().toString().trim());
    }

    private void onClearClick(View view) {
        etSearch.setText("");
    }

    public void submitName(String value) {
        // Without a robot id the new name is handed back to the caller through the event bus
        if (TextUtils.isEmpty(robotId)) {
            RobotUpdateEvent event = new RobotUpdateEvent();
            event.nameChanged = true;
            event.newName = value;
            EventBus.getInstance().post(event);
        } else {
            presenter.updateRobotName(robotId, value);
        }
    }

    @Override
    public void onResult(Object result) {

    }

    @Override
    public void showMessage(String message) {

    }

    public final void onRobotEvent(RobotUpdateEvent event) throws Exception {
        // nameChanged is the flag that submitName sets on its own event, so a name posted from
        // this page, or any update carrying either flag, closes it.
        if (event.nameChanged || event.finishRequested) {
            finish();
        }
    }

    @Override
    public RobotPresenter createPresenter() {
        return new RobotPresenter(this);
    }

    public final void updateCountUi(String value, int count) {
        // Confirm is enabled only for a count from 1 to the limit whose text is not blank and
        // differs from the starting name after trimming. For example, with displayName "Bot",
        // typing "Bot " trims to "Bot" and the button stays disabled, while "Bot2" enables it.
        tvPerform.setEnabled(count > 0 && count <= limiter.getLimit() && !value.trim().isEmpty()
                && !value.trim().equals(displayName));
        ivClear.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tvNameLength.setText(String.valueOf(count));
        tvNameLength.setTextColor(getResources().getColor(R.color.c_ADAFB3));
        tvNameLimit.setTextColor(getResources().getColor(R.color.c_ADAFB3));
    }

}
