/*
 * Holds one search row: its display name, its level, its own code, the code of its parent one
 * level up, and the raw text that is passed on to the next screen.
 */
package com.ixvino.ugandavotingstations.ui.search;

public class SearchItem {
    String code;
    String reference_code;

    String name;
    SearchItemType type;
    String raw = "";

    public SearchItem(String code, String name, SearchItemType type, String raw,String reference_code) {
        this.code = code;
        this.name = name;
        this.reference_code = reference_code;
        this.type = type;
        this.raw = raw;
    }

    public String getReference_code() {
        return reference_code;
    }

    public SearchItemType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRaw() {
        return raw;
    }
}
