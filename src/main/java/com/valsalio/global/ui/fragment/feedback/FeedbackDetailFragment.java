/*
 * Runs the detail step of the feedback form. The title follows the latest FeedbackHolder posted on
 * the EventBus, the text box is cut to MAX_LENGTH characters with a live counter, and picked media
 * fill a three-column grid capped at MAX_PICS. mSelected is shared by reference with
 * FeedbackPicAdapter, so every change to it must be followed by a notify and updateCounts to keep
 * the grid and the counters in step. clear resets the text, the picks and uploadedPaths together.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.adapter.FeedbackPicAdapter;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

import app.event.FeedbackHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.valsalio.framework.base.EventBus;

/**
 * Second feedback step: the chosen type as title, the description and up to MAX_PICS pictures or
 * videos. FeedbackActivity reads the text and picks when it sends.
 */
public class FeedbackDetailFragment extends BaseMvpFragment {
    /**
     * Enforced in afterTextChanged and shown as the denominator of the text counter.
     */
    public static final int MAX_LENGTH = 500;
    /**
     * Passed to the adapter as its pick limit and shown as the denominator of the picture counter.
     */
    public static final int MAX_PICS = 9;
    /**
     * Handed to the adapter's picker, which is started with the activity rather than with this
     * fragment.
     */
    public static final int REQUEST_CODE_PICK = 24;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_count_pic)
    TextView tvCountPic;
    @BindView(R.id.rv_feedback_pics)
    RecyclerView rvFeedbackPics;

    /**
     * Owned here and passed by reference to the adapter, which reads the same list; a removal or
     * clear here shows in the grid once the adapter is notified.
     */
    public final List<Item> mSelected = new ArrayList<>();
    /** Paths uploaded by an earlier attempt; the presenter skips them on a retry. */
    public final List<String> uploadedPaths = new ArrayList<>();
    public FeedbackPicAdapter picAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_detail;
    }

    @Override
    public void initViews() {
        picAdapter = new FeedbackPicAdapter(mSelected, MAX_PICS);
        rvFeedbackPics.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvFeedbackPics.setAdapter(picAdapter);
        updateCounts();
    }

    @Override
    public void initListeners() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the excess inside afterTextChanged fires this watcher once more with
                // the length at the limit, and that pass only updates the counts. Pasting 520
                // characters keeps the first 500.
                if (s.length() > MAX_LENGTH) {
                    s.delete(MAX_LENGTH, s.length());
                }
                updateCounts();
            }
        });
        picAdapter.setOnPicClickListener(new FeedbackPicAdapter.OnPicClickListener() {
            @Override
            public void onAddClick() {
                picAdapter.pick(requireActivity(), REQUEST_CODE_PICK);
            }

            @Override
            public void onDeleteClick(int position) {
                // position indexes mSelected directly, so the adapter's positions must match the
                // list order.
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

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
        // Observed on the main thread because posts may come from any thread and tvTitle is a
        // view; addDisposable keeps the subscription.
        addDisposable(EventBus.getInstance().toObservable(FeedbackHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> {
                    // A holder without a feedback leaves the current title as it is.
                    if (holder.feedback != null) {
                        tvTitle.setText(holder.feedback.getFeedbackContent());
                    }
                }));
    }

    public void updateCounts() {
        // Counts typed characters and picks, e.g. 37 characters show "37/500" and three picks show
        // "3/9".
        tvCount.setText(etInput.getText().length() + "/" + MAX_LENGTH);
        tvCountPic.setText(mSelected.size() + "/" + MAX_PICS);
    }

    public String getContent() {
        // Returns "" when the view is not bound, and trims the whitespace around the text, so
        // input of only spaces reads as empty.
        return etInput == null ? "" : etInput.getText().toString().trim();
    }

    /** Empties the form after a successful send. */
    public void clear() {
        etInput.setText("");
        // uploadedPaths is emptied with the picks so the next send does not skip files from the
        // previous one.
        mSelected.clear();
        uploadedPaths.clear();
        picAdapter.notifyDataSetChanged();
        updateCounts();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
