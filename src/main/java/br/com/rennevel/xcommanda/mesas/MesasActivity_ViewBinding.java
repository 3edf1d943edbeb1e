/*
 * Connects MesasActivity to its layout. It assigns mRecyclerView and routes clicks on btAtualizar
 * and btInicio to clickAtualizar and clickInicio through debouncing listeners. The button views
 * are kept so unbind can detach their listeners and clear every reference.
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

public class MesasActivity_ViewBinding implements Unbinder {
  private MesasActivity target;

  private View viewBtAtualizar;

  private View viewBtInicio;

  @UiThread
  public MesasActivity_ViewBinding(MesasActivity target) {
    // With no explicit root given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesasActivity_ViewBinding(final MesasActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error that names the field or method in its description if the id
    // is missing from the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btAtualizar, "method 'clickAtualizar'");
    viewBtAtualizar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAtualizar();
      }
    });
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
    MesasActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewBtAtualizar.setOnClickListener(null);
    viewBtAtualizar = null;
    viewBtInicio.setOnClickListener(null);
    viewBtInicio = null;
  }
}
