/*
 * Finds each WorksheetActivity view by id, stores it in the activity's field with a checked cast,
 * and attaches debounced click listeners that call the activity's handler methods. The constructor
 * does all the binding at once. unbind() reverses it: it nulls the activity's fields and removes
 * the listeners from the five clickable views it kept. Because unbind() clears target first, a
 * second call throws IllegalStateException.
 */
package com.eldenix.dict4primaryandroid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.savvyapps.togglebuttonlayout.ToggleButtonLayout;
import com.eldenix.dict4primaryandroid.R;

/**
 * Connects WorksheetActivity's view fields and click handlers, by the same rules as the other
 * bindings: every lookup is required, casts are checked, and unbind() may run only once.
 */
public class WorksheetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is what guards against a second unbind().
   */
  private WorksheetActivity target;

  /**
   * The clickable views are kept here so unbind() can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View template1BtnView;

  private View template2BtnView;

  private View template3BtnView;

  private View proceedBtnView;

  private View refSiteBtnView;

  public WorksheetActivity_ViewBinding(WorksheetActivity target) {
    // Without a source view, the window's decor view is searched, since it holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WorksheetActivity_ViewBinding(final WorksheetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the id is missing or the view
    // has another type, so a layout mismatch fails at bind time.
    target.noOfSquares = Utils.findRequiredViewAsType(source, R.id.noOfSquares, "field 'noOfSquares'", EditText.class);
    target.chosenWords = Utils.findRequiredViewAsType(source, R.id.chosenWords, "field 'chosenWords'", EditText.class);
    target.gridStyleLayout = Utils.findRequiredViewAsType(source, R.id.grid_style, "field 'gridStyleLayout'", ToggleButtonLayout.class);
    target.displayStyleLayout = Utils.findRequiredViewAsType(source, R.id.display_style, "field 'displayStyleLayout'", ToggleButtonLayout.class);
    target.stroke = Utils.findRequiredViewAsType(source, R.id.stroke, "field 'stroke'", ToggleButtonLayout.class);
    target.watermark = Utils.findRequiredViewAsType(source, R.id.watermark, "field 'watermark'", ToggleButtonLayout.class);
    target.animationStyleLayout = Utils.findRequiredViewAsType(source, R.id.animation_style, "field 'animationStyleLayout'", ToggleButtonLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'mRelativeLayout'", RelativeLayout.class);
    target.template1_bg = Utils.findRequiredViewAsType(source, R.id.template1_bg, "field 'template1_bg'", LinearLayout.class);
    target.template2_bg = Utils.findRequiredViewAsType(source, R.id.template2_bg, "field 'template2_bg'", LinearLayout.class);
    target.template3_bg = Utils.findRequiredViewAsType(source, R.id.template3_bg, "field 'template3_bg'", LinearLayout.class);
    // Found as a plain View first, so one instance both gets the cast field and carries the click
    // listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.template1, "field 'template1' and method 'template1Action'");
    target.template1 = Utils.castView(view, R.id.template1, "field 'template1'", ImageButton.class);
    template1BtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so rapid repeated taps don't each run the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.template1Action();
      }
    });
    view = Utils.findRequiredView(source, R.id.template2, "field 'template2' and method 'template2Action'");
    target.template2 = Utils.castView(view, R.id.template2, "field 'template2'", ImageButton.class);
    template2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.template2Action();
      }
    });
    view = Utils.findRequiredView(source, R.id.template3, "field 'template3' and method 'template3Action'");
    target.template3 = Utils.castView(view, R.id.template3, "field 'template3'", ImageButton.class);
    template3BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.template3Action();
      }
    });
    // proceed is a LinearLayout that acts as a button; its click goes to submitBtnAction.
    view = Utils.findRequiredView(source, R.id.proceed, "field 'proceed' and method 'submitBtnAction'");
    target.proceed = Utils.castView(view, R.id.proceed, "field 'proceed'", LinearLayout.class);
    proceedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.ref_site, "field 'ref_site' and method 'refSiteBtnAction'");
    target.ref_site = Utils.castView(view, R.id.ref_site, "field 'ref_site'", Button.class);
    refSiteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refSiteBtnAction();
      }
    });
  }

  @Override
  public void unbind() {
    WorksheetActivity target = this.target;
    // Clearing target before the fields are nulled makes unbind() work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.noOfSquares = null;
    target.chosenWords = null;
    target.gridStyleLayout = null;
    target.displayStyleLayout = null;
    target.stroke = null;
    target.watermark = null;
    target.animationStyleLayout = null;
    target.mRelativeLayout = null;
    target.template1_bg = null;
    target.template2_bg = null;
    target.template3_bg = null;
    target.template1 = null;
    target.template2 = null;
    target.template3 = null;
    target.proceed = null;
    target.ref_site = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // captured target.
    template1BtnView.setOnClickListener(null);
    template1BtnView = null;
    template2BtnView.setOnClickListener(null);
    template2BtnView = null;
    template3BtnView.setOnClickListener(null);
    template3BtnView = null;
    proceedBtnView.setOnClickListener(null);
    proceedBtnView = null;
    refSiteBtnView.setOnClickListener(null);
    refSiteBtnView = null;
  }
}
