/*
 * Shows the counties of one district as rows and opens the sub-county screen for a tapped row,
 * passing both the host screen's district and that county as JSON.
 */
package com.ixvino.ugandavotingstations.ui.places.counties;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCountyActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CountiesAdapter extends RecyclerView.Adapter<CountiesAdapter.CountiesHolder>{

    /**
     * Starts empty, so no rows show before the first load.
     */
    List<Counties> list = new ArrayList<>();
    Context context;

    public CountiesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the given list itself and redraws every row.
     */
    public void changeData(List<Counties> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public CountiesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountiesHolder(LayoutInflater.from(context).inflate(R.layout.row_county,parent,false));
    }

    @Override
    public void onBindViewHolder(CountiesHolder holder, int position) {
        // Appends a suffix, e.g. ea_name "Kampala" shows as "Kampala County".
        holder.ea_name.setText(list.get(position).ea_name+" County");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CountiesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView ea_name;

        public CountiesHolder(View itemView) {
            super(itemView);
            ea_name = itemView.findViewById(R.id.ea_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Casts the context to CountiesActivity to fetch the district, so the adapter must be
            // built with that activity; getAdapterPosition picks the row's current item.
            context.startActivity(new Intent(context, SubCountyActivity.class)
                    .putExtra("district",new Gson().toJson(((CountiesActivity)context).getDistrict()))
                    .putExtra("counties",new Gson().toJson(list.get(getAdapterPosition()))));
        }
    }
}
