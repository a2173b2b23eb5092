/*
 * Lets the user pick either a repair type or a device, chosen by the intent's "type" extra: 1 for
 * types, 2 for devices. The pick is handed to the add-repair screen and this screen closes.
 * initView reads the extra and sets the title, and initData then builds the matching adapter from
 * mType, so initView has to run first. For devices, the list is fetched from the server for the
 * current user and parking lot and fills the adapter when the reply arrives. Any other type leaves
 * the title and list empty.
 */
package com.dd121.parking.ui.activity.mine;

import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.activity.mine.adapter.SelectDeviceAdapter;
import com.dd121.parking.ui.activity.mine.adapter.SelectTypeAdapter;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class SelectTpOrDvActivity extends BaseActivity {

  private static String TAG = "SelectTpOrDvActivity";

  @BindView(R.id.tb_title)
  Toolbar mTbTitle;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.lv_device_or_type)
  ListView mLvDeviceOrType;
  /**
   * 1 shows repair types and 2 shows devices; a missing extra defaults to 0, which matches
   * neither.
   */
  private int mType;
  /**
   * Held in a field because the network callback fills it later; the type adapter stays local
   * since it needs no later update.
   */
  private SelectDeviceAdapter mDeviceAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_select_type_or_device;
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
    mType = getIntent().getIntExtra("type", 0);
    if (mType == 1) {
      mTvTitle.setText(R.string.repair_type);
    } else if (mType == 2) {
      mTvTitle.setText(R.string.device_list);
    }
  }

  @Override
  public void initData() {

    if (mType == 1) {
      SelectTypeAdapter adapter = new SelectTypeAdapter();
      mLvDeviceOrType.setAdapter(adapter);
      mLvDeviceOrType.setOnItemClickListener((parent, itemView, position, id) -> {
        Log.i(TAG, "initData()->onItemClick:" + adapter.getData()[position]);
        // The type adapter's data holds string resource ids, so getString turns the chosen id into
        // its text before passing it on.
        UIHelper.showAddRepairActivity(getString(adapter.getData()[position]));
        finish();
      });
    } else if (mType == 2) {
      mDeviceAdapter = new SelectDeviceAdapter();
      mLvDeviceOrType.setAdapter(mDeviceAdapter);
      // The list starts empty, and rows appear only after the reply is parsed, so there is nothing
      // to tap until then.
      getDeviceList(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mParking.getParkingId()));
      mLvDeviceOrType.setOnItemClickListener((parent, itemView, position, id) -> {
        Log.i(TAG, "initData()->onItemClick:" + mDeviceAdapter.getData().get(position).getDeviceName());
        // The whole DeviceBean is passed on, not just its name.
        UIHelper.showAddRepairActivity(mDeviceAdapter.getData().get(position));
        finish();
      });
    }
  }

  private void getDeviceList(String id, String parkingId) {
    CloudAlarmAPI.getDeviceList(id, parkingId, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String result = new String(bytes);
        Log.i(TAG, "getDeviceList()->onSuccess:" + result);
        // A body that is exactly the text NULL is ignored, leaving the list empty.
        if (result.equals("NULL")) return;
        JSONObject jsonObject = JSONObject.parseObject(new String(bytes));
        // Any other rstCode is dropped without a message, so the list stays empty.
        if (jsonObject.getIntValue("rstCode") == ResultCode.REQUEST_SUCCESS) {
          // 查询成功
          String data = jsonObject.getString("devices");
          jsonObject.getString("date");
          List<Entity.DeviceBean> deviceBeanList = JSONObject.parseArray(data, Entity.DeviceBean.class);
          mDeviceAdapter.setData(deviceBeanList);
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // Any HTTP failure shows a network-unavailable toast, and the list keeps whatever it held
        // before.
        ToastUtil.showShort(R.string.unavailable_network);
      }
    });
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
