/*
 * Binds each RecipientItem to an item_email_to chip. The chip shows the address, takes its
 * selected state from RecipientItem.isItemSelected, and is registered as a child-click target.
 */
package com.valsalio.global.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.ui.activity.CreateEmailActivity.RecipientItem;

import java.util.List;

/**
 * Recipient chips of the email invite: each address, drawn selected when picked; a tap on the
 * chip is reported as a child click.
 */
public class EmailListAdapter extends BaseQuickAdapter<RecipientItem, BaseViewHolder> {

    public EmailListAdapter(@Nullable List<RecipientItem> data) {
        super(R.layout.item_email_to, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RecipientItem item) {
        holder.setText(R.id.tv_email_to, item.getEmail());
        // Selection is read on every bind, so a change shows only after the adapter is notified.
        holder.getView(R.id.tv_email_to).setSelected(RecipientItem.isItemSelected(item));
        holder.addOnClickListener(R.id.tv_email_to);
    }
}
