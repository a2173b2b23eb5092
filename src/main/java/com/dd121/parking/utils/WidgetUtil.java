/*
 * Static helpers that work only on the activity or views passed in and keep no state. They dim a
 * window, place one compound drawable on a TextView, set a TextView's background and text colour,
 * and size a ListView to the summed height of its rows.
 */
package com.dd121.parking.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 控件辅助
 */
public class WidgetUtil {

    /**
     * 设置页面背景透明度(弹窗时变暗)
     */
    public static void setActivityBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        // The attributes are read, changed and written back; setAttributes is what makes the
        // window apply the new alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置TextView的图标：0 左，1 上，2 右，其它 下
     */
    public static void setTextViewDrawable(TextView textView, int position, int resId) {
        Drawable drawable = textView.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are
        // first set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switch (position) {
            case 0:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    /**
     * 设置TextView的背景与文字颜色
     */
    public static void setTextViewBgAndColor(TextView textView, int bgResId, int colorResId) {
        textView.setBackgroundResource(bgResId);
        textView.setTextColor(textView.getResources().getColor(colorResId));
    }

    /**
     * 按子项高度计算ListView的高度(嵌套在滚动控件中时)
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Rows are measured at the list's real width once it is laid out; before layout the width
        // is 0, so rows are measured unconstrained and wrapping text may measure differently.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 40 px with a 2 px divider give
        // 120 + 2*2 = 124 px; an empty adapter gives 0, and max keeps the divider count from going
        // negative.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
