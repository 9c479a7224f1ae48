/*
 * Binds SelectionItem rows for a BaseRecyclerViewAdapterHelper list. Each row shows the item's
 * text and shows its check icon only when the item is checked. A click first runs the base
 * handling and then goes to an optional listener.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;

import org.jetbrains.annotations.NotNull;
import selection.SelectionItem;

public class SelectionItemBinder extends BaseItemBinder<SelectionItem, BaseViewHolder> {

    public OnItemSelectListener listener;

    @Override
    public void convert(@NotNull BaseViewHolder holder, SelectionItem data) {
        holder.setText(R.id.tv_content, data.content);
        // setGone with true hides the icon for unchecked items; the binder never changes checked
        // itself, so the icon changes only when convert runs again with updated data.
        holder.setGone(R.id.iv_checked, !data.checked);
    }


    @Override
    public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, SelectionItem data, int position) {
        super.onClick(holder, view, data, position);
        // The listener is a public field that may stay null; clicks then do only the base
        // handling.
        if (listener != null) {
            listener.onItemSelect(data);
        }
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the adapter adds the view itself while parent still supplies
        // its layout params.
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_list_selectio, parent, false);
        return new BaseViewHolder(view);
    }

    public interface OnItemSelectListener {
        void onItemSelect(SelectionItem selectionItem);
    }

}
