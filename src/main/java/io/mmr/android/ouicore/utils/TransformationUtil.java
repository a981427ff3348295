/*
 * A Glide image target that shows a loaded bitmap in its ImageView, then resets the view's height
 * so the view keeps the bitmap's aspect ratio at the view's width.
 */
package io.mmr.android.ouicore.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * description : 根据圖片的寬高比例，等比例縮放裡圖片
 */
public class TransformationUtil extends ImageViewTarget<Bitmap> {

    private ImageView target;


    public TransformationUtil(ImageView target) {
        super(target);
        this.target = target;
    }

    //控制圖片的顯示
    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) {
            return;
        }
        //設置圖片
        view.setImageBitmap(resource);
        //獲取圖片的寬高
        int width = resource.getWidth();
        int height = resource.getHeight();
        //獲取控件的寬
        int parentWidth = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parentWidth <= 0) {
            // The measured width is 0 before the first layout pass, so the width from the layout
            // params is used instead.
            parentWidth = params.width;//若沒設置，則取xml裡面的寬高，
        }
        // The 0.2 factors cancel, so scale is parentWidth / width; a 1080-wide view and a 540x300
        // bitmap give scale 2 and height 600.
        float scale = ((float) (parentWidth * 0.2)) / (float) (width * 0.2);//宽度缩放比
        params.height = (int) (height * scale);//改变控件的高
        target.setLayoutParams(params);
    }
}
