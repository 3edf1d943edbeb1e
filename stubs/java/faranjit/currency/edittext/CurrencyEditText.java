/*
 * Stand-in for CurrencyEditText (not served by any registry): an EditText that reads the typed
 * amount as a number, leaving out currency symbols and grouping separators.
 */
package faranjit.currency.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public class CurrencyEditText extends EditText {

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 for an empty field, which holds no amount; throws ParseException when other text
     * holds no number.
     */
    public double getCurrencyDouble() throws ParseException {
        if (getText().length() == 0) {
            return 0;
        }
        DecimalFormatSymbols simbolos = DecimalFormatSymbols.getInstance();
        String texto = getText().toString()
                .replace(String.valueOf(simbolos.getGroupingSeparator()), "")
                .replace(simbolos.getDecimalSeparator(), '.')
                .replaceAll("[^0-9.-]", "");
        try {
            return Double.parseDouble(texto);
        } catch (NumberFormatException e) {
            throw new ParseException(getText().toString(), 0);
        }
    }
}
