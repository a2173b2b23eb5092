/*
 * Connects UpdateInfoActivity's annotated view fields and its OnClick handler to the views in its
 * layout. The constructor looks up each view by id and type; ButterKnife's required lookups throw
 * if a view is missing. Taps on the auth-code link and the update button both go through
 * DebouncingOnClickListener to target.OnClick, which tells them apart by view id. unbind clears
 * every field and listener and may run only once.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the guard against a second call.
     */
    private UpdateInfoActivity target;

    /**
     * Kept so unbind can detach its click listener.
     */
    private View view2131231172;
    private View view2131230810;

    public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
        // With no root given, the activity's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlUpdatePwd = Utils.findRequiredViewAsType(source, R.id.ll_update_pwd, "field 'mLlUpdatePwd'", LinearLayout.class);
        target.mLlUpdatePhone = Utils.findRequiredViewAsType(source, R.id.ll_update_phone, "field 'mLlUpdatePhone'", LinearLayout.class);
        target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
        target.mEtAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'mEtAgainPwd'", EditText.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
        // Looked up as a plain View first because it is both a bound field and a click source;
        // castView then checks its type.
        view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'mTvGetAuthCode' and method 'OnClick'");
        target.mTvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'mTvGetAuthCode'", TextView.class);
        view2131231172 = view;
        // The debouncing listener guards against duplicate rapid taps reaching OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
        target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'OnClick'");
        target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
        view2131230810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateInfoActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mTvTitle = null;
        target.mLlUpdatePwd = null;
        target.mLlUpdatePhone = null;
        target.mEtOldPwd = null;
        target.mEtNewPwd = null;
        target.mEtAgainPwd = null;
        target.mTvPhone = null;
        target.mEtPhone = null;
        target.mEtSmsCode = null;
        target.mTvGetAuthCode = null;
        target.mEtIdCard = null;
        target.mEtNickName = null;
        target.mBtnUpdate = null;

        // Removing the listeners stops these views from keeping a reference to the activity
        // through the click callbacks.
        view2131231172.setOnClickListener(null);
        view2131231172 = null;
        view2131230810.setOnClickListener(null);
        view2131230810 = null;
    }
}
