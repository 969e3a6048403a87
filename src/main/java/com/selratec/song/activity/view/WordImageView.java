package com.selratec.song.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that also shows its word (its content description) over its image, on a dark
 * band so that the word reads on any picture, and smaller where it would be wider than the button;
 * it is hidden and shown with the button.
 */
public class WordImageView extends AppCompatImageView {

    public final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bandPaint = new Paint();
    /** The word's size where it fits the button. */
    public final float wordSize;

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        // Text size of 12 scaled pixels, in pixels: with a scaledDensity of 3 this is 36 px.
        wordSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        // Black at alpha 0x99, about 60% opaque, so the word stays readable on light and dark
        // images alike.
        bandPaint.setColor(0x99000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Reset on every draw because an earlier draw may have shrunk the size for a narrow width.
        wordPaint.setTextSize(wordSize);
        float wide = wordPaint.measureText(word.toString());
        if (wide > getWidth()) {
            // Text width grows roughly in step with size, so scaling by width/wide fits the word:
            // a 150 px word at 36 px in a 100 px view gets size 24.
            wordPaint.setTextSize(wordSize * getWidth() / wide);
        }
        Paint.FontMetrics metrics = wordPaint.getFontMetrics();
        float middle = getHeight() / 2f;
        // The band is exactly the font's ascent-to-descent height, centred vertically; the
        // baseline puts the descent at the band's bottom.
        float half = (metrics.descent - metrics.ascent) / 2f;
        canvas.drawRect(0, middle - half, getWidth(), middle + half, bandPaint);
        canvas.drawText(word.toString(), getWidth() / 2f, middle + half - metrics.descent, wordPaint);
    }
}
