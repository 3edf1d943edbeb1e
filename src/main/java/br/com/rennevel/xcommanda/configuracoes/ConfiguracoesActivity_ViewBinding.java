/*
 * Binds the spinner and the two radio buttons of ConfiguracoesActivity and connects the btSalvar
 * click to onClickSalvar. The click goes through a DebouncingOnClickListener, which ignores a
 * further click that arrives before the pending one has been handled. The button is kept in a
 * field so unbind can remove its listener after clearing the activity's fields.
 */
package br.com.rennevel.xcommanda.configuracoes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class ConfiguracoesActivity_ViewBinding implements Unbinder {
  private ConfiguracoesActivity target;

  private View btSalvar;

  @UiThread
  public ConfiguracoesActivity_ViewBinding(ConfiguracoesActivity target) {
    // The decor view serves as the root to search, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfiguracoesActivity_ViewBinding(final ConfiguracoesActivity target, View source) {
    this.target = target;

    View view;
    target.spinnerCliente = Utils.findRequiredViewAsType(source, R.id.spinnerCliente, "field 'spinnerCliente'", SearchableSpinner.class);
    target.codigoPadrao = Utils.findRequiredViewAsType(source, R.id.codigoPadrao, "field 'codigoPadrao'", RadioButton.class);
    target.codigoPersonalizado = Utils.findRequiredViewAsType(source, R.id.codigoPersonalizado, "field 'codigoPersonalizado'", RadioButton.class);
    // The description text names the bound method, so a missing button is reported in terms of
    // onClickSalvar.
    view = Utils.findRequiredView(source, R.id.btSalvar, "method 'onClickSalvar'");
    btSalvar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSalvar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfiguracoesActivity target = this.target;
    // target is nulled first, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerCliente = null;
    target.codigoPadrao = null;
    target.codigoPersonalizado = null;

    // Removing the listener ensures the button no longer calls into the activity once the bindings
    // are cleared.
    btSalvar.setOnClickListener(null);
    btSalvar = null;
  }
}
