package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * Binds AddRepairActivity's form views and sends taps on the type and device rows, the photos, the add-photo button and commit to its OnClick.
 */
public class AddRepairActivity_ViewBinding implements Unbinder {
  private AddRepairActivity target;

  private View viewIvPicA;

  private View viewIvPicB;

  private View viewIvPicC;

  private View viewTvAddPic;

  private View viewRlType;

  private View viewRlDevice;

  private View viewBtnCommit;

  public AddRepairActivity_ViewBinding(AddRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRepairActivity_ViewBinding(final AddRepairActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pic_a, "field 'mIvPicA' and method 'OnClick'");
    target.mIvPicA = Utils.castView(view, R.id.iv_pic_a, "field 'mIvPicA'", ImageView.class);
    viewIvPicA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_b, "field 'mIvPicB' and method 'OnClick'");
    target.mIvPicB = Utils.castView(view, R.id.iv_pic_b, "field 'mIvPicB'", ImageView.class);
    viewIvPicB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_c, "field 'mIvPicC' and method 'OnClick'");
    target.mIvPicC = Utils.castView(view, R.id.iv_pic_c, "field 'mIvPicC'", ImageView.class);
    viewIvPicC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "field 'mTvAddPic' and method 'OnClick'");
    target.mTvAddPic = Utils.castView(view, R.id.tv_add_pic, "field 'mTvAddPic'", TextView.class);
    viewTvAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'OnClick'");
    viewRlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device, "method 'OnClick'");
    viewRlDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'OnClick'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mTvType = null;
    target.mTvDevice = null;
    target.mEtContent = null;
    target.mIvPicA = null;
    target.mIvPicB = null;
    target.mIvPicC = null;
    target.mTvAddPic = null;

    viewIvPicA.setOnClickListener(null);
    viewIvPicA = null;
    viewIvPicB.setOnClickListener(null);
    viewIvPicB = null;
    viewIvPicC.setOnClickListener(null);
    viewIvPicC = null;
    viewTvAddPic.setOnClickListener(null);
    viewTvAddPic = null;
    viewRlType.setOnClickListener(null);
    viewRlType = null;
    viewRlDevice.setOnClickListener(null);
    viewRlDevice = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
