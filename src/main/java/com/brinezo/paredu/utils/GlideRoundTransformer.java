/*
 * Turns a loaded bitmap into a rounded-corner bitmap of the requested size. It first center-crops
 * the source into a pooled or new bitmap, then paints that crop through a shader onto a second
 * bitmap as a rounded rectangle. The corner radius is fixed at construction from screen density,
 * and getId adds it to the cache key so that different radii are cached apart.
 */
package com.brinezo.paredu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide圆角图片转换（课程封面用）：先居中裁剪到目标大小，再切4dp的圆角
 */
public class GlideRoundTransformer extends BitmapTransformation {

    private float radius;

    public GlideRoundTransformer(Context context) {
        super(context);
        // 4 dp in pixels, for example density 3.0 gives a 12 px radius.
        radius = context.getResources().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) return null;

        // The pool may hand back null when it has no fitting bitmap; centerCrop then allocates its
        // own.
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // When centerCrop did not draw into the pooled bitmap, that bitmap is handed back to the
        // pool, or recycled if the pool refuses it.
        if (recycled != null && recycled != cropped && !pool.put(recycled)) {
            recycled.recycle();
        }

        // The output matches the cropped size and is reused from the pool when one is free,
        // otherwise created below.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the cropped pixels one to one onto the canvas, so the round rect draws
        // the crop with its four corners cut away.
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is rounded into the id, so a 12.0 px radius gives the class name followed by
        // "12".
        return getClass().getName() + Math.round(radius);
    }
}
