package com.ixvino.ugandavotingstations;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvino.ugandavotingstations.ui.places.districts.PlacesFragment;
import com.ixvino.ugandavotingstations.ui.search.SearchFragment;

/**
 * Opens on the district list. The Places and Search buttons swap the fragment shown above them.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.places_button).setOnClickListener(view -> show(new PlacesFragment()));
        findViewById(R.id.search_button).setOnClickListener(view -> show(new SearchFragment()));
        // After a restart the fragment manager brings back the fragment that was showing.
        if (savedInstanceState == null) {
            show(new PlacesFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
