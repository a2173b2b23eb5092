/*
 * A text view that always reports itself focused, so a marquee ellipsized label keeps scrolling
 * even when another view holds the real focus.
 */
package com.dd121.parking.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯TextView
 */

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context,
                           AttributeSet attributeSet) {

        super(context, attributeSet);
    }

    public MarqueeTextView(Context context, AttributeSet attributeSet,
                           int defStyle) {
        super(context, attributeSet, defStyle);
    }

    //跑马灯get到焦点
    @Override
    public boolean isFocused() {
        return true;
    }

}
