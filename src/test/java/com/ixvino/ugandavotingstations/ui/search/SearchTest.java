package com.ixvino.ugandavotingstations.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ServerTest;
import com.ixvino.ugandavotingstations.ui.places.counties.CountiesActivity;
import com.ixvino.ugandavotingstations.ui.places.parishes.ParishActivity;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.PollingStationsActivity;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.preview.PollingStationPreviewActivity;
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCountyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    @Test
    public void listsEveryPlaceAndFiltersByName() throws Exception {
        Activity search = openSearch();
        RecyclerView list = list(search);
        assertEquals(17, list.getAdapter().getItemCount());
        assertEquals("Nakasero Primary School", rows(search).get(0));
        assertEquals("POLLING STATION", ((TextView) list.getChildAt(0).findViewById(R.id.type)).getText().toString());

        type(search, "KAM");
        assertEquals(List.of("Kampala Central", "Kampala"), rows(search));

        ((TextView) search.findViewById(R.id.search_text)).setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 17);
    }

    @Test
    public void searchShownAgainListsEachPlaceOnce() throws Exception {
        AppCompatActivity search = (AppCompatActivity) openSearch();
        FragmentManager fragments = search.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.fragment_container);
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        waitForLoad(search);
        assertEquals(17, list(search).getAdapter().getItemCount());
    }

    @Test
    public void opensTheTappedPlaceWithItsParents() throws Exception {
        Activity search = openSearch();

        Activity district = open(search, "Gulu", 0);
        assertTrue(district instanceof CountiesActivity);
        assertEquals(List.of("Aswa County"), rows(district));

        Activity county = open(search, "Busiro", 0);
        assertTrue(county instanceof SubCountyActivity);
        assertEquals(List.of("Nansana Sub County"), rows(county));

        Activity subCounty = open(search, "Central Division", 0);
        assertTrue(subCounty instanceof ParishActivity);
        assertEquals(List.of("Nakasero", "Kololo"), rows(subCounty));

        // "Kololo" finds the polling station Kololo Airstrip first, then the parish Kololo.
        Activity parish = open(search, "Kololo", 1);
        assertTrue(parish instanceof PollingStationsActivity);
        assertEquals(List.of("Kololo Airstrip"), rows(parish));

        Activity station = open(search, "Kololo", 0);
        assertTrue(station instanceof PollingStationPreviewActivity);
        assertEquals("Kololo Airstrip", text(station, R.id.name));
        assertEquals("Kololo", text(station, R.id.par_name));
        assertEquals("Central Division", text(station, R.id.scty_name));
        assertEquals("Kampala Central", text(station, R.id.ea_name));
        assertEquals("Kampala", text(station, R.id.dist_name));
    }

    @Test
    public void noConnectionShowsTheNoConnectionView() throws Exception {
        noServer();
        Activity search = openSearch();
        assertTrue(shows(search, R.id.no_internet_container));
        assertEquals(0, list(search).getAdapter().getItemCount());
    }

    private static Activity openSearch() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.search_button).performClick();
        waitForLoad(main);
        return main;
    }

    private static void type(Activity search, String query) throws Exception {
        ((TextView) search.findViewById(R.id.search_text)).setText(query);
        waitFor(() -> !rows(search).isEmpty()
                && rows(search).stream().allMatch(row -> row.toLowerCase().contains(query.toLowerCase())));
    }

    private static Activity open(Activity search, String query, int position) throws Exception {
        type(search, query);
        return tap(search, position);
    }
}
