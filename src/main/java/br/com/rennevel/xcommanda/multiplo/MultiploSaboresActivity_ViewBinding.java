/*
 * Connects MultiploSaboresActivity's toolbar and continue-button fields to their views in a given
 * root view, and sets them back to null on unbind.
 */
package br.com.rennevel.xcommanda.multiplo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MultiploSaboresActivity_ViewBinding implements Unbinder {
  private MultiploSaboresActivity target;

  @UiThread
  public MultiploSaboresActivity_ViewBinding(MultiploSaboresActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiploSaboresActivity_ViewBinding(MultiploSaboresActivity target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or of another type, not later on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btProsseguir = Utils.findRequiredViewAsType(source, R.id.btProsseguir, "field 'btProsseguir'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiploSaboresActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btProsseguir = null;
  }
}
