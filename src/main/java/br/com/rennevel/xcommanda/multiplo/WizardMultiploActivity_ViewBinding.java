/*
 * Connects WizardMultiploActivity's annotated view fields and click methods to real views. The
 * constructor finds each view by id in source, which defaults to the window's decor view, casts it
 * and assigns it to the field. It also routes clicks on btProximo and btVoltar to clickProximo and
 * clickVoltar. unbind undoes this by clearing the fields and both click listeners. The two buttons
 * are also kept in their own fields so their listeners can be removed after the target's fields
 * are nulled.
 */
package br.com.rennevel.xcommanda.multiplo;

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

public class WizardMultiploActivity_ViewBinding implements Unbinder {
  private WizardMultiploActivity target;

  private View viewBtProximo;

  private View viewBtVoltar;

  @UiThread
  public WizardMultiploActivity_ViewBinding(WizardMultiploActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WizardMultiploActivity_ViewBinding(final WizardMultiploActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the message names the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.btProximo, "field 'btProximo' and method 'clickProximo'");
    target.btProximo = Utils.castView(view, R.id.btProximo, "field 'btProximo'", Button.class);
    viewBtProximo = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap does
    // not run clickProximo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProximo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btVoltar, "field 'btVoltar' and method 'clickVoltar'");
    target.btVoltar = Utils.castView(view, R.id.btVoltar, "field 'btVoltar'", Button.class);
    viewBtVoltar = view;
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
    WizardMultiploActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btProximo = null;
    target.btVoltar = null;
    target.mViewPager = null;
    target.toolbar = null;
    target.stepIndicator = null;

    // Removing the listeners drops their references to the target activity.
    viewBtProximo.setOnClickListener(null);
    viewBtProximo = null;
    viewBtVoltar.setOnClickListener(null);
    viewBtVoltar = null;
  }
}
