/*
 * Binds repair records into list rows that show type, content, timestamp and a colored status.
 * setData replaces the backing list and notifies the view. getView reuses cached row views, gets
 * the type label from ProcessDataUtil, and derives status text and color from the record's repair
 * status.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.utils.ProcessDataUtil;

import java.util.ArrayList;
import java.util.List;

public class RepairRecordAdapter extends BaseAdapter {

    /**
     * The backing list belongs to the adapter; setData copies entries into it.
     */
    private List<Entity.RepairRecordBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    public RepairRecordAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }


    /**
     * 设置服务返回数据
     *
     * @param list
     */
    public void setData(List<Entity.RepairRecordBean> list) {

        // An empty list clears the old rows; a null list throws.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<Entity.RepairRecordBean> getData() {
        // This returns the live list, not a copy; changes need a notify to show.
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
        // Ids are plain positions, so they do not follow a record across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row caches its four text views in a tag, and recycled rows read them back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvType = convertView.findViewById(R.id.tv_repair_type);
            viewHolder.tvDes = convertView.findViewById(R.id.tv_description);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Entity.RepairRecordBean bean = mData.get(position);
        // String.valueOf turns the content into text before it is set.
        viewHolder.tvDes.setText(String.valueOf(bean.getContent()));
        viewHolder.tvType.setText(ProcessDataUtil.getRepairStringType(bean.getType()));
        viewHolder.tvTime.setText(bean.getTimestamp());
        String status = "";
        int colorId = R.color.gray;
        // Status 0, 1 and 2 map to unprocessed, processing and processed; any other value leaves
        // the text empty and the color gray.
        switch (bean.getRepairStatus()) {
            case 0:
                //未处理
                status = MyApplication.getContext().getString(R.string.unprocessed);
                colorId = R.color.red_a;
                break;
            case 1:
                //处理中
                status = MyApplication.getContext().getString(R.string.processing);
                colorId = R.color.yellow_a;
                break;
            case 2:
                status = MyApplication.getContext().getString(R.string.processed);
                colorId = R.color.blue_a;
                break;
        }
        viewHolder.tvStatus.setText(status);
        // getColor needs an R.color id, so colorId must keep holding a color resource. The lookup
        // goes through the application context.
        viewHolder.tvStatus.setTextColor(MyApplication.getContext().getResources().getColor(colorId));
        return convertView;
    }

    static class ViewHolder {
        TextView tvType;
        TextView tvDes;
        TextView tvTime;
        TextView tvStatus;
    }
}
