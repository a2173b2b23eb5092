/*
 * Looks up PhotoDetailActivity's back icon and pager by id and fails if either is absent. unbind
 * nulls both fields once, and a second call throws.
 */
package com.dd121.parking.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
    private PhotoDetailActivity target;

    /**
     * Searches the decor view, so the activity's layout must already be set.
     */
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_img_back, "field 'mIvBack'", ImageView.class);
        target.mVpImg = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'mVpImg'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PhotoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mVpImg = null;
    }
}
