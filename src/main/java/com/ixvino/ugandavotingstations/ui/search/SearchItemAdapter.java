/*
 * Displays SearchItem rows and narrows them to names that contain the typed text, ignoring case.
 * It keeps two lists: list, the full set given by changeData, and listFiltered, the rows now
 * shown. Filtering replaces listFiltered and leaves list unchanged. A tapped row opens the screen
 * for its level. For every level below district, the tap first walks up through reference codes in
 * the full list to find each ancestor, and passes all of them as extras so the opened screen has
 * the whole path.
 */
package com.ixvino.ugandavotingstations.ui.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.counties.CountiesActivity;
import com.ixvino.ugandavotingstations.ui.places.parishes.ParishActivity;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.PollingStationsActivity;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.preview.PollingStationPreviewActivity;
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCountyActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.SearchItemHolder> implements Filterable {
    /**
     * Full set used for filtering and for parent lookups. After changeData it is the caller's list
     * object itself.
     */
    List<SearchItem> list = new ArrayList<>();
    /**
     * Rows currently bound. Adapter positions index into this list, not into list.
     */
    List<SearchItem> listFiltered = new ArrayList<>();

    Context context;

    @Override
    public Filter getFilter() {
        // Builds a new Filter on each call. The framework runs performFiltering off the main
        // thread and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<SearchItem> result;
                // An empty query shows everything by reusing list itself, so rows appear in load
                // order.
                if (charString.isEmpty()) {
                    result = list;
                } else {
                    List<SearchItem> filteredList = new ArrayList<>();
                    for (SearchItem s : list) {
                        // Case-insensitive substring match on the name only. For example, typing
                        // "kam" keeps a row named "Kampala", but no row is kept for matching its
                        // type text.
                        if (s.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(s);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because values is always list or the list built above.
                listFiltered = (List<SearchItem>) filterResults.values;
                // A full refresh, since rows may be added, removed or reordered all at once.
                notifyDataSetChanged();
            }
        };
    }

    public SearchItemAdapter(Context context) {
        this.context = context;
    }

    public void changeData(List<SearchItem> data) {
        this.list = data;
        // Both lists point at the new data, so any earlier filter result is dropped until the next
        // text change.
        this.listFiltered = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchItemHolder(LayoutInflater.from(context).inflate(R.layout.row_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchItemHolder holder, int position) {
        holder.name.setText(listFiltered.get(position).name);
        // Underscores in the type's text become spaces, so a type whose text is SUB_COUNTY shows
        // as SUB COUNTY.
        holder.type.setText(listFiltered.get(position).type.toString().replace("_", " "));
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    class SearchItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;
        private final TextView type;

        public SearchItemHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            type = itemView.findViewById(R.id.type);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // A tap before the layout catches up with new results has no row to open.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Intent i=null;

            // Each case picks the screen for the tapped item's level. It passes the item's raw
            // data, plus that of every ancestor, under fixed keys such as district, counties and
            // sub_counties.
            switch (listFiltered.get(getAdapterPosition()).type){
                case DISTRICT:
                    // A district needs no lookup because it is the top of the hierarchy.
                    i= new Intent(context, CountiesActivity.class).putExtra("district",listFiltered.get(getAdapterPosition()).getRaw());
                    break;
                case COUNTY:
                    i= new Intent(context, SubCountyActivity.class)
                            .putExtra("district",getReferenceItem(listFiltered.get(getAdapterPosition()).getReference_code(),SearchItemType.DISTRICT).getRaw())
                            .putExtra("counties",listFiltered.get(getAdapterPosition()).getRaw());
                    break;
                case SUB_COUNTY:
                    // Each lookup expects a parent of the next higher type to exist in list.
                    // getReferenceItem returns null otherwise.
                    SearchItem county=getReferenceItem(listFiltered.get(getAdapterPosition()).getReference_code(),SearchItemType.COUNTY);
                    SearchItem district=getReferenceItem(county.getReference_code(),SearchItemType.DISTRICT);
                    i= new Intent(context, ParishActivity.class)
                            .putExtra("district",district.getRaw())
                            .putExtra("counties",county.getRaw())
                            .putExtra("sub_counties",listFiltered.get(getAdapterPosition()).getRaw());
                    break;
                case PARISH:
                    SearchItem p=listFiltered.get(getAdapterPosition());
                    SearchItem s=getReferenceItem(p.getReference_code(),SearchItemType.SUB_COUNTY);
                    SearchItem c=getReferenceItem(s.getReference_code(),SearchItemType.COUNTY);
                    // Chained lookups: the parish's reference code names its sub-county, whose
                    // code names its county, whose code names its district.
                    SearchItem d=getReferenceItem(c.getReference_code(),SearchItemType.DISTRICT);
                    i= new Intent(context, PollingStationsActivity.class)
                            .putExtra("district",d.getRaw())
                            .putExtra("counties",c.getRaw())
                            .putExtra("sub_counties",s.getRaw())
                            .putExtra("parish",p.getRaw());
                    break;
                case POLLING_STATION:
                    SearchItem po=listFiltered.get(getAdapterPosition());
                    // The deepest case makes four lookups, each a linear scan of list, so one tap
                    // costs about four passes over all items.
                    SearchItem pa=getReferenceItem(po.getReference_code(),SearchItemType.PARISH);
                    SearchItem sub=getReferenceItem(pa.getReference_code(),SearchItemType.SUB_COUNTY);
                    SearchItem cou=getReferenceItem(sub.getReference_code(),SearchItemType.COUNTY);
                    SearchItem dis=getReferenceItem(cou.getReference_code(),SearchItemType.DISTRICT);
                    i= new Intent(context, PollingStationPreviewActivity.class)
                            .putExtra("district",dis.getRaw())
                            .putExtra("counties",cou.getRaw())
                            .putExtra("sub_counties",sub.getRaw())
                            .putExtra("parish",pa.getRaw())
                            .putExtra("polling_station",po.getRaw());
                    break;

            }

            context.startActivity(i);
        }
    }

    // Finds the item of the given type whose code matches the given reference code
    private SearchItem getReferenceItem(String reference_code,SearchItemType type) {
        // Scans the full list rather than listFiltered, so parents are found even when the query
        // has hidden them. The first item that matches both code and type wins. The type check
        // matters when items of different levels share a code.
        for (SearchItem item:list) {
            if (item.getCode().equals(reference_code) && item.getType()==type){
                return item;
            }
        }
        return null;
    }

}
