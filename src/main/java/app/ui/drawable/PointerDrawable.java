/*
 * Draws a downward arrow that fills its bounds: the tip at bottom centre, two wings reaching the
 * side edges at mid-height, and a stem up to the top edge. The outline Path is cached with the
 * width and height it was built for. It is rebuilt only when the bounds change, then drawn with
 * the inherited paint.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.scwang.smart.drawable.PaintDrawable;

public final class PointerDrawable extends PaintDrawable {
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public Path path = new Path();

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        int lastWidth = this.cachedWidth;
        if (lastWidth != width || this.cachedHeight != height) {
            // Rebuild the arrow outline only when the bounds change
            int stemWidth = (width * 30) / 225;
            // Stem width is 30/225 of the width with integer division: 225 gives 30, 100 gives 13.
            this.path.reset();
            Path path = this.path;
            float stem = stemWidth;
            // 0.70710677 is cos 45°, so diagonalOffset is the stem width projected onto a 45° wing
            // edge, and stemDiagonal is its length along one.
            float diagonalOffset = 0.70710677f * stem;
            float stemDiagonal = stem / 0.70710677f;
            path.moveTo(width / 2.0f, height);
            float midY = height / 2.0f;
            path.lineTo(0.0f, midY);
            float wingY = midY - diagonalOffset;
            path.lineTo(diagonalOffset, wingY);
            float midX = width / 2.0f;
            float halfStem = stem / 2.0f;
            float leftX = (midX - halfStem);
            // For a 225 by 225 box: halfStem 15 and stemDiagonal about 42.4, so the stem meets the
            // wings at y≈167.6, while wingY is about 91.3.
            float shoulderY = ((height - stemDiagonal) - halfStem);
            path.lineTo(leftX, shoulderY);
            path.lineTo(leftX, 0.0f);
            path.lineTo(midX + halfStem, 0.0f);
            path.lineTo(midX + halfStem, shoulderY);
            path.lineTo(width - diagonalOffset, wingY);
            path.lineTo(width, midY);
            path.close();
            // Storing the size last marks the path as current for these bounds.
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.drawPath(this.path, mPaint);
    }
}
