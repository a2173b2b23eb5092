/*
 * Lists parking groups in a vertical BaseAdapter, with the selected group's name in red and all
 * others in dark text. The selected id comes from the global AppConfig.mParking when setData gets
 * only the list, or from the caller's pid in the two-argument form. getView reuses recycled rows
 * through a ViewHolder kept in the view tag. On every bind it resets both the text and the color.
 */
package com.dd121.parking.ui.fragment.adapter;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * 车库, 车道等组选择: 垂直布局
 */
public class GroupVerAdapter extends BaseAdapter {

    List<Entity.ParkingBean> mData = new ArrayList<>();
    private Resources mRes;
    private int mPid;

    /**
     * Resources are kept so that getView can look up colors without needing a context.
     */
    public GroupVerAdapter(Context context) {
        mRes = context.getResources();
    }

    public void setData(List<Entity.ParkingBean> data) {
        mData.clear();
        // A null list leaves the adapter empty and does not throw.
        if (data != null) {
            mData.addAll(data);
        }
        // When no global parking is set, mPid keeps its earlier value, which is 0 on a new
        // adapter, so the old highlight stays.
        if (AppConfig.mParking != null) {
            mPid = AppConfig.mParking.getParkingId();
        }
        notifyDataSetChanged();
    }

    public void setData(List<Entity.ParkingBean> data, int pid) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mPid = pid;
        notifyDataSetChanged();
    }

    public List<Entity.ParkingBean> getData() {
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
        // The id is the row position, not the parking id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row, so its label is looked up once and stored in the
        // tag, and later binds read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.group_ver_item, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_entrance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Entity.ParkingBean groupBean = mData.get(position);
        holder.tvName.setText(groupBean.getParkingName());
        // The color is set in both branches, because a recycled row may still show red from
        // another group. Example: with mPid 3, only the group with id 3 is red.
        if (mPid == groupBean.getParkingId()) {
            holder.tvName.setTextColor(mRes.getColor(R.color.red_b));
        } else {
            holder.tvName.setTextColor(mRes.getColor(R.color.black_c));
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvName;
    }
}
