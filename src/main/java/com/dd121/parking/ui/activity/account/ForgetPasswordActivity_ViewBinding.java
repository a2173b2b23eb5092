/*
 * Connects ForgetPasswordActivity's view fields to the views in its layout and routes every bound
 * click to its onClick; unbind undoes both. Lookups go by resource id under the given source view.
 * Each clickable view is also kept in a private field here so its listener can be removed later.
 * The constructor runs before unbind, and unbind may run only once.
 */
package com.dd121.parking.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ForgetPasswordActivity target;

  /**
   * Held only to detach listeners; three of these (back, service agreement, private agreement)
   * have no matching field on the activity.
   */
  private View mTvGetAuthCodeView;
  private View mIvNewPwdVisibleView;
  private View mIvLoadView;
  private View mBtnCommitView;
  private View mIvBackView;
  private View mTvServiceAgreementView;
  private View mTvPrivateAgreementView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
    target.mRlSmsCode = Utils.findRequiredViewAsType(source, R.id.rl_sms_code, "field 'mRlSmsCode'", RelativeLayout.class);
    target.mEtSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSMSCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'mTvGetAuthCode' and method 'onClick'");
    target.mTvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'mTvGetAuthCode'", TextView.class);
    mTvGetAuthCodeView = view;
    // DebouncingOnClickListener ignores a repeat click arriving right after one it has handled,
    // then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_visible, "field 'mIvNewPwdVisible' and method 'onClick'");
    target.mIvNewPwdVisible = Utils.castView(view, R.id.iv_new_pwd_visible, "field 'mIvNewPwdVisible'", ImageView.class);
    mIvNewPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement row is bound as a field only and gets no listener.
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_load, "field 'mIvLoad' and method 'onClick'");
    target.mIvLoad = Utils.castView(view, R.id.iv_load, "field 'mIvLoad'", ImageView.class);
    mIvLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    mBtnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: the activity keeps no field for this view, so the holder here is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onClick'");
    mTvServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_agreement, "method 'onClick'");
    mTvPrivateAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding the views after unbind.
    target.mEtPhone = null;
    target.mRlSmsCode = null;
    target.mEtSMSCode = null;
    target.mTvGetAuthCode = null;
    target.mEtNewPwd = null;
    target.mIvNewPwdVisible = null;
    target.mLlAgreement = null;
    target.mIvLoad = null;
    target.mBtnCommit = null;

    // Each listener is removed before its holder is dropped, since the holder is the only handle
    // this class has to reach that view.
    mTvGetAuthCodeView.setOnClickListener(null);
    mTvGetAuthCodeView = null;
    mIvNewPwdVisibleView.setOnClickListener(null);
    mIvNewPwdVisibleView = null;
    mIvLoadView.setOnClickListener(null);
    mIvLoadView = null;
    mBtnCommitView.setOnClickListener(null);
    mBtnCommitView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvServiceAgreementView.setOnClickListener(null);
    mTvServiceAgreementView = null;
    mTvPrivateAgreementView.setOnClickListener(null);
    mTvPrivateAgreementView = null;
  }
}
