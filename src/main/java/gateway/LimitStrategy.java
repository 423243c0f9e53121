/*
 * Holds one server-supplied rate-limit rule for a host-plus-path key: the raw header strings,
 * their parsed forms, and the time the last request was let through. update stores new strings,
 * parses them and persists them as JSON. load restores a rule from storage and parses it again,
 * and destroy clears it from both memory and storage. parseStrategy must run after the raw strings
 * and mUpdateTimeMillis are set, because the expiry is computed from that time. LocalGateway
 * checks validity, then time windows, then interval before letting a request pass.
 */
package gateway;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.LogHelper;
import app.util2.StringUtils;
import platform.HandlerFactory;

import org.json.JSONObject;

public class LimitStrategy {
	
	public final SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
	
	public String mUrlKey;// 请求URL标识
	public String mLimitTimeRanges;// 限制的时间段
	public String mExpireHours;// 有效的小时数
	public String mLimitInterval;// 最小的限制间隔
	public long mUpdateTimeMillis;
	/**
	 * Zero means no usable expiry, so getRemainingValidMillis returns zero and LocalGateway treats
	 * the strategy as expired.
	 */
	public long mExpirationTimeMillis;
	public int mLimitIntervalMillis;
	/**
	 * Read and written under the strategy's monitor in LocalGateway. It is not persisted, so it
	 * starts at zero after load.
	 */
	public long mLastPassTime = 0;// 上次通过的时间
	/**
	 * Each entry is {startSecond, endSecond} of the day, inclusive at both ends, within 0..86400.
	 */
	public final List<int[]> mValidTimeBuckets = new CopyOnWriteArrayList<int[]>();


	public LimitStrategy(String key) {
		mUrlKey = key;
		reset();
	}
	
	public void reset() {
		mLimitTimeRanges = "";
		mExpireHours = "";
		mLimitInterval = "";
		mUpdateTimeMillis = 0;
		mExpirationTimeMillis = 0;
		mLimitIntervalMillis = 0;
		mValidTimeBuckets.clear();
	}
	
	public void destroy() {
		// 删除保存在本地的策略
		LogHelper.info("LimitStrategy", mUrlKey + " strategy destory");
		reset();
		GatewayStorage.removeValue("GATEWAY_STRATEGY_" + mUrlKey);
	}
	
	public String formatTime(long millis) {
		return mSDF.format(millis);
	}
	
	public final String formatSeconds(int seconds) {
		int h = seconds / 3600;
		int m = (seconds % 3600) / 60;
		int s = seconds % 60;
		return h + ":" + m + ":" + s;
	}
	
	public long getRemainingValidMillis() {
		long nowMillis = HandlerFactory.getClock().getCurrentTimeMillis();
		return Math.max(mExpirationTimeMillis - nowMillis, 0);
	}
	
	// 将时间转换为东8区当日的秒数后与时间段比较
	public long getWaitMillis(long serverTimeMillis) {
		if (!mValidTimeBuckets.isEmpty()) {
			int secondsCurrent = (int)(((serverTimeMillis / 1000 + 28800) ) % 86400);
			// Starts at one full day. Every window gives a diff in 1..86400, so the smallest diff
			// across the windows replaces this value.
			int waitSeconds = 86400;
			for (int[] range : mValidTimeBuckets) {
				if (range != null && range.length == 2) {
					if (range[0] <= secondsCurrent && secondsCurrent <= range[1]) {
						return 0;
					}
					
					// Windows that start later today count from today; windows that have passed
					// count from their start tomorrow.
					int diff = range[0] - secondsCurrent;
					// Example: at now 36000 (10:00), a window starting at 3600 gives a diff of
					// -32400, which is raised to 54000 seconds, the time until 01:00 tomorrow.
					if (diff <= 0) {
						diff += 86400;
					}
					if( diff > 0 && diff < waitSeconds)
					{
						waitSeconds = diff;
					}
				}
			}
			return waitSeconds * 1000;
		}
		return 0;
	}
	
	// 解析策略
	public final void parseStrategy() {
		// 时间范围
		mValidTimeBuckets.clear();
		if(!StringUtils.isEmpty(mLimitTimeRanges))
		{
			try
			{
				// "开始-长度_开始-长度_开始-长度_..."
				String[] ranges = mLimitTimeRanges.split("_");
				for (String v : ranges) {
					String[] a = v.split("-");
					int start = Integer.parseInt(a[0]);
					// The second number is a length, so "3600-7200" becomes [3600, 10800]. A
					// window running past 86400 is skipped. A malformed entry stops the parsing of
					// all entries after it, because the catch is outside the loop.
					int end = Integer.parseInt(a[1]) + start;
					if (start >= 0 && end >= start && end <= 86400) {
						mValidTimeBuckets.add(new int[] { start, end });
					}
				}
			}catch (Exception e)
			{
				LogHelper.logError(e);
			}
		}
		
		// 有效期小时
		mExpirationTimeMillis = 0;
		if(!StringUtils.isEmpty(mExpireHours))
		{
			try
			{
				long expireHours = Long.parseLong(mExpireHours);
				// 大于0，不超过30天
				if(expireHours > 0 && expireHours <= 30 * 24)
				{
					// Expiry counts from when the rule was received, not from load time, so a
					// reloaded rule keeps its original deadline.
					mExpirationTimeMillis = mUpdateTimeMillis + expireHours * 3600 * 1000;
				}
			}catch (Exception e)
			{
				LogHelper.logError(e);
			}
		}
		
		// 最小请求间隔
		mLimitIntervalMillis = 0;
		if(!StringUtils.isEmpty(mLimitInterval))
		{
			try
			{
				int limitInterval = Integer.parseInt(mLimitInterval);
				// Accepts 1 to 86400 seconds; for example, "30" gives 30000 ms.
				if (limitInterval > 0 && limitInterval <= 24 * 3600) {
					mLimitIntervalMillis = limitInterval * 1000;
				}
			}catch (Exception e)
			{
				LogHelper.logError(e);
			}
		}
	}
	
	public void load() {
		// Resetting first means a missing or unreadable record leaves an empty strategy with zero
		// expiry, which callers then discard.
		reset();
		
		String json = GatewayStorage.getValue("GATEWAY_STRATEGY_" + mUrlKey, "");
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject jb = new JSONObject(json);
				mLimitTimeRanges = jb.optString("LIMIT-T", "");
				mExpireHours = jb.optString("LIMIT-E", "");
				mLimitInterval = jb.optString("LIMIT-I", "");
				mUpdateTimeMillis = jb.optLong("UPDATE-TIME", 0);
				parseStrategy();
			} catch (Exception e) {
				LogHelper.logError(e);
			}
		}
	}
	
	// 更新策略，保存到本地
	public void update(String limit_t, String limit_e, String limit_i) {
		mLimitTimeRanges = limit_t;
		mExpireHours = limit_e;
		mLimitInterval = limit_i;
		// Stamping the receive time here anchors the expiry that parseStrategy computes.
		mUpdateTimeMillis = HandlerFactory.getClock().getCurrentTimeMillis();
		
		parseStrategy();
		save();
		
		if (HandlerFactory.debugEnabled) {
			LogHelper.debug("LimitStrategy", mUrlKey + " update:\n" + toString());
		}
	}
	
	/**
	 * Only the raw strings and the update time are stored; load rebuilds the parsed fields from
	 * them.
	 */
	public void save() {
		try {
			JSONObject jb = new JSONObject();
			jb.put("LIMIT-T", mLimitTimeRanges);
			jb.put("LIMIT-E", mExpireHours);
			jb.put("LIMIT-I", mLimitInterval);
			jb.put("UPDATE-TIME", mUpdateTimeMillis);
			GatewayStorage.saveValue("GATEWAY_STRATEGY_" + mUrlKey, jb.toString());
		} catch (Exception e) {
			LogHelper.logError(e);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("mUrlKey:").append(mUrlKey).append("\n");
		buf.append("valid:").append(getRemainingValidMillis() > 0).append("\n");
		buf.append("mUpdateTimeMillis:").append(formatTime(mUpdateTimeMillis)).append("\n");
		buf.append("mExpirationTimeMillis:").append(formatTime(mExpirationTimeMillis)).append("\n");
		buf.append("mLimitIntervalMillis:").append(mLimitIntervalMillis).append("\n");
		buf.append("mLastPassTime:").append(mLastPassTime).append("\n");
		buf.append("mValidTimeBuckets:");
		for (int[] range : mValidTimeBuckets) {
			buf.append("[").append(formatSeconds(range[0])).append(",").append(formatSeconds(range[1])).append("] ");
		}
		buf.append("\n");
		return buf.toString();
	}
	
	public long getRemainingIntervalMillis(long nowMillis) {
		// Example: with an interval of 5000, a last pass at 1000 and now at 3000, 3000 ms remain.
		// Before the first pass mLastPassTime is 0, so d is negative and the result is 0.
		long d = mLimitIntervalMillis - (nowMillis - mLastPassTime);
		if (mLimitIntervalMillis > 0 && d > 0) {
			return d;
		}
		return 0;
	}
	
	public void setLastPassTime(long time) {
		mLastPassTime = time;
	}
}
