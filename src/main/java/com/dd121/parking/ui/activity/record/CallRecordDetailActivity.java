/*
 * Shows one call record passed in the launching intent: snapshot, device, call type, time, who
 * handled it, and a remark. Only the user whose id matches the record's user id may edit the
 * remark. Saving sends the remark to the server; on success it updates the local record and raises
 * AppConfig.mUpdateRemark, so the call record list refreshes when it resumes. Tapping the snapshot
 * opens the photo detail screen through UIHelper.
 */
package com.dd121.parking.ui.activity.record;

import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.photo.ImageLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * description：呼叫记录详情，处理人可修改备注
 */
public class CallRecordDetailActivity extends BaseActivity {
    private static String TAG = CallRecordDetailActivity.class.getSimpleName();
    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.iv_snapshot)
    ImageView mIvSnapshot;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_call_type)
    TextView mTvCallType;
    @BindView(R.id.tv_call_time)
    TextView mTvCallTime;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    /**
     * Read from the intent extra in initData. When the extra is missing, initData returns early
     * and the views keep their layout defaults.
     */
    private Entity.CallRecordBean mEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_record_detail;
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
    }

    @Override
    public void initData() {
        mEntity = (Entity.CallRecordBean) getIntent().getSerializableExtra("entity");
        if (mEntity == null) {
            return;
        }
        // With no image URL a bundled placeholder is shown; otherwise ImageLoader fetches the URL
        // into the view.
        if (TextUtils.isEmpty(mEntity.getImgUrl())) {
            mIvSnapshot.setImageResource(R.mipmap.icon_call_record_default_photo);
        } else {
            ImageLoader.loadAll(mEntity.getImgUrl(), mIvSnapshot);
        }
        mTvDeviceName.setText(mEntity.getDeviceName());
        mTvCallType.setText(ProcessDataUtil.getCallRecordType(mEntity.getType()));
        mTvCallTime.setText(mEntity.getTimestamp());
        // Status 1 means handled. Any other value, including 0, shows unprocessed.
        if (mEntity.getStatus() != 1) {
            mTvStatus.setText(R.string.unprocessed);
        } else {
            String name = mEntity.getUserName();
            // The literal string null is treated like an empty name, and both fall back to the
            // record's mobile number.
            if (TextUtils.isEmpty(name) || name.equals("null")) {
                name = mEntity.getMobilePhone();
            }
            // When both the name and the mobile number are empty or null, the record shows as
            // handled by the center. Otherwise the name or number fills the process_by_man format.
            mTvStatus.setText(TextUtils.isEmpty(name) || name.equals("null") ? getString(R.string.process_by_center) :
                    String.format(getString(R.string.process_by_man), name));
        }
        mEtRemark.setText(TextUtils.isEmpty(mEntity.getRemark()) ? "" : mEntity.getRemark());
        // 只有处理人本人可以修改备注
        boolean canEdit = mEntity.getUserid() == AppConfig.mUser.getId();
        // The edit icon, the save button and the field's enabled state all follow canEdit. Anyone
        // else sees the remark as read-only, with no way to save.
        mIvEdit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        mBtnSave.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        mEtRemark.setEnabled(canEdit);
    }

    /**
     * Receives clicks from both the snapshot and the save button through the binding class, and
     * dispatches them by view id.
     */
    @OnClick({R.id.iv_snapshot, R.id.btn_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_snapshot:
                if (mEntity != null && !TextUtils.isEmpty(mEntity.getImgUrl())) {
                    UIHelper.showPhotoDetailActivity(mEntity.getImgUrl(), 0);
                }
                break;
            case R.id.btn_save:
                // The remark is trimmed, so input of only whitespace counts as empty and is
                // rejected before the connectivity check.
                String remark = mEtRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.showShort(R.string.input_remark);
                    return;
                }
                // Checks connectivity first, so an offline save ends with a toast and sends no
                // request.
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtil.showShort(R.string.unavailable_network);
                    return;
                }
                setCallRecordRemark(remark);
                break;
            default:
                break;
        }
    }

    private void setCallRecordRemark(final String remark) {
        // Sends the current user's id together with the record's call id and timestamp. The local
        // record changes only after the server confirms.
        CloudAlarmAPI.setCallRecordRemark(String.valueOf(AppConfig.mUser.getId()), String.valueOf(mEntity.getCallId()),
                mEntity.getTimestamp(), remark, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String rst = new String(responseBody);
                        Log.i(TAG, "setCallRecordRemark()->onSuccess:" + rst);
                        if (rst.equals("NULL")) {
                            return;
                        }
                        JSONObject jsonResult = JSONObject.parseObject(rst);
                        int rstCode = jsonResult.getIntValue("rstCode");
                        // Success needs both the success code and a true result flag. Any other
                        // combination, including a missing result field, shows the failure toast.
                        if (rstCode == ResultCode.REQUEST_SUCCESS && jsonResult.getBooleanValue("result")) {
                            mEntity.setRemark(remark);
                            // CallRecordFragment.onResume reads and resets this flag, then reloads
                            // its list so the new remark appears there.
                            AppConfig.mUpdateRemark = true;
                            ToastUtil.showShort(R.string.remark_success);
                        } else {
                            ToastUtil.showShort(R.string.remark_fail);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        ToastUtil.showShort(R.string.unavailable_network);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initView, simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
