/*
 * Builds one byte stream for a city's weather and splits it into numbered packets. encode appends
 * every entry in a fixed order: city, source, update time, then one group per three-hour entry and
 * one per day. It then cuts the stream into 16-byte pieces, each behind a 4-byte header with the
 * packet count and its own number.
 */
package app.encoder;

import app.log2.CommandEncoders;
import app.weather.CityWeather;
import app.weather.WeatherEvery3Hour;
import app.weather.WeatherEveryDay;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's weather as the watch takes it: type-length-value entries (CommandEncoders) for the
 * city, the source and the update time, then each three-hour entry and each day, cut into 16-byte
 * pieces sent as 20-byte packets 0xC8, 0x04, total packets, packet number (from 1), piece.
 * Visibility is sent in tenths.
 */
public class WeatherEncoder {
    /**
     * Entry tags: 0x0_ are city-wide, 0x1_ belong to a three-hour entry and 0x2_ to a day, with
     * the fields in the same order in both groups.
     */
    public static final byte CITY = 0x01;
    public static final byte SOURCE = 0x02;
    public static final byte UPDATE_TIME = 0x03;
    public static final byte HOUR_TIME = 0x10;
    public static final byte HOUR_TEMPERATURE = 0x11;
    public static final byte HOUR_YELLOW = 0x12;
    public static final byte HOUR_STATE = 0x13;
    public static final byte HOUR_WIND = 0x14;
    public static final byte HOUR_VISIBILITY = 0x15;
    public static final byte DAY_DATE = 0x20;
    public static final byte DAY_TEMPERATURE = 0x21;
    public static final byte DAY_YELLOW = 0x22;
    public static final byte DAY_STATE = 0x23;
    public static final byte DAY_WIND = 0x24;
    public static final byte DAY_VISIBILITY = 0x25;
    /**
     * Payload bytes per packet: the 20-byte packet less its 4-byte header.
     */
    public static final int PIECE = 16;

    /**
     * An empty list for a null bean. Entries whose values are missing are left out.
     */
    public List<byte[]> encode(CityWeather bean) {
        List<byte[]> packets = new ArrayList<>();
        if (bean == null) return packets;
        List<Byte> stream = new ArrayList<>();
        stream.addAll(CommandEncoders.CommandFactory.encodeString(bean.getCityName(), CITY));
        if (bean.getSource() != null) {
            stream.addAll(CommandEncoders.CommandFactory.encodeValue(bean.getSource(), SOURCE));
        }
        // The city name and update time are always written; the source only when present.
        stream.addAll(CommandEncoders.CommandFactory.encodeDateTime(bean.getTimeBean(), UPDATE_TIME));
        if (bean.getEvery3HourList() != null) {
            for (WeatherEvery3Hour hour : bean.getEvery3HourList()) {
                // Each three-hour group starts with its time entry, which marks where the group
                // begins in the stream.
                stream.addAll(CommandEncoders.CommandFactory.encodeDateTime(hour.getTimeBean(), HOUR_TIME));
                if (hour.getTemperatureC() != null) {
                    stream.addAll(CommandEncoders.CommandFactory.encodeSigned(hour.getTemperatureC(), HOUR_TEMPERATURE));
                }
                if (hour.getYellowLevel() != null) {
                    stream.addAll(CommandEncoders.CommandFactory.encodeValue(hour.getYellowLevel(), HOUR_YELLOW));
                }
                if (hour.getWeatherState() != null) {
                    stream.addAll(CommandEncoders.CommandFactory.encodeValue(hour.getWeatherState(), HOUR_STATE));
                }
                if (hour.getWindLevel() != null) {
                    stream.addAll(CommandEncoders.CommandFactory.encodeRange(hour.getWindLevel(), HOUR_WIND));
                }
                // Visibility is always written, as tenths rounded: 12.3 gives 123, 0.04 gives 0.
                stream.addAll(CommandEncoders.CommandFactory.encodeWord((int) Math.round(hour.getCanSeeWay() * 10), HOUR_VISIBILITY));
            }
        }
        if (bean.getEveryDayList() != null) {
            for (WeatherEveryDay day : bean.getEveryDayList()) {
                stream.addAll(CommandEncoders.CommandFactory.encodeDate(day.getTimeBean(), DAY_DATE));
                // Both the high and the low temperature are needed; with either missing, the entry
                // is dropped.
                if (day.getTemperatureMaxC() != null && day.getTemperatureMinC() != null) {
                    stream.addAll(CommandEncoders.CommandFactory.encodeSignedPair(day.getTemperatureMaxC(), day.getTemperatureMinC(), DAY_TEMPERATURE));
                }
                if (day.getYellowLevel() != null) {
                    stream.addAll(CommandEncoders.CommandFactory.encodeValue(day.getYellowLevel(), DAY_YELLOW));
                }
                if (day.getWeatherStateWhiteDay() != null && day.getWeatherStateNightDay() != null) {
                    // The day state entry is built by hand: tag, length 2, the daytime state, then
                    // the night state, each cut to one byte.
                    stream.add(DAY_STATE);
                    stream.add((byte) 2);
                    stream.add((byte) (int) day.getWeatherStateWhiteDay());
                    stream.add((byte) (int) day.getWeatherStateNightDay());
                }
                if (day.getWindLevel() != null) {
                    stream.addAll(CommandEncoders.CommandFactory.encodeRange(day.getWindLevel(), DAY_WIND));
                }
                stream.addAll(CommandEncoders.CommandFactory.encodeWord((int) Math.round(day.getCanSeeWay() * 10), DAY_VISIBILITY));
            }
        }
        // The packet count is the stream size divided by 16, rounded up, but at least 1, so an
        // empty stream still yields one packet; 40 bytes give 3 packets holding 16, 16 and 8
        // bytes. The count and the packet number each take one byte.
        int total = Math.max(1, (stream.size() + PIECE - 1) / PIECE);
        for (int i = 0; i < total; i++) {
            byte[] packet = new byte[20];
            packet[0] = (byte) 0xC8;
            packet[1] = 0x04;
            packet[2] = (byte) total;
            packet[3] = (byte) (i + 1);
            // The new array starts zeroed, so the last packet is padded with zeros past the end of
            // the stream.
            for (int j = 0; j < PIECE && i * PIECE + j < stream.size(); j++) {
                packet[4 + j] = stream.get(i * PIECE + j);
            }
            packets.add(packet);
        }
        return packets;
    }
}
