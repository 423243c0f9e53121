/*
 * Decodes drink records from 20-byte packets and streams them to the listener, then signals when
 * the read is complete. handler rejects short packets and parses a start and an end timestamp, a
 * level and an allergy flag. It notifies the listener only when a start time was set. It then
 * checks the counters in bytes 1 to 3 for the end conditions. Packets carry no year, so the
 * current year is filled in for both timestamps.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IDrinkDataListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.DataHelper;
import app.model.DrinkData;
import app.model.TimeData;

public class DrinkDataHandler extends BaseOperate {
    public IDrinkDataListener drinkListener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        drinkListener = (IDrinkDataListener) listener;
        handler(value);
    }

    /**
     * Bytes 4 to 7 give the start month, day, hour and minute, and bytes 10 to 13 give the same
     * fields for the end. Record fields stay unset unless both timestamps pass
     * DataHelper.isValidDate. A null start time therefore marks a rejected record.
     */
    public final DrinkData parseDrinkData(byte[] value) {
        DrinkData drinkData = new DrinkData();
        TimeData startData = new TimeData();
        TimeData endData = new TimeData();
        int[] array = ByteUtils.bytesToInts(value);
        startData.setYear(TimeData.getNowYear());
        startData.setMonth(array[4]);
        startData.setDay(array[5]);
        startData.setHour(array[6]);
        startData.setMinute(array[7]);
        endData.setYear(TimeData.getNowYear());
        endData.setMonth(array[10]);
        endData.setDay(array[11]);
        endData.setHour(array[12]);
        endData.setMinute(array[13]);
        if (DataHelper.isValidDate(startData.formatDateHourMinute())) {
            if (!DataHelper.isValidDate(endData.formatDateHourMinute())) {
                return drinkData;
            }
            // A nonzero byte 15 means allergy. Byte 14 is stored as the level unchanged.
            boolean indrinkAllergy = array[15] == 0 ? false : true;
            drinkData.setDrinkStartTime(startData);
            drinkData.setDrinkWakeupTime(endData);
            drinkData.setDrinkLevel(array[14]);
            drinkData.setDrinkAllergy(indrinkAllergy);
        }
        return drinkData;
    }



    @Override
    public void handler(byte[] value) {
        super.handler(value);
        if (value.length < 20) {
            return;
        }
        // These are read as signed Java bytes, so a 0xFF counter becomes -1 here. The first
        // completion check relies on this.
        int index = value[1];
        int totalPackeges = value[2];
        int currentPackeges = value[3];
        DrinkData drinkData = parseDrinkData(value);
        // A rejected record is not delivered, but the completion checks below still run for its
        // packet.
        if (drinkData.getDrinkStartTime() != null) {
            drinkListener.onDrinkDataChange(index, drinkData);
        }
        if (totalPackeges == currentPackeges && currentPackeges == -1) { //如果总包数等于当前包数，并且都是-1的话返回
            drinkListener.onReadDrinkComplete();
            return;
        }
        if (totalPackeges == currentPackeges && currentPackeges == 0) { //如果总包数等于当前包数，并且都是0的话返回
            drinkListener.onReadDrinkComplete();
            return;
        }
        // An index of 0 ends the read even when the counters differ, for example index 0 with
        // total 3 and current 1.
        if (index == 0) { //为0返回
            drinkListener.onReadDrinkComplete();
        }

    }
}
