// Stand-in for ForgetAll's LoadingDialog library, com.android.tu.loadingdialog.LoadingDailog
// (JitPack only, not served by the registries here): a small progress dialog with an optional
// message, built in code (no library resources).
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context);
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * dp);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
            bg.setCornerRadius(8 * dp);
            box.setBackground(bg);
            box.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            text.setPadding(0, (int) (8 * dp), 0, 0);
            text.setVisibility(message != null ? View.VISIBLE : View.GONE);
            box.addView(text);
            dialog.setContentView(box);
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}
