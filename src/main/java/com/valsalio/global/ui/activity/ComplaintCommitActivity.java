/*
 * Collects a written complaint with optional media and passes it to ComplaintCommitPresenter.
 * initData reads the complaint's type, sub-type, channel and target from extras stored under
 * ComplaintActivity's keys. The text watcher caps the description, and updateCounts keeps both
 * counters and the submit button current. mSelected is the list FeedbackPicAdapter displays, so
 * every change to it here is followed by a refresh.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.presenter.ComplaintCommitPresenter;
import com.valsalio.global.ui.adapter.FeedbackPicAdapter;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.contract.MvpView;

/**
 * Last complaint step: a description and up to MAX_PICS pictures or videos as evidence. The
 * presenter uploads the picks and sends the complaint; success is posted as COMPLAINT_COMMIT_OK so
 * the earlier steps close, and the result screen is shown.
 */
public class ComplaintCommitActivity extends BaseMvpActivity<ComplaintCommitPresenter> implements MvpView<Map> {
    public static final int MAX_LENGTH = 200;
    public static final int MAX_PICS = 9;
    public static final int REQUEST_CODE_PICK = 23;
    /** Processing mode of a written complaint (2 is a block, sent by ComplaintThirdlyOptionsActivity). */
    public static final int PROCESS_MODE_COMMIT = 1;

    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.tv_count_pic)
    TextView tvCountPic;
    @BindView(R.id.rv_feedback_pics)
    RecyclerView rvFeedbackPics;

    public int type;
    public int subType;
    public int typeBy = -1;
    public String channel;
    public String targetId;
    public final List<Item> mSelected = new ArrayList<>();
    /** Paths already uploaded by an earlier attempt, so a retry does not upload them again. */
    public final List<String> existKeys = new ArrayList<>();
    public FeedbackPicAdapter picAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_commit;
    }

    @Override
    public ComplaintCommitPresenter createPresenter() {
        return new ComplaintCommitPresenter(this);
    }

    @Override
    public void initData() {
        // Missing extras default to 0 for the types and to null for the strings, and they are
        // handed to the presenter unchanged.
        type = getIntent().getIntExtra(ComplaintActivity.COMPLAINT_TYPE, 0);
        subType = getIntent().getIntExtra(ComplaintActivity.COMPLAINT_SUBTYPE, 0);
        typeBy = getIntent().getIntExtra(ComplaintActivity.COMPLAINT_TYPE_BY, -1);
        channel = getIntent().getStringExtra(ComplaintActivity.COMPLAINT_CHANNEL);
        targetId = getIntent().getStringExtra(ComplaintActivity.COMPLAINT_TARGET_ID);
    }

    @Override
    public void initView() {
        tvFunction.setText(R.string.commit_to_op);
        // The adapter gets the same mSelected list and the MAX_PICS limit, laid out three to a
        // row.
        picAdapter = new FeedbackPicAdapter(mSelected, MAX_PICS);
        rvFeedbackPics.setLayoutManager(new GridLayoutManager(this, 3));
        rvFeedbackPics.setAdapter(picAdapter);
        // Called once here so the counters read 0/200 and 0/9 and submit starts disabled before
        // any typing.
        updateCounts();
    }

    @Override
    public void initListener() {
        tvCancels.setOnClickListener(v -> finishActivityWithAnim());
        tvFunction.setOnClickListener(v -> submit());
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts text past MAX_LENGTH; pasting 250 characters keeps the first 200. The
                // delete calls this watcher again, but the length is then 200, so nothing more is
                // cut.
                if (s.length() > MAX_LENGTH) {
                    s.delete(MAX_LENGTH, s.length());
                }
                updateCounts();
            }
        });
        picAdapter.setOnPicClickListener(new FeedbackPicAdapter.OnPicClickListener() {
            @Override
            public void onAddClick() {
                // Picking starts from the adapter with REQUEST_CODE_PICK, and onPicked refreshes
                // the counters afterwards.
                picAdapter.pick(ComplaintCommitActivity.this, REQUEST_CODE_PICK);
            }

            @Override
            public void onDeleteClick(int position) {
                // position indexes mSelected directly, the same list the adapter shows, so the
                // adapter must be refreshed straight after.
                mSelected.remove(position);
                picAdapter.notifyDataSetChanged();
                updateCounts();
            }

            @Override
            public void onPicked() {
                updateCounts();
            }
        });
    }

    public void updateCounts() {
        // For example, 37 typed characters and 4 picks read 37/200 and 4/9.
        tvCount.setText(etInput.getText().length() + "/" + MAX_LENGTH);
        tvCountPic.setText(mSelected.size() + "/" + MAX_PICS);
        // Enabled only for a description that is not all whitespace; pictures alone cannot enable
        // submit.
        tvFunction.setEnabled(!TextUtils.isEmpty(etInput.getText().toString().trim()));
    }

    public void submit() {
        String remark = etInput.getText().toString().trim();
        // Checked again because submit is public and can be called while the button is disabled.
        if (TextUtils.isEmpty(remark)) {
            return;
        }
        // Sends the trimmed text with the written-complaint mode, together with the picks and
        // existKeys.
        mPresenter.submitComplaintWithMedia(channel, mSelected, PROCESS_MODE_COMMIT, remark, targetId,
                subType, type, existKeys);
    }

    /** Called by the presenter once the complaint is accepted. */
    public void onSubmitSuccess(Map result) {
        // The event goes out first; then the result screen opens and this screen finishes, so the
        // result screen takes its place in the stack.
        EventBus.getInstance().post(ComplaintActivity.COMPLAINT_COMMIT_OK);
        startActivityWithAnim(new Intent(this, CompaintResultActivity.class));
        finish();
    }

    @Override
    public void onError(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils2.show(msg);
        }
    }
}
