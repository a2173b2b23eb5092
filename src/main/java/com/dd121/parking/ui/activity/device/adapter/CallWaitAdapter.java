/*
 * Supplies the rows of a list of waiting calls. setData copies CallNotifyBean items into an
 * internal list and refreshes the list view. getView shows each item's device name with reject and
 * answer buttons, reusing rows through a Holder kept in the view tag. A tap on either button
 * reaches this adapter's onClick, which hands the View to the registered InnerItemOnclickListener,
 * and the row position is read from the button's tag.
 */
package com.dd121.parking.ui.activity.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd121.parking.R;
import com.dd121.parking.api.Entity;

import java.util.ArrayList;
import java.util.List;

public class CallWaitAdapter extends BaseAdapter implements View.OnClickListener {
    private static String TAG = "CallWaitAdapter";
    private LayoutInflater mInflater;
    private List<Entity.CallNotifyBean> mData = new ArrayList<>();
    private InnerItemOnclickListener mListener;

    public CallWaitAdapter(Context context) {

        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the items instead of keeping the caller's list, so later edits to that list do not
     * appear until setData runs again. A null list fails at the size log.
     */
    public void setData(List<Entity.CallNotifyBean> data) {
        Log.i(TAG, "setData()->data:" + data.size());
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
        Log.i(TAG, "setData()->mData:" + mData.size());
    }

    /**
     * Returns the internal list itself, not a copy, so editing it changes what the adapter shows
     * without notifying the list view.
     */
    public List<Entity.CallNotifyBean> getData() {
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
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        Holder holder;
        // A row is inflated only when no recycled view is offered. A recycled row already carries
        // its Holder in its tag.
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.call_wait_item, null);

            holder.tvDeviceName = view.findViewById(R.id.tv_device_name);
            holder.ivReject = view.findViewById(R.id.iv_wait_reject);
            holder.ivAnswer = view.findViewById(R.id.iv_wait_answer);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        Entity.CallNotifyBean bean = mData.get(pos);
        holder.tvDeviceName.setText(bean.getDevName());

        // Listeners and tags are set on every call because a recycled row's buttons still carry
        // the position of the item they showed before.
        holder.ivReject.setOnClickListener(this);
        holder.ivAnswer.setOnClickListener(this);

        // The item position lets the listener tell which call was clicked
        holder.ivReject.setTag(pos);
        holder.ivAnswer.setTag(pos);
        return view;
    }

    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Called without a null check, so setOnInnerItemOnClickListener must be called before the
        // first tap.
        mListener.itemClick(view);
    }

    private static class Holder {
        TextView tvDeviceName;
        ImageView ivAnswer;
        ImageView ivReject;
    }
}
