/*
 * Common base for screens. It registers each activity with AppManager while it lives, sets its
 * layout and binds its views, then runs the subclass's initView and initData in that order, and
 * forwards permission results to MPermissionUtils.
 */
package com.dd121.parking.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dd121.parking.ui.base.inter.BaseViewInterface;
import com.dd121.parking.utils.AppManager;
import com.dd121.parking.utils.MPermissionUtils;

public abstract class BaseActivity extends AppCompatActivity implements BaseViewInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // A subclass that keeps the default layout id 0 gets no content view and no binding, so
        // its @BindView fields stay null. initView and initData still run.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        // Both hooks run after binding, so subclasses can use their bound views directly in either
        // one.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every permission result to MPermissionUtils after the framework's own handling.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected int getLayoutId() {
        return 0;
    }
}
