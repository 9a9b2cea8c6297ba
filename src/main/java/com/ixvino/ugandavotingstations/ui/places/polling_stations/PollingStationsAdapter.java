/*
 * Binds polling-station names into rows of a RecyclerView and opens PollingStationPreviewActivity
 * for the tapped row. The list starts empty and changeData replaces it whole. The context passed
 * in must be a PollingStationsActivity, because the click handler casts it to read the district,
 * county, sub-county and parish it sends on with the station.
 */
package com.ixvino.ugandavotingstations.ui.places.polling_stations;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.preview.PollingStationPreviewActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PollingStationsAdapter extends RecyclerView.Adapter<PollingStationsAdapter.PollingStationsHolder> {
    /**
     * Starts empty so getItemCount returns 0 and no rows show before the first load.
     */
    List<PollingStations> list = new ArrayList<>();
    Context context;
    
    public PollingStationsAdapter(Context context) {
        this.context = context;
    }
    
    public void changeData(List<PollingStations> list) {
        // The caller's list is kept by reference, not copied, and every row is redrawn. A null
        // list would make getItemCount throw.
        this.list = list;
        notifyDataSetChanged();
    }
    
    @Override
    public PollingStationsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PollingStationsHolder(LayoutInflater.from(context).inflate(R.layout.row_polling_stations, parent, false));
    }
    
    @Override
    public void onBindViewHolder(PollingStationsHolder holder, int position) {
        // Only the station's name field is shown in the row; the rest of the object travels only
        // through the click.
        holder.ps_name.setText(list.get(position).ps_name);
    }
    
    @Override
    public int getItemCount() {
        return list.size();
    }
    
    class PollingStationsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView ps_name;
        
        public PollingStationsHolder(View itemView) {
            super(itemView);
            ps_name = itemView.findViewById(R.id.ps_name);
            itemView.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View v) {
            // Each object goes as a JSON string under the keys PollingStationsActivity reads, plus
            // "polling_station" for the tapped row. That row is found by its adapter position at
            // the moment of the click.
            context.startActivity(new Intent(context, PollingStationPreviewActivity.class)
                    .putExtra("district", new Gson().toJson(((PollingStationsActivity) context).getDistricts()))
                    .putExtra("counties", new Gson().toJson(((PollingStationsActivity) context).getCounties()))
                    .putExtra("sub_counties", new Gson().toJson(((PollingStationsActivity) context).getSub_counties()))
                    .putExtra("parish", new Gson().toJson(((PollingStationsActivity) context).getParish()))
                    .putExtra("polling_station", new Gson().toJson(list.get(getAdapterPosition()))));
        }
    }
}
