// Stand-in for com.crystal:crystalrangeseekbar's CrystalRangeSeekbar: a bar with two thumbs over
// [absoluteMinValue, absoluteMaxValue]. minStartValue / maxStartValue are the start values of the
// thumbs and fixGap the fixed gap (-1: none; otherwise the thumbs keep that distance); apply()
// applies them. The change listener hears the selected values when it is set, when apply() runs
// and while a thumb is dragged.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Keeps both thumbs as percentages of the bar, draws a fixed grey and pink bar, and takes its
 * range, start values and gap only from public fields that apply() reads, unlike the library,
 * which sets these through setters and XML attributes with configurable colours.
 */
public class CrystalRangeSeekbar extends View {
    public float absoluteMinValue = 0f;
    public float absoluteMaxValue = 100f;
    public float minStartValue = 0f;
    public float maxStartValue = 100f;
    public float fixGap = -1f;

    private float normalizedMin = 0f;
    private float normalizedMax = 100f;
    private int pressedThumb = -1;
    private OnRangeSeekbarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View, so the library's custom XML attributes, such as
     * min_value or bar_color, are never read here.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public void apply() {
        float range = absoluteMaxValue - absoluteMinValue;
        if (range <= 0f) {
            normalizedMin = 0f;
            normalizedMax = 100f;
        } else {
            normalizedMin = clamp((minStartValue - absoluteMinValue) / range * 100f);
            normalizedMax = clamp((maxStartValue - absoluteMinValue) / range * 100f);
            if (normalizedMax < normalizedMin) {
                normalizedMax = normalizedMin;
            }
            if (fixGap >= 0f) {
                float gap = Math.min(fixGap, range) / range * 100f;
                normalizedMax = normalizedMin + gap;
                if (normalizedMax > 100f) {
                    normalizedMax = 100f;
                    normalizedMin = 100f - gap;
                }
            }
        }
        invalidate();
        notifyListener();
    }

    private Number getSelectedMinValue() {
        return Math.round(absoluteMinValue + (absoluteMaxValue - absoluteMinValue) * normalizedMin / 100f);
    }

    private Number getSelectedMaxValue() {
        return Math.round(absoluteMinValue + (absoluteMaxValue - absoluteMinValue) * normalizedMax / 100f);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }

    private float thumbRadius() {
        return Math.max(8f, getHeight() / 3f);
    }

    private float toX(float normalized) {
        return getWidth() * normalized / 100f;
    }

    private float toNormalized(float x) {
        return getWidth() <= 0 ? 0f : clamp(x / getWidth() * 100f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, cy - r / 4, getWidth(), cy + r / 4, paint);
        paint.setColor(isEnabled() ? Color.rgb(233, 30, 99) : Color.GRAY);
        canvas.drawRect(toX(normalizedMin), cy - r / 4, toX(normalizedMax), cy + r / 4, paint);
        canvas.drawCircle(toX(normalizedMin), cy, r, paint);
        canvas.drawCircle(toX(normalizedMax), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = toNormalized(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = Math.abs(value - normalizedMin) <= Math.abs(value - normalizedMax) ? 0 : 1;
                if (normalizedMin == normalizedMax && value > normalizedMax) {
                    pressedThumb = 1;
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                pressedThumb = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (pressedThumb < 0) {
            return;
        }
        float range = absoluteMaxValue - absoluteMinValue;
        if (fixGap >= 0f && range > 0f) {
            float gap = Math.min(fixGap, range) / range * 100f;
            float start = pressedThumb == 0 ? value : value - gap;
            normalizedMin = Math.max(0f, Math.min(100f - gap, start));
            normalizedMax = normalizedMin + gap;
        } else if (pressedThumb == 0) {
            normalizedMin = Math.min(value, normalizedMax);
        } else {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
        notifyListener();
    }
}
