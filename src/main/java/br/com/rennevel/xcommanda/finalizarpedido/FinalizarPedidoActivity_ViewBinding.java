/*
 * Connects FinalizarPedidoActivity's view fields to the views found by id under a root view, and
 * sends taps on three buttons to the activity's clickFinalizar, clickFechar and clickNovoItem
 * methods. The constructor does every lookup and registers every listener in one pass. unbind
 * undoes this by nulling the activity's fields and removing the listeners. unbind may run once per
 * binding: after the first call the target is null, so a second call throws.
 */
package br.com.rennevel.xcommanda.finalizarpedido;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinalizarPedidoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private FinalizarPedidoActivity target;

    /**
     * The clicked views are kept here so that unbind can remove their listeners even after the
     * activity's own button fields have been nulled.
     */
    private View finalizarClickView;
    private View fecharClickView;
    private View novoItemClickView;

    @UiThread
    public FinalizarPedidoActivity_ViewBinding(FinalizarPedidoActivity finalizarPedidoActivity) {
        // The window's decor view is used as the root, so the lookups search the activity's whole
        // view hierarchy.
        this(finalizarPedidoActivity, finalizarPedidoActivity.getWindow().getDecorView());
    }

    @UiThread
    public FinalizarPedidoActivity_ViewBinding(final FinalizarPedidoActivity finalizarPedidoActivity,
                                               View view) {
        this.target = finalizarPedidoActivity;
        finalizarPedidoActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        finalizarPedidoActivity.listaResumo = Utils.findRequiredViewAsType(view, R.id.listaResumo, "field 'listaResumo'",
                RecyclerView.class);
        finalizarPedidoActivity.valorResumo = Utils.findRequiredViewAsType(view, R.id.valorResumo, "field 'valorResumo'",
                TextView.class);
        // findRequiredView throws if no view under the root has this id, and the description
        // string names both the field and the method. castView then checks that the view is a
        // Button before it is assigned.
        View btFinalizar = Utils.findRequiredView(view, R.id.btFinalizar,
                "field 'btFinalizar' and method 'clickFinalizar'");
        finalizarPedidoActivity.btFinalizar = Utils.castView(btFinalizar, R.id.btFinalizar,
                "field 'btFinalizar'", Button.class);
        this.finalizarClickView = btFinalizar;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has handled
        // the previous one, so a fast double tap calls clickFinalizar only once.
        btFinalizar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finalizarPedidoActivity.clickFinalizar();
            }
        });
        View btFechar = Utils.findRequiredView(view, R.id.btFechar, "field 'btFechar' and method 'clickFechar'");
        finalizarPedidoActivity.btFechar = Utils.castView(btFechar, R.id.btFechar,
                "field 'btFechar'", Button.class);
        this.fecharClickView = btFechar;
        btFechar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finalizarPedidoActivity.clickFechar();
            }
        });
        // This view is stored without a cast and gets no click handler.
        finalizarPedidoActivity.finalizarpedido = Utils.findRequiredView(view, R.id.finalizarpedidoactivity,
                "field 'finalizarpedido'");
        View novoItem = Utils.findRequiredView(view, R.id.btNovoItem, "field 'novoItem' and method 'clickNovoItem'");
        finalizarPedidoActivity.novoItem = Utils.castView(novoItem, R.id.btNovoItem, "field 'novoItem'",
                Button.class);
        this.novoItemClickView = novoItem;
        novoItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                finalizarPedidoActivity.clickNovoItem();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinalizarPedidoActivity finalizarPedidoActivity = target;
        if (finalizarPedidoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first marks this binding as used before any field is touched.
        target = null;

        finalizarPedidoActivity.toolbar = null;
        finalizarPedidoActivity.listaResumo = null;
        finalizarPedidoActivity.valorResumo = null;
        finalizarPedidoActivity.btFinalizar = null;
        finalizarPedidoActivity.btFechar = null;
        finalizarPedidoActivity.finalizarpedido = null;
        finalizarPedidoActivity.novoItem = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, which
        // each of them captured as a final local.
        finalizarClickView.setOnClickListener(null);
        finalizarClickView = null;
        fecharClickView.setOnClickListener(null);
        fecharClickView = null;
        novoItemClickView.setOnClickListener(null);
        novoItemClickView = null;
    }
}
