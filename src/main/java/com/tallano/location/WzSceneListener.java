package com.tallano.location;

import app.location2.PoiInfo;

/**
 * 场景监听器
 */
public interface WzSceneListener {
    /**
     * 进入场景
     * @param location 当前位置
     * @param currentScene 场景外层已所在的场景
     * @param pendingScene 场景内层所处的场景
     */
    void onEnter(WzLocation location,PoiInfo currentScene,PoiInfo pendingScene);

    /**
     * 离开场景
     * @param currentScene 离开的场景
     */
    void onLeave(WzLocation location,PoiInfo currentScene);
}
