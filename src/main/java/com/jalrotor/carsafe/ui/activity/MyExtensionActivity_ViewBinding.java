/*
 * Binds MyExtensionActivity's expandable list view into its expanfListView field when constructed,
 * and clears it again on unbind. The one-argument constructor looks the view up in the activity
 * window's decor view; unbind may be called once, and a second call throws IllegalStateException.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MyExtensionActivity_ViewBinding implements Unbinder {
  private MyExtensionActivity target;

  public MyExtensionActivity_ViewBinding(MyExtensionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyExtensionActivity_ViewBinding(MyExtensionActivity target, View source) {
    this.target = target;

    target.expanfListView = Utils.findRequiredViewAsType(source, R.id.expanfListView, "field 'expanfListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MyExtensionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expanfListView = null;
  }
}
