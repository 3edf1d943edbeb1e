/*
 * Stand-in for StepIndicator (not served by any registry): a numbered circle per step, those up to
 * the pager's current page filled in colour and the rest in grey.
 */
package com.layer_net.stepindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class StepIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepsCount;
    private int currentStep;

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        setStepsCount(pager.getAdapter().getCount());
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float passo = getWidth() / (float) Math.max(stepsCount, 1);
        float raio = Math.min(passo, getHeight()) / 3f;
        paint.setTextSize(raio);
        for (int i = 0; i < stepsCount; i++) {
            float cx = passo * i + passo / 2;
            // Both colours are fixed in this stub, whereas the library's view takes its step and
            // text colours from XML attributes set on it in the layout.
            paint.setColor(i <= currentStep ? Color.rgb(21, 101, 192) : Color.rgb(176, 190, 197));
            canvas.drawCircle(cx, getHeight() / 2f, raio, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, getHeight() / 2f + raio / 3, paint);
        }
    }
}
