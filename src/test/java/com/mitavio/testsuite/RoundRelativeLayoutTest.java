/*
 * Builds a RoundRelativeLayout holding a blue child of a given size inside a shared parent,
 * renders the parent to a bitmap with native graphics, and checks single pixels. layout() applies
 * one attribute as XML would. draw() forces the parent to exactly w×h before drawing. corners()
 * samples the four corner pixels and the centre.
 */
package com.mitavio.testsuite;

import static android.graphics.Color.BLUE;
import static android.graphics.Color.RED;
import static android.graphics.Color.TRANSPARENT;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.mitavio.testsuite.views.RoundRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundRelativeLayoutTest {

    /**
     * All four corners cut away and the centre still blue.
     */
    private static final int[] ROUND = {TRANSPARENT, TRANSPARENT, TRANSPARENT, TRANSPARENT, BLUE};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every layout() call adds to this parent, so a test that wants a different content must
     * remove the existing views first.
     */
    private final FrameLayout parent = new FrameLayout(context);

    private RoundRelativeLayout layout(int w, int h, int attr, String value) {
        // The attribute value is a string, parsed as it would be from XML, for example "20px".
        RoundRelativeLayout layout = new RoundRelativeLayout(context, Robolectric.buildAttributeSet().addAttribute(attr, value).build());
        View child = new View(context);
        child.setBackgroundColor(BLUE);
        layout.addView(child, w, h);
        parent.addView(layout);
        return layout;
    }

    private Bitmap draw(int w, int h) {
        // EXACTLY specs make the parent w×h whatever its children request; without layout() the
        // views would have zero size and draw nothing.
        parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Top-left, top-right, bottom-left, bottom-right, centre. */
    private int[] corners(int w, int h) {
        Bitmap b = draw(w, h);
        return new int[] {b.getPixel(0, 0), b.getPixel(w - 1, 0), b.getPixel(0, h - 1), b.getPixel(w - 1, h - 1), b.getPixel(w / 2, h / 2)};
    }

    @Test
    public void radiusRoundsTheCorners() {
        // With a 20 px radius on 100×100, pixel (0, 0) lies outside the arc and so must be
        // transparent.
        layout(100, 100, R.attr.radius, "20px");
        assertArrayEquals(ROUND, corners(100, 100));
        // The search bar's frame lies 8 px in from the top left.
        parent.removeAllViews();
        View.inflate(context, R.layout.adts_search_detail_view, parent);
        assertEquals(TRANSPARENT, draw(300, 100).getPixel(8, 8));
    }

    @Test
    public void borderIsDrawnAroundTheChild() {
        layout(100, 100, R.attr.strokeWidth, "4px").setStrokeColor(RED);
        Bitmap b = draw(100, 100);
        // A 4 px border covers the outer 4 px of each edge, so y = 1 and x = 98 are red, while y =
        // 5 already shows the blue child.
        assertArrayEquals(new int[] {RED, RED, BLUE}, new int[] {b.getPixel(50, 1), b.getPixel(98, 50), b.getPixel(50, 5)});
    }

    @Test
    public void settersTakeEffectOnTheNextDraw() {
        // A 0 px radius starts all corners square, so only the setters below round them.
        RoundRelativeLayout layout = layout(100, 100, R.attr.radius, "0px");
        layout.setRadiusTopLeft(20);
        // In the order TL, TR, BL, BR, centre, only the top-left corner is cut.
        assertArrayEquals(new int[] {TRANSPARENT, BLUE, BLUE, BLUE, BLUE}, corners(100, 100));
        layout.setRadiusBottomRight(20);
        // Each single-corner setter keeps the corners set before it: top-left and bottom-right are
        // now both cut.
        assertArrayEquals(new int[] {TRANSPARENT, BLUE, BLUE, TRANSPARENT, BLUE}, corners(100, 100));
        layout.setRadius(0);
        layout.setRadiusTop(20);
        layout.setRadiusLeft(20);
        // setRadius(0) squares every corner; setRadiusTop and setRadiusLeft then round three
        // corners between them, leaving only the bottom-right square.
        assertArrayEquals(new int[] {TRANSPARENT, TRANSPARENT, TRANSPARENT, BLUE, BLUE}, corners(100, 100));
        layout.setStrokeColor(RED);
        layout.setStrokeWidth(4);
        // A border set after creation still shows on the next draw.
        assertEquals(RED, draw(100, 100).getPixel(50, 1));
    }

    @Test
    public void circleClearsTheCornersOfAWideView() {
        // Circle mode on a 100×60 view uses a radius of 30, half the shorter side, so all four
        // corners are cleared even though the view is not square.
        layout(100, 60, R.attr.circle, "true");
        assertArrayEquals(ROUND, corners(100, 60));
    }
}
