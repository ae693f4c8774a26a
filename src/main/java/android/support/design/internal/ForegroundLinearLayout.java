package android.support.design.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Linear layout that draws a foreground drawable over its children, placed inside the view
 * according to the foreground gravity.
 */
public class ForegroundLinearLayout extends LinearLayoutCompat
{

    public ForegroundLinearLayout(Context context)
    {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeset, int i1)
    {
        super(context, attributeset, i1);
        d_3 = new Rect();
        e_3 = new Rect();
        // Defaults: gravity 119, and a true, meaning the foreground spans the padding too.
        // Attributes that are absent keep these values.
        f_3 = 119;
        a = true;
        b_3 = false;
        TypedArray array = context.obtainStyledAttributes(attributeset, android.support.design.R.styleable.ForegroundLinearLayout, i1, 0);
        f_3 = array.getInt(android.support.design.R.styleable.ForegroundLinearLayout_android_foregroundGravity, f_3);
        Drawable drawable = array.getDrawable(android.support.design.R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null)
        {
            setForeground(drawable);
        }
        a = array.getBoolean(android.support.design.R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        array.recycle();
    }

    public Drawable getForeground()
    {
        return c;
    }

    public int getForegroundGravity()
    {
        return f_3;
    }

    public void setForeground(Drawable drawable)
    {
        // Setting the same drawable again is a no-op. The old drawable loses its callback so it
        // stops invalidating this view.
        if (c != drawable)
        {
            if (c != null)
            {
                c.setCallback(null);
                unscheduleDrawable(c);
            }
            c = drawable;
            if (drawable != null)
            {
                // Layouts skip draw() by default, so drawing must be enabled for the foreground to
                // appear at all.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful())
                {
                    // A stateful drawable is brought up to the view's current state right away.
                    drawable.setState(getDrawableState());
                }
                if (f_3 == 119)
                {
                    drawable.getPadding(new Rect());
                }
            } else
            {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    public void setForegroundGravity(int i1)
    {
        // The stored gravity is the normalized value, so the getter can return more bits than were
        // passed. For example, 0x50 becomes 0x50 | 0x800003 = 0x800053.
        if (f_3 != i1)
        {
            // Default to start and top when no horizontal or vertical gravity is given
            int k1 = i1;
            if ((0x800007 & i1) == 0)
            {
                k1 = i1 | 0x800003;
            }
            i1 = k1;
            if ((k1 & 0x70) == 0)
            {
                i1 = k1 | 0x30;
            }
            f_3 = i1;
            if (f_3 == 119 && c != null)
            {
                Rect rect = new Rect();
                c.getPadding(rect);
            }
            requestLayout();
        }
    }

    protected void onLayout(boolean flag, int i1, int k1, int l1, int i2)
    {
        super.onLayout(flag, i1, k1, l1, i2);
        // OR keeps a pending bounds update until draw() consumes it.
        b_3 = flag | b_3;
    }

    protected void onSizeChanged(int i1, int k1, int l1, int i2)
    {
        super.onSizeChanged(i1, k1, l1, i2);
        // A size change forces the bounds to be recomputed on the next draw.
        b_3 = true;
    }

    protected boolean verifyDrawable(Drawable drawable)
    {
        // Lets the foreground schedule animations and invalidate this view.
        return super.verifyDrawable(drawable) || drawable == c;
    }

    public void draw(Canvas canvas)
    {
        // super.draw runs first, so the foreground is painted over the children.
        super.draw(canvas);
        if (c != null)
        {
            Drawable drawable = c;
            // Bounds are recomputed only after layout or size changes. d_3 and e_3 are reused to
            // avoid allocating in draw().
            if (b_3)
            {
                b_3 = false;
                Rect rect1 = d_3;
                Rect rect = e_3;
                int i1 = getRight() - getLeft();
                int k1 = getBottom() - getTop();
                // When a is false, the area is inset by padding: a 100x50 view with 10 padding on
                // each side gives (10,10,90,40).
                if (a)
                {
                    rect1.set(0, 0, i1, k1);
                } else
                {
                    rect1.set(getPaddingLeft(), getPaddingTop(), i1 - getPaddingRight(), k1 - getPaddingBottom());
                }
                // Places the drawable's intrinsic size inside rect1 according to the gravity,
                // writing the result into rect.
                Gravity.apply(f_3, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect1, rect);
                drawable.setBounds(rect);
            }
            drawable.draw(canvas);
        }
    }

    public void drawableHotspotChanged(float f1, float f2)
    {
        super.drawableHotspotChanged(f1, f2);
        if (c != null)
        {
            // Keeps the foreground's hotspot in step with touch position.
            c.setHotspot(f1, f2);
        }
    }

    public void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        if (c != null)
        {
            c.jumpToCurrentState();
        }
    }

    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        // Forwards pressed, focused and other states to the foreground.
        if (c != null && c.isStateful())
        {
            c.setState(getDrawableState());
        }
    }

    private Drawable c;
    private final Rect d_3;
    private final Rect e_3;
    private int f_3;
    protected boolean a;
    boolean b_3;
}
