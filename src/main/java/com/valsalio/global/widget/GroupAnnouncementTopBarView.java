/*
 * Inflates the bar's layout, applies an optional title from XML and keeps three flags: editing,
 * editPermissions and editDataReady. Every change goes through refresh, which derives the left
 * icon, the right text, its visibility and its enabled state from those flags. Each tap on the
 * left or right area is routed, by the current mode, to leaving edit mode, going back, entering
 * edit mode or saving. Each event is sent to both of the listener's method names.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;
import com.valsalio.global.databinding.GroupAnnouncementTopBarBinding;

/**
 * Title bar of the announcement and remark editors (layout group_announcement_top_bar).
 * <p>
 * Read mode: the left area shows the back arrow and goes back; the right text reads "Edit" and is
 * shown only to users with edit permission. Edit mode: the left area shows "Cancel" and leaves edit
 * mode; the right text reads "Done" and is enabled only while the edited data is ready to save.
 */
public class GroupAnnouncementTopBarView extends FrameLayout {

    /**
     * Events of the bar. Two screens use different method names for the same events, so each
     * event is delivered to both names and a listener overrides the set it uses.
     */
    public interface TopBarListener {
        default void onBack() {
        }

        default void onBackClick() {
        }

        default void onSave() {
        }

        default void onSaveClick() {
        }

        default void onEditToggle(boolean editing) {
        }

        default void onEditStateChanged(boolean editing) {
        }
    }

    private GroupAnnouncementTopBarBinding binding;
    private TopBarListener listener;
    private boolean editing;
    private boolean editPermissions;
    private boolean editDataReady;

    public GroupAnnouncementTopBarView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GroupAnnouncementTopBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GroupAnnouncementTopBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated before anything else, since every later step and refresh read the binding.
        binding = GroupAnnouncementTopBarBinding.inflate(LayoutInflater.from(context), this, true);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupAnnouncementTopBarView);
            try {
                String title = a.getString(R.styleable.GroupAnnouncementTopBarView_gatb_title);
                if (title != null) {
                    binding.tvTitle.setText(title);
                }
            } finally {
                a.recycle();
            }
        }
        // The container, the back arrow and the Cancel text all lead to the same handler.
        binding.left.setOnClickListener(v -> onLeftClick());
        binding.ivGoback.setOnClickListener(v -> onLeftClick());
        binding.tvCancel.setOnClickListener(v -> onLeftClick());
        // A drawn back arrow is used only when the layout gives the image none; likewise, Cancel
        // gets its default text only when it is empty.
        if (binding.ivGoback.getDrawable() == null) {
            binding.ivGoback.setImageDrawable(new TopBarView.BackArrowDrawable(getResources().getDisplayMetrics().density));
        }
        if (binding.tvCancel.getText().length() == 0) {
            binding.tvCancel.setText(R.string.cancel);
        }
        binding.right.setOnClickListener(v -> onRightClick());
        refresh();
    }

    private void onLeftClick() {
        // In edit mode a left tap leaves edit mode instead of going back, so the edit is abandoned
        // without leaving the screen.
        if (editing) {
            setEditState(false);
        } else if (listener != null) {
            listener.onBack();
            listener.onBackClick();
        }
    }

    private void onRightClick() {
        if (!editPermissions) {
            return;
        }
        // While editing, a tap saves only once the data is ready; otherwise it is ignored.
        if (!editing) {
            setEditState(true);
        } else if (editDataReady && listener != null) {
            listener.onSave();
            listener.onSaveClick();
        }
    }

    public void setListener(TopBarListener listener) {
        this.listener = listener;
    }

    public boolean isEditing() {
        return editing;
    }

    /** Switches between read and edit mode and tells the listener when the mode changes. */
    public void setEditState(boolean editing) {
        // Edit mode needs permission: without it, a request for true ends in read mode.
        boolean next = editing && editPermissions;
        boolean changed = this.editing != next;
        this.editing = next;
        // refresh runs before the listener hears of the change, so the bar already shows the new
        // mode; a call that changes nothing still refreshes but notifies no one.
        refresh();
        if (changed && listener != null) {
            listener.onEditToggle(this.editing);
            listener.onEditStateChanged(this.editing);
        }
    }

    public void setEditPermissions(boolean editPermissions) {
        this.editPermissions = editPermissions;
        // Losing permission drops edit mode directly, without the edit-state callbacks.
        if (!editPermissions) {
            editing = false;
        }
        refresh();
    }

    public void setEditDataReady(boolean ready) {
        this.editDataReady = ready;
        refresh();
    }

    private void refresh() {
        // INVISIBLE rather than GONE, so the back arrow and Cancel keep their space.
        binding.ivGoback.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        binding.tvCancel.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
        binding.right.setVisibility(editPermissions ? View.VISIBLE : View.GONE);
        binding.right.setText(editing ? R.string.me_top_rtitle : R.string.friend_edit);
        // In read mode the Edit text stays enabled; in edit mode Done is enabled only once
        // editDataReady is set.
        binding.right.setEnabled(!editing || editDataReady);
    }
}
