/*
 * Backs a selection list with a fixed set of four malfunction-type string resources, one text row
 * each.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd121.parking.R;

/**
 * 报修时选择故障类型
 */
public class SelectTypeAdapter extends BaseAdapter {

    /**
     * Holds resource ids, not text. getItem returns the boxed id, and getView lets the TextView
     * resolve it to the localized string.
     */
    private final int[] mData = {R.string.malfunction_type_one, R.string.malfunction_type_two,
            R.string.malfunction_type_three, R.string.malfunction_type_four};

    /**
     * 故障类型的字符串资源id
     */
    public int[] getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same row layout as the device picker, and its root is likewise cast to
        // TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_type_or_device_item, parent, false);
        }
        ((TextView) convertView).setText(mData[position]);
        return convertView;
    }
}
