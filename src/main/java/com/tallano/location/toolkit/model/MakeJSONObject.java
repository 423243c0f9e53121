package com.tallano.location.toolkit.model;

import org.json.JSONObject;

/**
 * A model that writes itself as a JSON object for the positioning request and the cache.
 */
public interface MakeJSONObject {
    JSONObject makeJSONObject();
}
