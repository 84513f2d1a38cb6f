/*
 * Binds a DictationActivity's buttons, list, rows and toggle switches to its fields, and routes
 * each button press to one of the activity's action methods. The constructor looks up each
 * required view under a root view, stores the typed view on the activity, and keeps every clicked
 * view in a private field. unbind() later nulls the activity fields, removes those listeners and
 * marks the binder as cleared, so it can run only once.
 */
package com.eldenix.dict4primaryandroid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.eldenix.dict4primaryandroid.R;

public class DictationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value means the bindings have already been cleared.
   */
  private DictationActivity target;

  private View editBtnView;

  private View speakBtnView;

  private View topBtnView;

  private View prevBtnView;

  private View repeatBtnView;

  private View nextBtnView;

  private View smallerBtnView;

  private View biggerBtnView;

  /**
   * The decor view is the lookup root, so the activity's layout must be set before this
   * constructor runs.
   */
  public DictationActivity_ViewBinding(DictationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DictationActivity_ViewBinding(final DictationActivity target, View source) {
    this.target = target;

    View view;
    // If btn_edit is absent or is not a Button, findRequiredView or castView throws, with this
    // description string in the message.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mEdit' and method 'editBtnAction'");
    target.mEdit = Utils.castView(view, R.id.btn_edit, "field 'mEdit'", Button.class);
    editBtnView = view;
    // Debounced: a second tap before the posted reset runs is dropped, so editBtnAction is not
    // called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speak, "field 'mPlay' and method 'speakBtnAction'");
    target.mPlay = Utils.castView(view, R.id.btn_speak, "field 'mPlay'", Button.class);
    speakBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speakBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'mTop' and method 'topBtnAction'");
    target.mTop = Utils.castView(view, R.id.btn_top, "field 'mTop'", Button.class);
    topBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'mPrev' and method 'prevBtnAction'");
    target.mPrev = Utils.castView(view, R.id.btn_prev, "field 'mPrev'", Button.class);
    prevBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'mRepeat' and method 'repeatBtnAction'");
    target.mRepeat = Utils.castView(view, R.id.btn_repeat, "field 'mRepeat'", Button.class);
    repeatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeatBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNext' and method 'nextBtnAction'");
    target.mNext = Utils.castView(view, R.id.btn_next, "field 'mNext'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextBtnAction();
      }
    });
    // These views get fields but no handlers; the ToggleSwitch type comes from a third-party
    // widget library, and the view in the layout must be of that class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlayRow = Utils.findRequiredViewAsType(source, R.id.play_btn_row, "field 'mPlayRow'", LinearLayout.class);
    target.mControlRow = Utils.findRequiredViewAsType(source, R.id.control_btn_row, "field 'mControlRow'", LinearLayout.class);
    target.mLangToggle = Utils.findRequiredViewAsType(source, R.id.lang_toggle, "field 'mLangToggle'", ToggleSwitch.class);
    target.mClickToggle = Utils.findRequiredViewAsType(source, R.id.click_option, "field 'mClickToggle'", ToggleSwitch.class);
    // btn_smaller and btn_bigger have a handler but no activity field, so the description mentions
    // only the method, and unbind() has no field of the activity to clear for them.
    view = Utils.findRequiredView(source, R.id.btn_smaller, "method 'smallerBtnAction'");
    smallerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smallerBtnAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bigger, "method 'biggerBtnAction'");
    biggerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.biggerBtnAction();
      }
    });
  }

  @Override
  public void unbind() {
    DictationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mPlay = null;
    target.mTop = null;
    target.mPrev = null;
    target.mRepeat = null;
    target.mNext = null;
    target.mRecyclerView = null;
    target.mPlayRow = null;
    target.mControlRow = null;
    target.mLangToggle = null;
    target.mClickToggle = null;

    // Detaching each listener releases the anonymous listener, which holds target, so the views no
    // longer keep the activity reachable.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    speakBtnView.setOnClickListener(null);
    speakBtnView = null;
    topBtnView.setOnClickListener(null);
    topBtnView = null;
    prevBtnView.setOnClickListener(null);
    prevBtnView = null;
    repeatBtnView.setOnClickListener(null);
    repeatBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    smallerBtnView.setOnClickListener(null);
    smallerBtnView = null;
    biggerBtnView.setOnClickListener(null);
    biggerBtnView = null;
  }
}
