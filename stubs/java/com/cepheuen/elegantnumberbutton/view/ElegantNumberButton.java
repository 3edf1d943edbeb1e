/*
 * Stand-in for ElegantNumberButton (not served by any registry): a "−", the number and a "+".
 * Each tap moves the number one step, never below 0, and then tells the listener.
 */
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ElegantNumberButton extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    private final TextView numero;
    private OnValueChangeListener listener;

    /**
     * The library's view also reads its own XML attributes (initial and final number, colours,
     * text size), but this stub reads none of them; it starts at 0 and has no upper bound.
     */
    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        numero = new TextView(context);
        numero.setText("0");
        numero.setPadding(24, 0, 24, 0);
        addView(botao(context, "−", -1));
        addView(numero);
        addView(botao(context, "+", 1));
    }

    private Button botao(Context context, String texto, final int passo) {
        Button botao = new Button(context);
        botao.setText(texto);
        botao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int antigo = Integer.parseInt(getNumber());
                if (antigo + passo >= 0) {
                    setNumber(String.valueOf(antigo + passo));
                    if (listener != null) {
                        listener.onValueChange(ElegantNumberButton.this, antigo, antigo + passo);
                    }
                }
            }
        });
        return botao;
    }

    public String getNumber() {
        return numero.getText().toString();
    }

    /**
     * Shows the number without telling the listener.
     */
    public void setNumber(String number) {
        numero.setText(number);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
