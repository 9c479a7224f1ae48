/*
 * Shows the chosen items as a horizontal row of round avatars in front of a search field, and
 * reports removals and typed text to one listener. The list selectedItems is shared by reference
 * with the adapter. Every change to it is therefore followed by notifyDataSetChanged and
 * updateVisibility, which hides the row while it is empty. Items leave the row by a tap on an
 * avatar or by two backspace presses on an empty field. The first press only sets pendingDelete,
 * which the adapter reads to dim the last avatar.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarSearchView extends FrameLayout {

    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public EditText searchEdit;

    public AvatarSearchListener listener;
    public List<AvatarItem> selectedItems;

    public RoundViewAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * True between a first backspace on an empty field and the next one; adding or tapping an
     * item, or an empty list, clears it.
     */
    public boolean pendingDelete;

    public AvatarSearchView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AvatarSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AvatarSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Items with a null or empty UUID are ignored. UUIDs are not checked for duplicates, so the
     * same item can be added twice, and removeItem then drops only the first match. Adding cancels
     * a pending delete, so the next backspace on an empty field only arms deletion again.
     */
    public void addItem(AvatarItem item) {
        if (item == null || TextUtils.isEmpty(item.getItemUUID())) return;

        pendingDelete = false;
        selectedItems.add(item);
        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    /**
     * findViews must run first, because the rest uses recyclerView and searchEdit. The adapter
     * gets the same selectedItems list that the other methods change. Row visibility is not set
     * here, so it follows the layout until the first add, remove or setSelectedData.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        findViews();

        pendingDelete = false;

        selectedItems = new ArrayList<>();
        adapter = new RoundViewAdapter(selectedItems);
        // Child clicks registered in convert arrive in onItemClick with the adapter position.
        adapter.setOnItemChildClickListener(this::onItemClick);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setupListeners();
    }

    public final void setupListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit with the whole current text, including when it becomes
                // empty.
                if (listener != null) listener.onSearchTextChanged(s.toString());
            }
        });
        searchEdit.setOnKeyListener(this::onKey);
    }

    public final void findViews() {
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.widget_avatar_search_view, this, true);

        recyclerView = rootView.findViewById(R.id.rl_roundview);
        searchEdit = rootView.findViewById(R.id.tv_search);
    }

    /**
     * Removes the tapped item by its UUID, then hands it to the listener, so the listener sees it
     * after it has left the list.
     */
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingDelete = false;
        AvatarItem selectedItem = selectedItems.get(position);
        removeItem(selectedItem);

        if (listener != null) listener.onItemSelected(selectedItem);
    }

    /**
     * Backspace on an empty field: the first press arms deletion and redraws to dim the last
     * avatar, and the second press removes that avatar and reports it. With items A and B, press
     * one dims B, press two removes B and calls onItemSelected(B), and press three dims A.
     * Returning false lets the EditText still handle the key.
     */
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            String text = searchEdit.getText().toString();
            if (!text.isEmpty()) return false; // not delete case
            if (selectedItems.isEmpty()) { // no need to delete
                pendingDelete = false;
            } else if (pendingDelete) { // execute delete
                pendingDelete = false;
                AvatarItem selectedItem = selectedItems.get(selectedItems.size() - 1);
                removeItem(selectedItem);

                if (listener != null) listener.onItemSelected(selectedItem);
            } else { // notify delete
                pendingDelete = true;
                adapter.notifyDataSetChanged();
            }
        }

        return false;
    }

    public final void updateVisibility() {
        if (selectedItems.size() > 0) recyclerView.setVisibility(VISIBLE);
        else recyclerView.setVisibility(GONE);
    }

    /**
     * Removes the first item whose UUID equals the given one, then stops, since going on iterating
     * the for-each after a removal would throw ConcurrentModificationException. With no match the
     * list is unchanged but the row is still refreshed.
     */
    public void removeItem(AvatarItem item) {
        if (item == null || TextUtils.isEmpty(item.getItemUUID())) return;

        for (AvatarItem selectedItem : selectedItems) {
            if (item.getItemUUID() != null && item.getItemUUID().equals(selectedItem.getItemUUID())) {
                selectedItems.remove(selectedItem);
                break;
            }
        }

        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    /**
     * Replaces the whole list in place because the adapter holds this same list instance.
     * Visibility is updated to match the new list.
     */
    public void setSelectedData(List<AvatarItem> data) {
        selectedItems.clear();
        if (data != null) selectedItems.addAll(data);
        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    /**
     * Stores the listener that receives removals and text changes; null turns the callbacks off.
     */
    public void setViewAdapter(AvatarSearchListener listener) {
        this.listener = listener;
    }

    public class RoundViewAdapter extends BaseQuickAdapter<AvatarItem, com.valsalio.framework.base.adpter.BaseViewHolder> {
        public RoundViewAdapter(@Nullable List<AvatarItem> data) {
            super(R.layout.item_roundview, data);
        }

        @Override
        public void convert(@androidx.annotation.NonNull BaseViewHolder helper, AvatarItem item) {
            RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.riv_header);
            GlideUtils.loadImage(context, item.getItemAvatar(), imageView, R.drawable.icon_default_avatar);

            // dim the last avatar while a second delete press is pending
            if (helper.getBindingAdapterPosition() == mData.size() - 1
                    && pendingDelete) {
                helper.setAlpha(R.id.riv_header, 0.6f);
            } else {
                helper.setAlpha(R.id.riv_header, 1f);
            }
            // Makes the avatar a child-click target, which routes taps to onItemClick.
            helper.addOnClickListener(R.id.riv_header);
        }
    }

    public interface AvatarSearchListener {
        void onItemSelected(AvatarItem selected);

        void onSearchTextChanged(String text);
    }

    public interface AvatarItem {
        String getItemAvatar();

        String getItemUUID();
    }
}
