/*
 * Builds byte commands for a wearable device's settings, queries, notifications and file
 * transfers. Each command is wrapped in a request object that carries the caller's callback and is
 * then enqueued on the PacketQueue held by TGAPI. Most setters follow one pattern: create a
 * command with two leading bytes, fill a payload buffer field by field in the device's order,
 * attach the callback and enqueue. The constructor also adds three passive commands straight to
 * the queue's command list. Their results reach the three callback fields, which pass each value
 * to the matching listener list. The add methods keep duplicates out of those lists.
 */
package com.talbeto.sdk;

import app.protocol.frame.BasePacket.FileUploadPacket;
import app.protocol.frame.BasePacket.ProgressListener;
import app.protocol.frame.BasePacket.ResponsePacket;

import android.text.TextUtils;

import com.talbeto.sdk.bean.TGWeather;

import talbeto.command.CompletionCallbackCommand;
import talbeto.command.PassiveResponseCommand;
import talbeto.command.ResponseCallbackCommand;
import talbeto.command.ShortRequestCommand;

import command.PacketQueue;

import protocol.message.BatchRequest;
import message.ClockDialConfigCommand;
import message.ClockDialDesignCommand;
import protocol.message.ConfigRequest;
import protocol.message.FlagCommand;
import protocol.message.InfoListResponse;
import protocol.message.BrivoLioByteReadCommand;
import protocol.message.BrivoLioCurveCommand;
import protocol.message.BrivoLioEndCommand;
import protocol.message.BrivoLioEndCommandV2;
import protocol.message.BrivoLioEndCommandV3;
import protocol.message.BrivoLioHistoryCommand;
import protocol.message.BrivoLioIntCommand;
import protocol.message.BrivoLioMeasureCommand;
import protocol.message.BrivoLioSetUserCommand;
import protocol.message.BrivoLioStatusCommand;
import protocol.message.BrivoLioStorageCommand;
import protocol.message.BrivoLioUnsignedByteCommand;
import protocol.message.BrivoLioUserInfoCommand;
import protocol.message.BrivoLioVoidCommand;
import protocol.message.StringsRequest;
import protocol.message.TripleByteCommand;

import command.base.ByteCommandBase;
import command.base.ContactCommand;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.MeasureInfo;
import model.AlarmClock;
import model.AlertConfigPacket;
import model.UserInfoResult;
import model.ScaleStatus;
import model.DeviceConfig;
import model.VersionInfo;
import model.HeartRateConfigPacket;
import model.CurveInfo;
import model.LongSeatSettingCommand;
import model.NotDisturbCommand;
import model.StorageSummary;
import model.RaiseWristSettings;
import model.ResultBundle;
import model.UploadResult;
import model.HistoryInfo;

/**
 * 操作指令管理器，通过{@link TGAPI#getCommandManager()}获取实例
 */
@SuppressWarnings("unused")
public class TGCommandManager {
	/**
	 * Supplies the packet queue used by every request; the constructor already reads it through
	 * getConnection, so the queue must exist when this manager is built.
	 */
	public final TGAPI api;

	/**
	 * Plain lists iterated by the callbacks below; the add methods keep each listener at most
	 * once, and removing an absent listener leaves a list unchanged.
	 */
	public final List<OnEventListener> eventListeners = new ArrayList<>();
	public final List<OnFindPhoneListener> findPhoneListeners = new ArrayList<>();
	public final List<OnDataUpdatedListener> dataUpdatedListeners = new ArrayList<>();

	/**
	 * Field initializers run before the constructor body, so this callback and the lists already
	 * exist when subscribeEvents registers it. Each event integer goes to every event listener in
	 * registration order.
	 */
	public final Callback<Integer> eventCallback = new Callback<Integer>() {
		@Override public void onSuccess(Integer event) {
			for (OnEventListener listener: eventListeners) {
				listener.onEvent(event);
			}
		}
		// Failures from the passive event subscription are dropped, so listeners only see
		// successful values.
		@Override public void onFailure(Throwable e) {
		}
	};
	/**
	 * Hands the direction value from the find-phone subscription to each find-phone listener in
	 * turn.
	 */
	public final Callback<Integer> findPhoneCallback = new Callback<Integer>() {
		@Override public void onSuccess(Integer direction) {
			for (OnFindPhoneListener listener: findPhoneListeners) {
				listener.onFindPhone(direction);
			}
		}

		@Override public void onFailure(Throwable e) {

		}
	};
	/**
	 * Forwards each ScaleStatus from the data-update subscription to every registered data
	 * listener.
	 */
	public final Callback<ScaleStatus> dataUpdatedCallback = new Callback<ScaleStatus>() {
		@Override public void onSuccess(ScaleStatus event) {
			for (OnDataUpdatedListener listener: dataUpdatedListeners) {
				listener.onDataUpdated(event);
			}
		}

		@Override public void onFailure(Throwable e) {
		}
	};

	public TGCommandManager(TGAPI api) {
		this.api = api;
		// Registration happens once, here. Listeners added later still receive values because the
		// callbacks read the lists at delivery time.
		subscribeEvents();
		subscribeFindPhone();
		subscribeDataUpdates();
	}

	/**
	 * @param enabled  是否开启
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setHandWashEnabled(boolean enabled, Callback<Void> callback) {
		// The flag is 1 for on and 0 for off, written first in an 18-byte payload.
		ByteCommandBase c = new ByteCommandBase((byte) 3, (byte) 47);
		c.payloadBuffer(18).put((byte)(enabled ? 1 : 0));
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 显示文字
	 * <br>文字长度超过17字节，将只发送前17字节
	 *
	 * @param text     显示信息内容
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void sendText(String text, Callback<Void> callback) {
		// getBytes() with no argument uses the platform default charset, so the byte count, and
		// where the 17-byte cut lands, depends on that charset.
		byte[] buf = text.getBytes();
		// Example: a 20-byte text sends a length byte of 17 followed by its first 17 bytes; a
		// 5-byte text sends 5 and all five bytes.
		int length = Math.min(buf.length, 17);
		ByteCommandBase c = new ByteCommandBase((byte) 10, (byte) 2);
		c.payloadBuffer(18).put((byte)length).put(buf, 0, length);
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 步数目标
	 *
	 * @param step     目标步数
	 * @param callback 回调：void onSuccess(Integer result)，void onFailure(Throwable t)更多...
	 */
	public void queryStepTarget(int step, Callback<Integer> callback) {
		// The step value is written as a four-byte int at the start of an 18-byte payload, and the
		// reply is delivered as an Integer.
		ByteCommandBase c = new ClockDialDesignCommand((byte) 3, (byte) -26);
		c.payloadBuffer(18).putInt(step);
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 发送一个整型参数及操作类型
	 *
	 * @param sec      整型参数
	 * @param opt      操作类型
	 * @param callback 回调：void onSuccess(Integer result)，void onFailure(Throwable t)更多...
	 */
	public void queryRecordData(int sec, int opt, Callback<Integer> callback) {
		// The payload is 5 bytes: the operation byte, then the four-byte value.
		// TGSyncClockDialManager calls this with the dial id, using operation 1 before its upload
		// and operation 3 after the upload completes.
		ByteCommandBase c = new ClockDialConfigCommand((byte) 3, (byte) -28, 2);
		ByteBuffer buffer = c.payloadBuffer(5);
		buffer.put((byte) opt);
		buffer.putInt(sec);
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置闹钟
	 *
	 * @param on       闹钟开关：true:开，false:关
	 * @param $        第几组闹钟
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setAlarm(boolean on, int $, Callback<Void> callback) {
		ByteCommandBase c = new ByteCommandBase((byte) 3, (byte) 38);
		// 0xAA means on and 0x55 means off, the same pair that setEnabled, setDrinkWaterReminder,
		// setWorkoutConfig and setDeviceConfig use. The alarm index follows as a single byte.
		c.payloadBuffer(18).put((byte)(on ? 0xaa : 0x55));
		c.payloadBuffer(18).put((byte)$);
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 久坐提醒
	 *
	 * @param c        久坐提醒
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setSedentaryReminder(HeartRateConfigPacket c, Callback<Void> callback) {
		ByteCommandBase cmd = new ByteCommandBase((byte) 3, (byte) 37);
		// Seven bytes fill the payload exactly: interval, enabled flag (1 or 0), start hour and
		// minute, end hour and minute, then repeat. Each cast keeps only the low 8 bits, so an
		// interval of 300 is sent as 44.
		cmd.payloadBuffer(7).put((byte)c.getInterval())
						.put((byte)(c.isEnabled() ? 1 : 0))
						.put((byte)c.getStartHour())
						.put((byte)c.getStartMinute())
						.put((byte)c.getEndHour())
						.put((byte)c.getEndMinute())
						.put((byte)c.getRepeat());
		ShortRequestCommand request = new ShortRequestCommand<>(api, cmd);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 心率监测提醒
	 *
	 * @param c        心率提醒配置
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setHeartRateMonitor(AlertConfigPacket c, Callback<Void> callback) {
		ByteCommandBase cmd = new ByteCommandBase((byte) 3, (byte) 36);
		// Three zero bytes lead the 12-byte payload. Nine single bytes follow: mode, start and end
		// time, maximum and minimum rate, and the two alert flags as 1 or 0. A maximum rate of 180
		// is sent as byte 0xB4.
		cmd.payloadBuffer(12).put(new byte[] { 0, 0, 0 })
						.put((byte)c.getMode())
						.put((byte)c.getStartHour())
						.put((byte)c.getStartMinute())
						.put((byte)c.getEndHour())
						.put((byte)c.getEndMinute())
						.put((byte)c.getMaxRate())
						.put((byte)c.getMinRate())
						.put((byte)(c.isMaxAlertEnabled() ? 1 : 0))
						.put((byte)(c.isMinAlertEnabled() ? 1 : 0));
		ShortRequestCommand request = new ShortRequestCommand<>(api, cmd);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 喝水提醒
	 *
	 * @param c        喝水提醒
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setDrinkWaterReminder(NotDisturbCommand c, Callback<Void> callback) {
		ByteCommandBase cmd = new ByteCommandBase((byte) 3, (byte) 41);
		// Five bytes: the 0xAA/0x55 switch, then start hour, start minute, end hour and end
		// minute.
		cmd.payloadBuffer(5).put((byte)(c.isEnabled() ? 0xAA : 0x55))
						.put((byte)c.getStartHour())
						.put((byte)c.getStartMinute())
						.put((byte)c.getEndHour())
						.put((byte)c.getEndMinute());
		ShortRequestCommand request = new ShortRequestCommand<>(api, cmd);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 运动模式设置
	 *
	 * @param c        运动模式设置
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setWorkoutConfig(RaiseWristSettings c, Callback<Void> callback) {
		ByteCommandBase cmd = new ByteCommandBase((byte) 3, (byte) 40);
		// Seven bytes: the 0xAA/0x55 switch, mode, the schedule flag as 1 or 0, then start and end
		// hour and minute.
		cmd.payloadBuffer(7).put((byte)(c.isEnabled() ? 0xaa : 0x55))
						.put((byte)c.getMode())
						.put((byte)(c.isScheduled() ? 1 : 0))
						.put((byte)c.getStartHour())
						.put((byte)c.getStartMinute())
						.put((byte)c.getEndHour())
						.put((byte)c.getEndMinute());
		ShortRequestCommand request = new ShortRequestCommand<>(api, cmd);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置个人信息
	 *
	 * @param c        个人信息
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setPersonalInfo(LongSeatSettingCommand c, Callback<Void> callback) {
		ByteCommandBase cmd = new ByteCommandBase((byte) 3, (byte) 32);
		// Writes 12 bytes into an 18-byte payload: gender, age, height and weight as one byte
		// each, step length as a two-byte short, handedness, the metric flag, then sleep start and
		// end hour and minute. A height of 175 is sent as byte 0xAF because the cast keeps only
		// the low 8 bits.
		cmd.payloadBuffer(18).put((byte)c.getGender())
						.put((byte)c.getAge())
						.put((byte)c.getHeight())
						.put((byte)c.getWeight())
						.putShort((short)c.getStepLength())
						.put((byte)(c.getHandedness() & 0xff))
						.put((byte)(c.isMetric() ? 1 : 0))
						.put((byte)c.getSleepStartHour())
						.put((byte)c.getSleepStartMinute())
						.put((byte)c.getSleepEndHour())
						.put((byte)c.getSleepEndMinute());
		ShortRequestCommand request = new ShortRequestCommand<>(api, cmd);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置运动目标
	 */
	public void setTargets(int steps, int calories, int duration, int distance, int sleep, Callback<Void> callback) {
		ByteCommandBase c = new ByteCommandBase((byte) 3, (byte) 3);
		// The 15-byte payload starts with the constant byte 0b100. Then come steps as four bytes,
		// calories and duration as one byte each, and distance and sleep as four bytes each.
		// Calories and duration lose their high bits, so 300 calories is sent as 44.
		c.payloadBuffer(15).put((byte)(0b100))
						.putInt(steps)
						.put((byte)calories)
						.put((byte)duration)
						.putInt(distance)
						.putInt(sleep);
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置天气，如当前温度，最高温度，最低温度，风向，风速等
	 * <br>参考 {@link TGWeather}
	 *
	 * @param weather  天气参考实体 TGWeather
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setWeather(TGWeather weather, Callback<Void> callback) {
		ByteCommandBase cmd = new ByteCommandBase((byte) 10, (byte) 1);
		// Uses 16 of the 18 bytes: seven single-byte values from humidity to wind speed, then
		// three low/current/high triples for the day, night and tomorrow forecasts, in that order.
		ByteBuffer buffer = cmd.payloadBuffer(18);
		buffer.put((byte)weather.getHumidity());
		buffer.put((byte)weather.getWindDirection());
		buffer.put((byte)weather.getMaxTemp());
		buffer.put((byte)weather.getMinTemp());
		buffer.put((byte)weather.getUvIndex());
		buffer.put((byte)weather.getPrecipitation());
		buffer.put((byte)weather.getWindSpeed());
		// The three forecast objects are read without null checks, so each getter must return an
		// object.
		TGWeather.Temperature2 dayTemp2 = weather.getDayForecast();
		buffer.put((byte)dayTemp2.getLow());
		buffer.put((byte)dayTemp2.getCurrent());
		buffer.put((byte)dayTemp2.getHigh());
		TGWeather.Temperature2 nightTemp2 = weather.getNightForecast();
		buffer.put((byte)nightTemp2.getLow());
		buffer.put((byte)nightTemp2.getCurrent());
		buffer.put((byte)nightTemp2.getHigh());
		TGWeather.Temperature2 tomorrowTemp2 = weather.getTomorrowForecast();
		buffer.put((byte)tomorrowTemp2.getLow());
		buffer.put((byte)tomorrowTemp2.getCurrent());
		buffer.put((byte)tomorrowTemp2.getHigh());
		ShortRequestCommand request = new ShortRequestCommand<>(api, cmd);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 抬腕唤醒开关
	 *
	 * @param raise    true:勾起手腕启动显示，false:勾起手腕不启动显示
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setLiftToWake(boolean raise, Callback<Void> callback) {
		ByteCommandBase c = new ByteCommandBase((byte) 3, (byte) 45);
		// 1 turns on the display when the wrist is raised, and 0 turns it off.
		c.payloadBuffer(18).put((byte)(raise ? 1 : 0));
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 查询通讯录
	 *
	 * @param callback 回调：void onSuccess(List<AlarmClock> result)，void onFailure(Throwable t)更多...
	 */
	public void queryContacts(Callback<List<AlarmClock>> callback) {
		// The reply to request type 0x000F is handed to a callback typed for List<AlarmClock>.
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, new InfoListResponse((short) 0x000F));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置音量
	 *
	 * @param volume   音量
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setVolume(int volume, Callback<Void> callback) {
		// The volume is cast to a byte before it reaches the command, so only its low 8 bits are
		// sent.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new TripleByteCommand((byte) 5, (byte) 2, (byte) volume));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 发送文字信息
	 *
	 * @param packageName 包名
	 * @param sender      发送者
	 * @param text        消息内容
	 * @param time        发送时间
	 * @param callback    回调：void onSuccess(Integer state)，void onFailure(Throwable t)更多...
	 */
	public void sendMessage(String packageName, String sender, String text, int time, Callback<Integer> callback) {
		// Package name, sender, text and time travel together in a single string request of type
		// 11, and an Integer state comes back.
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, new StringsRequest((short) 11, packageName, sender, text, time));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 时钟同步
	 * <br>同步手机系统时间到手表
	 *
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void syncTime(Callback<Void> callback) {
		// Reads the local date and time once, so every field below comes from the same instant.
		Calendar calendar = Calendar.getInstance();
		ByteCommandBase c = new BrivoLioVoidCommand((byte) 3, (byte) 1);
		ByteBuffer buffer = c.payloadBuffer(14);
		// The year goes out as a two-byte short.
		buffer.putShort((short) calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so March (2) is sent as 3.
		buffer.put((byte)(calendar.get(Calendar.MONTH) + 1));
		buffer.put((byte) calendar.get(Calendar.DAY_OF_MONTH));
		buffer.put((byte) calendar.get(Calendar.HOUR_OF_DAY));
		buffer.put((byte) calendar.get(Calendar.MINUTE));
		buffer.put((byte) calendar.get(Calendar.SECOND));
		// Calendar counts SUNDAY=1 through SATURDAY=7, so Monday sends 0 and Saturday sends 5.
		// Sunday wraps around to 6.
		buffer.put((byte) ((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		// Four zero bytes sit between the weekday and the time zone, filling the 14 bytes: 2 + 6
		// single bytes + 4 + 2.
		buffer.putInt(0);
		// 时区只按整小时发送，无法同步带半小时的时区
		int hour = (calendar.getTimeZone().getRawOffset()) / (60 * 60 * 1000);
		// Zero and negative offsets are shifted by 24: UTC sends 24 and UTC-5 sends 19, while
		// UTC+8 sends 8 unchanged.
		buffer.putShort((short) (hour <= 0 ? (24 + hour) : hour));
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置屏幕点亮
	 *
	 * @param isBright 亮屏
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setEnabled(boolean isBright, Callback<Void> callback) {
		ByteCommandBase c = new ByteCommandBase((byte) 4, (byte) 2);
		// 0xAA turns the screen on and 0x55 turns it off, in an 18-byte payload.
		c.payloadBuffer(18).put((byte)(isBright ? 0xAA : 0x55));
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置数据刷新事件监听
	 *
	 * @param listener The listener to invoke.
	 */
	public void addOnDataUpdatedListener(OnDataUpdatedListener listener) {
		// contains compares with equals, so a listener equal to one already registered is ignored
		// and receives each update only once.
		if (!dataUpdatedListeners.contains(listener)) {
			dataUpdatedListeners.add(listener);
		}
	}

	/**
	 * 设置事件监听
	 *
	 * @param listener The listener to invoke.
	 */
	public void addOnEventListener(OnEventListener listener) {
		// Same duplicate guard as addOnDataUpdatedListener.
		if (!eventListeners.contains(listener)) {
			eventListeners.add(listener);
		}
	}

	/**
	 * 设置查找手机请求监听
	 *
	 * @param listener The listener to invoke.
	 */
	public void addOnFindPhoneListener(OnFindPhoneListener listener) {
		// Same duplicate guard as the other add methods.
		if (!findPhoneListeners.contains(listener)) {
			findPhoneListeners.add(listener);
		}
	}

	/**
	 * 查询手环信息
	 *
	 * @param callback 回调：void onSuccess(VersionInfo result)，void onFailure(Throwable t)更多...
	 */
	public void queryDeviceInfo(Callback<VersionInfo> callback) {
		// Device info query with group 8 and item 1; the reply is delivered as VersionInfo.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioUserInfoCommand((byte) 8, (byte) 1, 2));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 读取心率设置
	 *
	 * @param newMode  true:带询问， false:普通模式
	 * @param callback 回调：void onSuccess(CurveInfo result)，void onFailure(Throwable t)更多...
	 */
	public void queryHeartRateSettings(boolean newMode, Callback<CurveInfo> callback) {
		// newMode picks the second byte: 8 for the asking variant, 7 for the plain one.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioCurveCommand((byte) 8, (byte) (newMode ? 8 : 7), 2));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 读取手腕设置
	 *
	 * @param newMode  true:带询问， false:普通模式
	 * @param callback 回调：void onSuccess(HistoryInfo result)，void onFailure(Throwable t)更多...
	 */
	public void queryWristSettings(boolean newMode, Callback<HistoryInfo> callback) {
		// newMode picks item 6 for the asking variant and 4 for the plain one.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioHistoryCommand((byte) 8, (byte) (newMode ? 6 : 4), 2));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置自动亮屏
	 *
	 * @param enable   是否开启
	 * @param callback 回调：void onSuccess(ResultBundle result)，void onFailure(Throwable t)更多...
	 */
	public void setAutoLightScreen(boolean enable, Callback<ResultBundle> callback) {
		// The flag travels in a config request of type 4, and the reply reaches the callback as a
		// ResultBundle.
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, new ConfigRequest((short) 4, enable));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 读取其他设置
	 *
	 * @param newMode  true:带询问，false:普通模式
	 * @param callback 回调：void onSuccess(StorageSummary result)，void onFailure(Throwable t)更多...
	 */
	public void queryOtherSettings(boolean newMode, Callback<StorageSummary> callback) {
		// newMode picks item 5 for the asking variant and 3 for the plain one.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioStorageCommand((byte) 8, (byte) (newMode ? 5 : 3), 2));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 查询电量
	 */
	public void queryBattery(Callback<UserInfoResult> callback) {
		// Sends group 4, item 1 and a zero byte; the reply is delivered as UserInfoResult.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioSetUserCommand((byte) 4, (byte) 1, (byte)0x00));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 振动设置
	 *
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setVibration(boolean opt, Callback<Void> callback) {
		// Sends the same item values as queryHeartRateSettings (8 or 7), but through a different
		// command class.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioEndCommand((byte) 8, (byte) (opt ? 8 : 7), 2));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 自动心率设置
	 *
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setHeartRateAuto(boolean opt, Callback<Void> callback) {
		// Uses the 6/4 item pair of queryWristSettings with its own command class.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioEndCommandV3((byte) 8, (byte) (opt ? 6 : 4), 2));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 工具类设置
	 *
	 * @param enable   是否开启
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setWristLight(boolean enable, Callback<Void> callback) {
		// Uses the same type value 4 as setAutoLightScreen, but wraps the flag in a FlagCommand.
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, new FlagCommand((short) 4, enable));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 久坐提醒
	 *
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setLongSitAlert(boolean opt, Callback<Void> callback) {
		// Uses the 5/3 item pair of queryOtherSettings with its own command class.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioEndCommandV2((byte) 8, (byte) (opt ? 5 : 3), 2));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 发送消息通知
	 *
	 * @param sender   发送者
	 * @param time     发送时间
	 * @param filter   过滤ID
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setNotification(String sender, long time, int filter, Callback<Void> callback) {
		// A notification packet of type 0x01.
		ResponsePacket notification = new ResponsePacket((byte) 0x01);
		byte[] nameBinary = sender.getBytes(StandardCharsets.UTF_8);
		// Holds one filter byte, four time bytes, one zero byte and the UTF-8 sender name, so a
		// sender of "Ann" needs 3 + 6 = 9 bytes.
		ByteBuffer buffer = notification.ensureBuffer(nameBinary.length + 6);
		// Little-endian order affects only the four-byte time field; single bytes are the same in
		// either order.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte)filter);
		// The long time is narrowed to its low 32 bits before it is written.
		buffer.putInt((int) time);
		buffer.put((byte)0);
		buffer.put(nameBinary);
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, notification);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 发送数据文件
	 *
	 * @param file     数据文件
	 * @param callback 回调：void onSuccess(UploadResult result)，void onFailure(Throwable t) ，void onProgress上传进度更多...
	 * @see ProgressCallback
	 */
	public void sendFile(File file, ProgressCallback<UploadResult> callback) {
		// The file is wrapped in an upload packet of type 2.
		FileUploadPacket uploader = new FileUploadPacket((byte) 2, file);
		// The same ProgressCallback is given both to the uploader, through this lambda, and to the
		// command below.
		uploader.listener = () -> callback;
		CompletionCallbackCommand request = new CompletionCallbackCommand<>(api, uploader);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 通知手表APP消息
	 *
	 * @param code     唯一自定义识别码
	 * @param message  app发送过来的消息内容
	 * @param callback 回调：void onSuccess(Integer result)，void onFailure(Throwable t)更多...
	 */
	public void sendAppMessage(int code, String message, Callback<Integer> callback) {
		ResponsePacket packet = new BrivoLioIntCommand((byte)0x03);
		// The code is 4 bytes, and 32 bytes are reserved for the message that follows it. Longer
		// text is cut to its first 32 bytes.
		ByteBuffer buffer = packet.ensureBuffer(4 + 32);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(code);
		// The message is lowercased, then encoded with the platform default charset, so "Hello" is
		// sent as "hello".
		byte[] messageData = message.toLowerCase().getBytes();
		buffer.put(messageData, 0, Math.min(messageData.length, 32));
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, packet);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * @param level    模式
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setSilentMode(int level, Callback<Void> callback) {
		// A one-byte payload in a packet of type 5; only the low 8 bits of the level are sent.
		ResponsePacket command = new ResponsePacket((byte) 5);
		ByteBuffer buffer = command.ensureBuffer(1);
		buffer.put((byte)level);
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, command);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 查询手环计步信息
	 *
	 * @param callback 回调：void onSuccess(MeasureInfo result)，void onFailure(Throwable t)更多...
	 */
	public void queryActivityData(Callback<MeasureInfo> callback) {
		// Step data query with group 2 and item 5, answered as MeasureInfo.
		ShortRequestCommand request = new ShortRequestCommand<>(api, new BrivoLioMeasureCommand((byte) 2, (byte) 5));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * The subscribe methods add their command directly to the queue's command list, not through
	 * enqueue as requests do. Group 7, item 64 feeds dataUpdatedCallback.
	 */
	public final void subscribeDataUpdates() {
		PassiveResponseCommand command = new PassiveResponseCommand<>(api, new BrivoLioStatusCommand((byte) 7, (byte) 64));
		command.callback = dataUpdatedCallback;
		getConnection().commands.add(command);
	}

	public final void subscribeEvents() {
		// Group 7, item 1 feeds eventCallback.
		PassiveResponseCommand command = new PassiveResponseCommand<>(api, new BrivoLioByteReadCommand((byte) 7, (byte) 1));
		command.callback = eventCallback;
		getConnection().commands.add(command);
	}

	public final void subscribeFindPhone() {
		// Group 7, item 2 feeds findPhoneCallback.
		PassiveResponseCommand command = new PassiveResponseCommand<>(api, new BrivoLioUnsignedByteCommand((byte) 7, (byte) 2));
		command.callback = findPhoneCallback;
		getConnection().commands.add(command);
	}

	/**
	 * 设置来电显示
	 *
	 * @param name     来电姓名显示
	 * @param phone    来电号码显示
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setPhoneContact(String name, String phone, Callback<Void> callback) {
		ContactCommand c = new ContactCommand((byte) 5, (byte) 1);

		// TextUtils.isEmpty treats null and "" alike, so a missing name or phone becomes a
		// zero-length field instead of failing on getBytes.
		byte[] nameData = TextUtils.isEmpty(name) ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
		byte[] phoneData = TextUtils.isEmpty(phone) ? new byte[0] : phone.getBytes(StandardCharsets.UTF_8);

		// Two length bytes come before the data. Name "Li" and phone "12345" give [2, 5, 'L', 'i',
		// '1'…'5'], 9 bytes in all.
		ByteBuffer buffer = ByteBuffer.allocate(nameData.length + phoneData.length + 2);
		// Each length is stored in a single byte.
		buffer.put((byte) nameData.length);
		buffer.put((byte) phoneData.length);
		if (nameData.length > 0) {
			buffer.put(nameData);
		}
		if (phoneData.length > 0) {
			buffer.put(phoneData);
		}
		// The backing array is exactly full, because the buffer was sized to both lengths plus
		// two.
		c.data = buffer.array();
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 设置所有配置
	 *
	 * @param config   配置
	 * @param callback 回调：void onSuccess(Void result)，void onFailure(Throwable t)更多...
	 */
	public void setDeviceConfig(DeviceConfig config, Callback<Void> callback) {
		ByteCommandBase c = new ByteCommandBase((byte) 3, (byte) 96);
		// The 13-byte payload holds the 0xAA/0x55 switch, gender, age, height, weight, handedness,
		// step length as a short, the metric flag, then sleep start and end hour and minute.
		// Unlike setPersonalInfo, handedness comes before the step length here.
		c
						.payloadBuffer(13)
						.put((byte)(config.isEnabled() ? 0xaa : 0x55))
						.put((byte)config.getGender())
						.put((byte)config.getAge())
						.put((byte)config.getHeight())
						.put((byte)config.getWeight())
						.put((byte)config.getHandedness())
						.putShort((short)config.getStepLength())
						.put((byte)(config.isMetric() ? 1 : 0))
						.put((byte)config.getSleepStartHour())
						.put((byte)config.getSleepStartMinute())
						.put((byte)config.getSleepEndHour())
						.put((byte)config.getSleepEndMinute());
		ShortRequestCommand request = new ShortRequestCommand<>(api, c);
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * 发送联系人列表
	 *
	 * @param contacts 联系人列表
	 * @param callback 回调：void onSuccess(Integer result)，void onFailure(Throwable t)更多...
	 */
	public void setContacts(List<AlarmClock> contacts, Callback<Integer> callback) {
		// The whole contact list goes in one batch request of type 14, and the result arrives as
		// an Integer.
		ResponseCallbackCommand request = new ResponseCallbackCommand<>(api, new BatchRequest((short) 14, contacts));
		request.callback = callback;
		getConnection().enqueue(request);
	}

	/**
	 * Only builds the transfer. The caller sets its listener and starts it, as
	 * TGSyncClockDialManager.sendConfigFile does with upload().
	 */
	public FileTransfer createFileTransfer(File file, String path, int opt) {
		return new FileTransfer(api, file, path, opt);
	}

	/**
	 * Every request and subscription in this manager goes through this queue on api.
	 */
	public final PacketQueue getConnection() {
		return api.packetQueue;
	}

	/**
	 * Receives each ScaleStatus delivered to dataUpdatedCallback.
	 */
	public interface OnDataUpdatedListener {
		void onDataUpdated(ScaleStatus updated);
	}

	public interface OnEventListener {
		void onEvent(int event);
	}

	public interface OnFindPhoneListener {
		void onFindPhone(int direction);
	}

	/**
	 * Removal compares with equals, matching the duplicate check in the add methods.
	 */
	public void removeOnDataUpdatedListener(OnDataUpdatedListener listener) {
		dataUpdatedListeners.remove(listener);
	}

	public void removeOnEventListener(OnEventListener listener) {
		eventListeners.remove(listener);
	}

	public void removeOnFindPhoneListener(OnFindPhoneListener listener) {
		findPhoneListeners.remove(listener);
	}
}
