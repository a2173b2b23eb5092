/*
 * Drives a password reset by phone. The get-code tap checks the network and the number, then asks
 * DongSDKProxy whether the user exists. On a nonzero answer, DongRegisterProxy.onQueryUser starts
 * the countdown, makes a six-digit code, stores it with the phone and asks the SDK to send it. The
 * commit tap accepts only that stored code for that stored phone before requesting the new secret,
 * and onSetSecret closes the screen on success. The one DongRegisterProxy instance is registered
 * on every onResume and removed in onDestroy, where the timer is also cancelled.
 */
package com.dd121.parking.ui.activity.account;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.ToastUtil;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;

import java.security.SecureRandom;

/**
 * description：忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    TextView mEtPhone;
    @BindView(R.id.rl_sms_code)
    RelativeLayout mRlSmsCode;
    @BindView(R.id.et_sms_code)
    EditText mEtSMSCode;
    @BindView(R.id.tv_get_auth_code)
    TextView mTvGetAuthCode;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.iv_new_pwd_visible)
    ImageView mIvNewPwdVisible;
    @BindView(R.id.ll_agreement)
    LinearLayout mLlAgreement;
    @BindView(R.id.iv_load)
    ImageView mIvLoad;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    //发送的短信验证码
    String mStrSMSCode;
    //验证码发往的手机号
    String mStrSMSPhone;
    /**
     * True while the new password shows as plain text; each tap on iv_new_pwd_visible reads it
     * first and then flips it.
     */
    boolean mNewPwdVisible;
    boolean mAgainPwdVisible;
    /**
     * Flipped by each iv_load tap and used here only to pick the checkbox image.
     */
    private boolean mIsAgree = false;
    /**
     * A single instance is kept so that the object unregistered in onDestroy is the same one
     * passed to init and register.
     */
    private DongRegisterProxy mDongRegisterProxy = new DongRegisterProxy();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        mBtnCommit.setText(R.string.ok);
        // Hands the callback to the SDK once at view setup; onResume registers the same instance
        // again each time the screen returns.
        DongSDKProxy.intDongRegister(mDongRegisterProxy);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        DongSDKProxy.registerDongRegisterCallback(mDongRegisterProxy);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DongSDKProxy.unRegisterDongRegisterCallback(mDongRegisterProxy);
        // Stops any running countdown so no tick updates the label after the screen is destroyed.
        mTime.cancel();
    }

    @OnClick({R.id.btn_commit, R.id.iv_back, R.id.tv_service_agreement, R.id.tv_private_agreement
            , R.id.iv_new_pwd_visible, R.id.iv_load, R.id.tv_get_auth_code})
    public void onClick(View view) {
        // All three fields are read and trimmed on every tap, so input made only of spaces counts
        // as empty in the checks below.
        String phone = mEtPhone.getText().toString().trim();
        String smsCode = mEtSMSCode.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_service_agreement:
                UIHelper.showServiceActivity(1);
                break;
            case R.id.tv_private_agreement:
                UIHelper.showServiceActivity(0);
                break;
            case R.id.iv_new_pwd_visible:
                // Reads the flag before flipping it: visible text goes back to masked with the
                // no-see icon, otherwise the text is shown plainly with the see icon.
                mEtNewPwd.setTransformationMethod(mNewPwdVisible ?
                        PasswordTransformationMethod.getInstance() :
                        HideReturnsTransformationMethod.getInstance());
                mIvNewPwdVisible.setImageResource(mNewPwdVisible ?
                        R.mipmap.icon_no_see : R.mipmap.icon_see);
                // Puts the cursor back at the end of the text after the transformation is swapped.
                mEtNewPwd.setSelection(mEtNewPwd.length());
                mNewPwdVisible = !mNewPwdVisible;
                break;
            case R.id.iv_load:
                mIsAgree = !mIsAgree;
                mIvLoad.setBackgroundResource(mIsAgree ?
                        R.mipmap.icon_check : R.mipmap.icon_no_check);
                break;
            case R.id.tv_get_auth_code:
                // Checks run in order (network, empty, format), and the first failure shows its
                // toast and stops.
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtil.showShort(R.string.unavailable_network);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(R.string.empty_phone);
                    return;
                }
                if (!DataCheckUtil.isMobile(phone)) {
                    ToastUtil.showShort(R.string.error_phone);
                    return;
                }
                // Only the existence query is sent here; the code is made and sent in onQueryUser
                // once the answer arrives.
                DongSDKProxy.requestQueryUser(phone);
                break;
            case R.id.btn_commit:
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtil.showShort(R.string.unavailable_network);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(R.string.empty_phone);
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showShort(R.string.empty_auth_code);
                    return;
                }
                // Before any code is sent both stored values are null, so equals fails and this
                // toast shows. Editing the phone after getting a code also fails here, even with
                // the right code.
                if (TextUtils.isEmpty(smsCode) || !smsCode.equals(mStrSMSCode) || !phone.equals(mStrSMSPhone)) {
                    ToastUtil.showShort(R.string.error_auth_code);
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtil.showShort(R.string.empty_sure_password);
                    return;
                }
                // Passwords that DataCheckUtil finds to contain emoji or Chinese characters are
                // refused.
                if (DataCheckUtil.containsEmoji(newPwd) || DataCheckUtil.isContainChinese(newPwd)) {
                    ToastUtil.showShort(R.string.error_password);
                    return;
                }
                // The new password goes first and the phone second; the outcome comes back through
                // onSetSecret.
                DongSDKProxy.requestSetSecret(newPwd, phone);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen the same way as iv_back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Counts 60 seconds in 1-second ticks. While running, the get-code label is unclickable and
     * gray and shows whole seconds left; for example, 59500 ms left gives 59 by integer division
     * and the text "59s".
     */
    private CountDownTimer mTime = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetAuthCode.setClickable(false);
            mTvGetAuthCode.setText(String.format("%s", millisUntilFinished / 1000 + "s"));
            mTvGetAuthCode.setTextColor(getResources().getColor(R.color.gray));
        }

        @Override
        public void onFinish() {
            mTvGetAuthCode.setText(R.string.get_again);
            mTvGetAuthCode.setClickable(true);
            mTvGetAuthCode.setTextColor(getResources().getColor(R.color.blue));
        }
    };

    /**
     * Receives the SDK's replies; each handler returns 0 whatever the result.
     */
    private class DongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {
        @Override
        public int onRegisterError(final int error) {
            return 0;
        }

        @Override
        public int onQueryUser(int code) {
            if (code != 0) {
                // The timer starts before the send so the get-code label is locked at once.
                mTime.start();
                // nextInt(900000) gives 0 to 899999, so adding 100000 yields 100000 to 999999,
                // always six digits.
                mStrSMSCode = "" + (new SecureRandom().nextInt(900000) + 100000);
                // The phone is re-read from the field when the reply arrives, and this is the
                // value commit later compares against.
                mStrSMSPhone = mEtPhone.getText().toString().trim();
                DongSDKProxy.requestSmsAuth(mStrSMSCode, mStrSMSPhone);
            } else {
                ToastUtil.showShort(R.string.not_exist_phone);
            }
            return 0;
        }

        @Override
        public int onSmsAuth(int code) {
            if (code != 0) {
                // cancel does not run onFinish, so onFinish is called directly to unlock the label
                // right away.
                mTime.cancel();
                mTime.onFinish();
                ToastUtil.showShort(R.string.get_auth_code_fail);
            } else {
                // start restarts the countdown from the full 60 seconds, counting from the
                // successful send.
                mTime.start();
            }
            return 0;
        }

        @Override
        public int onSetSecret(int code) {
            if (code != 0) {
                ToastUtil.showShort(R.string.update_password_fail);
            } else {
                ToastUtil.showShort(R.string.update_password_success);
                finish();
            }
            return 0;
        }

    }
}
