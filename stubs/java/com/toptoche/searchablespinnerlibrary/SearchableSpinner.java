/*
 * Stand-in for SearchableSpinner (not served by any registry): a Spinner whose tap opens a dialog
 * with the given title, the adapter's items and the given closing button; it offers no search.
 */
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public boolean performClick() {
        CharSequence[] itens = new CharSequence[getAdapter().getCount()];
        for (int i = 0; i < itens.length; i++) {
            itens[i] = String.valueOf(getAdapter().getItem(i));
        }
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(itens, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelection(which);
                    }
                })
                .setPositiveButton(positiveButton, null)
                .show();
        return true;
    }
}
