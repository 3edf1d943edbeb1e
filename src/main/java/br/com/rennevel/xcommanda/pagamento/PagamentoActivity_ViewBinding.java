/*
 * Binds PagamentoActivity's annotated fields to views in its layout and wires its three click
 * handlers through debouncing listeners. The constructor must run after setContentView, since
 * findRequiredView throws when an id is missing; the one-argument form searches the window's decor
 * view. unbind clears the activity's fields and the listeners, and may be called only once.
 */
package br.com.rennevel.xcommanda.pagamento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

public class PagamentoActivity_ViewBinding implements Unbinder {
  private PagamentoActivity target;

  private View btCalcularView;
  private View btAddClienteView;
  private View btFinalizarPagView;

  @UiThread
  public PagamentoActivity_ViewBinding(PagamentoActivity target) {
    // Uses the decor view as the search root, so every id must belong to the activity's current
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PagamentoActivity_ViewBinding(final PagamentoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btCalcular, "field 'btCalcular' and method 'clickCalcular'");
    target.btCalcular = Utils.castView(view, R.id.btCalcular, "field 'btCalcular'", Button.class);
    btCalcularView = view;
    // The debouncing listener ignores quick repeat clicks, so a double tap doesn't toggle the ten
    // percent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCalcular();
      }
    });
    target.recyclerFormas = Utils.findRequiredViewAsType(source, R.id.recyclerFormas, "field 'recyclerFormas'", RecyclerView.class);
    target.valorTotal = Utils.findRequiredViewAsType(source, R.id.valorTotal, "field 'valorTotal'", TextView.class);
    target.valorRestante = Utils.findRequiredViewAsType(source, R.id.valorRestante, "field 'valorRestante'", TextView.class);
    target.btQtdPessoas = Utils.findRequiredViewAsType(source, R.id.btQtdPessoas, "field 'btQtdPessoas'", ElegantNumberButton.class);
    view = Utils.findRequiredView(source, R.id.btAddCliente, "field 'btAddCliente' and method 'clickAddCliente'");
    target.btAddCliente = Utils.castView(view, R.id.btAddCliente, "field 'btAddCliente'", Button.class);
    btAddClienteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddCliente();
      }
    });
    target.separador = Utils.findRequiredView(source, R.id.separador, "field 'separador'");
    target.numPessoas = Utils.findRequiredView(source, R.id.numPessoas, "field 'numPessoas'");
    // The finish button has no field in the activity; the view is kept here only so its listener
    // can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.btFinalizarPag, "method 'clickFinalizar'");
    btFinalizarPagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinalizar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PagamentoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCalcular = null;
    target.recyclerFormas = null;
    target.valorTotal = null;
    target.valorRestante = null;
    target.btQtdPessoas = null;
    target.btAddCliente = null;
    target.separador = null;
    target.numPessoas = null;

    // Removing the listeners drops their references to the activity, which stay alive as long as
    // the views do.
    btCalcularView.setOnClickListener(null);
    btCalcularView = null;
    btAddClienteView.setOnClickListener(null);
    btAddClienteView = null;
    btFinalizarPagView.setOnClickListener(null);
    btFinalizarPagView = null;
  }
}
