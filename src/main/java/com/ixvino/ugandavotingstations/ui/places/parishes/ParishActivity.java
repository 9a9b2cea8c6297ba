/*
 * Shows the parishes of one sub-county. It reads three JSON intent extras, decoding a sub-county,
 * a county and a district in onCreate. All three build the breadcrumb subtitle, but only the
 * sub-county's code is posted by downloadData. The answer is parsed into a list of Parish that
 * fills the adapter and the total count. Each download resets the progress and outcome views, and
 * tapping the no-internet view repeats the request. The three getters expose the decoded objects
 * to code holding this activity.
 */
package com.ixvino.ugandavotingstations.ui.places.parishes;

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
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCounties;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ParishActivity extends AppCompatActivity {

    private RecyclerView recycler_view;
    private ParishAdapter adapter;
    private TextView total_number;
    View progress_bar,no_internet_container, no_info_container;
    /**
     * The three fields below are filled only in onCreate, before the first download, and are read
     * by the subtitle, the request body and the getters.
     */
    SubCounties sub_counties;
    Counties counties;
    Districts districts;
    private TextView name;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parish);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        // The extras are keyed "sub_counties", "counties" and "district". Each is decoded
        // separately, and all three must be present for the subtitle line below.
        sub_counties = new Gson().fromJson(getIntent().getStringExtra("sub_counties"),SubCounties.class);
        counties = new Gson().fromJson(getIntent().getStringExtra("counties"),Counties.class);
        districts = new Gson().fromJson(getIntent().getStringExtra("district"),Districts.class);

        // A district A, county B and sub-county C give the subtitle ">A>B>C", which traces the
        // path taken to this screen.
        getSupportActionBar().setSubtitle(">"+ districts.getDist_name()+">"+counties.getEa_name()+">"+ sub_counties.getScty_name());
        getSupportActionBar().setTitle("Parishes");

        name = findViewById(R.id.name);
        // The heading shows the sub-county name, the level whose parishes are listed.
        name.setText(sub_counties.getScty_name());
        recycler_view = findViewById(R.id.recycler_view);
        adapter = new ParishAdapter(this);
        recycler_view.setAdapter(adapter);

        total_number = findViewById(R.id.total_number);
        progress_bar = findViewById(R.id.progress_bar);
        no_info_container = findViewById(R.id.no_info_container);
        no_internet_container = findViewById(R.id.no_internet_container);
        // Retry: the no-internet view only appears after a failed or unreadable answer, and
        // tapping it re-runs downloadData.
        no_internet_container.setOnClickListener(view -> {
            downloadData();
        });
        // Called after all views are found because downloadData changes their visibility right
        // away.
        downloadData();
    }

    private void downloadData() {
        // Resets the spinner and both outcome views so that a retry shows only the loading state.
        progress_bar.setVisibility(View.VISIBLE);
        no_internet_container.setVisibility(View.GONE);
        no_info_container.setVisibility(View.GONE);
        // Only scty_code is sent. The county and district serve the display and the getters, not
        // the query.
        AndroidNetworking.post("https://votingstations.example/AppFiles/UgandaVotingPlaces/get_parishes.php")
                .addBodyParameter("scty_code", sub_counties.getScty_code())
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        progress_bar.setVisibility(View.GONE);

                        List<Parish> list = null;
                        try {
                            // A syntax error here is caught and leaves list null, which the check
                            // below treats like a failed request.
                            list = new Gson().fromJson(response, new TypeToken<List<Parish>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // An empty, null or unreadable answer shows the no-internet view, as a failed
                        // request does.
                        if (list == null) {
                            no_internet_container.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The new list replaces the adapter data, and the total shows its size,
                        // for example "5" for five parishes.
                        adapter.changeData(list);
                        total_number.setText(String.valueOf(list.size()));
                        // An array [] gives an empty list, not null, so it shows the no-info view
                        // with a total of "0".
                        if(list.isEmpty()){
                            no_info_container.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request hides the spinner and shows the retry view instead.
                        no_internet_container.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    }
                });
    }

    public Counties getCounties() {
        return counties;
    }

    public Districts getDistricts() {
        return districts;
    }

    public SubCounties getSub_counties() {
        return sub_counties;
    }
}
