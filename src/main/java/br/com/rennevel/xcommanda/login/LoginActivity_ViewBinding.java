/*
 * Connects LoginActivity's annotated fields and its login click to the views of a layout, and
 * disconnects them again. The constructors look up each view by id and assign it into the
 * activity. unbind nulls those fields and the click listener, and it may run only once per
 * binding.
 */
package br.com.rennevel.xcommanda.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btLogin, "field 'btLogin' and method 'onClickLogin'");
    target.btLogin = Utils.castView(view, R.id.btLogin, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    // The debouncing listener forwards taps to onClickLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    target.inputServidor = Utils.findRequiredViewAsType(source, R.id.input_servidor, "field 'inputServidor'", TextInputEditText.class);
    target.inputUsuario = Utils.findRequiredViewAsType(source, R.id.input_usuario, "field 'inputUsuario'", TextInputEditText.class);
    target.inputSenha = Utils.findRequiredViewAsType(source, R.id.input_senha, "field 'inputSenha'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLogin = null;
    target.inputServidor = null;
    target.inputUsuario = null;
    target.inputSenha = null;

    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
  }
}
