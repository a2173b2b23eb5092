/*
 * Connects VideoActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's matching field. Each clickable view gets a listener that forwards
 * the tap to the activity's single OnClick(View) method. The view7f… fields keep a reference to
 * every clickable view so that unbind can later detach those listeners. The activity fields are
 * usable only between construction and unbind, and a second unbind throws.
 */
package com.dd121.parking.ui.activity.device;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * One instance binds one activity, and the target field doubles as the bound/unbound flag that
 * unbind checks.
 */
public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    /**
     * Thirteen views get a click listener below, and each one is remembered in one of these
     * fields. That includes the back button, which has no field on the activity.
     */
    private View view7f0800cf;
    private View view7f080159;
    private View view7f08015a;
    private View view7f08015b;
    private View view7f08015c;
    private View view7f0800cd;
    private View view7f0801d9;
    private View view7f0801a9;
    private View view7f0801f1;
    private View view7f080197;
    private View view7f0801e8;
    private View view7f08012a;
    private View view7f0800d9;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root under which every id is looked up. A missing id makes the lookup throw,
     * with the quoted description naming the field or method that needed it, so binding stops at
     * that point instead of leaving a field null.
     */
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        // view is reused for each clickable widget: it is found once, cast into the activity
        // field, remembered in its view7f… field, then given its listener.
        View view;
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mTvDevNameH = Utils.findRequiredViewAsType(source, R.id.tv_device_name_h, "field 'mTvDevNameH'", TextView.class);
        target.mTvDevNameV = Utils.findRequiredViewAsType(source, R.id.tv_device_name_v, "field 'mTvDevNameV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'OnClick'");
        target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        view7f0800cf = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap calls OnClick once. Every listener passes the tapped
        // View, so OnClick has to tell the widgets apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLlVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLlVideo'", LinearLayout.class);
        target.mIvDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'mIvDefault'", ImageView.class);
        // The main surface and the three linked surfaces A, B and C are clickable too, and all are
        // routed to the same OnClick.
        view = Utils.findRequiredView(source, R.id.sfv_video, "field 'mSfVideo' and method 'OnClick'");
        target.mSfVideo = Utils.castView(view, R.id.sfv_video, "field 'mSfVideo'", SurfaceView.class);
        view7f080159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLlLinkVideo = Utils.findRequiredViewAsType(source, R.id.ll_link_video, "field 'mLlLinkVideo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sfv_video_a, "field 'mSfVideoA' and method 'OnClick'");
        target.mSfVideoA = Utils.castView(view, R.id.sfv_video_a, "field 'mSfVideoA'", SurfaceView.class);
        view7f08015a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sfv_video_b, "field 'mSfVideoB' and method 'OnClick'");
        target.mSfVideoB = Utils.castView(view, R.id.sfv_video_b, "field 'mSfVideoB'", SurfaceView.class);
        view7f08015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sfv_video_c, "field 'mSfVideoC' and method 'OnClick'");
        target.mSfVideoC = Utils.castView(view, R.id.sfv_video_c, "field 'mSfVideoC'", SurfaceView.class);
        view7f08015c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_change, "field 'mIvScreenChange' and method 'OnClick'");
        target.mIvScreenChange = Utils.castView(view, R.id.iv_screen_change, "field 'mIvScreenChange'", ImageView.class);
        view7f0800cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
        // Open, close, speaker, answer and reject are TextViews used as buttons, and each reports
        // to OnClick like the others.
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'mTvOpen' and method 'OnClick'");
        target.mTvOpen = Utils.castView(view, R.id.tv_open, "field 'mTvOpen'", TextView.class);
        view7f0801d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'OnClick'");
        target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
        view7f0801a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_spk, "field 'mTvSpk' and method 'OnClick'");
        target.mTvSpk = Utils.castView(view, R.id.tv_spk, "field 'mTvSpk'", TextView.class);
        view7f0801f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer' and method 'OnClick'");
        target.mTvAnswer = Utils.castView(view, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
        view7f080197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reject, "field 'mTvReject' and method 'OnClick'");
        target.mTvReject = Utils.castView(view, R.id.tv_reject, "field 'mTvReject'", TextView.class);
        view7f0801e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mLlCallWait = Utils.findRequiredViewAsType(source, R.id.ll_call_wait, "field 'mLlCallWait'", LinearLayout.class);
        // This RelativeLayout takes clicks, while the name, count, toggle icon and list bound
        // after it are looked up without listeners.
        view = Utils.findRequiredView(source, R.id.rl_call_wait_dev_tip, "field 'mRlCallWaitDevTip' and method 'OnClick'");
        target.mRlCallWaitDevTip = Utils.castView(view, R.id.rl_call_wait_dev_tip, "field 'mRlCallWaitDevTip'", RelativeLayout.class);
        view7f08012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvCallDevName = Utils.findRequiredViewAsType(source, R.id.tv_call_dev_name, "field 'mTvCallDevName'", TextView.class);
        target.mTvCallDevCount = Utils.findRequiredViewAsType(source, R.id.tv_call_dev_count, "field 'mTvCallDevCount'", TextView.class);
        target.mIvListShowChange = Utils.findRequiredViewAsType(source, R.id.iv_list_show_change, "field 'mIvListShowChange'", ImageView.class);
        target.mLvCallWait = Utils.findRequiredViewAsType(source, R.id.lv_call_wait, "field 'mLvCallWait'", ListView.class);
        // The back button is only given a listener. It has no field on the activity, so
        // view7f0800d9 is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.iv_video_back, "method 'OnClick'");
        view7f0800d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the field first makes a second unbind hit the
        // exception instead of clearing again.
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's fields read null, so any later use of them in the activity
        // must expect that.
        target.mRlTitle = null;
        target.mTvDevNameH = null;
        target.mTvDevNameV = null;
        target.mIvSetting = null;
        target.mLlVideo = null;
        target.mIvDefault = null;
        target.mSfVideo = null;
        target.mLlLinkVideo = null;
        target.mSfVideoA = null;
        target.mSfVideoB = null;
        target.mSfVideoC = null;
        target.mIvScreenChange = null;
        target.mLlOperation = null;
        target.mTvOpen = null;
        target.mTvClose = null;
        target.mTvSpk = null;
        target.mTvAnswer = null;
        target.mTvReject = null;
        target.mLlCallWait = null;
        target.mRlCallWaitDevTip = null;
        target.mTvCallDevName = null;
        target.mTvCallDevCount = null;
        target.mIvListShowChange = null;
        target.mLvCallWait = null;

        // Each anonymous listener captures the activity, so clearing it stops the view from
        // holding the activity through its listener. The field is then nulled as well.
        view7f0800cf.setOnClickListener(null);
        view7f0800cf = null;
        view7f080159.setOnClickListener(null);
        view7f080159 = null;
        view7f08015a.setOnClickListener(null);
        view7f08015a = null;
        view7f08015b.setOnClickListener(null);
        view7f08015b = null;
        view7f08015c.setOnClickListener(null);
        view7f08015c = null;
        view7f0800cd.setOnClickListener(null);
        view7f0800cd = null;
        view7f0801d9.setOnClickListener(null);
        view7f0801d9 = null;
        view7f0801a9.setOnClickListener(null);
        view7f0801a9 = null;
        view7f0801f1.setOnClickListener(null);
        view7f0801f1 = null;
        view7f080197.setOnClickListener(null);
        view7f080197 = null;
        view7f0801e8.setOnClickListener(null);
        view7f0801e8 = null;
        view7f08012a.setOnClickListener(null);
        view7f08012a = null;
        view7f0800d9.setOnClickListener(null);
        view7f0800d9 = null;
    }
}
