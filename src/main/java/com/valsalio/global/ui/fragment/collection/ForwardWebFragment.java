/*
 * Shows a forwarded document either inside a WebView or as a file icon, on top of what
 * ForwardFileFragment already does. With no fileUrl, initViews picks the icon from fileType; with
 * one, initListeners hides the file container, configures the WebView and loads the document
 * viewer URL. The WebView is stopped and destroyed when the fragment's view is destroyed.
 */
package com.valsalio.global.ui.fragment.collection;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.valsalio.global.utils.UserSessionManager;

import net.ellazo.RequestUtils;

public class ForwardWebFragment extends ForwardFileFragment {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.web_container)
    FrameLayout webContainer;

    /**
     * Stops and destroys the WebView; any exception is printed and swallowed so view teardown
     * continues.
     */
    private void destroyWebView(WebView webView) {
        try {
            webView.stopLoading();
            webView.destroy();
            System.gc();
        } catch (Exception e) {
            // 处理异常
            e.printStackTrace();
        }
    }

    private void initWebSettings() {
        WebSettings webSetting = webView.getSettings();

        // 基础设置
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true); // 启用缩放控件
        webSetting.setDisplayZoomControls(false); // 隐藏缩放按钮
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // A 25 percent initial scale, with wide viewport and overview mode, makes wide documents
        // start zoomed out; pinch zoom stays on with the buttons hidden.
        webView.setInitialScale(25); // 调整比例

        // 图片设置
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setBlockNetworkLoads(false);


        // 内容访问
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        // 存储设置
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setSaveFormData(false);
        // Uses cached copies even when expired, going to the network only when nothing is cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 禁用调试
        WebView.setWebContentsDebuggingEnabled(false);

        webSetting.setGeolocationEnabled(false);

        // 设置编码
        webSetting.setDefaultTextEncodingName("utf-8");

        // 自定义 UA
        String userAgent = webSetting.getUserAgentString();
        // The current user id is appended directly onto the default user agent string.
        String extension = "userId=" + UserSessionManager.getCurrentUserId();
        webSetting.setUserAgentString(userAgent + extension);
    }


    @Override
    public void initViews() {
        super.initViews();
        // An icon is needed only when there is no URL to load: fileType 1 to 5 pick the excel,
        // ppt, word, txt and pdf icons, and any other value picks the unknown icon.
        if (TextUtils.isEmpty(fileUrl)) {
            switch (fileType) {
                case 5:
                    iconRes = R.mipmap.chat_file_pdf;
                    break;
                case 4:
                    iconRes = R.mipmap.chat_file_txt;
                    break;
                case 3:
                    iconRes = R.mipmap.chat_file_word;
                    break;
                case 2:
                    iconRes = R.mipmap.chat_file_ppt;
                    break;
                case 1:
                    iconRes = R.mipmap.chat_file_excel;
                    break;
                default:
                    iconRes = R.mipmap.chat_file_unknown;
                    break;
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (!TextUtils.isEmpty(fileUrl)) {
            fileContainer.setVisibility(View.GONE);
            webContainer.setVisibility(View.VISIBLE);
            // 配置 webView设置
            initWebSettings();
            // 加载 URL
            String urlPath = RequestUtils.stripQuery(fileUrl);
            // Settings are applied before loadUrl so the first load uses them; fileUrl goes
            // through RequestUtils.stripQuery before it is appended to the viewer URL.
            webView.loadUrl(AppConfig.getDocViewerUrl() + urlPath);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyWebView(webView);
    }
}
