/*
 * Place levels a row can have, from district down to polling station.
 */
package com.ixvino.ugandavotingstations.ui.search;

public enum SearchItemType {
    DISTRICT,
    COUNTY,
    SUB_COUNTY,
    PARISH,
    POLLING_STATION,
}
