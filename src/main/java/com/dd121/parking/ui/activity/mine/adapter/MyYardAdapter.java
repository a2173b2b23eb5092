/*
 * Lists parking lots and lets the user make one current. The current lot lives in the shared
 * AppConfig.mParking. getView styles each row's button by comparing parking ids with it. Tapping
 * another lot replaces it, redraws the list, and sends an ACTION_CURRENT_YARD_CHANGE broadcast
 * through the adapter's context.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

public class MyYardAdapter extends BaseAdapter {

    private List<Entity.ParkingBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * The context is kept to send the yard-change broadcast; the inflater comes from the same
     * context.
     */
    private Context mContext;

    public MyYardAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 装载数据
     *
     * @param list
     */
    public void setData(List<Entity.ParkingBean> list) {
        mData.clear();
        // A null input is treated like an empty list, so the view shows no rows.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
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

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_yard_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvYardName = convertView.findViewById(R.id.tv_parking_name);
            viewHolder.tvChange = convertView.findViewById(R.id.tv_change_parking);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Entity.ParkingBean yard = mData.get(position);

        //设置按钮状态
        if (AppConfig.mParking.getParkingId() == yard.getParkingId()) {
            viewHolder.tvChange.setText(R.string.current_yard);
            WidgetUtil.setTextViewBgAndColor(viewHolder.tvChange, R.drawable.rounded_25_rectangle_bg_stroke_blue, R.color.white);
        } else {
            viewHolder.tvChange.setText(R.string.change_yard);
            WidgetUtil.setTextViewBgAndColor(viewHolder.tvChange, R.drawable.rounded_25_rectangle_bg_white_stroke_blue, R.color.blue_b);
        }

        viewHolder.tvYardName.setText(yard.getParkingName());
        // The click test uses equals on the bean, not the id comparison above, and a match does
        // nothing. Otherwise mParking is replaced before notifyDataSetChanged, so the redraw moves
        // the current label to the tapped row before the broadcast is sent.
        viewHolder.tvChange.setOnClickListener(v -> {
            //如果是当前车场，就不做任何处理，否则，发送广播通知切换车场
            if (!AppConfig.mParking.equals(yard)) {
                //保存当前车场
                AppConfig.mParking = yard;
                //更新adapter
                notifyDataSetChanged();
                //发送广播
                Intent intent = new Intent("ACTION_CURRENT_YARD_CHANGE");
                mContext.sendBroadcast(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvYardName;
        private TextView tvChange;
    }
}
