/*
 * Shows saved locations in a RecyclerView and stands in a single placeholder row, view type 10,
 * when the list is empty. The placeholder text depends on whether the owning fragment is a
 * FavoritesFragment or a HistoryFragment. Removal deletes from the in-memory list and from the
 * LocationStore, under a key chosen by that same fragment type, then notifies the view. The public
 * showingEmpty flag is set while view types are computed and is read by both fragments' swipe and
 * click handlers.
 */
package lame.game.fakeGPS;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import lame.game.fakeGPS.helpers.LocationStore;
import lame.game.fakeGPS.helpers.SavedLocation;

public class AddressAdapter  extends RecyclerView.Adapter {

    private final ArrayList<SavedLocation> items;
    private final FavoritesFragment.FavoritesListener listener;
    private final LocationStore store;
    private final FragmentActivity activity;
    private final Fragment fragment;
    /**
     * Set to true by getItemViewType once it finds the list empty; nothing in this adapter sets it
     * back to false.
     */
    public boolean showingEmpty = false;

    public AddressAdapter(ArrayList<SavedLocation> items, FavoritesFragment.FavoritesListener listener, FragmentActivity activity, Fragment frag){
        this.items = items;
        this.listener = listener;
        this.activity = activity;
        this.fragment = frag;
        this.store = new LocationStore();
    }

    /**
     * Type 10 inflates the empty-state layout; every other type, including the default 0 from
     * getItemViewType, inflates an address row.
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int type) {
        if(type == 10){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item, parent, false);
            return new EmptyViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item, parent, false);
            return new AddressViewHolder(view);
        }
    }

    /**
     * An empty list still reports one row so the placeholder can be drawn: 0 items gives 1 row, 3
     * items give 3.
     */
    @Override
    public int getItemCount() {
        if(items.size() == 0){
            return 1;
        }else {
            return items.size();
        }
    }

    /**
     * Returning 10 only when the list is empty lets onCreateViewHolder and bindViewHolder tell the
     * placeholder from real rows.
     */
    @Override
    public int getItemViewType(int position) {
        if(items.size() == 0) {
            showingEmpty = true;
            return 10;
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder( (BaseViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createBaseViewHolder(parent, type);
    }

    /**
     * If the position is past the end (for example position 5 in a 3-item list), items.get throws
     * and the catch below makes the call a no-op.
     */
    public void removeItem(int position){
        try {
            SavedLocation item = items.get(position);
            if (items.contains(item)) {
                items.remove(position);
                // The persisted copy is removed only for the two known fragment types; for any
                // other fragment the item leaves the list but stays stored.
                if (fragment instanceof FavoritesFragment) {
                    store.removeLocation(activity, item, "LameGameFavorite");
                } else if (fragment instanceof HistoryFragment) {
                    store.removeLocation(activity, item, "LameGameHistory");
                }
                // Called after the list has changed, so the RecyclerView's count and the backing
                // list agree when it animates the removal.
                notifyItemRemoved(position);
            }
        }catch (IndexOutOfBoundsException e){
            // position no longer in the list; nothing to remove
        }
    }

    public SavedLocation getItem(int pos) {
        return items.get(pos);
    }

    /**
     * Recomputes the view type rather than inspecting the holder, so the cast below matches what
     * createBaseViewHolder built for that type.
     */
    public void bindViewHolder (final BaseViewHolder holder, final int position){
        if(getItemViewType(position) == 10){
            EmptyViewHolder h = ((EmptyViewHolder) holder);
            if (fragment instanceof FavoritesFragment) {
                h.introText.setText(activity.getResources().getString(R.string.favorites_empty_list));
            } else if (fragment instanceof HistoryFragment) {
                h.introText.setText(activity.getResources().getString(R.string.search_history_empty_list));
            }
        }else{
            ((AddressViewHolder) holder).item = items.get(position);
            ((AddressViewHolder) holder).streetView.setText(items.get(position).getTitle());
            ((AddressViewHolder) holder).cityView.setText(items.get(position).getFullAddress());
        }
    }


    /**
     * Shared supertype that lets createBaseViewHolder return either holder and onBindViewHolder
     * cast once before dispatching.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * View holder
     */
    public class AddressViewHolder extends BaseViewHolder {

        public final View rowView;
        public final TextView streetView;
        public final TextView cityView;
        /**
         * Filled in bindViewHolder with the location this row currently shows.
         */
        public SavedLocation item;


        public AddressViewHolder(View view) {
            super(view);
            rowView = view;
            streetView = view.findViewById(R.id.streetAddress);
            cityView = view.findViewById(R.id.cityAddress);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + streetView.getText() + "'";
        }
    }

    public class EmptyViewHolder extends BaseViewHolder{

        /**
         * Receives the favorites or history empty-list message in bindViewHolder.
         */
        private final TextView introText;
        public final View rowView;

        public EmptyViewHolder(View view) {
            super(view);
            rowView = view;
            introText = view.findViewById(R.id.intoText);
        }
    }



}
