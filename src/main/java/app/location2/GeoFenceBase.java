/*
 * Base for fence shapes. Each instance gets its own new fence model when constructed.
 */
package app.location2;

/**
 * 抽象类型，标识地理围栏
 *
 */
public abstract class GeoFenceBase {
    public com.tallano.location.toolkit.model.GeoFence fenceModel = new com.tallano.location.toolkit.model.GeoFence();
}
