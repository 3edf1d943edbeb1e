/*
 * Binds the four view fields of AddClienteActivity by resource id and sets them back to null on
 * unbind. Each lookup is done with a findRequired helper, so a view that is missing or has the
 * wrong type fails during construction instead of leaving a null field.
 */
package br.com.rennevel.xcommanda.clientes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddClienteActivity_ViewBinding implements Unbinder {
  private AddClienteActivity target;

  @UiThread
  public AddClienteActivity_ViewBinding(AddClienteActivity target) {
    // With no explicit root, the window's decor view is used as the root to search, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClienteActivity_ViewBinding(AddClienteActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.recyclerCliente = Utils.findRequiredViewAsType(source, R.id.recyclerCliente, "field 'recyclerCliente'", RecyclerView.class);
    target.layData = Utils.findRequiredView(source, R.id.layData, "field 'layData'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClienteActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.recyclerCliente = null;
    target.layData = null;
    target.progress = null;
  }
}
