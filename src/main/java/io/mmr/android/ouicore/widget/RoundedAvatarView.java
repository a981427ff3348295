/*
 * An image view that always measures to a fixed avatar size and clips its drawing to a rounded
 * rectangle. Size, corner radius and default image come from XML attributes, or from 42dp, 4dp and
 * the default avatar when there are no attributes. onSizeChanged rebuilds the clip path from the
 * new bounds, and onDraw applies it before the image is drawn. setImageUrl loads through Glide
 * into this view and falls back to the default avatar for an empty URL or a failed load.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.mmr.android.ouicore.R;

public class RoundedAvatarView extends androidx.appcompat.widget.AppCompatImageView {

    private Path clipPath;
    private RectF rectF;
    private float cornerRadius;
    private int defaultAvatar;
    /**
     * Both values are overwritten in init with pixel values, so these starting numbers are never
     * used for measuring.
     */
    private int viewWidth = 42;
    private int viewHeight = 42;
    private static final int DEFAULT_SIZE_DP = 42;

    public RoundedAvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 默认圆角大小 (4dp转换为像素)
        float defaultCornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        // 从XML属性获取配置
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedAvatarView);
            // At density 2.0 the default 4dp becomes an 8px corner radius.
            cornerRadius = a.getDimension(R.styleable.RoundedAvatarView_cornerRadius, defaultCornerRadius);
            defaultAvatar = a.getResourceId(R.styleable.RoundedAvatarView_defaultSrc, R.mipmap.default_avatar);

             // 获取自定义宽高，使用像素单位
            viewWidth = a.getDimensionPixelSize(R.styleable.RoundedAvatarView_avatarWidth, dpToPx(DEFAULT_SIZE_DP));
            viewHeight = a.getDimensionPixelSize(R.styleable.RoundedAvatarView_avatarHeight, dpToPx(DEFAULT_SIZE_DP));
            // The TypedArray has to be recycled once all attributes are read.
            a.recycle();
        } else {
            cornerRadius = defaultCornerRadius;
            defaultAvatar = R.mipmap.default_avatar;
            viewWidth = dpToPx(DEFAULT_SIZE_DP);
            viewHeight = dpToPx(DEFAULT_SIZE_DP);
        }

        clipPath = new Path();
        rectF = new RectF();
        // The default image shows until a URL is loaded.
        setImageResource(defaultAvatar);
    }

    /**
     * The parent's measure specs are ignored, so match_parent or wrap_content in a layout does not
     * change the size. setMeasuredDimension must still be called, because super.onMeasure is
     * skipped.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 直接使用配置的宽高值，不考虑match_parent的情况
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rectF.set(0, 0, w, h);
        clipPath.reset();
        // Rebuilding the path here keeps the clip matched to the current bounds; the path stays
        // empty until the first size change.
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw means the image is drawn only inside the rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    /**
     * 将dp值转换为像素值
     */
    private int dpToPx(int dp) {
        // The cast truncates; for example, 42dp at density 1.75 is 73.5, which becomes 73px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setCornerRadius(float cornerRadius) {
        // The argument is taken in dp and converted to pixels.
        this.cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, cornerRadius, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setDefaultAvatar(int resId) {
        this.defaultAvatar = resId;
        setImageResource(resId);
    }

    /**
     * 加载网络头像或本地头像
     * @param url 图片URL或本地路径，为空时使用默认头像
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultAvatar);
            return;
        }

        // Glide shows the default avatar while loading and on failure, caches both the source and
        // the transformed image on disk, and center-crops to the view.
        Glide.with(getContext())
                .load(url)
                .placeholder(defaultAvatar)
                .error(defaultAvatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(this);
    }

    /**
     * 加载网络头像或本地头像，带自定义默认头像
     * @param url 图片URL或本地路径
     * @param placeholderRes 加载中图片
     * @param errorRes 加载失败图片
     */
    public void setImageUrl(String url, int placeholderRes, int errorRes) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL shows the placeholder image, not the error image.
            setImageResource(placeholderRes);
            return;
        }

        Glide.with(getContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(this);
    }
}
