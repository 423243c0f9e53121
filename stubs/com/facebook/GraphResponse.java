// Stand-in for the Facebook SDK's GraphResponse: the error, or the JSON body, of a Graph API call.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final FacebookException error;
    private final JSONObject json;

    public GraphResponse(FacebookException error, JSONObject json) {
        this.error = error;
        this.json = json;
    }

    /** The error, or null. */
    public FacebookException b() {
        return error;
    }

    /** The JSON body, or null. */
    public JSONObject d() {
        return json;
    }
}
