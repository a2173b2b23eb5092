package com.dd121.parking.ui.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.R;
import com.melsatra.dongsdk.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网搜索到的设备：名称与序列号
 */
public class LanListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<DeviceInfo> mData = new ArrayList<>();

    public LanListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<DeviceInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<DeviceInfo> getData() {
        return mData;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lan_device_item, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_device_name);
            holder.tvSn = convertView.findViewById(R.id.tv_device_sn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceInfo deviceInfo = mData.get(position);
        holder.tvName.setText(deviceInfo.deviceName);
        holder.tvSn.setText(deviceInfo.deviceSerialNO);
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvName;
        private TextView tvSn;
    }
}
