/*
 * A vertical index bar that draws # and A to Z in equal rows and reports which letter a finger is
 * over. onLayout divides the padded height into rows, and onDraw centres each letter in its row.
 * onTouchEvent maps the touch y to a row, calls the listener once per new letter, and shows that
 * letter in a large popup added to the activity window, which is removed when the touch ends.
 */
package com.qihoo360.newssdk.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ChangeListener2;

public class LetterSelectView extends View {

    private Paint paint;

    /**
     * Row order; the index passed to the listener is the position in this array.
     */
    private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private int viewWidth;

    private int viewHeight;

    private TextView popupText;

    private int paddingTop;

    private int paddingBottom;

    /**
     * Last letter reported in the current gesture. It is reset to a value not in the array when
     * the touch ends, so the first letter of the next gesture is always reported.
     */
    private String lastLetter = "init";

    private int itemHeight;

    private ChangeListener2 changeListener;

    private int textColor = 0xff009900;

    public LetterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding is read once here, so later padding changes do not move the rows.
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setColor(textColor);

        popupText = new TextView(context);
        popupText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        popupText.setTextColor(textColor);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        popupText.setLayoutParams(layoutParams);

        GradientDrawable drawable = new GradientDrawable();
        // A TextView uses its background's size as a minimum, so the popup is at least 200x200
        // pixels.
        drawable.setSize(200, 200);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(2 * getResources().getDisplayMetrics().density);

        float strokeWidth = (0.5f + getResources().getDisplayMetrics().density);
        drawable.setStroke((int) strokeWidth, 0xffEEEEEE);
        popupText.setBackgroundDrawable(drawable);

        popupText.setGravity(Gravity.CENTER);
    }

    public void setTextColor(int color){
        // Changes the paint and the popup, not the textColor field; the bar repaints on its next
        // invalidate.
        this.paint.setColor(color);
        this.popupText.setTextColor(color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        // Row height is rounded to the nearest pixel: 550 px of padded height over 27 letters
        // gives 20.37 + 0.5, truncated to 20.
        itemHeight = (int) ((viewHeight - paddingTop - paddingBottom) * 1.0f / letters.length + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < letters.length; i++) {
            float textWidth = paint.measureText(letters[i]);
            int pointX = (int) ((viewWidth - textWidth) / 2.0f);
            // Ascent is negative, so subtracting descent plus ascent from the row height and
            // halving puts the middle of the text on the middle of the row.
            int pointY = paddingTop + itemHeight * i + (int) ((itemHeight - (paint.descent() + paint.ascent())) / 2.0f);
            canvas.drawText(letters[i], pointX, pointY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int pointY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // Touches in the top padding clamp to row 0; touches below the last row give an
                // index past the array, which leaves letter null so nothing is reported.
                int postion = Math.max(0, (pointY - paddingTop) / itemHeight);
                String letter = null;
                if (postion < letters.length) {
                    letter = letters[postion];
                }
                // Reports only when the letter changes, so dragging within one row fires once. The
                // popup is shown only when a listener is set, but lastLetter updates either way.
                if (!TextUtils.isEmpty(letter) && !letter.equals(lastLetter)) {
                    if (changeListener != null) {
                        changeListener.onChanged(postion, letter);
                        showLetter(letter);
                    }
                    lastLetter = letter;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                hideLetter();
                lastLetter = "init";
                break;
            }
        }
        // Consumes every event so the bar keeps receiving the move and up events of its gesture.
        return true;
    }

    public void showLetter(String letter) {
        popupText.setText(letter);
        // Adding only when the popup has no parent stops repeated calls from adding it twice; the
        // context must be an Activity for the cast to hold.
        if (popupText.getParent() == null) {
            ViewGroup viewGroup = (ViewGroup) (((Activity) getContext()).getWindow().getDecorView());
            viewGroup.addView(popupText);
        }
    }

    public void hideLetter() {
        ViewGroup viewGroup = (ViewGroup) (((Activity) getContext()).getWindow().getDecorView());
        viewGroup.removeView(popupText);
    }

    public void setOnChangeListener(ChangeListener2 listener) {
        this.changeListener = listener;
    }

}
