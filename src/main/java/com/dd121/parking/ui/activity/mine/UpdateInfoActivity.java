/*
 * Lets the signed-in user change one profile field: password, phone number, ID card number or
 * nickname. The integer "type" extra (1 to 4) picks the field, and initView uses it to hide the
 * other input groups and set the title. OnClick checks the visible inputs and then calls editUser,
 * which resends the whole user record from AppConfig.mUser with only the edited field replaced.
 * For a phone change, the auth-code tap asks the Dong SDK about the new number; DongRegisterProxy
 * then makes a six-digit code, asks the SDK to send it, and keeps the code and target phone in
 * fields that the update tap checks. The shared CountDownTimer mTime locks the auth-code link for
 * 60 seconds, and onDestroy cancels it and unregisters the proxy.
 */
package com.dd121.parking.ui.activity.mine;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.AppManager;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.DialogUtil;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.SPUtils;
import com.dd121.parking.utils.ToastUtil;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DongSDKProxy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvirex.DongPushMsgManager;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;

/**
 * @describe: 修改用户信息界面（密码、手机号、身份证、昵称）
 */
public class UpdateInfoActivity extends BaseActivity {
    /**
     * Tag used when logging each editUser response body.
     */
    private static String TAG = "UpdateInfoActivity";

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_update_pwd)
    LinearLayout mLlUpdatePwd;
    @BindView(R.id.ll_update_phone)
    LinearLayout mLlUpdatePhone;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_again_pwd)
    EditText mEtAgainPwd;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.tv_get_auth_code)
    TextView mTvGetAuthCode;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.et_nick_name)
    EditText mEtNickName;

    @BindView(R.id.btn_update)
    Button mBtnUpdate;

    /**
     * Shown just before each editUser call and dismissed in both the success and failure
     * callbacks.
     */
    private LoadingDailog mLoading;

    /**
     * Registered with the SDK only in the type 2 branch of initView, and unregistered in
     * onDestroy.
     */
    private DongRegisterProxy mDongRegisterProxy = new DongRegisterProxy();
    /**
     * 1 is password, 2 phone, 3 ID card and 4 nickname. Any other value leaves every group visible
     * with an empty title, and the update button then does nothing.
     */
    private int mType;
    /**
     * Code made in onQueryUser. It stays null until a code is requested, so an update tapped
     * before that fails the auth-code check.
     */
    String mStrSMSCode;
    //验证码发往的手机号
    String mStrSMSPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    public void initView() {

        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        mLoading = DialogUtil.getLoadingDialog(this, getString(R.string.updating));

        String title = "";

        // Defaults to 0 when the extra is missing, which matches no case below.
        mType = getIntent().getIntExtra("type", 0);

        switch (mType) {
            case 1: //修改密码
                title = getString(R.string.update_password);
                mLlUpdatePhone.setVisibility(View.GONE);
                mEtIdCard.setVisibility(View.GONE);
                mEtNickName.setVisibility(View.GONE);
                break;
            case 2: //修改手机号码
                title = getString(R.string.update_phone);
                mLlUpdatePwd.setVisibility(View.GONE);
                mEtIdCard.setVisibility(View.GONE);
                mEtNickName.setVisibility(View.GONE);
                // Shows the current mobile for reference; the new number is typed into mEtPhone.
                mTvPhone.setText(AppConfig.mUser.getMobile());

                // Registering here lets onQueryUser and onSmsAuth reach this activity. Only the
                // phone flow needs them.
                DongSDKProxy.intDongRegister(mDongRegisterProxy);
                break;
            case 3: //修改身份证
                title = getString(R.string.update_id_card);
                mLlUpdatePwd.setVisibility(View.GONE);
                mLlUpdatePhone.setVisibility(View.GONE);
                mEtNickName.setVisibility(View.GONE);
                // Prefills the current value so the user edits it rather than retyping it.
                mEtIdCard.setText(AppConfig.mUser.getIdnumber());
                break;
            case 4: //修改昵称
                title = getString(R.string.update_nickname);
                mLlUpdatePhone.setVisibility(View.GONE);
                mLlUpdatePwd.setVisibility(View.GONE);
                mEtIdCard.setVisibility(View.GONE);
                mEtNickName.setText(AppConfig.mUser.getName());
                break;
        }

        mTvTitle.setText(title);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SDK callbacks and pending timer ticks from touching views of a destroyed activity.
        DongSDKProxy.unRegisterDongRegisterCallback(mDongRegisterProxy);
        mTime.cancel();
    }

    @OnClick({R.id.btn_update, R.id.tv_get_auth_code})
    public void OnClick(View view) {

        // Locally saved password. Type 1 checks the typed old password against it, and types 2 to
        // 4 resend it unchanged to editUser.
        String oldPwd = String.valueOf(SPUtils.getParam("PASSWORD", ""));

        String newPhone = mEtPhone.getText().toString().trim();

        // Checked before either button's own validation, so no request starts while offline.
        if (!NetWorkUtils.isNetworkConnected()) {
            ToastUtil.showShort(R.string.unavailable_network);
            return;
        }

        switch (view.getId()) {
            case R.id.btn_update:
                String idCard;
                String nickName;

                if (mType == 1) { //修改密码

                    String strOldPwd = mEtOldPwd.getText().toString().trim();
                    String strNewPwd = mEtNewPwd.getText().toString().trim();
                    String strAgainPwd = mEtAgainPwd.getText().toString().trim();

                    // The checks run in order and only the first failure shows a toast. The
                    // saved-password comparison comes last, after the new-password fields are
                    // known to agree.
                    if (TextUtils.isEmpty(strOldPwd)) {
                        ToastUtil.showShort(R.string.empty_old_password);
                    } else if (TextUtils.isEmpty(strNewPwd)) {
                        ToastUtil.showShort(R.string.empty_new_password);
                    } else if (!strAgainPwd.equals(strNewPwd)) {
                        ToastUtil.showShort(R.string.not_same_new_password);
                    } else if (!oldPwd.equals(strOldPwd)) {
                        ToastUtil.showShort(R.string.error_old_password);
                    } else {
                        //修改密码接口
                        mLoading.show();
                        // Only the password argument changes; the other fields are the cached user
                        // values turned into strings.
                        editUser(mType, String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mUser.getName()), String.valueOf(AppConfig.mUser.getMobile()), String.valueOf(AppConfig.mUser.getGender()), String.valueOf(AppConfig.mUser.getIdnumber()), String.valueOf(AppConfig.mUser.getAccount()), strNewPwd);
                    }

                } else if (mType == 2) { //修改手机
                    String strSMSCode = mEtSmsCode.getText().toString().trim();

                    if (TextUtils.isEmpty(newPhone)) {
                        ToastUtil.showShort(R.string.empty_new_phone);
                    } else if (TextUtils.isEmpty(strSMSCode)) {
                        ToastUtil.showShort(R.string.empty_auth_code);
                    } else if (!DataCheckUtil.isMobile(newPhone)) {
                        ToastUtil.showShort(R.string.error_phone);
                    } else if (mStrSMSCode == null || !mStrSMSCode.equals(strSMSCode) || !newPhone.equals(mStrSMSPhone)) {
                        ToastUtil.showShort(R.string.error_auth_code);
                    } else {
                        //修改手机号接口
                        mLoading.show();
                        editUser(mType, String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mUser.getName()), newPhone, String.valueOf(AppConfig.mUser.getGender()), String.valueOf(AppConfig.mUser.getIdnumber()), String.valueOf(AppConfig.mUser.getAccount()), oldPwd);
                    }

                } else if (mType == 3) { //修改身份证
                    idCard = mEtIdCard.getText().toString().trim();

                    if (TextUtils.isEmpty(idCard)) {
                        ToastUtil.showShort(R.string.empty_id_card);
                    } else if (!DataCheckUtil.CheckIdCard(idCard)) {
                        ToastUtil.showShort(R.string.error_id_card);
                    } else {
                        //修改身份证接口
                        mLoading.show();
                        editUser(mType, String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mUser.getName()), String.valueOf(AppConfig.mUser.getMobile()), String.valueOf(AppConfig.mUser.getGender()), idCard, String.valueOf(AppConfig.mUser.getAccount()), oldPwd);
                    }

                } else if (mType == 4) { //修改昵称
                    nickName = mEtNickName.getText().toString().trim();

                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtil.showShort(R.string.empty_nickname);
                    } else if (DataCheckUtil.containsEmoji(nickName) | DataCheckUtil.isContainSpecial(nickName)) {
                        ToastUtil.showShort(R.string.error_nickname);
                    } else {
                        mLoading.show();
                        editUser(mType, String.valueOf(AppConfig.mUser.getId()), nickName, String.valueOf(AppConfig.mUser.getMobile()), String.valueOf(AppConfig.mUser.getGender()), String.valueOf(AppConfig.mUser.getIdnumber()), String.valueOf(AppConfig.mUser.getAccount()), oldPwd);
                    }
                }
                break;
            case R.id.tv_get_auth_code:
                // Only checks the number here. The SDK answers later in onQueryUser, which sends
                // the code.
                if (TextUtils.isEmpty(newPhone)) {
                    ToastUtil.showShort(R.string.empty_new_phone);
                } else if (!DataCheckUtil.isMobile(newPhone)) {
                    ToastUtil.showShort(R.string.error_phone);
                } else {
                    //Dong获取验证码接口
                    DongSDKProxy.requestQueryUser(newPhone);
                }
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow just closes the screen without saving.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the Dong SDK's answers for the phone flow. Each method returns 0 whatever the
     * status.
     */
    private class DongRegisterProxy extends AbstractDongCallbackProxy.DongRegisterCallbackImp {

        @Override
        public int onQueryUser(int status) {
            // A non-zero status is shown as the phone already existing, and no code is sent.
            if (status != 0) {
                ToastUtil.showShort(R.string.exist_phone);
            } else {
                //Dong发送验证码接口
                mTime.start();
                // 100000 plus nextInt(900000) gives 100000 to 999999, so the code always has six
                // digits. For example, a draw of 42 gives "100042".
                mStrSMSCode = (100000 + new SecureRandom().nextInt(900000)) + "";
                // The phone is read again at send time. Editing the field afterwards makes OnClick
                // reject the code.
                mStrSMSPhone = mEtPhone.getText().toString().trim();
                DongSDKProxy.requestSmsAuth(mStrSMSCode, mStrSMSPhone);
            }
            return 0;
        }

        @Override
        public int onSmsAuth(int status) {
            if (status != 0) {
                // cancel does not run onFinish, so it is called directly to restore the "get
                // again" link after a failed send.
                mTime.cancel();
                mTime.onFinish();
                ToastUtil.showShort(R.string.get_auth_code_fail);
            } else {
                // Restarts the 60-second lock from the moment the SDK confirms the send.
                mTime.start();
            }
            return 0;
        }

        @Override
        public int onRegisterError(int code) {
            return 0;
        }
    }

    /**
     * Runs 60 seconds with 1-second ticks. onTick disables the link and shows the remaining whole
     * seconds; for example, 59000 ms left shows "59s".
     */
    private CountDownTimer mTime = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetAuthCode.setClickable(false);
            mTvGetAuthCode.setText(String.format("%s", millisUntilFinished / 1000 + "s"));
            mTvGetAuthCode.setTextColor(getResources().getColor(R.color.gray));
        }

        @Override
        public void onFinish() {

            // Makes the link clickable again so a new code can be requested.
            mTvGetAuthCode.setText(R.string.get_again);
            mTvGetAuthCode.setClickable(true);
            mTvGetAuthCode.setTextColor(getResources().getColor(R.color.blue));
        }
    };


    /**
     * 修改用户
     */
    private void editUser(final int type, String userId, final String name, final String phone, final String gender, final String idNumber, String account, final String pwd) {
        // Sends all seven user fields on every change. Both callbacks dismiss the loading dialog
        // before doing anything else.
        CloudAlarmAPI.editUser(userId, name, phone, gender, idNumber, account, pwd, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                mLoading.dismiss();
                String json = new String(responseBody);

                Log.i(TAG, "editUser->onSuccess:" + json);

                // A literal "NULL" body ends the call with no toast and no local change.
                if (json.equals("NULL")) {
                    return;
                }

                JSONObject object = JSONObject.parseObject(new String(responseBody));

                // The change is applied only when rstCode equals REQUEST_SUCCESS and result is
                // true. Any other rstCode shows nothing.
                if (object.getIntValue("rstCode") == ResultCode.REQUEST_SUCCESS) {

                    if (object.getBooleanValue("result")) {
                        ToastUtil.showShort(R.string.update_success);

                        switch (type) {
                            // After a password change the app turns off push, logs out of the SDK,
                            // clears IS_LOGIN, opens the login screen and finishes the other
                            // activities, so the user must sign in again with the new password.
                            case 1:
                                /** 关闭推送 */
                                DongSDKProxy.requestSetPushInfo(0, DongPushMsgManager.getPushInfoList());

                                //退出登录
                                DongSDKProxy.loginOut();
                                SPUtils.setParam("IS_LOGIN", false);
                                UIHelper.showLoginActivity();

                                AppManager.getAppManager().finishNOTLoginActivity();
                                break;
                            case 2:
                                // Types 2 to 4 update the cached user only after the server
                                // accepts, so other screens reading AppConfig.mUser see the new
                                // value.
                                AppConfig.mUser.setMobile(phone);
                                break;
                            case 3:
                                AppConfig.mUser.setIdnumber(idNumber);
                                break;
                            case 4:
                                AppConfig.mUser.setName(name);
                                break;
                        }

                    } else {
                        ToastUtil.showShort(R.string.update_fail);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mLoading.dismiss();
                // Any HTTP failure is reported as the network being unavailable, whatever the
                // status code.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }
}
