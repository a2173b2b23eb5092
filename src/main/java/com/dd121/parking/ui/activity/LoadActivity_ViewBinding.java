/*
 * Binds LoadActivity's skip button, advert image and logo layout by id, and routes clicks on the
 * skip button to its OnClick method through a debouncing listener. unbind clears those fields and
 * the listener and can be called only once.
 */
package com.dd121.parking.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class LoadActivity_ViewBinding implements Unbinder {
    private LoadActivity target;

    /**
     * Holds the skip button so unbind can remove its click listener.
     */
    private View view7f080053;

    /**
     * Looks the views up in the activity's decor view, so the content view must already be set;
     * findRequiredView fails if an id is absent.
     */
    public LoadActivity_ViewBinding(LoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoadActivity_ViewBinding(final LoadActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_jump_tip, "field 'mBtnJumpTip' and method 'OnClick'");
        target.mBtnJumpTip = Utils.castView(view, R.id.btn_jump_tip, "field 'mBtnJumpTip'", Button.class);
        view7f080053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
        target.mRlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'mRlLogo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoadActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnJumpTip = null;
        target.mIvPicture = null;
        target.mRlLogo = null;

        view7f080053.setOnClickListener(null);
        view7f080053 = null;
    }
}
