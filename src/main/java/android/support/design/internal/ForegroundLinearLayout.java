/*
 * Extends LinearLayoutCompat to draw one optional foreground drawable over the layout and its
 * children. The constructor reads gravity, drawable and the inside-padding flag from attributes,
 * and setForeground wires the drawable's callback and state. onLayout and onSizeChanged raise
 * mForegroundBoundsChanged; draw then recomputes the drawable's bounds once from the view size,
 * padding and gravity before painting it after the children. The state, hotspot and jump overrides
 * forward the view's touch and pressed state to the drawable.
 */
package android.support.design.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;

public class ForegroundLinearLayout extends LinearLayoutCompat
{

    public ForegroundLinearLayout(Context context)
    {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mSelfBounds = new Rect();
        mOverlayBounds = new Rect();
        // Defaults: gravity FILL, and mForegroundInPadding true, meaning the foreground spans the
        // padding too. Attributes that are absent keep these values.
        mForegroundGravity = Gravity.FILL;
        mForegroundInPadding = true;
        mForegroundBoundsChanged = false;
        // Attributes are resolved against defStyle; the TypedArray must be recycled once read,
        // which happens after the last lookup below.
        TypedArray array = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.ForegroundLinearLayout, defStyle, 0);
        mForegroundGravity = array.getInt(android.support.design.R.styleable.ForegroundLinearLayout_android_foregroundGravity, mForegroundGravity);
        Drawable drawable = array.getDrawable(android.support.design.R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null)
        {
            setForeground(drawable);
        }
        mForegroundInPadding = array.getBoolean(android.support.design.R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        array.recycle();
    }

    public Drawable getForeground()
    {
        return mForeground;
    }

    public int getForegroundGravity()
    {
        return mForegroundGravity;
    }

    /**
     * Does nothing when passed the drawable already set. Otherwise the old drawable loses its
     * callback and scheduled animations so it can no longer invalidate this view, and the new one
     * becomes the callback target and takes the current drawable state.
     */
    public void setForeground(Drawable drawable)
    {
        if (mForeground != drawable)
        {
            if (mForeground != null)
            {
                mForeground.setCallback(null);
                unscheduleDrawable(mForeground);
            }
            mForeground = drawable;
            if (drawable != null)
            {
                // A ViewGroup with will-not-draw set can skip its own drawing, so the flag is
                // cleared for the foreground to be painted; passing null sets it again.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful())
                {
                    drawable.setState(getDrawableState());
                }
                if (mForegroundGravity == Gravity.FILL)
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

    /**
     * The equality check runs on the raw argument, before the defaults below are added. Example:
     * passing Gravity.CENTER_VERTICAL, which has no horizontal bits, stores CENTER_VERTICAL |
     * START.
     */
    public void setForegroundGravity(int foregroundGravity)
    {
        if (mForegroundGravity != foregroundGravity)
        {
            // Default to start and top when no horizontal or vertical gravity is given
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0)
            {
                foregroundGravity |= Gravity.START;
            }
            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0)
            {
                foregroundGravity |= Gravity.TOP;
            }
            mForegroundGravity = foregroundGravity;
            if (mForegroundGravity == Gravity.FILL && mForeground != null)
            {
                Rect rect = new Rect();
                mForeground.getPadding(rect);
            }
            requestLayout();
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps a pending true from an earlier pass when this layout reports no change, so
        // only draw() clears the flag.
        mForegroundBoundsChanged |= changed;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mForegroundBoundsChanged = true;
    }

    /**
     * Returning true for the foreground lets its invalidation and animation scheduling requests be
     * accepted by this view.
     */
    protected boolean verifyDrawable(Drawable drawable)
    {
        return super.verifyDrawable(drawable) || drawable == mForeground;
    }

    public void draw(Canvas canvas)
    {
        // Called first so the foreground is painted on top of the background and the children.
        super.draw(canvas);
        if (mForeground != null)
        {
            // Bounds are recomputed only after layout or size changes. mSelfBounds and
            // mOverlayBounds are reused to avoid allocating in draw().
            if (mForegroundBoundsChanged)
            {
                mForegroundBoundsChanged = false;
                int width = getRight() - getLeft();
                int height = getBottom() - getTop();
                // When mForegroundInPadding is false, the area is inset by padding: a 100x50 view
                // with 10 padding on each side gives (10,10,90,40).
                if (mForegroundInPadding)
                {
                    mSelfBounds.set(0, 0, width, height);
                } else
                {
                    mSelfBounds.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                }
                // Places the drawable's intrinsic size inside mSelfBounds according to the gravity,
                // writing the result into mOverlayBounds.
                Gravity.apply(mForegroundGravity, mForeground.getIntrinsicWidth(), mForeground.getIntrinsicHeight(), mSelfBounds, mOverlayBounds);
                // Example: gravity CENTER with a 20x20 drawable in (0,0,100,50) gives
                // (40,15,60,35); with FILL the drawable takes the whole of mSelfBounds.
                mForeground.setBounds(mOverlayBounds);
            }
            mForeground.draw(canvas);
        }
    }

    public void drawableHotspotChanged(float x, float y)
    {
        super.drawableHotspotChanged(x, y);
        if (mForeground != null)
        {
            // Forwards the touch point so a hotspot-aware drawable, such as a ripple, starts from
            // it.
            mForeground.setHotspot(x, y);
        }
    }

    public void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        if (mForeground != null)
        {
            mForeground.jumpToCurrentState();
        }
    }

    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        if (mForeground != null && mForeground.isStateful())
        {
            // Keeps the foreground's pressed, focused and similar states in step with the view's.
            mForeground.setState(getDrawableState());
        }
    }

    private Drawable mForeground;
    private final Rect mSelfBounds;
    private final Rect mOverlayBounds;
    private int mForegroundGravity;
    /**
     * Read only when draw() recomputes the bounds; true, the default, makes the foreground cover
     * the padding as well.
     */
    protected boolean mForegroundInPadding;
    /**
     * Set by layout and size changes and cleared by draw(); it starts false, so the first draw
     * relies on a size change or changed layout having set it.
     */
    boolean mForegroundBoundsChanged;
}
