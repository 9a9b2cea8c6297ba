/*
 * Shows the parishes of one sub-county as rows and, on a tap, opens the polling-station screen
 * with the whole chain from district to parish as JSON extras.
 */
package com.ixvino.ugandavotingstations.ui.places.parishes;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.PollingStationsActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ParishAdapter extends RecyclerView.Adapter<ParishAdapter.DistrictsHolder>{

    /**
     * Starts empty, so no rows show before the first load.
     */
    List<Parish> list = new ArrayList<>();
    Context context;

    public ParishAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void changeData(List<Parish> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DistrictsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new DistrictsHolder(LayoutInflater.from(context).inflate(R.layout.row_parish,parent,false));
    }

    @Override
    public void onBindViewHolder(DistrictsHolder holder, int position) {
        // Only the parish name is shown, with no suffix.
        holder.par_name.setText(list.get(position).par_name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DistrictsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView par_name;

        public DistrictsHolder(View itemView) {
            super(itemView);
            par_name = itemView.findViewById(R.id.par_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The context must be the ParishActivity that built this adapter, since its getters
            // supply the district, county and sub-county; the parish comes from
            // getAdapterPosition, the row's current index.
            context.startActivity(new Intent(context, PollingStationsActivity.class)
                    .putExtra("district",new Gson().toJson(((ParishActivity)context).getDistricts()))
                    .putExtra("counties",new Gson().toJson(((ParishActivity)context).getCounties()))
                    .putExtra("sub_counties",new Gson().toJson(((ParishActivity)context).getSub_counties()))
                    .putExtra("parish",new Gson().toJson(list.get(getAdapterPosition()))));
        }
    }
}
