package com.quaberio.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * ImageView that loads its picture from a URL (or a local file path) through Glide, showing a
 * placeholder meanwhile. Each new load or default image cancels the view's previous load, so a
 * recycled list row never receives a late picture meant for an earlier row.
 */
public class RemoteImageView extends ImageView {
    private int mDefaultImageResource;
    private BitmapTransformation mBitmapTransformation;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the resource at once and uses it as placeholder for later setImageUri(String) calls.
     */
    public void setDefaultImageResource(int resId) {
        mDefaultImageResource = resId;
        if (isLoadable()) {
            // This cancels a pending load, which could otherwise replace the default image when it
            // finishes.
            Glide.clear(this);
        }
        setImageResource(resId);
    }

    /**
     * Applied to every later load, e.g. a CenterClipRoundImageProcessor.
     */
    public void setBitmapTransformation(BitmapTransformation transformation) {
        mBitmapTransformation = transformation;
    }

    public void setImageUri(String url) {
        // It uses the default resource as placeholder, which is 0, meaning none, until
        // setDefaultImageResource is called.
        setImageUri(mDefaultImageResource, url);
    }

    /**
     * The placeholder also stays when the load fails; 0 means none.
     */
    public void setImageUri(int placeholderRes, String url) {
        // For a destroyed activity nothing happens, and the view keeps its current picture.
        if (!isLoadable()) {
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
        if (placeholderRes != 0) {
            // One resource serves both as placeholder during the load and as the picture on
            // failure.
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        if (mBitmapTransformation != null) {
            request = request.transform(mBitmapTransformation);
        }
        // into(this) cancels any earlier load on this view before starting the new one.
        request.into(this);
    }

    /**
     * Glide refuses to start a load for a destroyed activity.
     */
    private boolean isLoadable() {
        Context context = getContext();
        // A context that is not an Activity, such as the application, always counts as loadable.
        return !(context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
