/*
 * Lists the polling stations of one parish. onCreate rebuilds the district, county, sub-county and
 * parish from JSON intent extras and fills the action bar and header from them. It then attaches a
 * PollingStationsAdapter and calls downloadData, which posts the parish code and turns the JSON
 * answer into the adapter's list. The four getters let the adapter, which holds this activity as
 * its context, pass the same ancestors on to the preview screen when a row is tapped.
 */
package com.ixvino.ugandavotingstations.ui.places.polling_stations;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.counties.Counties;
import com.ixvino.ugandavotingstations.ui.places.districts.Districts;
import com.ixvino.ugandavotingstations.ui.places.parishes.Parish;
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCounties;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PollingStationsActivity extends AppCompatActivity {
    
    private PollingStationsAdapter adapter;
    private RecyclerView recycler_view;
    private TextView name, total_number;
    /**
     * Ancestors of the shown parish, set once in onCreate from intent extras and read back through
     * the getters below.
     */
    Districts districts;
    Counties counties;
    SubCounties sub_counties;
    Parish parish;
    /**
     * While a request runs, downloadData shows only progress_bar. The callbacks then reveal
     * no_internet_container on failure or no_info_container on an empty list.
     */
    View no_internet_container, no_info_container, progress_bar;
    
    public Counties getCounties() {
        return counties;
    }
    
    public Districts getDistricts() {
        return districts;
    }
    
    public SubCounties getSub_counties() {
        return sub_counties;
    }
    
    public Parish getParish() {
        return parish;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow finishes the screen, but true is returned for every item, so no other
        // handler sees any menu selection.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polling_stations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        // Each extra is a JSON object under its own key, and the district's key is "district",
        // singular, unlike the others. All four must be present, because the subtitle and
        // downloadData dereference them.
        sub_counties = new Gson().fromJson(getIntent().getStringExtra("sub_counties"), SubCounties.class);
        counties = new Gson().fromJson(getIntent().getStringExtra("counties"), Counties.class);
        districts = new Gson().fromJson(getIntent().getStringExtra("district"), Districts.class);
        parish = new Gson().fromJson(getIntent().getStringExtra("parish"), Parish.class);
        // The subtitle is the path down to this parish: district A, county B, sub-county C and
        // parish D give ">A>B>C>D".
        getSupportActionBar().setSubtitle(">" + districts.getDist_name() + ">" + counties.getEa_name() + ">" + sub_counties.getScty_name() + ">" + parish.getPar_name());
        getSupportActionBar().setTitle("Polling Station");
        name = findViewById(R.id.name);
        name.setText(parish.getPar_name());
        recycler_view = findViewById(R.id.recycler_view);
        adapter = new PollingStationsAdapter(this);
        recycler_view.setAdapter(adapter);
        total_number = findViewById(R.id.total_number);
        progress_bar = findViewById(R.id.progress_bar);
        no_info_container = findViewById(R.id.no_info_container);
        no_internet_container = findViewById(R.id.no_internet_container);
        // Tapping the no-internet view retries the same request, and downloadData hides that view
        // again first.
        no_internet_container.setOnClickListener(v -> downloadData());
        downloadData();
    }
    
    private void downloadData() {
        // Resets to a loading state so an earlier error or empty result is not left showing during
        // a retry.
        progress_bar.setVisibility(View.VISIBLE);
        no_internet_container.setVisibility(View.GONE);
        no_info_container.setVisibility(View.GONE);
        AndroidNetworking
                .post("https://votingplaces.example/AppFiles/UgandaVotingPlaces/get_polling_stations.php")
                .addBodyParameter("par_code", parish.getPar_code())
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                progress_bar.setVisibility(View.GONE);
                List<PollingStations> list = null;
                try {
                    // A TypeToken is needed because the list's element type is erased at runtime.
                    // Malformed JSON raises JsonSyntaxException, which is logged and leaves list
                    // null.
                    list = new Gson().fromJson(response, new TypeToken<List<PollingStations>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty, null or unreadable answer shows the no-internet view, as a failed
                // request does.
                if (list == null) {
                    no_internet_container.setVisibility(View.VISIBLE);
                    return;
                }
                // The parsed list replaces the adapter's data and its size is shown; for "[]" the
                // count reads 0 and the no-info view appears.
                adapter.changeData(list);
                total_number.setText(String.valueOf(list.size()));
                if (list.isEmpty()) no_info_container.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onError(ANError anError) {
                // On failure the list and count keep whatever an earlier load put there.
                no_internet_container.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
            }
        });
    }
}
