package com.ixvino.ugandavotingstations;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixvino.ugandavotingstations.ui.places.districts.PlacesFragment;
import com.ixvino.ugandavotingstations.ui.search.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void opensOnPlacesAndButtonsSwapFragments() throws Exception {
        AppCompatActivity main = (AppCompatActivity) startApp();
        assertTrue(shown(main) instanceof PlacesFragment);

        main.findViewById(R.id.search_button).performClick();
        waitForLoad(main);
        assertTrue(shown(main) instanceof SearchFragment);

        main.findViewById(R.id.places_button).performClick();
        waitForLoad(main);
        assertTrue(shown(main) instanceof PlacesFragment);
    }

    private static Fragment shown(AppCompatActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
