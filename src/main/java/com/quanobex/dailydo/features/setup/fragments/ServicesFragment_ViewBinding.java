package com.quanobex.dailydo.features.setup.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanobex.dailydo.R;

public class ServicesFragment_ViewBinding implements Unbinder {
  private ServicesFragment target;

  private View todoistClickListenerView;

  public ServicesFragment_ViewBinding(final ServicesFragment target, View source) {
    this.target = target;

    // Throws if the id is missing. The message names the field and the method bound to it.
    View todoistButton = Utils.findRequiredView(source, R.id.btn_todoist, "field 'mTodoist' and method 'onTodoistClick'");
    target.mTodoist = Utils.castView(todoistButton, R.id.btn_todoist, "field 'mTodoist'", Button.class);
    todoistClickListenerView = todoistButton;
    // Debounced, so rapid taps do not start authorization or logout twice.
    todoistButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onTodoistClick();
      }
    });
    target.mTodoistText = Utils.findRequiredViewAsType(source, R.id.text_todoist, "field 'mTodoistText'", TextView.class);
    target.mAsanaText = Utils.findRequiredViewAsType(source, R.id.text_asana, "field 'mAsanaText'", TextView.class);
  }

  @Override
  public void unbind() {
    ServicesFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTodoist = null;
    target.mTodoistText = null;
    target.mAsanaText = null;

    // Detaching the listener drops the button's reference to the fragment.
    todoistClickListenerView.setOnClickListener(null);
    todoistClickListenerView = null;
  }
}
