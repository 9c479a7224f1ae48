/*
 * Shows a collected file as a forward card page. newInstance stores the file name and the full
 * download URL in the arguments, and initViews reads them back and derives the type and icon from
 * the name alone through FileTypeUtil. initData then shows the name and that icon, so it depends
 * on initViews having run first. Tapping close posts "close_fragment" on the app EventBus rather
 * than removing the page itself, and the page has no presenter.
 */
package com.valsalio.global.ui.fragment.collection;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.utils.UrlUtils;

/**
 * Forward card page of a collected file: its type icon and name. The close icon posts
 * "close_fragment", on which CollectionForwardFragment removes this page.
 */
public class ForwardFileFragment extends BaseMvpFragment {
    /**
     * Argument keys written by newInstance and read in initViews.
     */
    public static final String FILE_NAME = "FILE_NAME";
    public static final String FILE_URL = "FILE_URL";

    @BindView(R.id.iv_close_icon)
    ImageView ivCloseIcon;
    @BindView(R.id.iv_file_name)
    TextView ivFileName;
    @BindView(R.id.iv_file_icon)
    ImageView ivFileIcon;
    @BindView(R.id.file_container)
    FrameLayout fileContainer;

    public String fileName;
    public String fileUrl;
    public int fileType;
    public int iconRes;

    public static ForwardFileFragment newInstance(CollectionDetailBean bean) {
        ForwardFileFragment fragment = new ForwardFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILE_NAME, bean.getFileName());
        // The bean's message holds the file's stored path, which UrlUtils.toFullUrl turns into a
        // full URL.
        bundle.putString(FILE_URL, UrlUtils.toFullUrl(bean.getMessage()));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward_file;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        // Without arguments, the name and URL stay null and the null name still goes to
        // FileTypeUtil.
        if (arguments != null) {
            fileName = arguments.getString(FILE_NAME);
            fileUrl = arguments.getString(FILE_URL);
        }
        fileType = FileTypeUtil.getFileType(fileName);
        // The icon comes from the file name's type, not from the URL.
        iconRes = FileTypeUtil.getFileIconResId(fileName);
    }

    @Override
    public void initListeners() {
        ivCloseIcon.setOnClickListener(v -> EventBus.getInstance().post("close_fragment"));
    }

    @Override
    public void initData() {
        ivFileName.setText(fileName);
        ivFileIcon.setImageResource(iconRes);
    }

    @Override
    public void initObservers() {
    }

    @Override
    public BasePresenter createPresenter() {
        // A null presenter: this page loads nothing and only displays its arguments.
        return null;
    }
}
