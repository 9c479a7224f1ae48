/*
 * Backs one page's grid with a list of actions, uses each position as the item id, and reuses cell
 * views through a binding stored as the root view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsalio.global.databinding.WidgetChatExtendItemBinding;
import com.valsalio.global.module.chat.widget.extend.actions.BaseAction;

import java.util.List;

/**
 * One page of the chat's "+" panel grid: each cell shows an action's icon above its title
 * (widget_chat_extend_item). Clicks are handled by the grid (ExtendPagerAdapter).
 */
public class ActionGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<BaseAction> actions;

    public ActionGridAdapter(Context context, List<BaseAction> actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public BaseAction getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WidgetChatExtendItemBinding binding;
        if (convertView == null) {
            binding = WidgetChatExtendItemBinding.inflate(LayoutInflater.from(context), parent, false);
            // Tagging the root with its binding lets a recycled convertView skip inflation.
            binding.getRoot().setTag(binding);
        } else {
            // Assumes convertView was created by this adapter; any other view's tag would fail
            // this cast.
            binding = (WidgetChatExtendItemBinding) convertView.getTag();
        }
        BaseAction action = actions.get(position);
        binding.extendText.setText(action.getTitleId());
        // The icon goes in the top compound-drawable slot so it sits above the title; the zeros
        // leave the other sides empty.
        binding.extendText.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        return binding.getRoot();
    }
}
