/*
 * Holds one parish read by Gson from the server's JSON and builds a search entry that embeds the
 * parish's own JSON.
 */
package com.ixvino.ugandavotingstations.ui.places.parishes;

import com.ixvino.ugandavotingstations.ui.search.SearchItem;
import com.ixvino.ugandavotingstations.ui.search.SearchItemType;
import com.google.gson.Gson;

public class Parish {
    /**
     * Named as the JSON keys; Gson fills them by reflection.
     */
    String scty_code,par_code,par_name;

    public String getPar_code() {
        return par_code;
    }

    public String getPar_name() {
        return par_name;
    }

    public SearchItem getSearchItem(){
        return new SearchItem(par_code,par_name,SearchItemType.PARISH,new Gson().toJson(this),scty_code);
    }
}
