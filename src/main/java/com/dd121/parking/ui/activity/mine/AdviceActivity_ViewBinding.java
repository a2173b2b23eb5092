/*
 * The constructor looks up the toolbar and text box into AdviceActivity's fields and hooks the
 * submit button to OnClick, and unbind undoes each step. The target field doubles as the bound
 * flag, so unbind works once and throws on a second call.
 */
package com.dd121.parking.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd121.parking.R;

/**
 * Binds AdviceActivity's toolbar and text box and sends the submit tap to its OnClick.
 */
public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  private View viewBtnSubmit;

  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type; the quoted text names the field in that
    // error.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    target.mEtAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mEtAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    viewBtnSubmit = view;
    // The debouncing listener drops a second tap that arrives before the first one's re-enable has
    // run on the main thread, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    // Checked before anything is cleared, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbTitle = null;
    target.mEtAdvice = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
