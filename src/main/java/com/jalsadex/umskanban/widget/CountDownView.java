/*
 * Draws a circular countdown: a ring arc that shrinks as seconds pass, a filled background disc
 * inside it, and either the remaining seconds as centred text or a QR bitmap in the middle.
 * startCountDown runs an RxJava one-second interval that advances mCurrentCountdownTime, redraws
 * on the main thread and calls the listener when the remaining count reaches zero. onMeasure picks
 * a square size, and onLayout derives the drawing rectangle and text baseline that onDraw reads,
 * so drawing depends on layout having run. onPause disposes the timer and onResume restarts it
 * from the saved counter.
 */
package com.jalsadex.umskanban.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalsadex.umskanban.R;
import com.jalsadex.umskanban.utils.QrCodeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDownView extends View {
    private final Paint mPaint;
    private final Paint mTextPaint;
    private Rect mTextBounds = new Rect();
    private RectF mRectF;
    private final int mRingColor;
    private final int mBgColor;
    private final float mRingWidth;
    private int mCurrentCountdownTime;
    private int mTotalCountdownTime;
    private Disposable mOb;
    private OnCountDownFinishListener mListener;
    private int mBaseLine;
    private int mQrWidth = 0;
    private Bitmap mQrBitmap = null;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        mRingColor = typedArray.getColor(R.styleable.CountDownView_cdvRingColor, ContextCompat.getColor(getContext(), R.color.colorAccent));
        mBgColor = typedArray.getColor(R.styleable.CountDownView_cdvBgColor, ContextCompat.getColor(getContext(), R.color.white));
        // Read as a plain number rather than a dimension, so the value is used directly as pixels
        // for the stroke width and for the QR inset.
        mRingWidth = typedArray.getFloat(R.styleable.CountDownView_cdvRingWidth, 10);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_cdvTextSize, sp2px(10));
        int textColor = typedArray.getColor(R.styleable.CountDownView_cdvTextColor, ContextCompat.getColor(getContext(), R.color.colorAccent));
        mTotalCountdownTime = typedArray.getInteger(R.styleable.CountDownView_cdvCountdownTime, 0);
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);

        // 自定义控件则必须要设置这个才会走onDraw方法
        setWillNotDraw(false);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Inset by half the stroke so the whole ring stays inside the view; for example a 100 px
        // view with a 10 px ring gives a rectangle from 5 to 95.
        mRectF = new RectF(0f + mRingWidth / 2f, 0f + mRingWidth / 2f, width - mRingWidth / 2f, height - mRingWidth / 2f);

        // 文字居中显示需要找基线
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        // Puts the text's vertical middle on the rectangle's centre; with the rectangle from 5 to
        // 95 and font metrics top -20 and bottom 5, the baseline is (100 - 5 + 20) / 2 = 57.
        mBaseLine = (int) ((mRectF.bottom + mRectF.top - fontMetrics.bottom - fontMetrics.top) / 2f);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // If either side is exact, the view is made square using the smaller of the two sizes.
        if (heightSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.EXACTLY) {
            width = height = Math.min(width, height);
        } else {
            // 控件不是一个精确的数值,使用默认宽高
            // 获取文字宽高
            String maxText = String.valueOf(mTotalCountdownTime);
            mTextPaint.getTextBounds(maxText, 0, maxText.length(), mTextBounds);
            int w = mTextBounds.width() + getPaddingLeft() + getPaddingRight() + sp2px(6);

            // The square side is the largest of 25sp, the width of the total as text plus padding
            // and 6sp, and the QR width plus a ring width on each side.
            width = height = (int) Math.max(Math.max(sp2px(25), w), mQrWidth + mRingWidth * 2);
        }

        setMeasuredDimension(width, height);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mCurrentCountdownTime == 0) {
            canvas.drawArc(mRectF, -90f, 360f, false, mPaint);
        } else {
            // The sweep is negative, so the arc runs counter-clockwise from the top and shrinks as
            // the counter grows; at 3 of 10 it is 108 - 360 = -252 degrees.
            canvas.drawArc(mRectF, -90f, mCurrentCountdownTime * 1f / mTotalCountdownTime * 360f - 360f, false, mPaint);
        }
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The disc covers the inner half of the stroke, so only the outer half of the ring shows.
        canvas.drawOval(mRectF, mPaint);
        if (mQrBitmap != null) {
            canvas.drawBitmap(mQrBitmap, mRingWidth, mRingWidth, mPaint);
        } else {
            // Shows the remaining seconds, or nothing once none are left.
            String drawText = mTotalCountdownTime - mCurrentCountdownTime == 0 ? "" : String.valueOf(mTotalCountdownTime - mCurrentCountdownTime);
            canvas.drawText(drawText, mRectF.centerX(), mBaseLine, mTextPaint);
        }
    }

    /**
     * Execute countdown
     */
    public void startCountDown(int countdownTime) {
        startCountDown(countdownTime, 0);
    }

    public void addDelayTime(int delay) {
        // Restarts with a larger total but keeps the current counter, so the remaining count grows
        // by delay.
        startCountDown(mTotalCountdownTime + delay, mCurrentCountdownTime);
    }

    /**
     * Execute countdown
     */
    public void startCountDown(int countdownTime, int startCounter) {
        if (mOb != null && !mOb.isDisposed()) {
            // Dispose the countdown that is already running
            mOb.dispose();
        }
        mTotalCountdownTime = countdownTime;
        // Set now, so a delay added before the first tick keeps this count and not the last one's.
        mCurrentCountdownTime = startCounter;
        // The number of digits in the total can change the measured size when the size is not
        // exact.
        requestLayout();
        invalidate();

        // The first tick fires at once, and each tick sets the counter to startCounter plus the
        // tick and emits what remains; take stops after the count reaches zero, so with total 5
        // and start 2, ticks 0 to 3 emit 3, 2, 1, 0.
        mOb = Observable.interval(0, 1, TimeUnit.SECONDS).map(tick ->
            mTotalCountdownTime - (mCurrentCountdownTime = startCounter + tick.intValue())).take(mTotalCountdownTime - startCounter + 1L).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(remaining -> {
                // Only the last emission reaches zero, so the listener is called once per
                // completed run.
                if (remaining <= 0 && mListener != null) {
                    // end !
                    mListener.countDownFinished();
                }
                invalidate();
            });
    }

    public void stopCountDown() {
        if (mOb != null && !mOb.isDisposed()) {
            // Dispose the countdown that is already running
            mOb.dispose();
        }
        // The listener is cleared, so a later countdown notifies no one unless a listener is set
        // again.
        mListener = null;
        mCurrentCountdownTime = 0;
        mTotalCountdownTime = 0;
        invalidate();
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    /**
     * sp转px
     */
    private int sp2px(float spValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (spValue * fontScale + 0.5f);
    }

    public void setQrCode(String content, int width) {
        if (content == null) {
            mQrBitmap = null;
            mQrWidth = 0;
        } else {
            // The bitmap's width is stored so that onMeasure can make room for it.
            mQrBitmap = QrCodeUtils.INSTANCE.createBindQr(content, width, null, 0.2f);
            mQrWidth = width;
        }
        requestLayout();
        invalidate();
    }

    public void onPause() {
        // The counters are kept, so onResume can continue from the same second.
        if (mOb != null && !mOb.isDisposed()) {
            // Dispose the countdown that is already running
            mOb.dispose();
        }
    }

    public void onResume() {
        // The first tick fires immediately, so the second shown at pause appears again. A finished
        // countdown is not started again, so its listener is not called twice.
        if (mCurrentCountdownTime < mTotalCountdownTime) {
            startCountDown(mTotalCountdownTime, mCurrentCountdownTime);
        }
    }

    public void setCountDownListener(OnCountDownFinishListener countDownListener) {
        mListener = countDownListener;
    }
}
