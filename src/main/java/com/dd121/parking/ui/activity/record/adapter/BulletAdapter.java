/*
 * Backs a list of announcements, showing each one's title, type and time. System announcements get
 * a red title and the system label; all others get a black title and the parking label. setData
 * copies the given list into the adapter's own list and redraws, and getView reuses rows through a
 * holder stored in each row's tag.
 */
package com.dd121.parking.ui.activity.record.adapter;

import android.content.Context;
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
 * 公告列表：标题、类型、时间；系统公告标题为红色
 */
public class BulletAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Entity.BulletBean> mData = new ArrayList<>();

    public BulletAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies into mData rather than keeping the caller's list, so the caller may reuse or clear
     * its own list afterwards.
     */
    public void setData(List<Entity.BulletBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<Entity.BulletBean> getData() {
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
        // A new row has its three TextViews looked up once and stored as the tag. A recycled row
        // reads them back and skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bullet_record_item, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvType = convertView.findViewById(R.id.tv_bullet_type);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Entity.BulletBean bullet = mData.get(position);
        holder.tvTitle.setText(bullet.getTitle());
        // Colour and type label are set on every bind, because a recycled row may still carry the
        // values of an announcement of the other kind.
        holder.tvTitle.setTextColor(mContext.getResources().getColor(bullet.isSystem() ? R.color.red_a : R.color.black_a));
        holder.tvType.setText(bullet.isSystem() ? R.string.system_bullet : R.string.parking_bullet);
        holder.tvTime.setText(bullet.getTimestamp());
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvTitle;
        private TextView tvType;
        private TextView tvTime;
    }
}
