/*
 * Binds the search card's child views to its fields and wires their click handlers; unbind
 * reverses both. The constructor looks up each id in source and keeps the view, so that unbind can
 * remove its listener later.
 */
package com.quanobex.dailydo.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class GoogleSearchView_ViewBinding implements Unbinder {
  private GoogleSearchView target;

  private View viewSearch;

  private View viewVoice;

  private View viewMenu;

  private View viewIcon;

  public GoogleSearchView_ViewBinding(final GoogleSearchView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not the expected class. The description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.field, "field 'mSearch' and method 'onSearchClicked'");
    target.mSearch = Utils.castView(view, R.id.field, "field 'mSearch'", TextView.class);
    viewSearch = view;
    // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main thread
    // has run, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice, "field 'mVoice' and method 'onVoiceClicked'");
    target.mVoice = view;
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "field 'mMenu' and method 'onMenuClicked'");
    target.mMenu = Utils.castView(view, R.id.menu, "field 'mMenu'", ImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    // The icon has a click handler but no field on the card, so only viewIcon keeps it.
    view = Utils.findRequiredView(source, R.id.icon, "method 'onIconClicked'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GoogleSearchView target = this.target;
    // Nulling target first makes a second unbind throw. Clearing each listener drops the views'
    // references back to the card.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mVoice = null;
    target.mMenu = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
