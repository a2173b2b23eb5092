/*
 * Connects AddDeviceActivity's annotated view fields and its add-button click handler to views
 * found under a root view, and undoes this in unbind. The one-argument constructor searches the
 * activity's whole window. Each lookup is required, so a missing view stops binding at once.
 * Clicks on btn_add go through a debouncing listener to the activity's OnClick.
 */
package com.dd121.parking.ui.activity.device;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks the bindings as already cleared.
     */
    private AddDeviceActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewBtnAdd;

    public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
        this.target = target;

        // ButterKnife throws when the view is missing or of another type, and puts the quoted
        // description in the message.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlSnAdd = Utils.findRequiredViewAsType(source, R.id.ll_sn_add, "field 'mLlSnAdd'", LinearLayout.class);
        target.mEtDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'mEtDeviceName'", EditText.class);
        target.mEtDeviceSn = Utils.findRequiredViewAsType(source, R.id.et_device_sn, "field 'mEtDeviceSn'", EditText.class);
        target.mLvWifiDevice = Utils.findRequiredViewAsType(source, R.id.lv_wifi_device, "field 'mLvWifiDevice'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.btn_add, "method 'OnClick'");
        viewBtnAdd = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap on add calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddDeviceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds its views after unbinding.
        target.mTbTitle = null;
        target.mTvTitle = null;
        target.mLlSnAdd = null;
        target.mEtDeviceName = null;
        target.mEtDeviceSn = null;
        target.mLvWifiDevice = null;

        // The listener is removed so the button no longer references the activity.
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
