/*
 * Rounds the corners of a RelativeLayout and can draw a border, keeping its drawing state in a
 * shared x5 helper that is also handed this view. onSizeChanged passes each new size to the
 * helper, and draw uses the helper's values: content is drawn into an offscreen layer, the area
 * outside a rounded rectangle is painted with the helper's transfer mode, the layer is restored,
 * and the border is stroked on top. Every setter except setStrokeColor does nothing while the
 * helper's a is null; the others update the helper and invalidate its b.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitavio.testsuite.a.x5;
import com.mitavio.testsuite.a.y5;

public class RoundRelativeLayout extends RelativeLayout implements y5 {

    public final x5 mHelper = new x5();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains here, so the helper receives the context, attributes and this
        // view once, after the superclass is built.
        mHelper.a(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Make the border smooth
        canvas.saveLayer(mHelper.d, null, Canvas.ALL_SAVE_FLAG);
        // Scale the canvas making the border drawn inside the view instead of half outside
        if (mHelper.o > 0) {
            // Shrinks around the centre by twice o on each axis; e.g. width 200 and o 10 give
            // 180/200 = 0.9, leaving 10 units on each side for the border stroked after restore.
            // The scale lasts until restore, so the corner pass below shrinks with the content.
            canvas.scale((mHelper.l - 2 * mHelper.o) / mHelper.l, (mHelper.m - 2 * mHelper.o) / mHelper.m, mHelper.l / 2.0f, mHelper.m / 2.0f);
        }
        super.draw(canvas);
        if (!mHelper.i) {
            mHelper.a();
        }
        // Clear everything outside the rounded rectangle
        mHelper.c.reset();
        mHelper.f.reset();
        mHelper.c.setAntiAlias(true);
        mHelper.c.setStyle(Paint.Style.FILL);
        mHelper.c.setXfermode(mHelper.h);
        mHelper.f.addRoundRect(mHelper.d, mHelper.j, Path.Direction.CCW);
        mHelper.g.reset();
        mHelper.g.addRect(mHelper.d, Path.Direction.CCW);
        // g becomes rectangle d minus the rounded rectangle, which leaves only the corners, so the
        // pass with h leaves the rounded inside untouched.
        mHelper.g.op(mHelper.f, Path.Op.DIFFERENCE);
        canvas.drawPath(mHelper.g, mHelper.c);
        // Removed before the border pass reuses c, so the stroke draws normally.
        mHelper.c.setXfermode(null);
        canvas.restore();
        // Drawn after restore, so the stroke is neither scaled nor cut by the corner pass; it
        // follows e and k rather than d and j.
        if (mHelper.o > 0 ) {
            // Draw the border
            mHelper.c.setStyle(Paint.Style.STROKE);
            mHelper.c.setStrokeWidth(mHelper.o);
            mHelper.c.setColor(mHelper.n);
            mHelper.f.reset();
            mHelper.f.addRoundRect(mHelper.e, mHelper.k, Path.Direction.CCW);
            canvas.drawPath(mHelper.f, mHelper.c);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelper.a(w, h);
    }

    /**
     * Writes all four slots p, q, r and s; the per-corner and per-side setters below write subsets
     * of the same slots, e.g. setRadiusLeft writes p and r, matching setRadiusTopLeft plus
     * setRadiusBottomLeft.
     */
    public void setRadius(float radius) {
        if (mHelper.a != null) {
            mHelper.p = radius;
            mHelper.q = radius;
            mHelper.r = radius;
            mHelper.s = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusTopLeft(float radius) {
        if (mHelper.a != null) {
            mHelper.p = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusTopRight(float radius) {
        if (mHelper.a != null) {
            mHelper.q = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusBottomLeft(float radius) {
        if (mHelper.a != null) {
            mHelper.r = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusBottomRight(float radius) {
        if (mHelper.a != null) {
            mHelper.s = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusLeft(float radius) {
        if (mHelper.a != null) {
            mHelper.p = radius;
            mHelper.r = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusRight(float radius) {
        if (mHelper.a != null) {
            mHelper.q = radius;
            mHelper.s = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusTop(float radius) {
        if (mHelper.a != null) {
            mHelper.p = radius;
            mHelper.q = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setRadiusBottom(float radius) {
        if (mHelper.a != null) {
            mHelper.r = radius;
            mHelper.s = radius;
            View view = mHelper.b;
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Unlike the radius setters, it reruns the helper's a() and a(l, m) with the last size before
     * invalidating; when b is null the width is stored but nothing is rebuilt.
     */
    public void setStrokeWidth(float strokeWidth){
        if (mHelper.a != null) {
            mHelper.o = strokeWidth;
            if (mHelper.b != null) {
                mHelper.a();
                mHelper.a(mHelper.l, mHelper.m);
                mHelper.b.invalidate();
            }
        }
    }

    /**
     * Stored even while the helper's a is null; it is only used when o is above zero.
     */
    public void setStrokeColor(int strokeColor){
        mHelper.n = strokeColor;
        View view = mHelper.b;
        if (view != null) {
            view.invalidate();
        }
    }
}
