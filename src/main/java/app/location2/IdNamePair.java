/*
 * Holds an id and a name, built directly or from a JSON object.
 */
package app.location2;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdNamePair {
    public String itemId ;
    public String itemName ;

    public IdNamePair(String id, String name) {
        this.itemId = id ;
        this.itemName = name ;
    }

    public IdNamePair(JSONObject json) {
        // getString throws on a missing key and the exception is swallowed. So {"id":"7"} leaves
        // itemName null, and a missing id leaves both fields null.
        try {
            this.itemId =json.getString("id") ;
            this.itemName = json.getString("name") ;
        } catch(JSONException ex) {
        }
    }

    @Override
    public String toString() {
        return "id=" + this.itemId + "; name=" + this.itemName ;
    }
}
