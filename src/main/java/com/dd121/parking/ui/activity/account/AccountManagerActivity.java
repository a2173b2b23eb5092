/*
 * Screen that registers a new account or resets a password by phone number, in the mode given by
 * the "type" intent extra. Asking for a code first checks the number with
 * DongSDKProxy.requestQueryUser. The DongRegisterProxy callbacks then make a six-digit code,
 * remember it with the phone it went to, start the countdown and ask the SDK to send it.
 * Submitting checks the typed code, the phone and the passwords against those values, then calls
 * requestSetSecret, and its callback shows the result.
 */
package com.dd121.parking.ui.activity.account;

import android.os.CountDownTimer;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.R;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.KeyBoardTools;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.ToastUtil;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;

import java.security.SecureRandom;

public class AccountManagerActivity extends BaseActivity {
  @BindView(R.id.tb_title)
  Toolbar mTbTitle;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.rl_register_head)
  RelativeLayout mRlRegisterHead;
  @BindView(R.id.et_phone)
  TextView mEtPhone;
  @BindView(R.id.rl_sms_code)
  RelativeLayout mRlSmsCode;
  @BindView(R.id.et_sms_code)
  EditText mEtSMSCode;
  @BindView(R.id.tv_get_auth_code)
  TextView mTvGetAuthCode;
  @BindView(R.id.v_sms_code)
  View mVSmsCode;
  @BindView(R.id.et_new_pwd)
  EditText mEtNewPwd;
  @BindView(R.id.iv_new_pwd_visible)
  ImageView mIvNewPwdVisible;
  @BindView(R.id.et_again_pwd)
  EditText mEtAgainPwd;
  @BindView(R.id.iv_again_pwd_visible)
  ImageView mIvAgainPwdVisible;
  @BindView(R.id.ll_agreement)
  LinearLayout mLlAgreement;
  @BindView(R.id.iv_load)
  ImageView mIvLoad;
  @BindView(R.id.btn_commit)
  Button mBtnCommit;
  /**
   * Whether each password field shows plain text; both start false and are flipped only after the
   * toggle in onClick has read them.
   */
  boolean mNewPwdVisible;
  boolean mAgainPwdVisible;
  /**
   * The last code sent, set in onQueryUser. It is null until a code is requested, so a submit
   * before that fails the equals check and shows error_auth_code.
   */
  String mStrSMSCode;
  //验证码发往的手机号
  String mStrSMSPhone;
  private boolean mIsAgree = false;
  /**
   * Set from the "type" extra in initView, default 0. Values other than 0 and 1 change nothing in
   * the switches, but onQueryUser treats any non-zero value as the password-reset case.
   */
  private static int mType;//0为注册，1为忘记密码
  private DongRegisterProxy mDongRegisterProxy = new DongRegisterProxy();
  /**
   * Runs 60 s in 1 s steps. Each tick disables the code link and shows the whole seconds left:
   * 59500 ms left shows "59s" because the long division drops the fraction. onFinish re-enables
   * the link with the get_again text.
   */
  private CountDownTimer mTime = new CountDownTimer(60000, 1000) {
    public void onTick(long millisUntilFinished) {
      mTvGetAuthCode.setClickable(false);
      mTvGetAuthCode.setText(String.format("%s", millisUntilFinished / 1000 + "s"));
      mTvGetAuthCode.setTextColor(getResources().getColor(R.color.gray));
    }

    public void onFinish() {
      mTvGetAuthCode.setText(R.string.get_again);
      mTvGetAuthCode.setClickable(true);
      mTvGetAuthCode.setTextColor(getResources().getColor(R.color.blue));
    }
  };

  @Override
  public void initView() {
    // Read first, since the title, hint and visibility changes below depend on it.
    mType = getIntent().getIntExtra("type", 0);
    setSupportActionBar(mTbTitle);
    ActionBar actionBar = getSupportActionBar();
    // All mode-specific layout changes sit inside this null check, so without a support action bar
    // the layout keeps its defaults.
    if (null != actionBar) {
      actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle("");
      switch (mType) {
        case 0:
          mTvTitle.setText(R.string.user_register);
          mEtNewPwd.setHint(R.string.input_password);
          mBtnCommit.setText(R.string.register);
          // Register mode hides the toolbar and shows the agreement row and the register header in
          // its place; reset mode keeps the toolbar and the default password hint.
          mTbTitle.setVisibility(View.GONE);
          mLlAgreement.setVisibility(View.VISIBLE);
          mRlRegisterHead.setVisibility(View.VISIBLE);
          break;
        case 1:
          mTvTitle.setText(R.string.forget_password);
          mBtnCommit.setText(R.string.ok);
          break;
        default:
          break;
      }
    }
    DongSDKProxy.intDongRegister(mDongRegisterProxy);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_account_manager;
  }

  @Override
  public void initData() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registers the same callback object on each resume; onDestroy removes it.
    DongSDKProxy.registerDongRegisterCallback(mDongRegisterProxy);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DongSDKProxy.unRegisterDongRegisterCallback(mDongRegisterProxy);
    mTime.cancel();
  }

  @OnClick({R.id.btn_commit, R.id.tv_get_auth_code, R.id.iv_load, R.id.iv_back, R.id.iv_new_pwd_visible, R.id.iv_again_pwd_visible,
      R.id.tv_service_agreement, R.id.tv_private_agreement})
  public void onClick(View view) {
    String strPhone = mEtPhone.getText().toString().trim();
    String strSMSCode = mEtSMSCode.getText().toString().trim();
    String strNewPwd = mEtNewPwd.getText().toString().trim();
    String strAgainPwd = mEtAgainPwd.getText().toString().trim();
    switch (view.getId()) {
      case R.id.tv_get_auth_code:
        // Checks run in the order network, empty phone, phone format. Only a number that passes
        // isMobile reaches the SDK query, and its answer arrives in onQueryUser.
        if (!NetWorkUtils.isNetworkConnected()) {
          ToastUtil.showShort(R.string.unavailable_network);
          return;
        }
        if (TextUtils.isEmpty(strPhone)) {
          ToastUtil.showShort(R.string.empty_phone);
          return;
        } else if (DataCheckUtil.isMobile(strPhone)) {
          DongSDKProxy.requestQueryUser(strPhone);
        } else {
          ToastUtil.showShort(R.string.error_phone);
          return;
        }
        break;
      case R.id.btn_commit:
        if (!NetWorkUtils.isNetworkConnected()) {
          ToastUtil.showShort(R.string.unavailable_network);
          return;
        }
        if (0 == mType && !mIsAgree) {
          ToastUtil.showShort(R.string.no_agree_agreement);
          return;
        }
        if (TextUtils.isEmpty(strPhone)) {
          ToastUtil.showShort(R.string.empty_phone);
          return;
        } else if (TextUtils.isEmpty(strSMSCode)) {
          ToastUtil.showShort(R.string.empty_auth_code);
          return;
        } else if (!TextUtils.isEmpty(strSMSCode) && (!strSMSCode.equals(mStrSMSCode) || !strPhone.equals(mStrSMSPhone))) {
          ToastUtil.showShort(R.string.error_auth_code);
          return;
        }
        if (TextUtils.isEmpty(strNewPwd)) {
          ToastUtil.showShort(R.string.empty_sure_password);
          return;
        } else if (DataCheckUtil.containsEmoji(strNewPwd) || DataCheckUtil.isContainChinese(strNewPwd)) {
          ToastUtil.showShort(R.string.error_password);
          return;
        }
        if (TextUtils.isEmpty(strAgainPwd)) {
          ToastUtil.showShort(R.string.empty_sure_password);
          return;
        } else if (!strNewPwd.equals(strAgainPwd)) {
          ToastUtil.showShort(R.string.not_same_password);
          return;
        }
        // Reached only when every check has passed; the SDK answers through onSetSecret.
        DongSDKProxy.requestSetSecret(strNewPwd, strPhone);
        break;
      case R.id.iv_load:
        mIsAgree = !mIsAgree;
        mIvLoad.setBackgroundResource(mIsAgree ? R.mipmap.icon_check : R.mipmap.icon_no_check);
        break;
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_new_pwd_visible:
        // The flag is read before it is flipped: from false this switches to plain text and the
        // icon_see image, then the flag becomes true.
        mEtNewPwd.setTransformationMethod(mNewPwdVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod
            .getInstance());
        mIvNewPwdVisible.setImageResource(mNewPwdVisible ? R.mipmap.icon_no_see : R.mipmap.icon_see);
        // Puts the cursor back at the end of the text after the transformation is swapped.
        mEtNewPwd.setSelection(mEtNewPwd.length());
        mNewPwdVisible = !mNewPwdVisible;
        break;
      case R.id.iv_again_pwd_visible:
        mEtAgainPwd.setTransformationMethod(mAgainPwdVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod
            .getInstance());
        mIvAgainPwdVisible.setImageResource(mAgainPwdVisible ? R.mipmap.icon_no_see : R.mipmap.icon_see);
        mEtAgainPwd.setSelection(mEtAgainPwd.length());
        mAgainPwdVisible = !mAgainPwdVisible;
        break;
      case R.id.tv_service_agreement:
        UIHelper.showServiceActivity(1);
        break;
      case R.id.tv_private_agreement:
        UIHelper.showServiceActivity(0);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      //返回按钮按下时模拟返回键
      KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Receives the SDK's replies to the query, code and password requests; each handler returns 0.
   */
  private class DongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {
    @Override
    public int onQueryUser(int status) {
      // In register mode a status of 0 sends a code and any other status shows exist_phone. In
      // reset mode this is reversed: a non-zero status sends the code and 0 shows not_exist_phone.
      if (mType == 0) {
        if (0 != status) {
          ToastUtil.showShort(R.string.exist_phone);
        } else {
          mTime.start();
          // nextInt(900000) gives 0 to 899999, so adding 100000 always yields six digits: 0
          // becomes "100000" and 899999 becomes "999999".
          mStrSMSCode = "" + (new SecureRandom().nextInt(900000) + 100000);
          // The phone is read from the field again at this moment and stored with the code for the
          // check on submit.
          mStrSMSPhone = mEtPhone.getText().toString().trim();
          DongSDKProxy.requestSmsAuth(mStrSMSCode, mStrSMSPhone);
        }
      } else {
        if (0 != status) {
          mTime.start();
          mStrSMSCode = "" + (new SecureRandom().nextInt(900000) + 100000);
          mStrSMSPhone = mEtPhone.getText().toString().trim();
          DongSDKProxy.requestSmsAuth(mStrSMSCode, mStrSMSPhone);
        } else {
          ToastUtil.showShort(R.string.not_exist_phone);
        }
      }
      return 0;
    }

    @Override
    public int onSmsAuth(int status) {

      if (0 != status) {
        // cancel alone does not call onFinish, so it is called directly here to re-enable the link
        // and reset its text at once.
        mTime.cancel();
        mTime.onFinish();
        ToastUtil.showShort(R.string.get_auth_code_fail);
      } else {
        mTime.start();
      }
      return 0;
    }

    @Override
    public int onSetSecret(int status) {
      // Only modes 0 and 1 show feedback; on success the activity closes.
      switch (mType) {
        case 0:
          if (0 != status) {
            ToastUtil.showShort(R.string.register_fail);
          } else {
            ToastUtil.showShort(R.string.register_success);
            AccountManagerActivity.this.finish();
          }
          break;
        case 1:
          if (0 != status) {
            ToastUtil.showShort(R.string.update_password_fail);
          } else {
            ToastUtil.showShort(R.string.update_password_success);
            AccountManagerActivity.this.finish();
          }
          break;
        default:
          break;
      }
      return 0;
    }

    @Override
    public int onRegisterError(int code) {
      return 0;
    }
  }
}
