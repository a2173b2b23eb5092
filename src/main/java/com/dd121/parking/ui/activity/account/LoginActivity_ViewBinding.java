/*
 * Connects LoginActivity's login and register view fields to the layout and sends every bound
 * click to its OnClick method; unbind undoes both. Of the fourteen clickable views, eleven are
 * also stored in activity fields, and three (forget password, user agreement, private agreement)
 * are click-only. Ten more fields are plain lookups without listeners. Every lookup is required,
 * so a layout lacking any of these ids fails at construction, and unbind clears all twenty-one
 * activity fields and all fourteen listeners.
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

/**
 * Holds the activity and one reference per clickable view between construction and unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, which uses null to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * Each of these is kept solely so unbind can detach its listener.
   */
  private View mTvLoginView;
  private View mTvRegisterView;
  private View mIvLgPwdVisibleView;
  private View mTvLoginTypeView;
  private View mTvRememberAccountView;
  private View mTvLgGetAuthCodeView;
  private View mBtnLoginView;
  private View mIvRgPwdVisibleView;
  private View mTvRgGetAuthCodeView;
  private View mBtnRegisterView;
  private View mTvAcceptAgreeView;
  private View mTvForgetPasswordView;
  private View mTvUserAgreeView;
  private View mTvPrivateAgreeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The login and register labels come first; both route to OnClick, which has to tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'OnClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    mTvLoginView = view;
    // The debouncing listener ignores a repeat click arriving right after one it handled, then
    // forwards the view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'OnClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    mTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These containers and inputs get no listener; findRequiredViewAsType throws if the id is
    // absent or the view has another type.
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
    target.mLlRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'mLlRegister'", LinearLayout.class);
    target.mRlIdentityCode = Utils.findRequiredViewAsType(source, R.id.rl_identity_code, "field 'mRlIdentityCode'", RelativeLayout.class);
    target.mRlPassword = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
    target.mEtLgUserName = Utils.findRequiredViewAsType(source, R.id.et_lg_userName, "field 'mEtLgUserName'", EditText.class);
    target.mEtLgPassword = Utils.findRequiredViewAsType(source, R.id.et_lg_password, "field 'mEtLgPassword'", EditText.class);
    // Login-side visibility toggle for the password input bound just above it.
    view = Utils.findRequiredView(source, R.id.iv_lg_pwd_visible, "field 'mIvLgPwdVisible' and method 'OnClick'");
    target.mIvLgPwdVisible = Utils.castView(view, R.id.iv_lg_pwd_visible, "field 'mIvLgPwdVisible'", ImageView.class);
    mIvLgPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The field named mEtIdentityCode takes the login-side view et_lg_identity_code, while the
    // register side uses mEtRgIdentityCode.
    target.mEtIdentityCode = Utils.findRequiredViewAsType(source, R.id.et_lg_identity_code, "field 'mEtIdentityCode'", EditText.class);
    // The login-type label, remember-account label, get-code label and login button that follow
    // are all stored as fields and also clickable.
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'mTvLoginType' and method 'OnClick'");
    target.mTvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    mTvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remember_account, "field 'mTvRememberAccount' and method 'OnClick'");
    target.mTvRememberAccount = Utils.castView(view, R.id.tv_remember_account, "field 'mTvRememberAccount'", TextView.class);
    mTvRememberAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lg_get_auth_code, "field 'mTvLgGetAuthCode' and method 'OnClick'");
    target.mTvLgGetAuthCode = Utils.castView(view, R.id.tv_lg_get_auth_code, "field 'mTvLgGetAuthCode'", TextView.class);
    mTvLgGetAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'OnClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    mBtnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Register-side inputs and controls mirror the login side, using ids with the rg prefix.
    target.mEtRgUserName = Utils.findRequiredViewAsType(source, R.id.et_rg_userName, "field 'mEtRgUserName'", EditText.class);
    target.mEtRgPassword = Utils.findRequiredViewAsType(source, R.id.et_rg_password, "field 'mEtRgPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_rg_pwd_visible, "field 'mIvRgPwdVisible' and method 'OnClick'");
    target.mIvRgPwdVisible = Utils.castView(view, R.id.iv_rg_pwd_visible, "field 'mIvRgPwdVisible'", ImageView.class);
    mIvRgPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEtRgIdentityCode = Utils.findRequiredViewAsType(source, R.id.et_rg_identity_code, "field 'mEtRgIdentityCode'", EditText.class);
    // Register-side get-code label, stored and clickable like its login counterpart
    // tv_lg_get_auth_code.
    view = Utils.findRequiredView(source, R.id.tv_rg_get_auth_code, "field 'mTvRgGetAuthCode' and method 'OnClick'");
    target.mTvRgGetAuthCode = Utils.castView(view, R.id.tv_rg_get_auth_code, "field 'mTvRgGetAuthCode'", TextView.class);
    mTvRgGetAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'OnClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    mBtnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The accept-agreement label is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_accept_agree, "field 'mTvAcceptAgree' and method 'OnClick'");
    target.mTvAcceptAgree = Utils.castView(view, R.id.tv_accept_agree, "field 'mTvAcceptAgree'", TextView.class);
    mTvAcceptAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Click-only bindings from here on: the activity has no field for these views, so only the
    // holders in this class keep them.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'OnClick'");
    mTvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "method 'OnClick'");
    mTvUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_agree, "method 'OnClick'");
    mTvPrivateAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws rather than touching an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references; the listener holders below
    // are cleared separately because they live in this class.
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mLlLogin = null;
    target.mLlRegister = null;
    target.mRlIdentityCode = null;
    target.mRlPassword = null;
    target.mEtLgUserName = null;
    target.mEtLgPassword = null;
    target.mIvLgPwdVisible = null;
    target.mEtIdentityCode = null;
    target.mTvLoginType = null;
    target.mTvRememberAccount = null;
    target.mTvLgGetAuthCode = null;
    target.mBtnLogin = null;
    target.mEtRgUserName = null;
    target.mEtRgPassword = null;
    target.mIvRgPwdVisible = null;
    target.mEtRgIdentityCode = null;
    target.mTvRgGetAuthCode = null;
    target.mBtnRegister = null;
    target.mTvAcceptAgree = null;

    // Each listener is set to null before its holder is cleared, since the holder is the only
    // reference this class has to that view.
    mTvLoginView.setOnClickListener(null);
    mTvLoginView = null;
    mTvRegisterView.setOnClickListener(null);
    mTvRegisterView = null;
    mIvLgPwdVisibleView.setOnClickListener(null);
    mIvLgPwdVisibleView = null;
    mTvLoginTypeView.setOnClickListener(null);
    mTvLoginTypeView = null;
    mTvRememberAccountView.setOnClickListener(null);
    mTvRememberAccountView = null;
    mTvLgGetAuthCodeView.setOnClickListener(null);
    mTvLgGetAuthCodeView = null;
    mBtnLoginView.setOnClickListener(null);
    mBtnLoginView = null;
    mIvRgPwdVisibleView.setOnClickListener(null);
    mIvRgPwdVisibleView = null;
    mTvRgGetAuthCodeView.setOnClickListener(null);
    mTvRgGetAuthCodeView = null;
    mBtnRegisterView.setOnClickListener(null);
    mBtnRegisterView = null;
    mTvAcceptAgreeView.setOnClickListener(null);
    mTvAcceptAgreeView = null;
    mTvForgetPasswordView.setOnClickListener(null);
    mTvForgetPasswordView = null;
    mTvUserAgreeView.setOnClickListener(null);
    mTvUserAgreeView = null;
    mTvPrivateAgreeView.setOnClickListener(null);
    mTvPrivateAgreeView = null;
  }
}
