/*
 * Stand-in for MPAndroidChart's PieChart (not served by any registry). It draws one slice per
 * entry, sized by its share of the total and in the data set's colours, each labelled with its
 * percentage (or its value); all-zero values draw nothing. It neither rotates nor highlights.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.Locale;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /**
     * Ignored in this stub, so no description is drawn, whereas MPAndroidChart draws the given
     * description on the chart.
     */
    public void setDescription(Object description) {
    }

    /**
     * Does nothing in this stub; MPAndroidChart highlights the given entries.
     */
    public void highlightValues(Object[] highlights) {
    }

    /**
     * Ignored here; in MPAndroidChart this turns touch rotation of the chart on or off.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, where MPAndroidChart shows its no-data text.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntries().size(); i++) {
            total += set.getEntries().get(i).getValue();
        }
        if (total <= 0) {
            return;
        }
        float raio = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF area = new RectF(cx - raio, cy - raio, cx + raio, cy + raio);
        paint.setTextSize(Utils.convertDpToPixel(data.getValueTextSize()));
        float inicio = -90;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float valor = set.getEntries().get(i).getValue();
            if (valor <= 0) {
                continue;
            }
            float angulo = 360 * valor / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(area, inicio, angulo, true, paint);
            double meio = Math.toRadians(inicio + angulo / 2);
            paint.setColor(data.getValueTextColor());
            String rotulo = usePercentValues
                    ? String.format(Locale.getDefault(), "%.0f %%", 100 * valor / total)
                    : String.valueOf(valor);
            canvas.drawText(rotulo, cx + (float) Math.cos(meio) * raio * 0.6f,
                    cy + (float) Math.sin(meio) * raio * 0.6f, paint);
            inicio += angulo;
        }
    }
}
