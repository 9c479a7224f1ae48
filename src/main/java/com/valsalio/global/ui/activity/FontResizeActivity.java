/*
 * Lets the user pick a font size with a slider and previews it on a sample text. Each slider
 * change updates the preview, stores the slider grade in preferences, and passes the new size to
 * the presenter to save. On open, the stored grade restores the slider.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.framework.view.FontResizeView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.presenter.FontResizePresenter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import app.ui.contract.MvpView;

public class FontResizeActivity extends BaseMvpActivity<FontResizePresenter> implements MvpView {

    @BindView(R.id.tb_title)
    TopBarView mTbTitle;
    @BindView(R.id.font_resize_view)
    FontResizeView mFontResizeView;
    @BindView(R.id.text_view)
    TextView mTextView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_font_resize;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The preview starts from the size the slider view reports before the stored grade is
        // applied.
        float fontSize = mFontResizeView.getFontSize();
        mTextView.setTextSize(fontSize);
        mTextView.setText(getString(R.string.now_font_size)+mFontResizeView.getFontSize()+"sp");
        //右上角标题
        TextView rightTitle = mTbTitle.getTv_right();
        rightTitle.setText(getResources().getString(R.string.me_top_rtitle));
        rightTitle.setTextColor(getResources().getColor(com.valsalio.framework.R.color.selector_font_commit));
        rightTitle.setVisibility(View.VISIBLE);
        // The stored grade defaults to 1 and is passed to the slider plus one, so a stored 1 sets
        // grade 2.
        int slider = UserSessionManager.getPrefInt("font_size_grade", 1); //获取滑块的档位
        mFontResizeView.setSliderGrade(slider+1);
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void initListener() {
        mFontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChanged(float newFontSize, int grade) {
                mTextView.setTextSize(newFontSize);
                mTextView.setText(getString(R.string.now_font_size)+newFontSize+"sp");
                // The grade is stored exactly as the listener delivers it, and the size is handed
                // to the presenter on every change, not on leaving the screen.
                UserSessionManager.putPrefInt("font_size_grade", grade); //存储滑块的档位
                presenter.saveFontSize(newFontSize);

            }
        });
    }


    @Override
    public FontResizePresenter createPresenter() {
        return new FontResizePresenter(this);
    }

    @Override
    public void onSuccess3(Object datas) {

    }

    @Override
    public void onError(String error) {

    }
}
