/*
 * Connects TransferirMesaActivity to its layout by filling its mRecyclerView field and routing
 * taps on the btInicio view to clickInicio. The click listener is a DebouncingOnClickListener, so
 * taps in quick succession trigger only one call. unbind clears the field and listener, and a
 * second call throws.
 */
package br.com.rennevel.xcommanda.mesas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransferirMesaActivity_ViewBinding implements Unbinder {
  private TransferirMesaActivity target;

  private View viewBtInicio;

  @UiThread
  public TransferirMesaActivity_ViewBinding(TransferirMesaActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferirMesaActivity_ViewBinding(final TransferirMesaActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the view is absent from the layout, naming the field in the
    // error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btInicio, "method 'clickInicio'");
    viewBtInicio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInicio();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferirMesaActivity target = this.target;
    // A cleared binding cannot be unbound twice, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewBtInicio.setOnClickListener(null);
    viewBtInicio = null;
  }
}
