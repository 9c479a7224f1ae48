/*
 * Shows a collected picture as a zoomable forward card page. The URL comes from the "IMAGE_URL"
 * argument and is loaded through GlideUtils into a PhotoView. Tapping close posts "close_fragment"
 * on the app EventBus.
 */
package com.valsalio.global.ui.fragment.collection;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

/**
 * Forward card page of a collected picture (IMAGE_URL), zoomable.
 */
public class ForwardImageFragment extends BaseMvpFragment {

    @BindView(R.id.iv_close_icon)
    ImageView ivCloseIcon;
    @BindView(R.id.iv_forward_image)
    PhotoView ivForwardImage;

    public String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward_iamge;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // Missing arguments leave imageUrl null, and it is still passed on to the loader.
        imageUrl = arguments == null ? null : arguments.getString("IMAGE_URL");
    }

    @Override
    public void initListeners() {
        ivCloseIcon.setOnClickListener(v -> EventBus.getInstance().post("close_fragment"));
    }

    @Override
    public void initData() {
        // The stored path becomes a full URL here, and the default-media mipmap is the image
        // GlideUtils is given as its fallback.
        GlideUtils.loadImage(getContext(), UrlUtils.toFullUrl(imageUrl), ivForwardImage,
                R.mipmap.group_inner_no_data_icon_default_media);
    }

    @Override
    public void initObservers() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
