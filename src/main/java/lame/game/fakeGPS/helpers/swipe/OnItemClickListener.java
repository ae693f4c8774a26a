package lame.game.fakeGPS.helpers.swipe;

import android.view.View;

/**
 * The position can be RecyclerView.NO_POSITION while the adapter has pending changes.
 */
public interface OnItemClickListener {
    /**
     * Called on a single tap with the innermost visible view of the row under the finger and the
     * row's adapter position.
     */
    void onClick(View listItem, int position);
}
