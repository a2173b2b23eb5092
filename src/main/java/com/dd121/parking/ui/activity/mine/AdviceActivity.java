/*
 * Submit checks the entered text: blank input gets a toast and the screen stays open, anything
 * else gets a thanks toast and the screen closes. The toolbar's up arrow also closes the screen.
 */
package com.dd121.parking.ui.activity.mine;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.R;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.ToastUtil;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.et_advice)
    EditText mEtAdvice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The empty title hides the action bar's own title, so the toolbar shows only the
            // custom up arrow.
            actionBar.setTitle("");
        }
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_submit)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // trim() makes whitespace-only input count as empty, so "   " is rejected the same
                // way as an empty box.
                if (TextUtils.isEmpty(mEtAdvice.getText().toString().trim())) {
                    ToastUtil.showShort(R.string.advice_empty);
                } else {
                    ToastUtil.showShort(R.string.advice_thanks);
                    // finish runs only on the non-empty branch, so after the empty-text toast the
                    // user stays here to retry.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the up arrow enabled in initView; any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
