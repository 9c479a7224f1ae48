/*
 * Sets up the title bar and share button from the extras, registers JsBridge on the DWebView under
 * the empty namespace so pages call its methods by plain name, and loads the url when one is
 * given. The WebViewClient shows the progress bar while a page loads. The chrome client advances
 * that bar and, when no title extra came, copies each page's title into the bar. Back, from the
 * key or the back button, steps through page history, while the close button leaves at once.
 */
package com.valsalio.global.ui.activity.dsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.global.databinding.ActivityDwebBinding;

/**
 * A web page with the app's JS bridge ({@link JsBridge} on a {@link DWebView}), opened by IntentLauncher.openDWeb*.
 * Extras: "url", "title" (else the page's own title), "isNoShareBnt" (hides the share button, which shares
 * the page's address). "isShopping" (IntentLauncher passes it) is not read here: the page has no cart control in the app.
 * The back key walks the page history before leaving.
 */
public class DWebActivity extends BaseActivity {

    private ActivityDwebBinding binding;
    /**
     * The title extra; while it is empty, page titles are shown instead.
     */
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDwebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        binding.tvTitle.setText(title);
        // Defaults to false, so the share button shows unless the extra asks to hide it.
        binding.flRight.setVisibility(intent.getBooleanExtra("isNoShareBnt", false) ? View.GONE : View.VISIBLE);
        binding.flGoback.setOnClickListener(v -> onBackPressed());
        binding.flClose.setOnClickListener(v -> finishActivityWithAnim());
        binding.flRight.setOnClickListener(v -> share());

        DWebView web = binding.llDweb;
        // A null namespace is stored as "", so page calls without a dot reach JsBridge.
        web.addJavascriptObject(new JsBridge(this), null);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Shown again for every page, including pages reached through links.
                binding.webProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                binding.webProgress.setVisibility(View.GONE);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.webProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    // Runs only when no title came in the extras; each new page's title then
                    // replaces the previous one.
                    binding.tvTitle.setText(pageTitle);
                }
            }
        });
        // Without a url the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }

    private void share() {
        // Shares the address currently shown, which after navigation can differ from the url first
        // loaded.
        String url = binding.llDweb.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, binding.tvTitle.getText().toString())
                .putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(send, binding.tvTitle.getText()));
    }

    @Override
    public void onBackPressed() {
        if (binding.llDweb.canGoBack()) {
            binding.llDweb.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Destroyed here so the page and its scripts stop with the screen.
        binding.llDweb.destroy();
        super.onDestroy();
    }
}
