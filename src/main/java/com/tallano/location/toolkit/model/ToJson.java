package com.tallano.location.toolkit.model;

/**
 * A model that writes itself as a JSON string.
 */
public interface ToJson {
    String toJsonString();
}
