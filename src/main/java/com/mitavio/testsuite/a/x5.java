/*
 * Holds everything a rounded view needs to cut its corners and draw a border. The view passes its
 * context and attributes to a(Context, AttributeSet, View) once, then its size to a(int, int) on
 * every size change. a() turns the four corner radii into the two eight-value arrays a rounded
 * path takes.
 */
package com.mitavio.testsuite.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.mitavio.testsuite.R;

/**
 * Shape state of a rounded view: radii, border and paint objects.
 */
public class x5 {

    public Context a;
    public View b;
    /**
     * d is the full view bounds; e is those bounds inset by half the stroke width, so a stroke
     * centred on e's edge stays inside the view.
     */
    public Paint c;
    public RectF d;
    public RectF e;
    public Path f;
    public Path g;
    public Xfermode h;
    public boolean i;
    /**
     * Outer radii j and inner radii k are filled only by a(), so they stay all zero until it runs.
     */
    public final float[] j = new float[8];
    public final float[] k = new float[8];
    /**
     * l and m are the last width and height; n is the stroke colour and o the stroke width, in
     * pixels; p, q, s and r are the top-left, top-right, bottom-right and bottom-left radii.
     */
    public int l;
    public int m;
    public int n;
    public float o;
    public float p;
    public float q;
    public float r;
    public float s;

    public void a(Context context, AttributeSet attrs, View view) {
        a = context;
        b = view;
        // A ViewGroup without a background skips its own draw, so the corners would never be cut.
        view.setWillNotDraw(false);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        float radius = array.getDimension(R.styleable.RoundRelativeLayout_radius, 0);
        o = array.getDimension(R.styleable.RoundRelativeLayout_strokeWidth, 0);
        n = array.getColor(R.styleable.RoundRelativeLayout_strokeColor, Color.BLACK);
        i = array.getBoolean(R.styleable.RoundRelativeLayout_circle, false);
        // The TypedArray must be recycled once read, and nothing may read from it after this.
        array.recycle();
        c = new Paint();
        d = new RectF();
        e = new RectF();
        f = new Path();
        g = new Path();
        h = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // One radius attribute sets all four corners; a missing attribute gives square corners and
        // no border.
        p = q = r = s = radius;
    }

    /** Corner radii clockwise from the top left, as Path.addRoundRect takes them. */
    public void a() {
        float[] radii = {p, p, q, q, s, s, r, r};
        for (int x = 0; x < 8; x++) {
            j[x] = radii[x];
            // For example, radius 20 with stroke 4 gives an inner radius of 18; a radius below
            // half the stroke clamps to 0.
            k[x] = Math.max(radii[x] - o / 2, 0);
        }
    }

    public void a(int w, int h) {
        l = w;
        m = h;
        d.set(0, 0, w, h);
        // For example, a 100×100 view with stroke 4 gives e = (2, 2, 98, 98).
        e.set(o / 2, o / 2, w - o / 2, h - o / 2);
        // In circle mode, each resize sets every radius to half the shorter side; for 100×60 that
        // is 30. Non-circle radii keep their values.
        if (i) {
            p = q = r = s = Math.min(w, h) / 2f;
            a();
        }
    }
}
