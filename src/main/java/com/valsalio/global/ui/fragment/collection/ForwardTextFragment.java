/*
 * Shows a collected text, read from the arguments under TEXT_CONTEXT, in an emoji-aware text view.
 * Tapping the close icon posts "close_fragment" on the app EventBus so the host can dismiss the
 * card. It has no presenter, data load or observers.
 */
package com.valsalio.global.ui.fragment.collection;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;

/**
 * Forward card page of a collected text (TEXT_CONTEXT), shown in full.
 */
public class ForwardTextFragment extends BaseMvpFragment {

    @BindView(R.id.iv_close_fragment)
    ImageView ivCloseFragment;
    @BindView(R.id.iv_forward_text)
    EmojiTextView ivForwardText;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward_text;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // A missing bundle shows empty text; a missing key passes on the null that
        // Bundle.getString returns.
        ivForwardText.setText(arguments == null ? "" : arguments.getString("TEXT_CONTEXT"));
    }

    @Override
    public void initListeners() {
        ivCloseFragment.setOnClickListener(v -> EventBus.getInstance().post("close_fragment"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
