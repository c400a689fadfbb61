/*
 * Lets Picasso turn a loaded picture into a round one. The picture is cut to a centred square, the
 * square is painted as a circle onto a new bitmap, and the inputs are then recycled so only the
 * round result stays in memory.
 */
package com.norralix.gsii.CustomView;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picture helpers for Picasso.
 */
public class RoundedBitmap {

    /**
     * Crops a picture to the largest centred circle.
     */
    public static class BitmapTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            // The side of the square is the shorter edge. The offsets on the next line centre it:
            // a 300x200 source gives size 200 and a crop starting at x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay
            // transparent.
            Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);

            // createBitmap may hand back the source itself when the crop covers the whole picture,
            // as it does for a square source. This check keeps that one bitmap from being recycled
            // twice.
            if (squared != source) {
                squared.recycle();
            }
            // When a transformation returns a new bitmap, Picasso expects it to recycle the
            // source.
            source.recycle();
            return round;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so round results are cached apart from the
            // plain picture.
            return "rounded";
        }
    }
}
