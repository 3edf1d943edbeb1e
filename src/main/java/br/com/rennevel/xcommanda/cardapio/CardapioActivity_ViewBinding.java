/*
 * Binds the menu screen's views into CardapioActivity. It finds the product RecyclerView and the
 * back button under the given root view, and wires the button to clickVoltar. unbind undoes both
 * and may succeed only once per binding.
 */
package br.com.rennevel.xcommanda.cardapio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.rennevel.xcommanda.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardapioActivity_ViewBinding implements Unbinder {
    private CardapioActivity target;
    private View viewBtVoltar;

    @UiThread
    public CardapioActivity_ViewBinding(CardapioActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardapioActivity_ViewBinding(final CardapioActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerProdutos,
                "field 'recyclerView'", RecyclerView.class);
        viewBtVoltar = Utils.findRequiredView(source, R.id.btVoltar, "method 'clickVoltar'");
        // The debouncing listener turns a burst of rapid taps into a single clickVoltar call.
        viewBtVoltar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickVoltar();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CardapioActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Removing the listener frees the activity that the anonymous listener holds through
        // target.
        viewBtVoltar.setOnClickListener(null);
        viewBtVoltar = null;
    }
}
