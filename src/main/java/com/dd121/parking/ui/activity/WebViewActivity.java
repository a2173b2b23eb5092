/*
 * Shows a web page in an embedded WebView under a toolbar whose title follows the page. initView
 * sets up the toolbar. initData reads DISPLAY_TYPE and DISPLAY_URL from the launching Intent and,
 * for a non-empty URL, configures and loads it through setWebView. When the page asks for a file,
 * MyWebChromeClient calls openFileInput, which stores the page's callback in one of two fields and
 * opens a system chooser; onActivityResult later answers that callback with the chosen URIs or
 * null. Back walks the page history before leaving, and onDestroy takes the WebView apart.
 */
package com.dd121.parking.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.dd121.parking.R;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.widget.MarqueeTextView;

/**
 * webView页面
 */
public class WebViewActivity extends BaseActivity {
    private static String TAG = "WebViewActivity";
    /**
     * The request code that lets onActivityResult recognise the chooser's result among any other
     * results this activity receives.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;

    @BindView(R.id.tv_title)
    MarqueeTextView mTvTitle;

    @BindView(R.id.wv_display)
    WebView mWvDisplay;

    /**
     * MIME filter applied to every chooser that openFileInput opens.
     */
    protected String mUploadFileTypes = "image/*";
    /**
     * Pending callback from the single-URI openFileChooser path. openFileInput sets one field of
     * this pair and nulls the other, because each caller passes null for the form it does not use.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending callback from onShowFileChooser; it takes an array, which is null on cancel.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    @Override
    public void initView() {
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
        // are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            //显示返回图标
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is cleared so that only the MarqueeTextView shows the title.
            actionBar.setTitle("");
        }
    }

    @Override
    public void initData() {
        int type = getIntent().getIntExtra("DISPLAY_TYPE", 0);
        String url = getIntent().getStringExtra("DISPLAY_URL");
        Log.i(TAG, "initData()->type:" + type + "url:" + url);
        // Type 1 sets a fixed title; onReceivedTitle still overwrites it once the page reports its
        // own title.
        if (type == 1) {
            mTvTitle.setText(R.string.my_yard_setting);
        }
        // With a null or empty URL, setWebView is skipped, so no settings or clients are applied
        // and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            setWebView(mWvDisplay, url);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWvDisplay != null) {
            // A blank document replaces the page before teardown, and its history is cleared.
            mWvDisplay.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWvDisplay.clearHistory();
            ((ViewGroup) mWvDisplay.getParent()).removeView(mWvDisplay);
            mWvDisplay.destroy();
            mWvDisplay = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    private void setWebView(WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);//设置WebView是否支持文件访问
        webSettings.setBuiltInZoomControls(true);//设置是否支持变焦
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//解决Android 5.0上webview不加载http图片的问题
        webSettings.setJavaScriptEnabled(true);//设置WebView是否使用JavaScript脚本
        webSettings.setAppCacheEnabled(true);//设置是否开启或关闭应用缓存
        webSettings.setDomStorageEnabled(true);//开启DOM storage
        webSettings.supportMultipleWindows();//查询WebView是否支持多窗口
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and closes the activity only when none is
        // left; the toolbar home button below finishes at once, whatever the history.
        if (mWvDisplay.canGoBack()) {
            mWvDisplay.goBack();//返回上个页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it cannot touch activity fields; it only logs and decides how each navigation is
     * handled.
     */
    private static class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("leer", "shouldOverrideUrlLoading url:" + url);
            // With no hit-test result, the URL is loaded here and reported as handled. Otherwise
            // it returns false, which also lets this WebView load it, so links never leave for an
            // external browser.
            if (view.getHitTestResult() == null) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished url:" + url + ",title:" + view.getTitle());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i(TAG, "onReceivedSslError error:" + error);
            // Nothing here offers proceed or prompts the user, so a page with any certificate
            // error is never shown.
            handler.cancel();//证书校验失败时取消加载
        }
    }

    /**
     * An inner class, not static, because it must update mTvTitle and call openFileInput on the
     * activity.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG, "onReceivedTitle title:" + title);
            // The toolbar title follows each new page title.
            mTvTitle.setText(title);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            openFileChooser(filePathCallback, null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            openFileChooser(filePathCallback, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            openFileInput(filePathCallback, null, false);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // allowMultiple is true only for MODE_OPEN_MULTIPLE. Returning true tells WebView the
            // answer will come later through filePathCallback.
            boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
            openFileInput(null, filePathCallback, allowMultiple);
            return true;
        }
    }

    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> fileUploadCallbackSecond,
                                 final boolean allowMultiple) {
        // Any earlier pending callback is answered with null before it is replaced; a WebView
        // callback that is never answered stops the page from opening another chooser.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to content that can be opened as a
        // stream; multiple selection is requested only when the page asked for it.
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        fileIntent.setType(mUploadFileTypes);
        // The result comes back to onActivityResult tagged with REQUEST_CODE_FILE_PICKER.
        startActivityForResult(Intent.createChooser(fileIntent, getString(R.string.choose_file)), REQUEST_CODE_FILE_PICKER);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On success, exactly one pending callback is completed. RESULT_OK with a null intent is
        // answered as a cancel.
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == RESULT_OK && intent != null) {
                if (intent != null) {
                    if (mFileUploadCallbackFirst != null) {
                        // The single-URI callback receives only getData(), meaning one file.
                        mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;
                        try {
                            // One pick arrives as the data string. Several picks arrive in
                            // ClipData; for example, 3 selected files give an array of 3 URIs in
                            // ClipData order. If neither is present, dataUris stays null, the same
                            // as a cancel. Any exception is swallowed, and whatever dataUris holds
                            // at that point is delivered.
                            if (intent.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                            } else {
                                if (intent.getClipData() != null) {
                                    final int numSelectedFiles = intent.getClipData().getItemCount();
                                    dataUris = new Uri[numSelectedFiles];
                                    for (int i = 0; i < numSelectedFiles; i++) {
                                        dataUris[i] = intent.getClipData().getItemAt(i).getUri();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // On cancel, failure or no result data the callback gets null so the page can open
                // the chooser again.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }

            }
        }
    }
}
