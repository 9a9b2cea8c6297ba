/*
 * Shows one searchable list of every place level, from districts down to polling stations. When
 * the view is built, it wires a text watcher to the adapter's filter and then posts a single
 * request whose JSON reply holds five arrays, one per level. Gson reads each array into its own
 * model type. Each item becomes a SearchItem row, and all rows go into one shared list that is
 * handed to SearchItemAdapter. The spinner and the error panel are switched around the request, so
 * the screen reflects the outcome of the latest load.
 */
package com.ixvino.ugandavotingstations.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvino.ugandavotingstations.R;
import com.ixvino.ugandavotingstations.ui.places.counties.Counties;
import com.ixvino.ugandavotingstations.ui.places.districts.Districts;
import com.ixvino.ugandavotingstations.ui.places.parishes.Parish;
import com.ixvino.ugandavotingstations.ui.places.polling_stations.PollingStations;
import com.ixvino.ugandavotingstations.ui.places.sub_counties.SubCounties;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment {

    /**
     * Rows from all five levels in one list. After a load the adapter holds this very object, so
     * clearing or adding here also changes what the adapter filters and searches for parents.
     */
    List<SearchItem> list = new ArrayList<>();
    private RecyclerView recycler_view;
    private SearchItemAdapter adapter;
    EditText search_text;
    /**
     * State views for the request: the spinner while waiting, and a no-internet panel shown on a
     * network failure or on a reply that lacks the expected JSON keys.
     */
    View progress_bar, no_internet_container,no_info_container;
    private static final String TAG = "SearchFragment";

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_search, container, false);

        search_text = root.findViewById(R.id.search_text);
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke runs a fresh filter over the whole current text. The adapter is
                // assigned further down in this method, before the view reaches the screen.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        recycler_view = root.findViewById(R.id.recycler_view);

        progress_bar = root.findViewById(R.id.progress_bar);
        no_info_container = root.findViewById(R.id.no_info_container);
        no_internet_container = root.findViewById(R.id.no_internet_container);

        // The adapter starts empty and shows no rows until the download below hands it data.
        adapter = new SearchItemAdapter(requireActivity());
        recycler_view.setAdapter(adapter);

        downloadData();

        return root;
    }

    private void downloadData() {

        // Reset the state views first, so a repeated load does not leave an old error panel
        // visible under the spinner.
        progress_bar.setVisibility(View.VISIBLE);
        no_internet_container.setVisibility(View.GONE);
        no_info_container.setVisibility(View.GONE);

        // A POST with no body. The reply is taken as a raw string and parsed by hand below.
        AndroidNetworking.post("https://votingplaces.example/AppFiles/UgandaVotingPlaces/get_search_places.php").build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {

                Log.e(TAG, "onResponse: "+response );
                progress_bar.setVisibility(View.GONE);

                try {

                    // The reply must be a JSON object with five keys that each hold an array.
                    // getString returns that array as text, and Gson then reads it into the typed
                    // list. A missing key throws JSONException before the list is cleared, so the
                    // rows already shown are kept.
                    JSONObject object = new JSONObject(response);
                    List<PollingStations> list_polling_stations = new Gson().fromJson(object.getString("polling_stations"),
                            new TypeToken<List<PollingStations>>() { }.getType());

                    List<Parish> list_parish = new Gson().fromJson(object.getString("parishes"),
                            new TypeToken<List<Parish>>() { }.getType());

                    List<SubCounties> list_sub_counties = new Gson().fromJson(object.getString("sub_county"),
                            new TypeToken<List<SubCounties>>() { }.getType());

                    List<Counties> list_counties = new Gson().fromJson(object.getString("county"),
                            new TypeToken<List<Counties>>() { }.getType());

                    List<Districts> list_districts = new Gson().fromJson(object.getString("districts"),
                            new TypeToken<List<Districts>>() { }.getType());

                    // This order is the display order for an empty query: polling stations first,
                    // districts last. Parent lookups in the adapter scan the whole list, so they
                    // don't depend on it. A view made again loads again, so an earlier load is dropped.
                    list.clear();
                    for (PollingStations p:list_polling_stations) {
                        list.add(p.getSearchItem());
                    }
                    for (Parish p:list_parish) {
                        list.add(p.getSearchItem());
                    }
                    for (SubCounties p:list_sub_counties) {
                        list.add(p.getSearchItem());
                    }
                    for (Counties p:list_counties) {
                        list.add(p.getSearchItem());
                    }
                    for (Districts p:list_districts) {
                        list.add(p.getSearchItem());
                    }

                    // The adapter keeps this same list object.
                    adapter.changeData(list);


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply gets the same panel as a network failure. The spinner was
                    // already hidden above.
                    no_internet_container.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(ANError anError) {
                // On a network or server failure, swap the spinner for the no-internet panel.
                // Nothing here retries on its own.
                no_internet_container.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

}
