/*
 * Connects AddItemActivity to its layout. The constructor fills recyclerView and makes btVoltar
 * and btCodigo call clickVoltar and clickCodigo. unbind removes those listeners and clears the
 * references it set.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddItemActivity_ViewBinding implements Unbinder {
  private AddItemActivity target;

  private View viewBtVoltar;
  private View viewBtCodigo;

  @UiThread
  public AddItemActivity_ViewBinding(AddItemActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddItemActivity_ViewBinding(final AddItemActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerProdutos, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btVoltar, "method 'clickVoltar'");
    viewBtVoltar = view;
    // A debouncing listener acts on only the first of taps that arrive in quick succession, so one
    // burst of taps opens one keypad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVoltar();
      }
    });
    view = Utils.findRequiredView(source, R.id.btCodigo, "method 'clickCodigo'");
    viewBtCodigo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCodigo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddItemActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewBtVoltar.setOnClickListener(null);
    viewBtVoltar = null;
    viewBtCodigo.setOnClickListener(null);
    viewBtCodigo = null;
  }
}
