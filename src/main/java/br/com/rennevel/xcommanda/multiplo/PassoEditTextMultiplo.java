/*
 * A wizard step holding a free-text note for the item being built in WizardMultiploActivity. As
 * the user types, the item's text is rewritten: the old " OBS: ..." suffix is removed before each
 * edit and the new one is appended after it. The note is also kept in nota, so a recreated view
 * starts from it and the removal step still matches.
 */
package br.com.rennevel.xcommanda.multiplo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.rennevel.xcommanda.R;

public class PassoEditTextMultiplo extends Fragment {

    private static final String POSICAO = "section_number";
    private EditText campoObs;
    /** The text the field last held; the fragment outlives its view in the pager. */
    private String nota = "";

    /**
     * Stores the section number under POSICAO in the fragment's arguments.
     */
    public static PassoEditTextMultiplo newInstance(int sectionNumber) {
        PassoEditTextMultiplo fragment = new PassoEditTextMultiplo();
        Bundle args = new Bundle();
        args.putInt(POSICAO, sectionNumber);
        fragment.setArguments(args);
        return fragment;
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // charSequence is the full text before the edit, so this strips the current
                // suffix. Example: item "Pizza OBS: sem"; typing "a" removes " OBS: sem", and
                // onTextChanged then appends " OBS: sema". The host must be a
                // WizardMultiploActivity or the cast throws.
                if(getActivity()!=null && ((WizardMultiploActivity)getActivity()).getItemPedido()!=null)
                    ((WizardMultiploActivity)getActivity()).getItemPedido().setItem(((WizardMultiploActivity)getActivity()).getItemPedido().getItem().replace(" OBS: " + charSequence, ""));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // nota is updated before the host check, so the note is kept even while there is
                // no item to write it to.
                nota = charSequence.toString();
                if(getActivity()!=null && ((WizardMultiploActivity)getActivity()).getItemPedido()!=null)
                    ((WizardMultiploActivity)getActivity()).getItemPedido().setItem(((WizardMultiploActivity)getActivity()).getItemPedido().getItem() + " OBS: " + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return rootView;
    }
}
