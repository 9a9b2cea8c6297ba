/*
 * Shows the details of one polling station: its name, its picture, and the names of its parish,
 * sub-county, county and district. onCreate decodes all five places from the JSON extras written
 * by PollingStationsAdapter and fills the text views. Last, it either shows the local placeholder
 * image or has Picasso load the station's picture into the image view.
 */
package com.ixvino.ugandavotingstations.ui.places.polling_stations.preview;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.counties.Counties;
import com.ixvino.ugandavotingstations.ui.places.districts.Districts;
import com.ixvino.ugandavotingstations.ui.places.parishes.Parish;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.PollingStations;
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCounties;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class PollingStationPreviewActivity extends AppCompatActivity {
    
    Districts districts;
    Counties counties;
    SubCounties sub_counties;
    Parish parish;
    PollingStations pollingStations;
    private ImageView picture;
    private TextView ea_name, dist_name, scty_name, par_name;
    private TextView name;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polling_station_preview);
        getSupportActionBar().setTitle("Polling Station");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        sub_counties = new Gson().fromJson(getIntent().getStringExtra("sub_counties"), SubCounties.class);
        counties = new Gson().fromJson(getIntent().getStringExtra("counties"), Counties.class);
        districts = new Gson().fromJson(getIntent().getStringExtra("district"), Districts.class);
        parish = new Gson().fromJson(getIntent().getStringExtra("parish"), Parish.class);
        // All five extras must be present, because a missing one leaves its field null and the
        // setText calls below throw.
        pollingStations = new Gson().fromJson(getIntent().getStringExtra("polling_station"), PollingStations.class);
        picture = findViewById(R.id.picture);
        name = findViewById(R.id.name);
        par_name = findViewById(R.id.par_name);
        scty_name = findViewById(R.id.scty_name);
        ea_name = findViewById(R.id.ea_name);
        dist_name = findViewById(R.id.dist_name);
        name.setText(pollingStations.getPs_name());
        par_name.setText(parish.getPar_name());
        scty_name.setText(sub_counties.getScty_name());
        ea_name.setText(counties.getEa_name());
        dist_name.setText(districts.getDist_name());
        // The station JSON must include picture, since a null value throws here; an empty string
        // skips loading and shows the placeholder directly.
        if (pollingStations.getPicture().isEmpty()) {
            picture.setImageResource(R.drawable.building_place_holder);
        } else {
            // The placeholder shows until Picasso finishes loading the picture given by the
            // station's picture value.
            Picasso.get().load(pollingStations.getPicture()).placeholder(R.drawable.building_place_holder).into(picture);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow finishes the screen, yet every item is reported as handled.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }
}
