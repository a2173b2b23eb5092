/*
 * Shows the usage guide in a WebView and keeps every link inside it. The page URL depends on
 * mIsFormal. The back key and the toolbar up arrow both step back through the page history first,
 * and leave the screen only when there is no history.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.ui.base.BaseActivity;

/**
 * 使用指南（H5页面）
 */
public class GuidanceActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.wv_guidance)
    WebView mWvGuidance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidance;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        // 页面内的链接留在本页打开
        mWvGuidance.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWvGuidance.loadUrl(url);
                // True after loading tells the WebView the link was handled here, so no outside
                // browser opens.
                return true;
            }
        });
        // Loaded after the client is set, so links on the first page already stay in this WebView.
        mWvGuidance.loadUrl((AppConfig.mIsFormal ? AppConfig.H5_FORMAL_URL : AppConfig.H5_TEST_URL) + "guidance.html");
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and back with no history, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvGuidance.canGoBack()) {
            mWvGuidance.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Matches the back key, so the arrow and the key behave the same.
            if (mWvGuidance.canGoBack()) {
                mWvGuidance.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
