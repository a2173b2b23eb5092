/*
 * Shows one of three web documents in a WebView, chosen by the int extra "type": 1 loads the user
 * agreement, 2 the account-cancellation agreement, and any other value the privacy policy. The
 * base URL is the formal or the test H5 address, depending on AppConfig.mIsFormal. Links tapped
 * inside a page open in the same WebView. Both the hardware back key and the toolbar up arrow step
 * back through the WebView's history, and close the screen only when there is no page left to
 * return to.
 */
package com.dd121.parking.ui.activity.account;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.ui.base.BaseActivity;

/**
 * @ClassName: ServiceActivity
 * @Description: 协议/隐私权/服务条款
 */
public class ServiceActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.wv_content)
    WebView mWvService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        // Links clicked in the page load in this WebView rather than an outside browser; returning
        // true tells the WebView the navigation was handled here.
        mWvService.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWvService.loadUrl(url);
                return true;
            }
        });
        // A missing extra reads as 0 and so takes the final branch (privacy policy). For example,
        // type 2 with mIsFormal true loads H5_FORMAL_URL + "privacy/cancellation.html".
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            mTvTitle.setText(R.string.user_service_agree);
            mWvService.loadUrl(AppConfig.mIsFormal ? AppConfig.H5_FORMAL_URL + "useragree.html" :
                    AppConfig.H5_TEST_URL + "useragree.html");
        } else if (type == 2) {
            mTvTitle.setText(R.string.account_cancel_agree);
            mWvService.loadUrl(AppConfig.mIsFormal ? AppConfig.H5_FORMAL_URL + "privacy/cancellation.html" :
                    AppConfig.H5_TEST_URL + "privacy/cancellation.html");
        } else {
            mTvTitle.setText(R.string.privacy_agree);
            mWvService.loadUrl(AppConfig.mIsFormal ? AppConfig.H5_FORMAL_URL + "privacyPolicy.html" :
                    AppConfig.H5_TEST_URL + "privacyPolicy.html");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is acted on, so holding the key does not pop
        // several pages at once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWvService.canGoBack()) {
                mWvService.goBack();
            } else {
                finish();
            }

        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key: it steps back in page history if possible,
        // otherwise it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            if (mWvService.canGoBack()) {
                mWvService.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
