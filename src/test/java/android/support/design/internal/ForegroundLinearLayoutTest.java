/*
 * Robolectric tests with native graphics for ForegroundLinearLayout. One builds it from XML
 * attributes, the other uses setters, and both draw it at 100 by 50 before checking the
 * foreground's bounds and, once, a drawn pixel.
 */
package android.support.design.internal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lame.game.fakeGPS.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForegroundLinearLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact specs fix the size at 100 by 50 whatever the children ask for; the bitmap returned
     * holds what was drawn.
     */
    private static Bitmap drawAt100x50(ForegroundLinearLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 50);
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void xmlAttributesPlaceTheForegroundInsideThePadding() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@drawable/ic_notification")
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right")
                .addAttribute(R.attr.foregroundInsidePadding, "false")
                .build();
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context, attributes);
        layout.setPadding(10, 10, 10, 10);

        drawAt100x50(layout);

        // The 24 by 24 icon sits in the bottom-right corner of the padded box: right 100 - 10 =
        // 90, bottom 50 - 10 = 40, left 90 - 24 = 66, top 40 - 24 = 16.
        assertEquals(new Rect(66, 16, 90, 40), layout.getForeground().getBounds());
    }

    @Test
    public void settersPlaceTheForegroundOverChildrenAndPadding() {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(context);
        layout.setPadding(10, 10, 10, 10);
        View child = new View(context);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, 80, 30);
        layout.setForeground(new ColorDrawable(Color.BLUE));

        Bitmap filled = drawAt100x50(layout);
        // A ColorDrawable has no intrinsic size, so it is expected to cover the whole view,
        // padding included.
        assertEquals(new Rect(0, 0, 100, 50), layout.getForeground().getBounds());
        // (50, 25) lies in the red child, which spans 10 to 90 by 10 to 40, so blue there shows
        // the foreground is drawn over children.
        assertEquals(Color.BLUE, filled.getPixel(50, 25));

        ForegroundLinearLayout bottom = new ForegroundLinearLayout(context);
        bottom.setForeground(context.getDrawable(R.drawable.ic_notification));
        bottom.setForegroundGravity(Gravity.BOTTOM);
        // A gravity with no horizontal part reads back with START added.
        assertEquals(Gravity.BOTTOM | Gravity.START, bottom.getForegroundGravity());
        drawAt100x50(bottom);
        // No padding here: the 24 px icon sits at the left bottom, top 50 - 24 = 26.
        assertEquals(new Rect(0, 26, 24, 50), bottom.getForeground().getBounds());
    }
}
