/*
 * Lists the favorite locations stored in LocationStore under "LameGameFavorite" and hides the
 * search action while shown. onAttach requires the host to implement FavoritesListener, and that
 * listener is handed to the adapter and receives any row the user taps. A SwipeTouchListener
 * handles gestures: a right swipe removes the item through AddressAdapter.removeItem, which also
 * deletes it from storage, and a left swipe does nothing. Swipes and clicks are ignored while the
 * adapter shows its empty placeholder.
 */
package lame.game.fakeGPS;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import lame.game.fakeGPS.helpers.LocationStore;
import lame.game.fakeGPS.helpers.SavedLocation;
import lame.game.fakeGPS.helpers.swipe.ItemHolder;
import lame.game.fakeGPS.helpers.swipe.ItemClickDetector;
import lame.game.fakeGPS.helpers.swipe.OnItemClickListener;
import lame.game.fakeGPS.helpers.swipe.RecyclerHolder;
import lame.game.fakeGPS.helpers.swipe.SwipeTouchListener;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link FavoritesListener}
 * interface.
 */
public class FavoritesFragment extends Fragment {

    /**
     * Defaults to one column; onCreate replaces it with the "column-count" argument when arguments
     * are supplied.
     */
    private int columnCount = 1;
    private FavoritesListener listener;
    private LocationStore store;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The host's menu must contain action_search, since the result is used without a null
        // check.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu would not run for this fragment.
        setHasOptionsMenu(true);
        store = new LocationStore();

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorites_fragment_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 1 or less gives a vertical list; for example 2 gives a two-column grid.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            // Read again each time the view is created, so the list reflects what is currently
            // stored.
            ArrayList<SavedLocation> list = store.loadList(getActivity(), "LameGameFavorite");
            // listener is already set here because onAttach runs before onCreateView.
            final AddressAdapter adapter = new AddressAdapter(list, listener, getActivity(), this);
            recyclerView.setAdapter(adapter);
            SwipeTouchListener touchListener = new SwipeTouchListener(new RecyclerHolder(recyclerView), new SwipeTouchListener.SwipeCallback() {


                // Blocks swiping once the adapter has shown its placeholder row, so there is no
                // real item to remove.
                @Override
                public boolean canSwipe(int position) {
                    if (adapter.showingEmpty){return false;}
                    else{return true;}
                }

                @Override
                public void onLeftSwipe(ItemHolder holder, int itemPosition) {
                    onLeftSwipeItem((RecyclerHolder) holder, itemPosition);
                }

                @Override
                public void onRightSwipe(ItemHolder holder, int itemPosition) {
                    // A right swipe deletes the row from both the list and the stored favorites.
                    removeItem((RecyclerHolder) holder, itemPosition);
                }

                public void removeItem(RecyclerHolder holder, int itemPosition) {
                    adapter.removeItem(itemPosition);
                }



                public void onLeftSwipeItem(RecyclerHolder holder, int itemPosition) {

                }



            });

            touchListener.setSwipeDelay(3000);
            recyclerView.setOnTouchListener(touchListener);
            // Gives the list the touch listener's own scroll listener, so one object sees both
            // swipes and scrolling.
            recyclerView.setOnScrollListener(touchListener.getScrollListener());
            recyclerView.addOnItemTouchListener(new ItemClickDetector(context, new OnItemClickListener() {

                @Override
                public void onClick(View listItem, int position) {
                    // Archive and undo taps go to the swipe listener; taps on the row or either
                    // address text pass that row's location to the host.
                    if(!adapter.showingEmpty){
                        if (listItem.getId() == R.id.txt_archived) {
                            touchListener.archive();
                        } else if (listItem.getId() == R.id.txt_undo) {
                            touchListener.undo();
                        } else if (listItem.getId() == R.id.listRow || listItem.getId() == R.id.streetAddress || listItem.getId() == R.id.cityAddress) {
                            listener.onItemSelected(adapter.getItem(position));
                        }
                    }

                }
            }));
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive selections, rather than failing later on a
        // click.
        if (context instanceof FavoritesListener) {
            listener = (FavoritesListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FavoritesListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer refers to the activity.
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface FavoritesListener {
        void onItemSelected(SavedLocation item);
    }
}
