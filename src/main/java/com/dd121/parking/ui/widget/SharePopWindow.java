/*
 * Builds a full-width bottom share popup with WeChat, QQ and cancel entries, and sets everything
 * up in the constructor. Both share entries call the caller's single listener. The activity
 * background is dimmed to half alpha as soon as the popup is built, and alpha goes back to 1 when
 * the popup is dismissed by any route.
 */
package com.dd121.parking.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd121.parking.R;
import com.dd121.parking.utils.WidgetUtil;

/**
 * 点击二维码分享弹出的窗口
 */
public class SharePopWindow extends PopupWindow {

    /**
     * Constructor
     */
    public SharePopWindow(final Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        // Setup runs in the constructor, so the dimming starts when the popup is created, before
        // it is shown.
        initView(activity, onClickListener);
    }

    private void initView(Activity activity, View.OnClickListener onClickListener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.qr_code_share_pop, null);
        LinearLayout llWX = view.findViewById(R.id.ll_wx);
        LinearLayout llQq = view.findViewById(R.id.ll_qq);
        TextView tvCancel = view.findViewById(R.id.share_cancel);

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also fires the dismiss listener, which sets alpha to 1 again, so the
                // next line repeats the same value.
                dismiss();
                WidgetUtil.setActivityBackgroundAlpha(activity, 1.0f);
            }
        });
        //微信
        llWX.setOnClickListener(onClickListener);

        //QQ
        llQq.setOnClickListener(onClickListener);


        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events such as back, which lets the user close it.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Half alpha dims the activity behind the popup until the dismiss listener restores it.
        WidgetUtil.setActivityBackgroundAlpha(activity, 0.5f);
        // Restoring alpha here covers every way the popup can close, including back and outside
        // taps, and not just the cancel button.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WidgetUtil.setActivityBackgroundAlpha(activity, 1.0f);
            }
        });
    }

}
