/*
 * Adapts a RecyclerView to ItemHolder so SwipeTouchListener can find rows and positions; each
 * method delegates to the view.
 */
package lame.game.fakeGPS.helpers.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerHolder implements ItemHolder {

    private final RecyclerView recyclerView;

    public RecyclerHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public Context getContext() {
        return recyclerView.getContext();
    }

    @Override
    public View getChildUnder(float x, float y) {
        return recyclerView.findChildViewUnder(x, y);
    }

    @Override
    public int getPosition(View child) {
        // RecyclerView.NO_POSITION comes back for a row without an adapter position.
        return recyclerView.getChildAdapterPosition(child);
    }
}
