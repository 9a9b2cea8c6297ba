/*
 * Holds one district read by Gson from the server's JSON and builds a search entry from it.
 */
package com.ixvino.ugandavotingstations.ui.places.districts;

import com.ixvino.ugandavotingstations.ui.search.SearchItem;
import com.ixvino.ugandavotingstations.ui.search.SearchItemType;
import com.google.gson.Gson;

public class Districts {
    /**
     * Named as the JSON keys, since Gson fills them by reflection.
     */
    String dist_code,dist_name;

    public String getDist_code() {
        return dist_code;
    }

    public String getDist_name() {
        return dist_name;
    }

    public SearchItem getSearchItem(){
        return new SearchItem(dist_code,dist_name, SearchItemType.DISTRICT,new Gson().toJson(this),"");
    }
}
