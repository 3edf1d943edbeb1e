/*
 * Connects MainActivity's four menu areas to its click methods and later disconnects them. The
 * constructor looks up each required view and keeps a reference to it. It then installs a
 * debouncing listener that forwards the clicked view to the matching MainActivity method. unbind
 * releases the target and every listener, and it may be called only once.
 */
package br.com.rennevel.xcommanda.principal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewMesas;
  private View viewCardapio;
  private View viewClientes;
  private View viewConfigs;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is only populated after setContentView, so this constructor must not run
    // before the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.layMesas, "method 'abrirMesas'");
    viewMesas = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not start the
    // same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.abrirMesas(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layCardapio, "method 'abrirCardapio'");
    viewCardapio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.abrirCardapio(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layClientes, "method 'abrirClientes'");
    viewClientes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.abrirClientes(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layConfigs, "method 'abrirConfigs'");
    viewConfigs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.abrirConfigs(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture the final target parameter, not the field. Removing them is
    // what actually drops the views' reference to the activity.
    viewMesas.setOnClickListener(null);
    viewMesas = null;
    viewCardapio.setOnClickListener(null);
    viewCardapio = null;
    viewClientes.setOnClickListener(null);
    viewClientes = null;
    viewConfigs.setOnClickListener(null);
    viewConfigs = null;
  }
}
