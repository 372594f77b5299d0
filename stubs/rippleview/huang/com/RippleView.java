// Small replacement for the RippleView library: a view that draws a few expanding translucent
// circles from its centre while running; toggle() starts and stops it. Not the real library.
package rippleview.huang.com;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RippleView extends View {

    public interface OnGetViewSizeListener {
        void onGetSize(int width);
    }

    private static final int CIRCLES = 3;
    private static final long PERIOD_MS = 2400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;
    private OnGetViewSizeListener onGetViewSizeListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(66, 165, 245));
    }

    public void toggle() {
        running = !running;
        if (running) {
            startTime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    public boolean isRippleRunning() {
        return running;
    }

    /** Starts the circles again from the centre; the running state is kept. */
    public void rippleReset() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setOnGetViewSizeListener(OnGetViewSizeListener listener) {
        onGetViewSizeListener = listener;
    }

    public OnGetViewSizeListener getOnGetViewSizeListener() {
        return onGetViewSizeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener may remove itself while it runs, so it is read once here.
        OnGetViewSizeListener listener = onGetViewSizeListener;
        if (listener != null && w > 0) {
            listener.onGetSize(w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float maxRadius = Math.min(centerX, centerY);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < CIRCLES; i++) {
            float fraction = ((elapsed + i * PERIOD_MS / CIRCLES) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (110 * (1f - fraction)));
            canvas.drawCircle(centerX, centerY, maxRadius * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}
