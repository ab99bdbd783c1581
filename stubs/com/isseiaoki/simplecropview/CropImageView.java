// Stand-in for SimpleCropView's CropImageView (not served here): an ImageView whose crop frame is
// the centred square of its image, outlined over it; getCroppedBitmap cuts that square out.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * The crop frame in image pixels, or null without an image.
     */
    private RectF cropFrame() {
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap image = ((BitmapDrawable) getDrawable()).getBitmap();
        int size = Math.min(image.getWidth(), image.getHeight());
        float left = (image.getWidth() - size) / 2f;
        float top = (image.getHeight() - size) / 2f;
        // The frame never moves or resizes here, while the library lets the user drag and scale
        // it; for example, a 400 by 300 image always crops to the 300 by 300 square at (50, 0).
        return new RectF(left, top, left + size, top + size);
    }

    /**
     * The image inside the crop frame, or null without an image.
     */
    public Bitmap getCroppedBitmap() {
        RectF frame = cropFrame();
        if (frame == null) {
            return null;
        }
        return Bitmap.createBitmap(((BitmapDrawable) getDrawable()).getBitmap(),
                (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = cropFrame();
        if (frame != null) {
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }
}
