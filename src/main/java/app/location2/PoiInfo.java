/*
 * A point-of-interest record, built directly or leniently from JSON.
 */
package app.location2;

import org.json.JSONObject;

public final class PoiInfo {

    public String poiId ;
    public String poiName ;
    public int categoryId ;
    public String categoryName ;
    public String type ;
    public double distance ;

    /**
     * distance is not a parameter here and stays 0.0.
     */
    public PoiInfo(String id, String name, int categoryId, String categoryName, String type) {
        this.poiId = id ;
        this.poiName = name ;
        this.categoryId = categoryId ;
        this.categoryName = categoryName ;
        this.type = type ;
    }

    public PoiInfo(JSONObject json) {
        // Defaults are set first, so fields stay empty or 0 if parsing fails. For missing keys,
        // optString returns an empty string and optInt and optDouble return the given defaults.
        this.poiId = "" ;
        this.poiName = "" ;
        this.categoryId = 0 ;
        this.categoryName = "" ;
        this.type = "" ;
        // The Throwable catch also absorbs a null json, which leaves the defaults in place.
        try {
            this.poiId = json.optString("id") ;
            this.poiName = json.optString("name") ;
            this.categoryName = json.optString("categoryName") ;
            this.type = json.optString("type") ;

            this.categoryId = json.optInt("categoryId", 0) ;
            this.distance = json.optDouble("distance", 0.0) ;

        } catch(Throwable ex) { }
    }

    /**
     * 获取 POI 名称
     */
    public String getPoiName() {return poiName; }
}
