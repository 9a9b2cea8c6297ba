/*
 * Lists every district as the top level of the place lists. It follows the same flow as the county
 * and parish screens but sends no request parameters. onCreateView inflates the layout, finds the
 * views, wires the retry tap and starts downloadData. The downloaded answer is parsed into a list
 * of Districts, which fills the adapter and the total count. Each download resets the progress and
 * outcome views, then shows either the list, the no-info view or the no-internet view.
 */
package com.ixvino.ugandavotingstations.ui.places.districts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.ixvino.ugandavotingstations.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PlacesFragment extends Fragment {

    private RecyclerView recycler_view;
    private DistrictsAdapter adapter;
    private TextView total_number;
    View progress_bar,no_internet_container, no_info_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_places, container, false);

        recycler_view = view.findViewById(R.id.recycler_view);
        // The adapter is given the hosting activity, not the fragment, so requireActivity needs
        // the fragment to be attached, which holds during onCreateView.
        adapter = new DistrictsAdapter(requireActivity());
        recycler_view.setAdapter(adapter);

        total_number = view.findViewById(R.id.total_number);
        progress_bar = view.findViewById(R.id.progress_bar);
        no_info_container = view.findViewById(R.id.no_info_container);
        no_internet_container = view.findViewById(R.id.no_internet_container);
        // Tapping the no-internet view, which only shows after a failure, runs the same download
        // again.
        no_internet_container.setOnClickListener(view1 -> {
            downloadData();
        });
        // Called after the views are found because downloadData sets their visibility at once.
        downloadData();
        return view;
    }

    private void downloadData() {
        // Resets both outcome views so that a retry does not leave an earlier message on screen.
        progress_bar.setVisibility(View.VISIBLE);
        no_internet_container.setVisibility(View.GONE);
        no_info_container.setVisibility(View.GONE);
        // The request has no body parameters, so every call asks for the same full list of
        // districts.
        AndroidNetworking.post("https://votingstations.example/AppFiles/UgandaVotingPlaces/get_districts.php")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        progress_bar.setVisibility(View.GONE);

                        List<Districts> list = null;
                        try {
                            // The answer is parsed into Districts objects; a syntax error is
                            // caught and leaves list null.
                            list = new Gson().fromJson(response, new TypeToken<List<Districts>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // An empty, null or unreadable answer shows the no-internet view, as a failed
                        // request does.
                        if (list == null) {
                            no_internet_container.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The new list replaces the adapter's data, and the total shows its size,
                        // for example "12" for twelve districts.
                        adapter.changeData(list);
                        total_number.setText(String.valueOf(list.size()));
                        // An empty array parses to an empty list, so the no-info view shows with a
                        // total of "0" instead of the no-internet view.
                        if(list.isEmpty()){
                            no_info_container.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request hides the spinner and offers the retry view.
                        no_internet_container.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    }
                });
    }
}
