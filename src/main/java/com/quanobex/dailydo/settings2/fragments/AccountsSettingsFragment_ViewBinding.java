/*
 * Connects AccountsSettingsFragment to its inflated layout. The constructor finds each required
 * view by id, stores it in the fragment's fields and hooks its clicks to the fragment's handler
 * methods, and unbind undoes all of it. The binder keeps its own references to the clicked views
 * so that unbind can still detach their listeners after the fragment's fields are cleared. unbind
 * works once, and a second call throws.
 */
package com.quanobex.dailydo.settings2.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class AccountsSettingsFragment_ViewBinding<T extends AccountsSettingsFragment> implements Unbinder {
  protected T target;

  private View mAddView;

  private View mDeleteView;

  private View mSelectProjectsView;

  private View mTodoistRowView;

  @UiThread
  public AccountsSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the id is absent, so every id bound
    // here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'mAdd' and method 'onAddTodoist'");
    target.mAdd = Utils.castView(view, R.id.fab_add, "field 'mAdd'", FloatingActionButton.class);
    mAddView = view;
    // A debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not start authorization twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTodoist();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDelete'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.mTodoistText = Utils.findRequiredViewAsType(source, R.id.text_todoist, "field 'mTodoistText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_select_projects, "field 'mSelectProjects' and method 'onSelectProjects'");
    target.mSelectProjects = view;
    mSelectProjectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectProjects();
      }
    });
    // This view is bound only for its click and has no fragment field, so unbind only detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.something, "method 'onTodoistRow'");
    mTodoistRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodoistRow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, which makes this check reject a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdd = null;
    target.mDelete = null;
    target.mTodoistText = null;
    target.mSelectProjects = null;

    mAddView.setOnClickListener(null);
    mAddView = null;
    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
    mSelectProjectsView.setOnClickListener(null);
    mSelectProjectsView = null;
    mTodoistRowView.setOnClickListener(null);
    mTodoistRowView = null;

    this.target = null;
  }
}
