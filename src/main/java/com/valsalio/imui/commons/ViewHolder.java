/*
 * Base for message list rows, generic over the message type: a subclass receives its message
 * through setMessage and shows it for a given adapter position through bindData.
 */
package com.valsalio.imui.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the message list that shows one message.
 */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /** Keeps the message this row shows, before it is bound. */
    public abstract void setMessage(DATA data);

    /** Shows the message at this adapter position. */
    public abstract void bindData(int position, DATA data);
}
