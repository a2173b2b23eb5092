package com.dd121.parking.ui.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.R;

/**
 * 设备列表排序菜单：按呼叫次数、添加时间、设备名称、在线状态(顺序与 DeviceFragment 的 position 对应)
 */
public class DevicePopAdapter extends BaseAdapter {

    private final int[] mData = {R.string.order_device_by_call_count, R.string.order_device_by_add_time,
            R.string.order_device_by_device_name, R.string.order_device_by_device_status};

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_pop_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_entrance);
        tvName.setText(mData[position]);
        return convertView;
    }
}
