/*
 * Shows parking groups as a horizontal RecyclerView of name labels and marks the one whose parking
 * id equals the selected id with a blue underline and blue text, while every other row gets a
 * white line and dark text. setData replaces the rows and setSelectParking moves the selection,
 * and both redraw every row so the highlight always matches the current id. A tap only reports the
 * row position to the registered listener, because the adapter never changes the selection by
 * itself.
 */
package com.dd121.parking.ui.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dd121.parking.R;
import com.dd121.parking.api.Entity;
import com.dd121.parking.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车库,车道等组选择: 水平布局
 */
public class GroupHorAdapter extends RecyclerView.Adapter<GroupHorAdapter.GroupHolder> {

    List<Entity.ParkingBean> mGroupList = new ArrayList<>();
    /**
     * Selected parking id, 0 until setSelectParking is called, so at first only a bean whose id is
     * 0 would be highlighted.
     */
    int mParkingId;
    private OnItemClickListener mOnItemClickListener = null;

    public GroupHorAdapter() {
    }

    public void setData(List<Entity.ParkingBean> data) {
        // The list is cleared and refilled in place, so a list reference already returned by
        // getData shows the new rows.
        mGroupList.clear();
        mGroupList.addAll(data);
        notifyDataSetChanged();
    }

    public List<Entity.ParkingBean> getData() {
        return mGroupList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_hor_item, null);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, final int position) {
        Entity.ParkingBean groupBean = mGroupList.get(position);
        holder.tvGroupName.setText(groupBean.getParkingName());
        // Example: with mParkingId 5, only the row whose getParkingId() is 5 is drawn blue.
        if (mParkingId == groupBean.getParkingId()) {
            WidgetUtil.setTextViewBgAndColor(holder.tvGroupName, R.drawable.bottom_blue_line, R.color.blue_b);
        } else {
            WidgetUtil.setTextViewBgAndColor(holder.tvGroupName, R.drawable.bottom_white_line, R.color.black_c);
        }
        // The listener is set again on every bind, so a recycled view reports the position it is
        // bound to now.
        holder.tvGroupName.setOnClickListener(view -> mOnItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return mGroupList.size();
    }

    public void setSelectParking(int parkingId) {
        mParkingId = parkingId;
        // Every row is rebound so that the row that was highlighted before also goes back to the
        // unselected style.
        notifyDataSetChanged();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;

        public GroupHolder(View itemView) {
            super(itemView);
            // The label is looked up once per created view, and the holder is then reused on each
            // bind.
            tvGroupName = itemView.findViewById(R.id.tv_entrance);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
