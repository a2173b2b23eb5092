/*
 * Drives the sign-in screen, which has a login tab (password or text-message code) and a register
 * tab (code only). Asking for a code first queries the Dong SDK for whether the phone is
 * registered. The answer arrives in DongRegisterProxy.onQueryUser, which for the right case makes
 * a six-digit code, stores it with the phone number, starts a 60-second countdown and asks the SDK
 * to send it. The login and register clicks check input against those stored values, and
 * mIsRegisterCode ties each code to the tab that asked for it. Registration ends in
 * DongSDKProxy.requestSetSecret. Login posts to the backend and, on success, logs into the SDK,
 * saves the credentials, stores the user and config in AppConfig, and opens the main screen.
 */
package com.dd121.parking.ui.activity.account;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melvirex.DongPushMsgManager;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;

/**
 * description：登录/注册页面（密码或短信验证码登录）
 */
public class LoginActivity extends BaseActivity {
    private static String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.ll_register)
    LinearLayout mLlRegister;
    @BindView(R.id.rl_identity_code)
    RelativeLayout mRlIdentityCode;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassword;
    @BindView(R.id.et_lg_userName)
    EditText mEtLgUserName;
    @BindView(R.id.et_lg_password)
    EditText mEtLgPassword;
    @BindView(R.id.iv_lg_pwd_visible)
    ImageView mIvLgPwdVisible;
    @BindView(R.id.et_lg_identity_code)
    EditText mEtIdentityCode;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.tv_remember_account)
    TextView mTvRememberAccount;
    @BindView(R.id.tv_lg_get_auth_code)
    TextView mTvLgGetAuthCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.et_rg_userName)
    EditText mEtRgUserName;
    @BindView(R.id.et_rg_password)
    EditText mEtRgPassword;
    @BindView(R.id.iv_rg_pwd_visible)
    ImageView mIvRgPwdVisible;
    @BindView(R.id.et_rg_identity_code)
    EditText mEtRgIdentityCode;
    @BindView(R.id.tv_rg_get_auth_code)
    TextView mTvRgGetAuthCode;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_accept_agree)
    TextView mTvAcceptAgree;

    //true为验证码登录，false为密码登录
    private boolean mIsCodeLogin;
    private boolean mIsRemember;
    private boolean mIsAgree;
    private boolean mLgPwdVisible;
    private boolean mRgPwdVisible;
    //验证码是否为注册而发送
    private boolean mIsRegisterCode;
    //发送的短信验证码
    private String mStrSMSCode;
    //验证码发往的手机号
    private String mStrSMSPhone;
    //推送带来的设备ID
    private String mDeviceId;
    /**
     * One instance is used for the SDK hand-over, for registration and for unregistration, so
     * onDestroy removes exactly the object that was added.
     */
    private DongRegisterProxy mDongRegisterProxy = new DongRegisterProxy();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Handed to the SDK once here and registered again in every onResume, so it is re-attached
        // each time the screen comes back to the foreground.
        DongSDKProxy.intDongRegister(mDongRegisterProxy);
        mIsRemember = (boolean) SPUtils.getParam("REMEMBER_ACCOUNT", false);
        if (mIsRemember) {
            mEtLgUserName.setText(String.valueOf(SPUtils.getParam("USERNAME", "")));
        }
        setCheckText(mTvRememberAccount, mIsRemember);
        // mIsAgree is not persisted, so the agreement box starts unchecked each time the screen is
        // created, unlike the remember-account choice.
        setCheckText(mTvAcceptAgree, mIsAgree);
        // The screen always opens on the login tab, in password mode, because mIsCodeLogin starts
        // false.
        showTab(false);
        showLoginType();
    }

    @Override
    public void initData() {
        // Null when the screen was not opened from a push; it is forwarded to the main screen
        // after a successful login.
        mDeviceId = getIntent().getStringExtra("DEVICE_ID");
        //帐号在其他地方登录
        String time = getIntent().getStringExtra("time");
        if (!TextUtils.isEmpty(time)) {
            new AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage(String.format(getString(R.string.login_other_place), time))
                    .setPositiveButton(R.string.ok, null).show();
        }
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
        // Cancelling stops onTick and onFinish from touching the views after the activity is gone.
        mTime.cancel();
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.iv_lg_pwd_visible, R.id.tv_login_type, R.id.tv_remember_account,
            R.id.tv_lg_get_auth_code, R.id.btn_login, R.id.iv_rg_pwd_visible, R.id.tv_rg_get_auth_code, R.id.btn_register,
            R.id.tv_accept_agree, R.id.tv_forget_password, R.id.tv_user_agree, R.id.tv_private_agree})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                showTab(false);
                break;
            case R.id.tv_register:
                showTab(true);
                break;
            case R.id.iv_lg_pwd_visible:
                // switchPwdVisible returns the new state, and it must be stored back or the next
                // tap would repeat the same switch.
                mLgPwdVisible = switchPwdVisible(mEtLgPassword, mIvLgPwdVisible, mLgPwdVisible);
                break;
            case R.id.iv_rg_pwd_visible:
                mRgPwdVisible = switchPwdVisible(mEtRgPassword, mIvRgPwdVisible, mRgPwdVisible);
                break;
            case R.id.tv_login_type:
                mIsCodeLogin = !mIsCodeLogin;
                showLoginType();
                break;
            case R.id.tv_remember_account:
                mIsRemember = !mIsRemember;
                // The remember choice is saved as soon as it is tapped, but the phone number
                // itself is saved only by a successful login.
                SPUtils.setParam("REMEMBER_ACCOUNT", mIsRemember);
                setCheckText(mTvRememberAccount, mIsRemember);
                break;
            case R.id.tv_accept_agree:
                mIsAgree = !mIsAgree;
                setCheckText(mTvAcceptAgree, mIsAgree);
                break;
            case R.id.tv_lg_get_auth_code:
                requestAuthCode(mEtLgUserName.getText().toString().trim(), false);
                break;
            case R.id.tv_rg_get_auth_code:
                requestAuthCode(mEtRgUserName.getText().toString().trim(), true);
                break;
            case R.id.btn_login:
                onLoginClick();
                break;
            case R.id.btn_register:
                onRegisterClick();
                break;
            case R.id.tv_forget_password:
                UIHelper.showForgetPasswordActivity();
                break;
            case R.id.tv_user_agree:
                UIHelper.showServiceActivity(1);
                break;
            case R.id.tv_private_agree:
                UIHelper.showServiceActivity(0);
                break;
            default:
                break;
        }
    }

    private void onLoginClick() {
        String phone = mEtLgUserName.getText().toString().trim();
        String password = mEtLgPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(R.string.empty_phone);
            return;
        }
        if (!DataCheckUtil.isMobile(phone)) {
            ToastUtil.showShort(R.string.error_phone);
            return;
        }
        if (mIsCodeLogin) {
            String smsCode = mEtIdentityCode.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtil.showShort(R.string.empty_auth_code);
                return;
            }
            // The code must have been requested from the login tab, must equal the generated code,
            // and the phone must be the one it was sent to; a code requested on the register tab
            // is rejected here even when the digits match.
            if (mIsRegisterCode || !smsCode.equals(mStrSMSCode) || !phone.equals(mStrSMSPhone)) {
                ToastUtil.showShort(R.string.error_auth_code);
                return;
            }
            //验证码登录使用本机保存的该帐号密码
            password = phone.equals(String.valueOf(SPUtils.getParam("USERNAME", ""))) ?
                    String.valueOf(SPUtils.getParam("PASSWORD", "")) : "";
            // Code login works only for the phone whose password a successful login stored on this
            // device; any other phone gets an empty password and stops here.
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showShort(R.string.no_saved_password);
                return;
            }
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(R.string.input_password);
            return;
        }
        // Local checks come first, so input errors are reported even when the device is offline.
        if (!NetWorkUtils.isNetworkConnected()) {
            ToastUtil.showShort(R.string.unavailable_network);
            return;
        }
        login(phone, password);
    }

    private void onRegisterClick() {
        String phone = mEtRgUserName.getText().toString().trim();
        String smsCode = mEtRgIdentityCode.getText().toString().trim();
        String password = mEtRgPassword.getText().toString().trim();
        // The agreement check runs before anything else, so an unchecked box is reported even when
        // the other fields are empty.
        if (!mIsAgree) {
            ToastUtil.showShort(R.string.no_agree_agreement);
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
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showShort(R.string.empty_auth_code);
            return;
        }
        // This mirrors the login check: only a code requested from the register tab, sent to this
        // same phone, is accepted.
        if (!mIsRegisterCode || !smsCode.equals(mStrSMSCode) || !phone.equals(mStrSMSPhone)) {
            ToastUtil.showShort(R.string.error_auth_code);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(R.string.input_password);
            return;
        }
        if (DataCheckUtil.containsEmoji(password) || DataCheckUtil.isContainChinese(password)) {
            ToastUtil.showShort(R.string.error_password);
            return;
        }
        if (!NetWorkUtils.isNetworkConnected()) {
            ToastUtil.showShort(R.string.unavailable_network);
            return;
        }
        // No screen change happens here; the outcome arrives later in
        // DongRegisterProxy.onSetSecret.
        DongSDKProxy.requestSetSecret(password, phone);
    }

    /**
     * 获取短信验证码：先查询用户是否存在
     */
    private void requestAuthCode(String phone, boolean isRegister) {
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
        // Set before the query because onQueryUser, the countdown label and both click checks read
        // it; a later request from the other tab overwrites it, and the earlier code then fails
        // its tab's check.
        mIsRegisterCode = isRegister;
        // Only the existence check is sent here; the code itself is made and sent in onQueryUser.
        DongSDKProxy.requestQueryUser(phone);
    }

    private void login(final String userName, final String password) {
        CloudAlarmAPI.login(userName, password, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String rst = new String(responseBody);
                Log.i(TAG, "login()->onSuccess:" + rst);
                // A body of exactly "NULL" ends the callback with no message and no screen change.
                if (rst.equals("NULL")) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(rst);
                // getIntValue gives 0 when rstCode is absent, and any code other than the two
                // handled below is ignored without feedback.
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    Entity.UserBean user = JSON.parseObject(jsonObject.getString("users"), Entity.UserBean.class);
                    Entity.CfgBean cfg = JSON.parseObject(jsonObject.getString("cfig"), Entity.CfgBean.class);

                    //初始化一个登录帐号信息的提供者
                    DongSDKProxy.initDongAccount(MyApplication.mDongAccountProxy);
                    // initDongAccount runs before login, so the application-wide proxy is in place
                    // for the account callbacks, such as onAuthenticate, that follow.
                    DongSDKProxy.login(userName, password);
                    DongPushMsgManager.initPush();
                    // Saving the phone and password here is what later lets code login on this
                    // device find a password for the same phone.
                    SPUtils.setParam("USERNAME", userName);
                    SPUtils.setParam("PASSWORD", password);
                    SPUtils.setParam("IS_LOGIN", true);

                    // mCfg must be set before device calls arrive, because DongAccountProxy.onCall
                    // reads its push switch.
                    AppConfig.mUser = user;
                    AppConfig.mCfg = cfg;
                    // With a push device ID, the main screen is opened with that ID; otherwise it
                    // opens normally.
                    if (TextUtils.isEmpty(mDeviceId)) {
                        UIHelper.showMainActivity();
                    } else {
                        UIHelper.showMainActivity(mDeviceId);
                    }
                    // Finishing removes the login screen from the back stack, so Back from the
                    // main screen does not return here.
                    finish();
                } else if (rstCode == ResultCode.ACCOUNT_OR_PASSWORD_ERROR) {
                    ToastUtil.showShort(R.string.error_username_or_password);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every HTTP failure, including server errors, is reported as an unavailable
                // network.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    /**
     * 切换登录/注册页
     */
    private void showTab(boolean isRegister) {
        mLlLogin.setVisibility(isRegister ? View.GONE : View.VISIBLE);
        mLlRegister.setVisibility(isRegister ? View.VISIBLE : View.GONE);
        mTvLogin.setTextColor(getResources().getColor(isRegister ? R.color.gray : R.color.blue));
        mTvRegister.setTextColor(getResources().getColor(isRegister ? R.color.blue : R.color.gray));
    }

    /**
     * 切换密码/验证码登录
     */
    private void showLoginType() {
        mRlPassword.setVisibility(mIsCodeLogin ? View.GONE : View.VISIBLE);
        mRlIdentityCode.setVisibility(mIsCodeLogin ? View.VISIBLE : View.GONE);
        // The label names the other mode, which is the one a tap switches to.
        mTvLoginType.setText(mIsCodeLogin ? R.string.password_login : R.string.code_login);
    }

    private boolean switchPwdVisible(EditText editText, ImageView imageView, boolean visible) {
        // The current state decides the switch: true hides the text and shows icon_no_see and
        // returns false, while false reveals the text and shows icon_see and returns true.
        editText.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod.getInstance());
        imageView.setImageResource(visible ? R.mipmap.icon_no_see : R.mipmap.icon_see);
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        editText.setSelection(editText.length());
        return !visible;
    }

    private void setCheckText(TextView textView, boolean checked) {
        textView.setCompoundDrawablesWithIntrinsicBounds(checked ? R.mipmap.icon_check : R.mipmap.icon_no_check, 0, 0, 0);
    }

    /**
     * The countdown runs on whichever tab made the last code request.
     */
    private TextView getAuthCodeView() {
        return mIsRegisterCode ? mTvRgGetAuthCode : mTvLgGetAuthCode;
    }

    /**
     * Runs 60 seconds with 1-second ticks, and integer division truncates the label, so 42700 ms
     * remaining shows "42s".
     */
    private CountDownTimer mTime = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is made unclickable on each tick, which blocks repeat requests until
            // onFinish restores it.
            getAuthCodeView().setClickable(false);
            getAuthCodeView().setText(String.format("%s", millisUntilFinished / 1000 + "s"));
            getAuthCodeView().setTextColor(getResources().getColor(R.color.gray));
        }

        @Override
        public void onFinish() {
            getAuthCodeView().setText(R.string.get_again);
            getAuthCodeView().setClickable(true);
            getAuthCodeView().setTextColor(getResources().getColor(R.color.blue));
        }
    };

    private class DongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {
        @Override
        public int onQueryUser(int status) {
            //注册需要帐号不存在，验证码登录需要帐号已存在
            if (mIsRegisterCode && 0 != status) {
                ToastUtil.showShort(R.string.exist_phone);
            } else if (!mIsRegisterCode && 0 == status) {
                ToastUtil.showShort(R.string.not_exist_phone);
            } else {
                // nextInt(900000) gives 0 to 899999, and adding 100000 gives a six-digit code from
                // 100000 to 999999.
                mTime.start();
                mStrSMSCode = "" + (new SecureRandom().nextInt(900000) + 100000);
                // The phone is read again from the tab's field when the reply arrives, not taken
                // from the requestAuthCode argument.
                mStrSMSPhone = (mIsRegisterCode ? mEtRgUserName : mEtLgUserName).getText().toString().trim();
                DongSDKProxy.requestSmsAuth(mStrSMSCode, mStrSMSPhone);
            }
            return 0;
        }

        @Override
        public int onSmsAuth(int status) {
            if (0 != status) {
                // onFinish is called directly after cancel, so the button becomes clickable again
                // at once instead of after the full minute.
                mTime.cancel();
                mTime.onFinish();
                ToastUtil.showShort(R.string.get_auth_code_fail);
            }
            return 0;
        }

        @Override
        public int onSetSecret(int status) {
            if (0 != status) {
                ToastUtil.showShort(R.string.register_fail);
            } else {
                ToastUtil.showShort(R.string.register_success);
                // Only the phone number is copied into the login tab; the password and login mode
                // are left unchanged.
                mEtLgUserName.setText(mEtRgUserName.getText().toString().trim());
                showTab(false);
            }
            return 0;
        }

        @Override
        public int onRegisterError(int code) {
            // Registration errors reported through this callback are ignored, and no message is
            // shown.
            return 0;
        }
    }
}
