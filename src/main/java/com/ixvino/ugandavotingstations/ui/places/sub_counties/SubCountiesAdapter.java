/*
 * Shows the sub-counties of one county in a RecyclerView and opens ParishActivity for the tapped
 * one. changeData replaces the whole list. The context must be a SubCountyActivity, since the
 * click handler casts it to fetch the district and county that travel on with the chosen
 * sub-county.
 */
package com.ixvino.ugandavotingstations.ui.places.sub_counties;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.parishes.ParishActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SubCountiesAdapter extends RecyclerView.Adapter<SubCountiesAdapter.CountiesHolder> {
    /**
     * Empty until changeData is called, so no rows show before the download finishes.
     */
    List<SubCounties> list = new ArrayList<>();
    Context context;
    
    public SubCountiesAdapter(Context context) {
        this.context = context;
    }
    
    public void changeData(List<SubCounties> list) {
        // The list is kept by reference and all rows are redrawn, with no item-level diffing.
        this.list = list;
        notifyDataSetChanged();
    }
    
    @Override
    public CountiesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountiesHolder(LayoutInflater.from(context).inflate(R.layout.row_sub_counties, parent, false));
    }
    
    @Override
    public void onBindViewHolder(CountiesHolder holder, int position) {
        // The label gets a fixed suffix, so a scty_name of "A" shows as "A Sub County".
        holder.scty_name.setText(list.get(position).scty_name + " Sub County");
    }
    
    @Override
    public int getItemCount() {
        return list.size();
    }
    
    class CountiesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView scty_name;
        
        public CountiesHolder(View itemView) {
            super(itemView);
            scty_name = itemView.findViewById(R.id.scty_name);
            itemView.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View v) {
            // The three objects are sent as JSON under "district", "counties" and "sub_counties",
            // the same keys PollingStationsActivity reads. No parish is sent, since none has been
            // chosen yet.
            context.startActivity(new Intent(context, ParishActivity.class)
                    .putExtra("district", new Gson().toJson(((SubCountyActivity) context).getDistricts()))
                    .putExtra("counties", new Gson().toJson(((SubCountyActivity) context).getCounties()))
                    .putExtra("sub_counties", new Gson().toJson(list.get(getAdapterPosition()))));
        }
    }
}
