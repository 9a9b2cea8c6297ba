/*
 * Holds one county as Gson reads it from the server's JSON and turns it into a search entry.
 */
package com.ixvino.ugandavotingstations.ui.places.counties;

import com.ixvino.ugandavotingstations.ui.search.SearchItem;
import com.ixvino.ugandavotingstations.ui.search.SearchItemType;
import com.google.gson.Gson;

public class Counties {
    /**
     * Named as the JSON keys, since Gson fills them by reflection.
     */
    String dist_code,ea_code,ea_name;

    public String getEa_code() {
        return ea_code;
    }

    public String getEa_name() {
        return ea_name;
    }

    public SearchItem getSearchItem(){
        return new SearchItem(ea_code,ea_name, SearchItemType.COUNTY,new Gson().toJson(this),dist_code);
    }
}
