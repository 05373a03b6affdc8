/*
 * Shows the web page named by an intent's "url" extra in a web view, with a title bar,
 * pull-to-refresh and a banner ad. paramsIntent runs from onCreate and again from onNewIntent, so
 * every incoming intent reloads both the page and the banner. The chrome client drives the refresh
 * spinner and replaces the title with the page's own. Downloads are handed to openRUL, which lets
 * another app open the link. Back steps through web history before closing the screen.
 */
package com.tencent.mtt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.h5.H5WebView;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.InsertManager;
import com.tencent.mtt.pangolin.view.ExpressAdView;
import com.tencent.mtt.widget.TitleView;
import com.umeng.crash.UCrash;

public class H5Activity extends BaseActivity {


    /**
     * Holds the last address loaded; it is written only after the empty check in paramsIntent
     * passes.
     */
    public String URL;
    public H5WebView mWebView;

    public ExpressAdView mBannerView;
    public TitleView mTitleView;
    public SwipeRefreshLayout mRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tencent);
        // paramsIntent calls mWebView.loadUrl and the banner view with no null check, so the views
        // must already be bound when it runs.
        paramsIntent(getIntent());
    }

    @Override
    public void initViews() {
        mTitleView = findViewById(R.id.title_bar);
        mTitleView.setTitleListener(new TitleView.OnTitleListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        mRefreshLayout = findViewById(R.id.swipe_refresh);
        // A pull reloads the current page; the spinner it shows is later stopped by
        // onProgressChanged reaching 100.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });

        mWebView = findViewById(R.id.web_view);
        // Downloads are not saved here; the link is passed to openRUL so an external app can
        // handle it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                openRUL(url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mRefreshLayout != null) {
                    // Any progress below 100 keeps the spinner on, e.g. 40 shows it and 100 hides
                    // it; page loads that were not started by a pull show it too.
                    if (newProgress < 100) {
                        mRefreshLayout.setRefreshing(true);
                    } else {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if(mTitleView!= null){
                    // The page's title overwrites the "title" extra set in paramsIntent once the
                    // page reports one.
                    mTitleView.setTitle(title);
                }

                super.onReceivedTitle(view, title);
            }
        });
        // Both overloads return the default result, so links keep loading inside this web view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void paramsIntent(Intent intent) {

        String url = intent.getStringExtra("url");
        // A missing or empty url finishes the screen, and that includes an intent delivered
        // through onNewIntent.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String title = intent.getStringExtra("title");
        if(mTitleView != null){
            mTitleView.setTitle(title);
        }
        URL = url;
        mWebView.loadUrl(URL);

        // Setting the InsertManager flag before calling action means later intents skip this block
        // for as long as the flag stays set.
        if (!InsertManager.getInstance().isShowTab() && UCrash.getInstance().isTrue()) {
            InsertManager.getInstance().setShowTab(true);
            UCrash.getInstance().action();
        }
        // The banner is configured from whatever getAdBanner returns at this moment and reloaded
        // on each call.
        PostConfig postConfig = AdPostManager.getInstance().getAdBanner();
        ExpressAdView adView = findViewById(R.id.banner);
        mBannerView = adView;
        adView.setAdSource(postConfig.getAd_source());
        adView.setAdType(postConfig.getAd_type());
        adView.setAdPost(postConfig.getAd_code());
        adView.loadAd();
    }

    /**
     * Builds a VIEW intent for the url and opens a chooser titled "please choose a browser"; if no
     * app can handle it, a toast reading "please download a browser first" is shown instead.
     */
    public void openRUL(String url) {

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Checking resolveActivity first keeps startActivity from throwing
        // ActivityNotFoundException when nothing can open the link.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(getApplicationContext(), "请先下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        paramsIntent(intent);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // pauseTimers acts on every WebView in the process, not just this one, and onResume
            // undoes it.
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling each field after destroying it makes the null checks in onPause and onResume
        // skip a destroyed view.
        if (mBannerView != null) {
            mBannerView.onDestroy();
            mBannerView = null;
        }
        if (mWebView != null) {
            // Loading a blank page stops the current page before the web view is destroyed.
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is consumed one page per press; the screen only finishes once there is
        // nothing left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key is handled, and returning true stops default back
        // handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
