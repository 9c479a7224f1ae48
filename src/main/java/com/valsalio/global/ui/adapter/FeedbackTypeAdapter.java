/*
 * Binds feedback-type rows. Each row shows one line of text built from its bean, and a tap on the
 * row is reported through the base adapter's child-click callback.
 */
package com.valsalio.global.ui.adapter;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.FeedbackBean;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FeedbackTypeAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

    public FeedbackTypeAdapter(@Nullable List<FeedbackBean> data) {
        super(R.layout.item_feedback_type_text, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FeedbackBean item) {
        // With non-blank content the row reads first:content, so "A" and "B" give "A:B"; with
        // blank content the first part is shown alone.
        if (StringUtils.isNotBlank(item.getFeedbackContent())) {
            holder.setText(R.id.tv_feedback_type_content,
                    item.getFeedbackFirst() + ":" + item.getFeedbackContent());
        } else {
            holder.setText(R.id.tv_feedback_type_content, item.getFeedbackFirst());
        }
        holder.addOnClickListener(R.id.ll_feedback_cause_item);
    }
}
