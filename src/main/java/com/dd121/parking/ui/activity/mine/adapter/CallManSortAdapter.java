/*
 * Shows a group's people as a RecyclerView list of position number, name and phone, and lets the
 * user reorder them by pressing a handle on each row. A press on the handle hands that row's
 * holder to the callDrageListener given at construction, and onItemMove then reorders mData in
 * place and reports the move to the RecyclerView. getData returns that same list, so the caller
 * reads the new call order from it.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dd121.parking.R;
import com.dd121.parking.api.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组内人员列表，按住右侧把手拖动调整呼叫顺序
 */
public class CallManSortAdapter extends RecyclerView.Adapter<CallManSortAdapter.ViewHolder> {

    /**
     * setData replaces this with the caller's own list object rather than copying it, so moves
     * made here reorder the caller's list as well.
     */
    private List<Entity.SecurityUserBean> mData = new ArrayList<>();
    private callDrageListener mDragListener;

    public CallManSortAdapter(callDrageListener dragListener) {
        mDragListener = dragListener;
    }

    public void setData(List<Entity.SecurityUserBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<Entity.SecurityUserBean> getData() {
        return mData;
    }

    /**
     * Moves the item at from to position to by swapping neighbours one step at a time, which keeps
     * every other item in order. For example, from 1 to 3 swaps (1,2) then (2,3), so old items 2
     * and 3 move up to 1 and 2. When from equals to, the else branch runs no swaps.
     */
    public void onItemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_man_sort_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Entity.SecurityUserBean user = mData.get(position);
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.tvName.setText(user.getUserName());
        holder.tvPhone.setText(user.getMobile());
        // Only ACTION_DOWN starts a drag. Returning false leaves the touch unconsumed, so the view
        // still handles it as usual.
        holder.tvDrag.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDragListener.startDragItem(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvName;
        TextView tvPhone;
        TextView tvDrag;

        ViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvName = itemView.findViewById(R.id.tv_man_name);
            tvPhone = itemView.findViewById(R.id.tv_man_phone);
            tvDrag = itemView.findViewById(R.id.tv_drag);
        }
    }
}
