/*
 * Shows the configured game url in a full-screen H5WebView. Back walks the page history before the
 * screen closes.
 */
package com.tencent.mtt.game.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.h5.H5WebView;
import com.tencent.mtt.user.persenter.ApiPersenter;

/**
 * Full-screen web game from the config's game_url, opened instead of the home screen when
 * is_majia is "1".
 */
public class FullGameActivity extends BaseActivity {

    public H5WebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before the content is added, so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_game);
        // mWebView is assigned only in initViews, so this call needs initViews to have run during
        // the setup above.
        mWebView.loadUrl(ApiPersenter.getInstance().getAppConfig().getGame_url());
    }

    @Override
    public void initViews() {
        mWebView = findViewById(R.id.web_view);
        // Links stay inside the game view.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading a blank page stops the game's scripts and sound once the screen is gone.
        mWebView.loadUrl("about:blank");
    }
}
