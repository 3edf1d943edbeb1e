/*
 * Connects BalcaoActivity's annotated fields and click method to its views: the constructor looks
 * up the RecyclerView, the toolbar and the fab by id and attaches a click listener that calls
 * clickNovoPedido. unbind reverses this by clearing the fields and detaching the listener, and it
 * may run only once per binding.
 */
package br.com.rennevel.xcommanda.balcao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BalcaoActivity_ViewBinding implements Unbinder {
  private BalcaoActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View viewFabNovoPedido;

  @UiThread
  public BalcaoActivity_ViewBinding(BalcaoActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalcaoActivity_ViewBinding(final BalcaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted string
    // names the field in that error message.
    target.recyclerBalcao = Utils.findRequiredViewAsType(source, R.id.recyclerBalcao, "field 'recyclerBalcao'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fabNovoPedido, "method 'clickNovoPedido'");
    viewFabNovoPedido = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled, so one fast double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNovoPedido();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalcaoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBalcao = null;
    target.toolbar = null;

    viewFabNovoPedido.setOnClickListener(null);
    viewFabNovoPedido = null;
  }
}
