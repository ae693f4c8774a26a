/*
 * Tracks one gesture at a time through down, move, up and cancel using downRow, downX, downY,
 * swiping and a VelocityTracker, all cleared by reset. A released swipe becomes the single pending
 * swipe held in pendingForeground, pendingPosition and pendingRight. Only one can exist, since
 * starting a new swipe commits the old one first. Commit and undo both remove the delayed
 * runnable, so each pending swipe is settled once; that runnable is posted to the main looper.
 */
package lame.game.fakeGPS.helpers.swipe;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import lame.game.fakeGPS.R;

/**
 * Swipes rows sideways by their foreground (listRow). A row dragged past half its width, or
 * flung, stays swiped and shows its background as pending; the swipe is committed after the
 * swipe delay, by archive(), or when another row starts a swipe, and undo() puts the row back.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * canSwipe is asked on each down with the row's position; one of the swipe methods runs once
     * per committed swipe.
     */
    public interface SwipeCallback {
        boolean canSwipe(int position);

        void onLeftSwipe(ItemHolder holder, int position);

        void onRightSwipe(ItemHolder holder, int position);
    }

    private final ItemHolder holder;
    private final SwipeCallback callback;
    /**
     * Horizontal travel, in pixels, that a drag must exceed before it counts as a swipe.
     */
    private final int touchSlop;
    /**
     * Minimum horizontal speed, in pixels per second, for a release to count as a fling.
     */
    private final int minFlingVelocity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable commitRunnable = new Runnable() {
        public void run() {
            archive();
        }
    };
    /**
     * Milliseconds from release to commit; it stays 0 until setSwipeDelay is called, and then the
     * commit is simply posted for the next loop pass.
     */
    private long swipeDelay;
    /**
     * Set only by the listener from getScrollListener, which the owner must add to the list;
     * without it this stays false.
     */
    private boolean scrolling = false;

    /**
     * Row under the finger at down, or null when this gesture cannot swipe; the later cases rely
     * on it.
     */
    private View downRow;
    private float downX;
    private float downY;
    private boolean swiping = false;
    private VelocityTracker velocityTracker;

    /**
     * Non-null exactly while a swipe is pending; archive and undo return early on null.
     */
    private View pendingForeground;
    /**
     * Taken at release and not recomputed at commit.
     */
    private int pendingPosition;
    private boolean pendingRight;

    public SwipeTouchListener(ItemHolder holder, SwipeCallback callback) {
        this.holder = holder;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(holder.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setSwipeDelay(long swipeDelay) {
        this.swipeDelay = swipeDelay;
    }

    /** While the list scrolls, no swipe starts. */
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears what a gesture left behind if it ended without an up or cancel reaching
                // here, recycling any old tracker.
                reset();
                View row = holder.getChildUnder(event.getX(), event.getY());
                // A row whose listRow is the pending foreground cannot start a new swipe.
                if (!scrolling && row != null && row.findViewById(R.id.listRow) != pendingForeground
                        && callback.canSwipe(holder.getPosition(row))) {
                    downRow = row;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Down is never consumed, so the list still gets it and can start a scroll or a
                // tap.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (downRow == null || scrolling) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                // Horizontal travel must pass touchSlop and exceed vertical travel: 20 px right
                // and 5 px down starts a swipe if touchSlop is below 20, while 20 right and 30
                // down does not.
                if (!swiping && Math.abs(deltaX) > touchSlop
                        && Math.abs(deltaX) > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    // Commits another row's pending swipe before this one begins.
                    archive();
                    // The list gets no more of this gesture: no scroll, no tap.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    view.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The foreground follows the finger from the down point; returning true keeps
                    // the list from handling the move.
                    downRow.findViewById(R.id.listRow).setTranslationX(deltaX);
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                // A tap, or a drag that never passed the slop, ends here without consuming the up.
                if (!swiping) {
                    reset();
                    return false;
                }
                velocityTracker.addMovement(event);
                // 1000 gives velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float distance = event.getRawX() - downX;
                // A fling needs enough horizontal speed, more horizontal than vertical speed, and
                // a direction that matches the net drag, so a flick back toward the start does not
                // count.
                boolean flung = Math.abs(velocityX) >= minFlingVelocity
                        && Math.abs(velocityX) > Math.abs(velocityTracker.getYVelocity())
                        && (velocityX > 0) == (distance > 0);
                View foreground = downRow.findViewById(R.id.listRow);
                int position = holder.getPosition(downRow);
                // Half the width uses integer division: on a 300 px row a 151 px drag becomes
                // pending and 150 springs back. A row with no adapter position springs back too.
                if ((Math.abs(distance) > downRow.getWidth() / 2 || flung) && position != RecyclerView.NO_POSITION) {
                    pendingForeground = foreground;
                    pendingPosition = position;
                    pendingRight = distance > 0;
                    // Slides the foreground a full row width toward the drag side, uncovering the
                    // background.
                    foreground.animate().translationX(pendingRight ? downRow.getWidth() : -downRow.getWidth());
                    handler.postDelayed(commitRunnable, swipeDelay);
                } else {
                    foreground.animate().translationX(0);
                }
                reset();
                return true;

            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // An aborted swipe slides back and nothing becomes pending.
                    downRow.findViewById(R.id.listRow).animate().translationX(0);
                }
                reset();
                return false;
        }
        return false;
    }

    private void reset() {
        if (velocityTracker != null) {
            // Trackers come from a pool and must be recycled exactly once, hence the null after.
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downRow = null;
        swiping = false;
    }

    /** Commits the pending swipe now; the row shows its foreground again. */
    public void archive() {
        if (pendingForeground == null) {
            return;
        }
        // Removing the runnable keeps a commit made here from being followed by a second, timed
        // one.
        handler.removeCallbacks(commitRunnable);
        // Stops the slide-out animation so it does not undo the reset to 0 below.
        pendingForeground.animate().cancel();
        pendingForeground.setTranslationX(0);
        // Cleared before the callback, so an archive or undo reached from inside the callback
        // finds nothing pending.
        pendingForeground = null;
        if (pendingRight) {
            callback.onRightSwipe(holder, pendingPosition);
        } else {
            callback.onLeftSwipe(holder, pendingPosition);
        }
    }

    /** Puts the pending row back, with no callback. */
    public void undo() {
        if (pendingForeground == null) {
            return;
        }
        handler.removeCallbacks(commitRunnable);
        // Animated back, unlike archive's instant reset.
        pendingForeground.animate().translationX(0);
        pendingForeground = null;
    }
}
