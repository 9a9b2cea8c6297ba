/*
 * Holds one polling station as Gson reads it from the server's JSON, so each field name must match
 * a JSON key, and wraps it as a POLLING_STATION SearchItem that carries its own JSON and the
 * par_code that ties it to its parish.
 */
package com.ixvino.ugandavotingstations.ui.places.polling_stations;

import com.ixvino.ugandavotingstations.ui.search.SearchItem;
import com.ixvino.ugandavotingstations.ui.search.SearchItemType;
import com.google.gson.Gson;

public class PollingStations {
    
    String ps_code;
    String ps_name;
    String picture;
    String par_code;
    String gps;

    public String getPicture() {
        return picture;
    }

    public String getGps() {
        return gps;
    }

    public String getPs_code() {
        return ps_code;
    }

    public String getPs_name() {
        return ps_name;
    }
    
    public SearchItem getSearchItem() {
        // The whole object is serialized into the entry, so any field added here also travels with
        // the search item.
        return new SearchItem(ps_code, ps_name, SearchItemType.POLLING_STATION, new Gson().toJson(this), par_code);
    }
}
