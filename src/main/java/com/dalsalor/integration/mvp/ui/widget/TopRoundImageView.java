/*
 * An ImageView that clips its drawing so that only its top-left and top-right corners are rounded.
 * The radius is read once, in the constructor, from GoodsBorderRadius. onDraw rebuilds the clip
 * path from the view's current size on each draw and lets ImageView draw inside it.
 */
package com.dalsalor.integration.mvp.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsalor.integration.R;

/**
 * An ImageView whose top two corners are rounded by GoodsBorderRadius.
 */
public class TopRoundImageView extends ImageView {

    private final float mBorderRadius;
    /**
     * Read as RoundImageView1 declares it; the top corners are rounded whatever its value.
     */
    private final int mImgType;
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();

    public TopRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView1);
        // A missing attribute gives 0, which leaves the corners square.
        mBorderRadius = array.getDimension(R.styleable.RoundImageView1_GoodsBorderRadius, 0);
        mImgType = array.getInt(R.styleable.RoundImageView1_GoodsImgtype, 0);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = mBorderRadius;
        mBounds.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        // The eight values are x and y radii for top-left, top-right, bottom-right and
        // bottom-left; with r = 12 the top two corners are 12 by 12 and the bottom two stay
        // square.
        mClipPath.addRoundRect(mBounds, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        // save and restore limit the clip to this draw, so anything drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
