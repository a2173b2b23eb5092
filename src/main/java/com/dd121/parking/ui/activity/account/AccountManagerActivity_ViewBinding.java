/*
 * Connects an AccountManagerActivity to its layout. The constructor finds each view under the
 * source view, stores it in the activity's fields, and gives eight views a
 * DebouncingOnClickListener that forwards to the activity's onClick. Each clickable view is also
 * kept in a view2131165630-style field so that unbind can detach its listener. unbind clears the
 * fields and the listeners and then target, so it can succeed only once per binding.
 */
package com.dd121.parking.ui.activity.account;

import androidx.appcompat.widget.Toolbar;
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

public class AccountManagerActivity_ViewBinding<T extends AccountManagerActivity> implements Unbinder {
  protected T target;

  private View view2131165630;

  private View view2131165354;

  private View view2131165326;

  private View view2131165349;

  private View view2131165237;

  private View view2131165331;

  private View view2131165658;

  private View view2131165648;

  /**
   * findRequiredViewAsType fails with the quoted field description if a view is missing or is not
   * of the given class. A layout change therefore shows up here, not later as a null field.
   */
  public AccountManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlRegisterHead = Utils.findRequiredViewAsType(source, R.id.rl_register_head, "field 'mRlRegisterHead'", RelativeLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
    target.mRlSmsCode = Utils.findRequiredViewAsType(source, R.id.rl_sms_code, "field 'mRlSmsCode'", RelativeLayout.class);
    target.mEtSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtSMSCode'", EditText.class);
    // Views that are both a field and a click source are found untyped first, so the same
    // reference can be cast into the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'mTvGetAuthCode' and method 'onClick'");
    target.mTvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'mTvGetAuthCode'", TextView.class);
    view2131165630 = view;
    // The debouncing listener filters rapid repeat taps before they reach the activity's single
    // onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mVSmsCode is declared as a plain View, so no cast is needed.
    target.mVSmsCode = Utils.findRequiredView(source, R.id.v_sms_code, "field 'mVSmsCode'");
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_visible, "field 'mIvNewPwdVisible' and method 'onClick'");
    target.mIvNewPwdVisible = Utils.castView(view, R.id.iv_new_pwd_visible, "field 'mIvNewPwdVisible'", ImageView.class);
    view2131165354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'mEtAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_again_pwd_visible, "field 'mIvAgainPwdVisible' and method 'onClick'");
    target.mIvAgainPwdVisible = Utils.castView(view, R.id.iv_again_pwd_visible, "field 'mIvAgainPwdVisible'", ImageView.class);
    view2131165326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_load, "field 'mIvLoad' and method 'onClick'");
    target.mIvLoad = Utils.castView(view, R.id.iv_load, "field 'mIvLoad'", ImageView.class);
    view2131165349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    view2131165237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow and the two agreement links have no field in the activity. They are looked up
    // only to attach the click handler and are kept only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131165331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onClick'");
    view2131165658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_agreement, "method 'onClick'");
    view2131165648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTbTitle = null;
    target.mTvTitle = null;
    target.mRlRegisterHead = null;
    target.mEtPhone = null;
    target.mRlSmsCode = null;
    target.mEtSMSCode = null;
    target.mTvGetAuthCode = null;
    target.mVSmsCode = null;
    target.mEtNewPwd = null;
    target.mIvNewPwdVisible = null;
    target.mEtAgainPwd = null;
    target.mIvAgainPwdVisible = null;
    target.mLlAgreement = null;
    target.mIvLoad = null;
    target.mBtnCommit = null;

    // Removing each listener drops the anonymous listener's hold on the activity, and then the
    // stored view reference is cleared.
    view2131165630.setOnClickListener(null);
    view2131165630 = null;
    view2131165354.setOnClickListener(null);
    view2131165354 = null;
    view2131165326.setOnClickListener(null);
    view2131165326 = null;
    view2131165349.setOnClickListener(null);
    view2131165349 = null;
    view2131165237.setOnClickListener(null);
    view2131165237 = null;
    view2131165331.setOnClickListener(null);
    view2131165331 = null;
    view2131165658.setOnClickListener(null);
    view2131165658 = null;
    view2131165648.setOnClickListener(null);
    view2131165648 = null;

    this.target = null;
  }
}
