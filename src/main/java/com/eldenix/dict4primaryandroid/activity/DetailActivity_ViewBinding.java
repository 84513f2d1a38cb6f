/*
 * Binds the detail screen's views to fields of a DetailActivity and wires its buttons to the
 * activity's action methods, using ButterKnife's helpers. The constructor looks up every view by
 * id under one root view, casts it to the field's type, and stores it on the activity. For each
 * clickable view it also keeps the view in a private field of this binder, so that unbind() can
 * later detach the listener. The binder is meant to be used once: construct it after the layout
 * exists, and call unbind() exactly once when the views are torn down.
 */
package com.eldenix.dict4primaryandroid.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.eldenix.dict4primaryandroid.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, and that null is the marker
   * for a binder that has already been cleared.
   */
  private DetailActivity target;

  /**
   * Each of these view fields holds a view that was given a click listener, so unbind() can remove
   * that listener even after the activity's own field for it has been set to null.
   */
  private View phaseAllBtnView;

  private View phase1BtnView;

  private View phase2BtnView;

  private View noBorderBtnView;

  private View gridBorderBtnView;

  private View starBorderBtnView;

  private View addFavBtnView;

  private View worksheetBtnView;

  private View prevBtnView;

  private View startStopBtnView;

  private View nextBtnView;

  private View fullscreenBtnView;

  /**
   * Uses the window's decor view as the root, so the search covers the whole window; the content
   * layout must already be set, or the first required lookup throws.
   */
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required: if an id is missing under source, or the view has the wrong
   * class, ButterKnife throws an IllegalStateException whose message includes the quoted
   * description string.
   */
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call, for views that only need a
    // field and no click handler.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.leftWordLayout = Utils.findRequiredViewAsType(source, R.id.left_word_layout, "field 'leftWordLayout'", LinearLayout.class);
    // view is reused for every clickable view, because the same object has to go into the activity
    // field, into the binder's own field and into setOnClickListener.
    View view;
    // The description names both the field and the method, so a missing id points at both bindings
    // in the error message.
    view = Utils.findRequiredView(source, R.id.phase_all_btn, "field 'phase_all_btn' and method 'phaseAllAction'");
    target.phase_all_btn = Utils.castView(view, R.id.phase_all_btn, "field 'phase_all_btn'", Button.class);
    phaseAllBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a fast double tap calls the action once; the anonymous class captures target,
    // which keeps the activity reachable until unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phaseAllAction();
      }
    });
    // Same pattern as above: find, cast, keep the view for unbind(), then route clicks to the
    // activity method.
    view = Utils.findRequiredView(source, R.id.phase_1_btn, "field 'phase_1_btn' and method 'phase1Action'");
    target.phase_1_btn = Utils.castView(view, R.id.phase_1_btn, "field 'phase_1_btn'", Button.class);
    phase1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phase1Action();
      }
    });
    view = Utils.findRequiredView(source, R.id.phase_2_btn, "field 'phase_2_btn' and method 'phase2Action'");
    target.phase_2_btn = Utils.castView(view, R.id.phase_2_btn, "field 'phase_2_btn'", Button.class);
    phase2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phase2Action();
      }
    });
    // The views from here to the border buttons get no listeners, so the binder keeps no copy of
    // them and unbind() only nulls the activity fields.
    target.mWordImage = Utils.findRequiredViewAsType(source, R.id.word_image, "field 'mWordImage'", ImageView.class);
    target.mIV = Utils.findRequiredViewAsType(source, R.id.image, "field 'mIV'", ImageView.class);
    target.mIV2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mIV2'", ImageView.class);
    target.wordTV = Utils.findRequiredViewAsType(source, R.id.word, "field 'wordTV'", TextView.class);
    target.mBS = Utils.findRequiredViewAsType(source, R.id.bs, "field 'mBS'", TextView.class);
    target.mL = Utils.findRequiredViewAsType(source, R.id.l, "field 'mL'", TextView.class);
    target.mCJStructureRow = Utils.findRequiredViewAsType(source, R.id.cj_and_structure_row, "field 'mCJStructureRow'", LinearLayout.class);
    target.mCJColumn = Utils.findRequiredViewAsType(source, R.id.cj_column, "field 'mCJColumn'", LinearLayout.class);
    target.mCJ = Utils.findRequiredViewAsType(source, R.id.cj, "field 'mCJ'", TextView.class);
    target.mStructureCell = Utils.findRequiredViewAsType(source, R.id.structure_cell, "field 'mStructureCell'", LinearLayout.class);
    target.mStructure = Utils.findRequiredViewAsType(source, R.id.structure, "field 'mStructure'", TextView.class);
    target.simple_english_meaning = Utils.findRequiredViewAsType(source, R.id.simple_english_meaning, "field 'simple_english_meaning'", LinearLayout.class);
    target.mEng = Utils.findRequiredViewAsType(source, R.id.eng, "field 'mEng'", TextView.class);
    target.remarks_row = Utils.findRequiredViewAsType(source, R.id.remarks_row, "field 'remarks_row'", LinearLayout.class);
    target.mRemarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'mRemarks'", TextView.class);
    // mSpecialForm is bound as a WebView, so the layout element with this id must be a WebView or
    // the cast check throws.
    target.mSpecialForm = Utils.findRequiredViewAsType(source, R.id.specialForm, "field 'mSpecialForm'", WebView.class);
    target.pthPronunciationRecyclerView = Utils.findRequiredViewAsType(source, R.id.pth_pronunciation, "field 'pthPronunciationRecyclerView'", RecyclerView.class);
    target.yuePronunciationRecyclerView = Utils.findRequiredViewAsType(source, R.id.yue_pronunciation, "field 'yuePronunciationRecyclerView'", RecyclerView.class);
    target.mandarinColumn = Utils.findRequiredViewAsType(source, R.id.mandarin_column, "field 'mandarinColumn'", LinearLayout.class);
    target.cantoneseColumn = Utils.findRequiredViewAsType(source, R.id.cantonese_column, "field 'cantoneseColumn'", LinearLayout.class);
    // The border, favourite and worksheet controls are LinearLayouts and not Buttons; the listener
    // goes on the whole layout, so a tap on the layout area triggers the action.
    view = Utils.findRequiredView(source, R.id.btn_no_border, "field 'btn_no_border' and method 'noBorderAction'");
    target.btn_no_border = Utils.castView(view, R.id.btn_no_border, "field 'btn_no_border'", LinearLayout.class);
    noBorderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noBorderAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_grid_border, "field 'btn_grid_border' and method 'gridBorderAction'");
    target.btn_grid_border = Utils.castView(view, R.id.btn_grid_border, "field 'btn_grid_border'", LinearLayout.class);
    gridBorderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gridBorderAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_star_border, "field 'btn_star_border' and method 'starBorderAction'");
    target.btn_star_border = Utils.castView(view, R.id.btn_star_border, "field 'btn_star_border'", LinearLayout.class);
    starBorderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.starBorderAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_fav, "field 'btn_add_fav' and method 'addToFavAction'");
    target.btn_add_fav = Utils.castView(view, R.id.btn_add_fav, "field 'btn_add_fav'", LinearLayout.class);
    addFavBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToFavAction();
      }
    });
    // fav_img and fav_text are bound with no listener of their own; clicks are handled only
    // through btn_add_fav.
    target.fav_img = Utils.findRequiredViewAsType(source, R.id.fav_img, "field 'fav_img'", ImageView.class);
    target.fav_text = Utils.findRequiredViewAsType(source, R.id.fav_text, "field 'fav_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_worksheet, "field 'btn_worksheet' and method 'worksheetAction'");
    target.btn_worksheet = Utils.castView(view, R.id.btn_worksheet, "field 'btn_worksheet'", LinearLayout.class);
    worksheetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.worksheetAction();
      }
    });
    // The navigation controls are ImageButtons, so their cast type differs from the Buttons used
    // for the phase selectors above.
    view = Utils.findRequiredView(source, R.id.prev, "field 'mPrev' and method 'prevAction'");
    target.mPrev = Utils.castView(view, R.id.prev, "field 'mPrev'", ImageButton.class);
    prevBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevAction();
      }
    });
    // The field is mStartStop, but every press calls startAction; any switch between starting and
    // stopping has to happen inside that method.
    view = Utils.findRequiredView(source, R.id.start_stop, "field 'mStartStop' and method 'startAction'");
    target.mStartStop = Utils.castView(view, R.id.start_stop, "field 'mStartStop'", ImageButton.class);
    startStopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'nextAction'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", ImageButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'mFullScreen' and method 'fullscreenAction'");
    target.mFullScreen = Utils.castView(view, R.id.fullscreen, "field 'mFullScreen'", ImageButton.class);
    fullscreenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscreenAction();
      }
    });
    // The remaining views are plain field bindings; phrase1 to phrase6 and phraseLL1 to phraseLL6
    // form six matching RecyclerView and LinearLayout pairs.
    target.sp_container = Utils.findRequiredViewAsType(source, R.id.sp_container, "field 'sp_container'", LinearLayout.class);
    target.spt_container = Utils.findRequiredViewAsType(source, R.id.spt_container, "field 'spt_container'", LinearLayout.class);
    target.spt = Utils.findRequiredViewAsType(source, R.id.spt, "field 'spt'", TextView.class);
    target.phrase1 = Utils.findRequiredViewAsType(source, R.id.phrase1, "field 'phrase1'", RecyclerView.class);
    target.phrase2 = Utils.findRequiredViewAsType(source, R.id.phrase2, "field 'phrase2'", RecyclerView.class);
    target.phrase3 = Utils.findRequiredViewAsType(source, R.id.phrase3, "field 'phrase3'", RecyclerView.class);
    target.phrase4 = Utils.findRequiredViewAsType(source, R.id.phrase4, "field 'phrase4'", RecyclerView.class);
    target.phrase5 = Utils.findRequiredViewAsType(source, R.id.phrase5, "field 'phrase5'", RecyclerView.class);
    target.phrase6 = Utils.findRequiredViewAsType(source, R.id.phrase6, "field 'phrase6'", RecyclerView.class);
    target.phraseLL1 = Utils.findRequiredViewAsType(source, R.id.phraseLL1, "field 'phraseLL1'", LinearLayout.class);
    target.phraseLL2 = Utils.findRequiredViewAsType(source, R.id.phraseLL2, "field 'phraseLL2'", LinearLayout.class);
    target.phraseLL3 = Utils.findRequiredViewAsType(source, R.id.phraseLL3, "field 'phraseLL3'", LinearLayout.class);
    target.phraseLL4 = Utils.findRequiredViewAsType(source, R.id.phraseLL4, "field 'phraseLL4'", LinearLayout.class);
    target.phraseLL5 = Utils.findRequiredViewAsType(source, R.id.phraseLL5, "field 'phraseLL5'", LinearLayout.class);
    target.phraseLL6 = Utils.findRequiredViewAsType(source, R.id.phraseLL6, "field 'phraseLL6'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared before any other work, so a second call
    // to unbind() sees null and throws instead of running the clearing twice.
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree; after this, any
    // access to these fields in the activity gets null.
    target.mAdView = null;
    target.leftWordLayout = null;
    target.phase_all_btn = null;
    target.phase_1_btn = null;
    target.phase_2_btn = null;
    target.mWordImage = null;
    target.mIV = null;
    target.mIV2 = null;
    target.wordTV = null;
    target.mBS = null;
    target.mL = null;
    target.mCJStructureRow = null;
    target.mCJColumn = null;
    target.mCJ = null;
    target.mStructureCell = null;
    target.mStructure = null;
    target.simple_english_meaning = null;
    target.mEng = null;
    target.remarks_row = null;
    target.mRemarks = null;
    target.mSpecialForm = null;
    target.pthPronunciationRecyclerView = null;
    target.yuePronunciationRecyclerView = null;
    target.mandarinColumn = null;
    target.cantoneseColumn = null;
    target.btn_no_border = null;
    target.btn_grid_border = null;
    target.btn_star_border = null;
    target.btn_add_fav = null;
    target.fav_img = null;
    target.fav_text = null;
    target.btn_worksheet = null;
    target.mPrev = null;
    target.mStartStop = null;
    target.mNext = null;
    target.mFullScreen = null;
    target.sp_container = null;
    target.spt_container = null;
    target.spt = null;
    target.phrase1 = null;
    target.phrase2 = null;
    target.phrase3 = null;
    target.phrase4 = null;
    target.phrase5 = null;
    target.phrase6 = null;
    target.phraseLL1 = null;
    target.phraseLL2 = null;
    target.phraseLL3 = null;
    target.phraseLL4 = null;
    target.phraseLL5 = null;
    target.phraseLL6 = null;

    // Removing each listener breaks the link from the view to the anonymous listener, and through
    // it to the activity; the views are non-null here because the constructor set every one of
    // them or threw.
    phaseAllBtnView.setOnClickListener(null);
    phaseAllBtnView = null;
    phase1BtnView.setOnClickListener(null);
    phase1BtnView = null;
    phase2BtnView.setOnClickListener(null);
    phase2BtnView = null;
    noBorderBtnView.setOnClickListener(null);
    noBorderBtnView = null;
    gridBorderBtnView.setOnClickListener(null);
    gridBorderBtnView = null;
    starBorderBtnView.setOnClickListener(null);
    starBorderBtnView = null;
    addFavBtnView.setOnClickListener(null);
    addFavBtnView = null;
    worksheetBtnView.setOnClickListener(null);
    worksheetBtnView = null;
    prevBtnView.setOnClickListener(null);
    prevBtnView = null;
    startStopBtnView.setOnClickListener(null);
    startStopBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    fullscreenBtnView.setOnClickListener(null);
    // After this the binder holds no views or activity, and it cannot be bound again.
    fullscreenBtnView = null;
  }
}
