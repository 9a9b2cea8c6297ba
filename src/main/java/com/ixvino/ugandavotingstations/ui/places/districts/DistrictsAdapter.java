/*
 * Shows the district list as rows and opens the county screen for the tapped district, passing it
 * as JSON in the "district" extra that CountiesActivity decodes.
 */
package com.ixvino.ugandavotingstations.ui.places.districts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.counties.CountiesActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DistrictsAdapter extends RecyclerView.Adapter<DistrictsAdapter.DistrictsHolder>{

    /**
     * Starts empty, so no rows show before the first load.
     */
    List<Districts> list = new ArrayList<>();
    Context context;

    public DistrictsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws every row, as the whole list changes at once.
     */
    public void changeData(List<Districts> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DistrictsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DistrictsHolder(LayoutInflater.from(context).inflate(R.layout.row_district,parent,false));
    }

    @Override
    public void onBindViewHolder(DistrictsHolder holder, int position) {
        holder.dist_name.setText(list.get(position).dist_name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DistrictsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView dist_name;

        public DistrictsHolder(View itemView) {
            super(itemView);
            dist_name = itemView.findViewById(R.id.dist_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the district is sent; the next screen fetches its counties by that district's
            // code.
            context.startActivity(new Intent(context, CountiesActivity.class)
                    .putExtra("district",new Gson().toJson(list.get(getAdapterPosition()))));
        }
    }
}
