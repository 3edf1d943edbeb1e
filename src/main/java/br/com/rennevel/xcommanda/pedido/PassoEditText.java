/*
 * Shows a free-text note step of the order wizard and mirrors whatever is typed into the current
 * item's description string. The hosting WizardPedidoActivity decides whether the counter item
 * (getItemBalcao) or the table item (getItemPedido) is edited, and both branches do the same
 * string work. Each edit first strips "OBS: " plus the old text from the item string, then appends
 * "OBS: " plus the new text, so the item carries one up-to-date note at its end.
 */
package br.com.rennevel.xcommanda.pedido;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.pedido.item.WizardPedidoActivity;

public class PassoEditText extends Fragment {

    private static final String POSICAO = "section_number";
    private EditText campoObs;
    /** The text the field last held; the fragment outlives its view in the pager. */
    private String nota = "";

    public static PassoEditText newInstance(int posicao) {
        PassoEditText fragment = new PassoEditText();
        Bundle args = new Bundle();
        args.putInt(POSICAO, posicao);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu runs for this fragment, where the
        // R.id.multiploSabores item is hidden while this step is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem multi = menu.findItem(R.id.multiploSabores);
        multi.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_textbox, container, false);

        campoObs = rootView.findViewById(R.id.campoObs);
        // A recreated view starts from the note the item already holds, so the watcher below
        // removes exactly that note before adding the new text.
        campoObs.setText(nota);
        campoObs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s still holds the old text here. Trace: item "X", empty field, user types "a":
                // "OBS: " is not found, and onTextChanged then gives "XOBS: a". Typing "b" removes
                // "OBS: a" to get "X", then appends to give "XOBS: ab".
                if (((WizardPedidoActivity) getActivity()).isPedidoBalcao()) {
                    ((WizardPedidoActivity) getActivity()).getItemBalcao().setItem(((WizardPedidoActivity) getActivity()).getItemBalcao().getItem().replace("OBS: " + s, ""));
                } else {
                    ((WizardPedidoActivity) getActivity()).getItemPedido().setItem(((WizardPedidoActivity) getActivity()).getItemPedido().getItem().replace("OBS: " + s, ""));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved before the item is updated, so nota always equals the note text appended
                // just below.
                nota = s.toString();
                if (((WizardPedidoActivity) getActivity()).isPedidoBalcao()) {
                    ((WizardPedidoActivity) getActivity()).getItemBalcao().setItem(((WizardPedidoActivity) getActivity()).getItemBalcao().getItem() + "OBS: " + s);
                } else {
                    ((WizardPedidoActivity) getActivity()).getItemPedido().setItem(((WizardPedidoActivity) getActivity()).getItemPedido().getItem() + "OBS: " + s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

}
