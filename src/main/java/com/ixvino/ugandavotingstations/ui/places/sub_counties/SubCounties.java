/*
 * Holds one sub-county as Gson reads it from JSON and wraps it as a SUB_COUNTY SearchItem carrying
 * its own JSON and its ea_code, the county code by which sub-county lists are requested.
 */
package com.ixvino.ugandavotingstations.ui.places.sub_counties;

import com.ixvino.ugandavotingstations.ui.search.SearchItem;
import com.ixvino.ugandavotingstations.ui.search.SearchItemType;
import com.google.gson.Gson;

public class SubCounties {
    
    String scty_code;
    String scty_name;
    String ea_code;

    public String getScty_name() {
        return scty_name;
    }

    public String getScty_code() {
        return scty_code;
    }
    
    public SearchItem getSearchItem() {
        return new SearchItem(scty_code, scty_name, SearchItemType.SUB_COUNTY, new Gson().toJson(this), ea_code);
    }
}
