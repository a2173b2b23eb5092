/*
 * Feeds alarm records to a list view. setData replaces the held list and triggers a redraw, and
 * getView turns each record into a row showing device name, time, serial number and an online or
 * offline label. Rows are recycled through a holder stored as the view's tag, so the findViewById
 * lookups run only when a row is first inflated.
 */
package com.dd121.parking.ui.activity.record.adapter;

import android.content.Context;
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

public class AlarmAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Entity.AlarmRecordBean> mData;

    public AlarmAdapter(Context context) {
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    public void setData(List<Entity.AlarmRecordBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow a record when setData changes the
        // order.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.alarm_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            viewHolder.tvAlarmTime = convertView.findViewById(R.id.tv_alarm_time);
            viewHolder.tvDeviceSn = convertView.findViewById(R.id.tv_device_sn);
            viewHolder.tvAlarmReason = convertView.findViewById(R.id.tv_alarm_reason);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Entity.AlarmRecordBean item = mData.get(position);
        viewHolder.tvDeviceName.setText(item.getDevicename());
        viewHolder.tvAlarmTime.setText(item.getTime());
        viewHolder.tvDeviceSn.setText(item.getDevicesn());
        //这里区别支设备的状态
        if (item.getSubType() != 1) {
            viewHolder.tvAlarmReason.setText(R.string.device_offline);
            viewHolder.tvAlarmReason.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_b));
        }else{
            viewHolder.tvAlarmReason.setText(R.string.device_online);
            viewHolder.tvAlarmReason.setTextColor(MyApplication.getContext().getResources().getColor(R.color.blue_b));

        }

        return convertView;
    }

    /**
     * Caches a row's four text views so recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextView tvDeviceName;
        TextView tvAlarmTime;
        TextView tvDeviceSn;
        TextView tvAlarmReason;
    }
}
