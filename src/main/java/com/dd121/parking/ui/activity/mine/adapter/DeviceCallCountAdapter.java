/*
 * Feeds a ListView with per-device call counts. setData replaces the backing list and notifies the
 * view. getView binds each entry's device name, plus its count formatted through the
 * device_call_count string resource, into a recycled row. Rows are inflated through the
 * application context, so the adapter needs no constructor arguments.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;

import java.util.ArrayList;
import java.util.List;

public class DeviceCallCountAdapter extends BaseAdapter {

    private static String TAG = "DeviceCallCountAdapter";

    /**
     * The backing list belongs to the adapter. setData copies the caller's entries into it, so
     * later changes to the caller's list show only after setData is called again.
     */
    private List<Entity.DeviceCallCountBean> mData = new ArrayList<>();



    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<Entity.DeviceCallCountBean> list) {
        mData.clear();
        // A null or empty input still ends with a notify on the cleared list, so the view shows
        // zero rows instead of the previous ones.
        if (list == null || list.size() == 0) {
            this.notifyDataSetChanged();
            return;
        }
        mData.addAll(list);
        //获取通话记录中有的设备
        setDeviceCount(list);
        Log.i(TAG, "setData()->mData:" + mData.size());
        this.notifyDataSetChanged();

    }


    /**
     * 获取数据
     *
     * @return
     */
    public List<Entity.DeviceCallCountBean> getData() {
        // This returns the live backing list, not a copy. Editing it without calling
        // notifyDataSetChanged leaves the view out of step with the data.
        return mData;
    }

    private void setDeviceCount(List<Entity.DeviceCallCountBean> recordList) {
        List<String> deviceNames = new ArrayList<>();
        deviceNames.clear();
        if(AppConfig.mYardDeviceList.size()>0){
            for (Entity.DeviceBean deviceBean : AppConfig.mYardDeviceList) {
                if(deviceBean.getDeviceType() == 0){
                    deviceNames.add(deviceBean.getDeviceName());
                }

            }
        }
        List<String> callDeviceNames = new ArrayList<>();
        callDeviceNames.clear();
        for (Entity.DeviceCallCountBean callCountBean : recordList) {
            callDeviceNames.add(callCountBean.getDeviceName());
        }
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an entry across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated with its two text views cached in a ViewHolder tag. Recycled rows
        // read that tag back, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.device_call_count_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            viewHolder.tvDeviceCallCount = convertView.findViewById(R.id.tv_call_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Entity.DeviceCallCountBean deviceCallCountBean = mData.get(position);

        viewHolder.tvDeviceName.setText(deviceCallCountBean.getDeviceName());
        // The call count fills the placeholder in the device_call_count string. Both the format
        // and the resource lookup go through the application context.
        viewHolder.tvDeviceCallCount.setText(String.format(MyApplication.getContext().getString(R.string.device_call_count), deviceCallCountBean.getCallCount()));
        return convertView;
    }



    private class ViewHolder {
        private TextView tvDeviceName;
        private TextView tvDeviceCallCount;
    }


}
