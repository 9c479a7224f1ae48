/*
 * Shows a web page named by the launching intent in an embedded WebView under a top bar, and can
 * offer to forward or open a chat message linked to that page. readIntentExtras fills url, title
 * and message; initView reads title and message and loadData reads url, so the extras must be read
 * before either runs. initView sets the title, shows the forward button only when a message was
 * found and the current conversation's channel type is not 5, then configures the WebView. The
 * WebViewClient shows and hides the progress bar and blanks the screen on a disconnected-network
 * error. The WebChromeClient sends new-window links back into the same view and takes the page
 * title when none was passed in.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.LocaleUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseMvpActivity {

    /**
     * Intent extra keys: the page URL, an optional fixed title, and an optional local message id
     * that enables the forward menu.
     */
    public final static String EXTRA_URL = "extra_url";
    public final static String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE_ID = "extra_message_id";

    @BindView(R.id.tbv_topbar)
    TopBarView mTbvTopbar;
    @BindView(R.id.ll_web)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar mWebProgress;

    /**
     * Null when the intent carries no title, in which case onReceivedTitle fills the top bar from
     * the page.
     */
    public String title;
    public String url;
    /**
     * Stays null unless a non-blank message id was passed and the repository found that message;
     * the forward menu is only offered when it is set.
     */
    public MyMessageDB message;

    public WebActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /** Read before initView, which shows the title. */
    @Override
    public void readIntentExtras() {
        Intent intent = getIntent();
        // loadData parses this value, so callers must supply a non-null URL.
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);

        // 处理转发
        String messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
        if (StringUtils.isNotBlank(messageId)) {
            message = LocalRepository.getInstance().getMessageByLocalId(messageId);
        }
    }

    @Override
    public void initListener() {
        // The right-hand top bar item is only made visible by initView when a message exists, so
        // this click path always has a message.
        mTbvTopbar.getTv_right().setOnClickListener(this::onRightClick);
    }

    @Override
    public void initView() {
        mTbvTopbar.getTv_title().setText(title);
        BCConversation conversation = ChatManger.getInstance().getCurrentConversation();

        if (conversation != null && conversation.getChannel() != null && conversation.getChannel().getType() != 5) {
            if (message != null) {
                mTbvTopbar.getTv_right().setVisibility(View.VISIBLE);
                Drawable drawableRightTop = mContext.getResources().getDrawable(R.drawable.icon_forward_enable);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to 24dp square first; without bounds the icon would not appear.
                drawableRightTop.setBounds(0, 0, AppContext.dp2px(24.0F), AppContext.dp2px(24.0F));
                mTbvTopbar.getTv_right().setCompoundDrawables(drawableRightTop, null, null, null);
            }
        }
        initWebView();
    }

    @Override
    public void loadData() {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (!uriBuilder.build().getQueryParameterNames().contains("lang")) {
            uriBuilder.appendQueryParameter("lang", LocaleUtils.getLanguageCode());
        }

        webView.loadUrl(uriBuilder.toString());
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the activity drives the WebView directly.
        return null;
    }

    private void onRightClick(View v) {
        showMoreDialog();
    }

    public void showMoreDialog() {
        // The order of this list fixes the positions onMoreItemClick tests: 0 is forward, 1 is
        // open in another app.
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.forward));
        strings.add(getResources().getString(R.string.other_open_file));
        String cancel = "<font size=\"16\" color=\"red\">" + getResources().getString(R.string.cancel) + "</font>";
        DialogUtils.showListDialog(mActivity, null, strings,cancel, this::onMoreItemClick, DialogInterface::dismiss);
    }

    /**
     * 处理 更多对话框的点击事件
     */
    private void onMoreItemClick(int position) {
        if (position == 0) {// 转发
            // Relies on message being non-null, which holds because the menu is reachable only
            // through the button shown when message is set.
            SelectRecentChatForwardActivity.Companion.startForwardMessageId(mContext, message.getLocalId());
        } else if (position == 1) {// 其它应用打开
            // Path is the attachment directory, then the message's channel id, then the file name
            // UrlUtils derives from the message text.
            File file = new File(StorageDirs.getAttachDir() + "/" + message.getChannelId() + "/" + UrlUtils.getFileName(message.getMessage()));
            FileUtils.openFile(file);
        }
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // 获取WebView的设置
        WebSettings settings = webView.getSettings();
        // 设置是否要支持读取js的缩放机制
        settings.setSupportZoom(false);
        // 设置是否要支持开窗机制,默认是false, 需要写WebClient和ChromeClient的实现
        settings.setSupportMultipleWindows(true);
        // 将图片调整到适合WebView的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 设置默认编码格式utf-8
        settings.setDefaultTextEncodingName("utf-8");
        // 设置不阻止网络图片
        settings.setLoadsImagesAutomatically(true);
        // 不阻止网络加载图片
        settings.setBlockNetworkImage(false);
        // 设置webView支持访问本地文件
        settings.setAllowFileAccess(true);
        // 设置支持javascript
        settings.setJavaScriptEnabled(true);

        // 设置webView缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置支持Dom Storage
        settings.setDomStorageEnabled(true);
        // 设置支持数据库
        settings.setDatabaseEnabled(true);
        // 不保存表单数据
        settings.setSaveFormData(false);
        // 设置是否支持开窗js对方法,默认是false
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        // 启用内置缩放控件
        settings.setBuiltInZoomControls(true);

        // 设置安全策略
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 设置支持地理位置位置
        settings.setGeolocationEnabled(false);
        // 在 UA 中附加用户 id
        String ua = settings.getUserAgentString();
        // Appended with no separator, so a user agent ending "Safari/537.36" with user id 42
        // becomes "Safari/537.36userId=42".
        ua += "userId=" + UserSessionManager.getCurrentUserId();
        settings.setUserAgentString(ua);

        // Progress bar visibility follows page loads: shown on each start, hidden when the page
        // finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebProgress != null) {
                    mWebProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mWebProgress.setVisibility(View.VISIBLE);
            }

            /**
             * 网络断开时隐藏页面并清空标题
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the disconnected-network case is handled, matched by description text;
                // hiding the view and clearing the title leaves the screen blank instead of
                // showing the browser's error page.
                if ("net::ERR_INTERNET_DISCONNECTED".contentEquals(description)) {
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                        mTbvTopbar.getTv_title().setText("");
                    }
                }
            }

            /**
             * 网络连接错误
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload carries a WebResourceError, whose description is read only on
                // Android M or later.
                if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && webView != null) {
                    if ("net::ERR_INTERNET_DISCONNECTED".contentEquals(error.getDescription())) {
                        webView.setVisibility(View.GONE);
                        mTbvTopbar.getTv_title().setText("");
                    }
                }

            }
        });

        // Multiple-window support is enabled above, which is what lets the page reach
        // onCreateWindow.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // 新窗口的链接在本页打开
                WebView window = new WebView(view.getContext());
                window.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView child, String url) {
                        webView.loadUrl(url);
                        return true;
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
                resultMsg.sendToTarget();
                // Returning true tells WebView that a window was supplied via resultMsg.
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                // A page closing its window ends the whole activity.
                mActivity.finish();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Adds no behavior; the progress bar only toggles visibility, it does not show a
                // percentage.
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-blank EXTRA_TITLE pins the top bar text; only when it is blank does the
                // page's own title replace it, and never while the activity is finishing.
                if (!mActivity.isFinishing() && StringUtils.isBlank(getPageTitle(WebActivity.this))) {
                    if (mTbvTopbar != null && mTbvTopbar.getTv_title() != null) {
                        mTbvTopbar.getTv_title().setText(title);
                    }
                }
                super.onReceivedTitle(view, title);
            }
        });
    }

    public static String getPageTitle(WebActivity webActivity) {
        return webActivity.title;
    }

    /**
     * 销毁webView
     */
    private void destroyWebView(WebView webView) {
        // Loading is stopped before destroy; any exception is printed, not rethrown, so onDestroy
        // still reaches super.onDestroy.
        try {
            webView.stopLoading();
            webView.destroy();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // 清除WebView
        if(null !=webView){
            destroyWebView(webView);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Forwards the activity lifecycle to the WebView so page processing is paused while hidden
        // and resumed when shown again.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

}
