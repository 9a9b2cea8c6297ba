/*
 * Shows the counties of one district. The district arrives as a JSON string in the "district"
 * intent extra and is decoded once in onCreate. downloadData posts the district's code and parses
 * the JSON answer into a list of Counties, which fills the adapter and the total count. Each
 * download first resets the progress, no-internet and no-info views, and its result shows at most
 * one of the last two. Tapping the no-internet view runs the download again, and getDistrict hands
 * the decoded district to code holding this activity.
 */
package com.ixvino.ugandavotingstations.ui.places.counties;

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
import com.ixvino.ugandavotingstations.ui.places.districts.Districts;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CountiesActivity extends AppCompatActivity {

    private RecyclerView recycler_view;
    private CountiesAdapter adapter;
    private TextView total_number;
    View progress_bar,no_internet_container, no_info_container;
    private TextView name;
    /**
     * Set in onCreate before the first download, because downloadData reads its code for the
     * request body.
     */
    Districts district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counties);

        // The subtitle, the name view and every request read this object, so it has to be decoded
        // before any of them.
        district = new Gson().fromJson(getIntent().getStringExtra("district"),Districts.class);

        // A district named X gives the subtitle ">X", with "County" as the title above it.
        getSupportActionBar().setSubtitle(">"+ district.getDist_name());
        getSupportActionBar().setTitle("County");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        name = findViewById(R.id.name);
        name.setText(district.getDist_name());
        recycler_view = findViewById(R.id.recycler_view);
        adapter = new CountiesAdapter(this);
        recycler_view.setAdapter(adapter);

        total_number = findViewById(R.id.total_number);
        progress_bar = findViewById(R.id.progress_bar);
        no_info_container = findViewById(R.id.no_info_container);
        no_internet_container = findViewById(R.id.no_internet_container);
        // Retry path: the no-internet view only becomes visible after a failed or unreadable
        // answer, and a tap on it repeats the whole request.
        no_internet_container.setOnClickListener(view -> {
            downloadData();
        });
        // Runs after every view is found, since downloadData changes their visibility straight
        // away.
        downloadData();
    }

    private void downloadData() {
        // Clears the outcome views of any earlier attempt so that a retry starts from the loading
        // state alone.
        progress_bar.setVisibility(View.VISIBLE);
        no_internet_container.setVisibility(View.GONE);
        no_info_container.setVisibility(View.GONE);
        // Only dist_code is sent, and the answer is taken as a raw string so that parse errors are
        // handled below rather than by the networking library.
        AndroidNetworking.post("https://votingstations.example/AppFiles/UgandaVotingPlaces/get_counties.php")
                .addBodyParameter("dist_code",district.getDist_code())
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden on every answer, before parsing, so it does not stay up when the
                        // no-internet view is shown.
                        progress_bar.setVisibility(View.GONE);

                        List<Counties> list = null;
                        try {
                            list = new Gson().fromJson(response, new TypeToken<List<Counties>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // An empty, null or unreadable answer shows the no-internet view, as a failed
                        // request does.
                        if (list == null) {
                            no_internet_container.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Replaces the adapter's data with the new list. A list of 3 counties sets
                        // the total text to "3".
                        adapter.changeData(list);
                        total_number.setText(String.valueOf(list.size()));
                        // A JSON array [] parses to an empty list, not null, so it reaches here
                        // and shows the no-info view with a total of "0".
                        if(list.isEmpty()){
                            no_info_container.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        no_internet_container.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The method returns true for any item, consuming it, but only the home arrow closes the
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }

    public Districts getDistrict() {
        return district;
    }
}
