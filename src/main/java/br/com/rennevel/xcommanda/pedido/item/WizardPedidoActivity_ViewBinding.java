/*
 * Wires WizardPedidoActivity's package-visible view fields to views found in a given view tree,
 * and routes clicks on the two buttons to clickProximo and clickVoltar. unbind reverses this by
 * clearing the fields and listeners.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.layer_net.stepindicator.StepIndicator;

public class WizardPedidoActivity_ViewBinding implements Unbinder {
  private WizardPedidoActivity target;

  private View btProximoView;
  private View btVoltarView;

  @UiThread
  public WizardPedidoActivity_ViewBinding(WizardPedidoActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardPedidoActivity_ViewBinding(final WizardPedidoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.btProximo, "field 'btProximo' and method 'clickProximo'");
    target.btProximo = Utils.castView(view, R.id.btProximo, "field 'btProximo'", Button.class);
    btProximoView = view;
    // The debouncing listener drops a click that arrives before it re-enables, so a fast double
    // tap on Next calls clickProximo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProximo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btVoltar, "field 'btVoltar' and method 'clickVoltar'");
    target.btVoltar = Utils.castView(view, R.id.btVoltar, "field 'btVoltar'", Button.class);
    btVoltarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVoltar();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.step_indicator, "field 'stepIndicator'", StepIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardPedidoActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btProximo = null;
    target.btVoltar = null;
    target.mViewPager = null;
    target.toolbar = null;
    target.stepIndicator = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    btProximoView.setOnClickListener(null);
    btProximoView = null;
    btVoltarView.setOnClickListener(null);
    btVoltarView = null;
  }
}
