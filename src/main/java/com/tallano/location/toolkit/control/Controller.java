/*
 * Declares a controller's lifecycle: setup with a NetworkState, start with two ints and an
 * AppConfig, process, running check, stop and destroy.
 */
package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.model.AppConfig;

import app.location.report.NetworkState;

public interface Controller {
	void start(int mTimeToLive, int updateCotrolCycle, AppConfig config);
	
	void stop();
	
	boolean isRunning();
	
	void process();
	
	void onDestroy();

	void init(NetworkState mSDKNetWorkListener);

}
