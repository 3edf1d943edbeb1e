/*
 * Connects PedidoBalcaoActivity's annotated fields and click method to its views. The constructor
 * fills inputCliente, inputSenha and toolbar by id from the window's decor view and makes
 * btProsseguir call clickProsseguir. unbind clears those fields and detaches the listener.
 */
package br.com.rennevel.xcommanda.balcao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PedidoBalcaoActivity_ViewBinding implements Unbinder {
  private PedidoBalcaoActivity target;

  /**
   * Kept only so unbind can remove the listener from the button.
   */
  private View viewBtProsseguir;

  @UiThread
  public PedidoBalcaoActivity_ViewBinding(PedidoBalcaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PedidoBalcaoActivity_ViewBinding(final PedidoBalcaoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextInputEditText, naming the
    // field in the message.
    target.inputCliente = Utils.findRequiredViewAsType(source, R.id.input_cliente, "field 'inputCliente'", TextInputEditText.class);
    target.inputSenha = Utils.findRequiredViewAsType(source, R.id.input_senha, "field 'inputSenha'", TextInputEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btProsseguir, "method 'clickProsseguir'");
    viewBtProsseguir = view;
    // The debouncing listener ignores further clicks until the current one is handled, which keeps
    // a double tap from calling clickProsseguir twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProsseguir();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PedidoBalcaoActivity target = this.target;
    // Throws on a second call, so every binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCliente = null;
    target.inputSenha = null;
    target.toolbar = null;

    // Detaching the listener drops its reference to the activity held by the button.
    viewBtProsseguir.setOnClickListener(null);
    viewBtProsseguir = null;
  }
}
