/*
 * Lists devices by name for a selection popup, with each name's color showing whether the device
 * is online. Like the other list adapters, it reuses row views through a ViewHolder stored in the
 * view tag. setData replaces the whole list and triggers a redraw.
 */
package com.dd121.parking.ui.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联设备选择时的展示
 */

public class LinkDevicePopAdapter extends BaseAdapter {

    private List<Entity.DeviceBean> mData = new ArrayList<>();

    public void setData(List<Entity.DeviceBean> data) {
        mData.clear();
        // The list is refilled in place, so any reference already returned by getData stays in
        // step with it.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<Entity.DeviceBean> getData() {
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
            convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.device_pop_item, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_entrance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Entity.DeviceBean deviceBean = mData.get(position);
        // Only the value 1 counts as online and gets white text. Any other value, for example 0 or
        // 2, gets gray text.
        if (deviceBean.getOnline() == 1) {
            holder.tvName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.white));
        } else {
            holder.tvName.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_a));
        }
        // Both the color and the text are set on every bind, so a recycled row never keeps another
        // device's state.
        holder.tvName.setText(deviceBean.getDeviceName());
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvName;
    }

}
