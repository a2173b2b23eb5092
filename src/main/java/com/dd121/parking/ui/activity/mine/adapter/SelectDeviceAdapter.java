/*
 * Feeds a list widget with one text row per device, showing each device's name from a list the
 * adapter holds itself.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.R;
import com.dd121.parking.api.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修时选择设备：车场的设备名称
 */
public class SelectDeviceAdapter extends BaseAdapter {

    private List<Entity.DeviceBean> mData = new ArrayList<>();

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until setData runs again. A null argument throws in addAll.
     */
    public void setData(List<Entity.DeviceBean> data) {
        mData.clear();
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
        // Reuses a recycled row when one is given. The inflated layout's root is cast straight to
        // TextView, so that layout must have a TextView as its root.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_or_device_item, parent, false);
        }
        ((TextView) convertView).setText(mData.get(position).getDeviceName());
        return convertView;
    }
}
