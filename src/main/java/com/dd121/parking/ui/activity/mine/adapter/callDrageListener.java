/*
 * Lets a RecyclerView adapter ask its host to start dragging a row.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface callDrageListener {
    void startDragItem(RecyclerView.ViewHolder viewHolder);
}
