/*
 * Connects MyYardActivity's three view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and unbind nulls the fields and
 * throws if it is called a second time.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class MyYardActivity_ViewBinding implements Unbinder {
    private MyYardActivity target;

    public MyYardActivity_ViewBinding(MyYardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyYardActivity_ViewBinding(MyYardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has another type, so the
        // layout must hold all three views.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
        target.mLvParking = Utils.findRequiredViewAsType(source, R.id.lv_parking, "field 'mLvParking'", ListView.class);
        target.mTvCurrentYard = Utils.findRequiredViewAsType(source, R.id.tv_current_parking, "field 'mTvCurrentYard'", TextView.class);
    }

    @Override
    public void unbind() {
        MyYardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mLvParking = null;
        target.mTvCurrentYard = null;
    }
}
