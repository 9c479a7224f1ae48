/*
 * Shows each top-level complaint type's description in a text row and forwards taps on the row
 * container to the child-click listener.
 */
package com.valsalio.global.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.ComplaintTypeBean;

import java.util.List;

/**
 * feedback type 的主类别列表
 */
public class ComplaintTypesAdapter extends BaseQuickAdapter<ComplaintTypeBean , BaseViewHolder> {
    /**
     * Uses the same layout and view ids as ComplaintOptionAdapter, so both kinds of row look
     * alike.
     */
    public ComplaintTypesAdapter(@Nullable List<ComplaintTypeBean> data) {
        super(R.layout.item_feedback_type_text ,data);
    }

    @Override
    public void convert( @NonNull BaseViewHolder holder,  ComplaintTypeBean complaintTypeBean) {
        //类别
        holder.setText(R.id.tv_feedback_type_content, complaintTypeBean.getDesc());
        //点击事件
        holder.addOnClickListener(R.id.ll_feedback_cause_item);

    }
}
