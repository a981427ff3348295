/*
 * Shows an image clipped to a rounded rectangle at a fixed square size, from either a drawable
 * resource or a URL loaded by Glide. init reads the corner radius, fallback drawable and size from
 * XML attributes, or uses dp defaults when there are none. onMeasure forces a square of imageSize
 * pixels, onSizeChanged rebuilds the clip path for the new bounds, and onDraw clips to that path
 * before the ImageView draws. The fallback drawable also serves as placeholder and error image for
 * the one-argument setImageUrl.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.mmr.android.ouicore.R;

public class RoundedSquareImageView extends AppCompatImageView {

    /**
     * Both defaults are in dp and are converted with the display density in init; at a density of
     * 3, 100 dp becomes 300 px and 4 dp becomes 12 px.
     */
    private static final int DEFAULT_SIZE_DP = 100;
    private static final int DEFAULT_CORNER_RADIUS_DP = 4;

    private float cornerRadius;
    /**
     * Resource id shown at construction and reused as placeholder and error image by
     * setImageUrl(String).
     */
    private int defaultSrc;
    private int imageSize;
    /**
     * Path and rect are reused on each size change, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rectF = new RectF();

    public RoundedSquareImageView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public RoundedSquareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedSquareImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        float defaultCornerRadius = dpToPx(DEFAULT_CORNER_RADIUS_DP);
        int defaultImageSize = Math.round(dpToPx(DEFAULT_SIZE_DP));

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedSquareImageView);
            // getDimension keeps a fractional radius, while getDimensionPixelSize below rounds the
            // size to whole pixels.
            cornerRadius = typedArray.getDimension(R.styleable.RoundedSquareImageView_cornerRadius, defaultCornerRadius);
            defaultSrc = typedArray.getResourceId(R.styleable.RoundedSquareImageView_defaultSrc, R.mipmap.default_avatar);
            imageSize = typedArray.getDimensionPixelSize(R.styleable.RoundedSquareImageView_imageSize, defaultImageSize);
            typedArray.recycle();
        } else {
            cornerRadius = defaultCornerRadius;
            defaultSrc = R.mipmap.default_avatar;
            imageSize = defaultImageSize;
        }

        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setImageResource(defaultSrc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so layout_width and layout_height do not change
        // the measured size; only imageSize does.
        setMeasuredDimension(imageSize, imageSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built from the real bounds, which match imageSize because of onMeasure.
        rectF.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Clipping before super.onDraw keeps the drawable's pixels outside the rounded corners
        // from being painted.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public void setImageSizeDp(float size) {
        setImageSizePx(Math.round(dpToPx(size)));
    }

    public void setImageSizePx(int size) {
        // Zero or negative sizes are ignored and the previous size stays; a valid size triggers
        // requestLayout, which runs onMeasure again.
        if (size <= 0) {
            return;
        }

        imageSize = size;
        requestLayout();
    }

    public void setCornerRadiusDp(float radiusDp) {
        cornerRadius = dpToPx(radiusDp);
        invalidate();
    }

    public void setImageUrl(@Nullable String url) {
        setImageUrl(url, defaultSrc, defaultSrc);
    }

    public void setImageUrl(@Nullable String url, @DrawableRes int placeholderRes, @DrawableRes int errorRes) {
        // A null or empty URL shows the placeholder at once, without starting Glide.
        if (TextUtils.isEmpty(url)) {
            setImageResource(placeholderRes);
            return;
        }

        // Glide binds the request to this view, and centerCrop matches the CENTER_CROP scale type
        // set in init.
        Glide.with(getContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(this);
    }

    /**
     * applyDimension multiplies by the screen density, which needs getResources, so it only works
     * after the super constructor has run.
     */
    private float dpToPx(float dpValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                getResources().getDisplayMetrics()
        );
    }
}
