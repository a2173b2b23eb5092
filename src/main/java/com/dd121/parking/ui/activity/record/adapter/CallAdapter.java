/*
 * Shows call records in a list. setData swaps in a new list and redraws, and getData hands out the
 * adapter's own list. getView fills each recycled row with a Glide-loaded thumbnail, the device
 * name, a processing status, the call time and an edit icon. The edit icon is visible only for the
 * logged-in user's records. getView reads AppConfig.mUser, so a user must be set before rows are
 * drawn.
 */
package com.dd121.parking.ui.activity.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter extends BaseAdapter {
    private static String TAG = "CallAdapter";
    private LayoutInflater mInflater;

    private List<Entity.CallRecordBean> mData;

    public CallAdapter(Context context) {
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Entity.CallRecordBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This is the adapter's live list, not a copy. Changing it directly skips
     * notifyDataSetChanged, so the list view will not redraw on its own.
     */
    public List<Entity.CallRecordBean> getData() {
        return mData;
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
        // Position doubles as id, so ids are not stable across setData calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.call_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivVideoImage = convertView.findViewById(R.id.iv_video_image);
            viewHolder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            viewHolder.tvStatus = convertView.findViewById(R.id.tv_status);
            viewHolder.tvCallTime = convertView.findViewById(R.id.tv_call_time);
            viewHolder.ivEdit = convertView.findViewById(R.id.iv_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Entity.CallRecordBean item = mData.get(position);
        String imgUrl = item.getImgUrl();
        // With no URL a recycled row drops any load still pending for it and shows the default
        // picture.
        if(!TextUtils.isEmpty(imgUrl)){
            // The image is decoded at 300 by 300 and centre-cropped, using both the memory and
            // disk caches. A failed load falls back to the default call-record picture.
            Glide.with(viewHolder.ivVideoImage.getContext())
                        .load(imgUrl)
                        .override(300, 300)
                        .skipMemoryCache(false)
                        .error(R.mipmap.icon_call_record_default_photo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(viewHolder.ivVideoImage);
        } else {
            Glide.clear(viewHolder.ivVideoImage);
            viewHolder.ivVideoImage.setImageResource(R.mipmap.icon_call_record_default_photo);
        }




        viewHolder.tvDeviceName.setText(item.getDeviceName());

        // 如果不是自己修改的就不能编辑修改背景
        if (item.getUserid() != AppConfig.mUser.getId()) {
            viewHolder.ivEdit.setVisibility(View.GONE);
        } else {
            viewHolder.ivEdit.setVisibility(View.VISIBLE);
        }


        // Status 1 means processed, and any other value shows the unprocessed label in blue. A
        // processed record names who handled it: the user name if usable, otherwise the mobile
        // number, otherwise a message saying the centre handled it.
        if (item.getStatus() != 1) {
            viewHolder.tvStatus.setText(R.string.unprocessed);
            viewHolder.tvStatus.setTextColor(MyApplication.getContext().getResources().getColor(R.color.blue_b));
        } else {
            String username = item.getUserName();
            String mobilephone = item.getMobilePhone();
            String tip = "";
            // The literal text "null" counts as missing. For example, a userName of "null" with a
            // mobilePhone of "12345" fills the process_by_man text with "12345".
            if (!TextUtils.isEmpty(username) && !username.equals("null")) {
                tip = String.format(MyApplication.getContext().getString(R.string.process_by_man), username);
            } else {
                if (!TextUtils.isEmpty(mobilephone) && !mobilephone.equals("null")) {
                    tip = String.format(MyApplication.getContext().getString(R.string.process_by_man), mobilephone);
                } else {
                    tip = MyApplication.getContext().getString(R.string.process_by_center);
                }
            }


            viewHolder.tvStatus.setText(tip);
            viewHolder.tvStatus.setTextColor(MyApplication.getContext().getResources().getColor(R.color.gray_b));

        }
        viewHolder.tvCallTime.setText(item.getTimestamp());

        return convertView;
    }

    /**
     * Caches a row's image and text views so recycled rows skip the lookups.
     */
    static class ViewHolder {
        ImageView ivVideoImage;
        TextView tvDeviceName;
        TextView tvStatus;
        TextView tvCallTime;
        ImageView ivEdit;
    }
}
