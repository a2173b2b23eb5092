/*
 * Registers a device with the current user's parking lot through CloudAlarmAPI.addDevice. The int
 * extra "mode", read once in initView, chooses the input. Mode 1 fills in the SN from
 * "codeContent" and locks it, mode 2 replaces the manual form with a list of devices found by a
 * LAN scan, and mode 3 leaves the form editable. In mode 2, onResume registers DongAccountProxy
 * and starts the scan. The proxy's onNewListInfo pushes the cached LAN list into the adapter, and
 * tapping an entry asks for confirmation before adding. onDestroy stops the scan and unregisters
 * the proxy. Both the button path and the list path end in addDevice, which reads rstCode from the
 * JSON reply and shows a toast.
 */
package com.dd121.parking.ui.activity.device;

import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.device.adapter.LanListAdapter;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.NetWorkUtils;
import com.dd121.parking.utils.ToastUtil;
import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDK;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoUser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * @ClassName: AddDeviceActivity
 * @Description: 添加设备
 */
public class AddDeviceActivity extends BaseActivity {

    private final String TAG = AddDeviceActivity.class.getSimpleName();

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_sn_add)
    LinearLayout mLlSnAdd;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.et_device_sn)
    EditText mEtDeviceSn;
    @BindView(R.id.lv_wifi_device)
    ListView mLvWifiDevice;
    /**
     * Created only in mode 2, so it stays null in the other modes; onNewListInfo relies on the
     * proxy being registered only in mode 2.
     */
    private LanListAdapter mAdapter;
    /**
     * Read from the intent in initView, defaulting to 0; only the value 2 turns on LAN scanning in
     * onResume and onDestroy.
     */
    private int mode;
    /**
     * A single instance for the activity's lifetime, so the object unregistered in onDestroy is
     * the same one registered in onResume.
     */
    private DongAccountProxy mAccountProxy = new DongAccountProxy();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        mode = getIntent().getIntExtra("mode", 0);
        String deviceSn = getIntent().getStringExtra("codeContent");
        switch (mode) {
            case 1:
                mTvTitle.setText(R.string.add_device_method_one);
                // In mode 1 the SN arrives as the "codeContent" extra and the field is disabled,
                // so only the device name is typed.
                mEtDeviceSn.setText(deviceSn);
                mEtDeviceSn.setEnabled(false);
                break;
            case 2:
                mTvTitle.setText(R.string.add_device_method_two);
                mLlSnAdd.setVisibility(View.GONE);
                mLvWifiDevice.setVisibility(View.VISIBLE);
                mAdapter = new LanListAdapter(this);
                mLvWifiDevice.setAdapter(mAdapter);
                // Network is checked before anything else, and position indexes straight into the
                // adapter's current data list.
                mLvWifiDevice.setOnItemClickListener((parent, view, position, id) -> {
                    if (!NetWorkUtils.isNetworkConnected()) {
                        ToastUtil.showShort(R.string.unavailable_network);
                        return;
                    }
                    DeviceInfo deviceInfo = mAdapter.getData().get(position);
                    Log.i(TAG, "onItemClick()->deviceInfo:" + deviceInfo);
                    // Null entries in the scanned list are skipped rather than opening a dialog.
                    if (null != deviceInfo) {
                        wifiAddDialog(deviceInfo);
                    }
                });
                break;
            case 3:
                mTvTitle.setText(R.string.add_device_method_three);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The LAN callback is registered before the scan starts, so the first results have a
        // receiver.
        if (mode == 2) {
            DongSDKProxy.initDongAccountLan(mAccountProxy);
            DongSDKProxy.requestLanStartScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan is stopped before the callback is removed.
        if (mode == 2) {
            DongSDKProxy.requestLanStopScan();
            DongSDKProxy.unRegisterAccountLanCallback(mAccountProxy);
        }
    }

    @OnClick({R.id.btn_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                if (!NetWorkUtils.isNetworkConnected()) {
                    ToastUtil.showShort(R.string.unavailable_network);
                    return;
                }
                String deviceName = mEtDeviceName.getText().toString().trim();
                String deviceSn = mEtDeviceSn.getText().toString().trim();
                // Both values are trimmed, so a name or SN made only of spaces counts as empty.
                if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceSn)) {
                    ToastUtil.showShort(R.string.empty_device_name_or_sn);
                } else {
                    // The SN is accepted if it is exactly 20 characters long, or otherwise if the
                    // SDK resolves it to a positive device ID. For example, a 19-character SN for
                    // which getDeviceIDBySN returns 0 only shows the error toast.
                    if (deviceSn.length() == 20 || DongSDK.getDeviceIDBySN(deviceSn) > 0) {
                        // The user ID and parking ID come from the global AppConfig state and are
                        // sent as strings.
                        addDevice(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig
                                .mParking.getParkingId()), deviceSn, deviceName);
                    } else {
                        ToastUtil.showShort(R.string.error_device_sn);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The message fills add_device_content with the parking name and the scanned device's name.
     * Cancel does nothing; OK adds the device by its serial number.
     */
    private void wifiAddDialog(final DeviceInfo info) {
        new AlertDialog.Builder(this).setTitle(R.string.add_device_tip)
                .setMessage(String.format(getString(R.string.add_device_content), AppConfig
                        .mParking.getParkingName(), info.deviceName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    addDevice(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig
                            .mParking.getParkingId()), info.deviceSerialNO, info.deviceName);
                }).create().show();
    }

    /**
     * 添加设备
     *
     * @param userId     用户userId
     * @param parkingId  车场parkingId
     * @param deviceSn   设备SN
     * @param deviceName 设备名称
     */
    private void addDevice(String userId, String parkingId, String deviceSn, String deviceName) {
        CloudAlarmAPI.addDevice(userId, parkingId, deviceSn, deviceName, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String content = new String(responseBody);
                Log.i("addDevice", "onSuccess:" + content);
                // A literal "NULL" body ends handling silently, with no toast.
                if (content.equals("NULL")) {
                    return;
                }
                // fastjson's getIntValue yields 0 for a missing rstCode, which is then compared
                // against the same ResultCode constants.
                JSONObject jsonObject = JSONObject.parseObject(content);
                int rstCode = jsonObject.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    // The returned deviceId is only logged; the user sees a toast and the screen
                    // stays open.
                    int deviceId = jsonObject.getIntValue("deviceId");
                    Log.i("addDevice", "deviceId:" + deviceId);
                    ToastUtil.showShort(R.string.add_success);
                } else if (rstCode == ResultCode.DEVICE_IS_EXIST) {
                    ToastUtil.showShort(R.string.device_is_exist);
                } else {
                    ToastUtil.showShort(R.string.add_fail);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // Every transport or HTTP failure is reported as an unavailable network, whatever
                // the status code.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the web screen there is no history here, so up simply closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only onNewListInfo does any work; the authentication and error callbacks just return 0.
     */
    private class DongAccountProxy extends AbstractDongCallbackProxy.DongAccountCallbackImp {

        @Override
        public int onAuthenticate(InfoUser stUserInfo) {
            return 0;
        }

        @Override
        public int onUserError(int error) {
            return 0;
        }

        @Override
        public int onNewListInfo() {
            // The full list is re-read from the SDK cache on each notification and replaces the
            // adapter's data, rather than being merged.
            List<DeviceInfo> lanDeviceList = DongSDKProxy.requestLanGetDeviceListFromCache();
            Log.i(TAG, "onNewListInfo()->lanDeviceList:" + lanDeviceList.size());
            mAdapter.setData(lanDeviceList);
            return 0;
        }

    }

}
