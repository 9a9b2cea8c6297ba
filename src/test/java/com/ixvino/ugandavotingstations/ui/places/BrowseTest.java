package com.ixvino.ugandavotingstations.ui.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ServerTest;
import com.ixvino.ugandavotingstations.ui.places.counties.CountiesActivity;
import com.ixvino.ugandavotingstations.ui.places.parishes.ParishActivity;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.PollingStationsActivity;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.preview.PollingStationPreviewActivity;
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCountyActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import votingplaces.VotingPlacesServer;

/** Taps through district > county > sub-county > parish > polling station, as a user does. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ServerTest {

    @Test
    public void districtsOpenCounties() throws Exception {
        Activity main = startApp();
        assertEquals(List.of("Kampala", "Wakiso", "Gulu"), rows(main));
        assertEquals("3", text(main, R.id.total_number));
        assertTrue(tap(main, 0) instanceof CountiesActivity);
    }

    @Test
    public void countiesOfTheDistrictOpenSubCounties() throws Exception {
        AppCompatActivity counties = (AppCompatActivity) tap(startApp(), 0);
        assertEquals(List.of("Kampala Central County", "Nakawa County"), rows(counties));
        assertEquals("County", counties.getSupportActionBar().getTitle());
        assertEquals(">Kampala", counties.getSupportActionBar().getSubtitle());
        assertEquals("Kampala", text(counties, R.id.name));
        assertTrue(tap(counties, 0) instanceof SubCountyActivity);
    }

    @Test
    public void subCountiesOfTheCountyOpenParishes() throws Exception {
        Activity subCounties = tap(tap(startApp(), 0), 0);
        assertEquals(List.of("Central Division Sub County", "Kawempe Division Sub County"), rows(subCounties));
        assertEquals("2", text(subCounties, R.id.total_number));
        assertTrue(tap(subCounties, 0) instanceof ParishActivity);
    }

    @Test
    public void parishesOfTheSubCountyOpenPollingStations() throws Exception {
        Activity parishes = tap(tap(tap(startApp(), 0), 0), 0);
        assertEquals(List.of("Nakasero", "Kololo"), rows(parishes));
        assertTrue(tap(parishes, 0) instanceof PollingStationsActivity);
    }

    @Test
    public void pollingStationsOfTheParishOpenThePreview() throws Exception {
        Activity stations = tap(tap(tap(tap(startApp(), 0), 0), 0), 0);
        assertEquals(List.of("Nakasero Primary School", "City Hall Grounds"), rows(stations));
        assertEquals("Nakasero", text(stations, R.id.name));
        assertTrue(tap(stations, 1) instanceof PollingStationPreviewActivity);
    }

    @Test
    public void previewShowsTheNamesAndThePicture() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity stations = tap(tap(tap(tap(startApp(), 0), 0), 0), 0);

        Activity withPicture = tap(stations, 0);
        assertEquals("Nakasero Primary School", text(withPicture, R.id.name));
        assertEquals("Nakasero", text(withPicture, R.id.par_name));
        assertEquals("Central Division", text(withPicture, R.id.scty_name));
        assertEquals("Kampala Central", text(withPicture, R.id.ea_name));
        assertEquals("Kampala", text(withPicture, R.id.dist_name));
        ImageView picture = withPicture.findViewById(R.id.picture);
        // station.png, served by the server, is 64 x 48; the placeholder is square.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

        ImageView none = tap(stations, 1).findViewById(R.id.picture);
        assertEquals(R.drawable.building_place_holder, shadowOf(none.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noConnectionShowsRetryThatFillsTheList() throws Exception {
        int port = noServer();
        Activity main = startApp();
        assertTrue(shows(main, R.id.no_internet_container));
        assertTrue(rows(main).isEmpty());

        server = new VotingPlacesServer(port, DATA);
        main.findViewById(R.id.no_internet_container).performClick();
        waitForLoad(main);
        assertFalse(shows(main, R.id.no_internet_container));
        assertEquals(3, rows(main).size());
    }

    @Test
    public void unreadableAnswerShowsTheNoConnectionView() throws Exception {
        for (String body : new String[] {"", "<html>Server error</html>"}) {
            answerEveryRequestWith(body);
            assertTrue(shows(startApp(), R.id.no_internet_container));
            for (Class<? extends Activity> screen : List.of(CountiesActivity.class, SubCountyActivity.class,
                    ParishActivity.class, PollingStationsActivity.class)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                        .putExtra("district", "{\"dist_code\":\"1\",\"dist_name\":\"Kampala\"}")
                        .putExtra("counties", "{\"ea_code\":\"1\",\"ea_name\":\"Kampala Central\"}")
                        .putExtra("sub_counties", "{\"scty_code\":\"1\",\"scty_name\":\"Central Division\"}")
                        .putExtra("parish", "{\"par_code\":\"1\",\"par_name\":\"Nakasero\"}");
                Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
                waitForLoad(opened);
                assertTrue(shows(opened, R.id.no_internet_container));
            }
        }
    }

    @Test
    public void levelWithNoChildrenShowsNothingFound() throws Exception {
        Activity gulu = tap(startApp(), 2);
        assertEquals(List.of("Aswa County"), rows(gulu));
        Activity aswa = tap(gulu, 0);
        assertEquals("0", text(aswa, R.id.total_number));
        assertTrue(shows(aswa, R.id.no_info_container));
    }

    @Test
    public void upClosesTheScreen() throws Exception {
        Activity counties = tap(startApp(), 0);
        shadowOf(counties).clickMenuItem(android.R.id.home);
        assertTrue(counties.isFinishing());
    }
}
