package com.quaberio.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: crops the picture to the target size around its centre, then rounds its
 * corners with the given radius in pixels.
 */
public class CenterClipRoundImageProcessor extends BitmapTransformation {
    private final float mRadius;
    /**
     * Third constructor argument; no caller shows its meaning, so it only takes part in the
     * cache id and does not change the drawing.
     */
    private final int mType;

    public CenterClipRoundImageProcessor(Context context, float radius, int type) {
        super(context);
        this.mRadius = radius;
        this.mType = type;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Some decoded bitmaps report a null config; ARGB_8888 is used for them.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // pool.get may return null, in which case centerCrop makes its own bitmap.
        Bitmap toReuse = pool.get(outWidth, outHeight, config);
        Bitmap cropped = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        // A pooled bitmap that centerCrop did not use goes back to the pool, or is recycled if the
        // pool refuses it.
        if (toReuse != null && toReuse != cropped && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        int width = cropped.getWidth();
        int height = cropped.getHeight();
        // ARGB_8888 keeps alpha, so the rounded-off corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is in pixels; 0 gives square corners.
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        // The input belongs to Glide and is never pooled here. Only an intermediate crop is handed
        // back.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // This id keys Glide's cache, so two instances with equal radius and type share cached
        // results.
        return "CenterClipRoundImageProcessor(" + mRadius + "," + mType + ")";
    }
}
