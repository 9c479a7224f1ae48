/*
 * Shows each complaint sub-type's description in a text row and forwards taps on the row container
 * to the child-click listener.
 */
package com.valsalio.global.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.ComplaintChildTypeBean;

import java.util.List;

/**
 * feedBack type 字类别列表
 */
public class ComplaintOptionAdapter extends BaseQuickAdapter<ComplaintChildTypeBean, BaseViewHolder> {

    /**
     * Uses the same row layout as ComplaintTypesAdapter, so both lists share the text and
     * container ids.
     */
    public ComplaintOptionAdapter(@Nullable List<ComplaintChildTypeBean> data) {
        super(R.layout.item_feedback_type_text, data);

    }

    @Override
    public void convert( @NonNull BaseViewHolder holder, ComplaintChildTypeBean complaintChildTypeBean) {
       //设置内容
        holder.setText(R.id.tv_feedback_type_content, complaintChildTypeBean.getSubTypeDesc());
        holder.addOnClickListener(R.id.ll_feedback_cause_item);
    }



}
