package com.dd121.parking.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dd121.parking.R;

/**
 * 通用对话框：标题、内容、确定与取消按钮(没有设置监听的按钮不显示)。
 * 点击按钮只回调监听，由调用方决定是否关闭。
 */
public class UsualDialog extends Dialog {

    private UsualDialog(Builder builder) {
        super(builder.mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.usual_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvTitle = findViewById(R.id.tv_usual_title);
        TextView tvMessage = findViewById(R.id.tv_usual_message);
        TextView tvConfirm = findViewById(R.id.tv_usual_confirm);
        TextView tvCancel = findViewById(R.id.tv_usual_cancel);
        View vLine = findViewById(R.id.v_usual_line);

        tvTitle.setText(builder.mTitle);
        tvTitle.setVisibility(TextUtils.isEmpty(builder.mTitle) ? View.GONE : View.VISIBLE);
        tvMessage.setText(builder.mMessage);
        tvMessage.setVisibility(TextUtils.isEmpty(builder.mMessage) ? View.GONE : View.VISIBLE);

        if (builder.mConfirmListener != null) {
            tvConfirm.setText(builder.mConfirmText);
            tvConfirm.setOnClickListener(builder.mConfirmListener);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
        if (builder.mCancelListener != null) {
            tvCancel.setText(builder.mCancelText);
            tvCancel.setOnClickListener(builder.mCancelListener);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        if (builder.mConfirmListener == null || builder.mCancelListener == null) {
            vLine.setVisibility(View.GONE);
        }
    }

    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    /**
     * 显示并返回自身
     */
    public UsualDialog shown() {
        show();
        return this;
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        private String mConfirmText;
        private String mCancelText;
        private View.OnClickListener mConfirmListener;
        private View.OnClickListener mCancelListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setOnConfirmClickListener(String text, View.OnClickListener listener) {
            mConfirmText = text;
            mConfirmListener = listener;
            return this;
        }

        public Builder setOnCancelClickListener(String text, View.OnClickListener listener) {
            mCancelText = text;
            mCancelListener = listener;
            return this;
        }

        public UsualDialog build() {
            return new UsualDialog(this);
        }
    }
}
