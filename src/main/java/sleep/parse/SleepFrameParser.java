/*
 * Turns a batch of sleep packets into SleepData records and hands each accepted one to the
 * listener. onDataPackets parses every packet into a SleepPackage, splitAndDispatch joins their
 * hex payloads and cuts them into 192-character records, buildSleepData decodes each record and
 * its bit string (masking segments through applyMask and maskRange), and dispatchSleepData filters
 * the result before calling the listener. The only state is the listener, so calls do not depend
 * on each other.
 */
package sleep.parse;

import android.text.TextUtils;

import app.model.SleepData;
import app.model.TimeData;

import app.log2.ByteUtils;
import app.log2.DataHelper;

import com.evmero.protocol.data.packet.listener.PacketListener;
import com.evmero.protocol.listener.data.ISleepDataListener;
import com.evmero.protocol.model.SleepPackage;

import java.util.ArrayList;
import java.util.List;

public class SleepFrameParser implements PacketListener {

    public ISleepDataListener listener;

    public SleepFrameParser(ISleepDataListener sleepDataListener) {
        this.listener = sleepDataListener;
    }

    /**
     * Reads each entry as hex by position: 1–8 the two times, 9 deep, 10 realsleep, 11 the minute
     * line, 12–42 the hex text of the bit string, 43 its bit length, 45 onward the segment starts,
     * 55 the segment count, 57 onward the segment ends. Rejected input returns a new empty
     * SleepData, never null; a non-hex entry throws NumberFormatException, which is not caught
     * here.
     */
    public final SleepData buildSleepData(String[] byteArr) {
        int i = 0;
        for (String s : byteArr) {
        }
        int[] intArr = new int[byteArr.length];
        for (int j = 0; j < byteArr.length; j++) {
            intArr[j] = Integer.valueOf(byteArr[j], 16);
        }

        StringBuilder sb1 = new StringBuilder();

        // The two times are compared below as formatted strings, so the order test is
        // lexicographic; a first time that sorts after the second rejects the record.
        TimeData sleepDown = new TimeData(intArr[1], intArr[2], intArr[3], intArr[4]);
        TimeData sleepUp = new TimeData(intArr[5], intArr[6], intArr[7], intArr[8]);

        // 起始时间开始时间
        if (sleepDown.formatDateHourMinute().compareTo(sleepUp.formatDateHourMinute()) > 0) {
            sleepDown.formatDateHourMinute();
            sleepUp.formatDateHourMinute();
            return new SleepData();
        }

        int deep = intArr[9];


        int realsleep = intArr[10];
        int sleepMinLine = intArr[11];

        for (int j = 12; j < 12 + 31; j++) {
            sb1.append(byteArr[j]);
        }


        int maxLengthOfData = intArr[43];

        String sss = sb1.toString();

        StringBuilder sbHex = new StringBuilder(hexToBinary(sss));

        // If each of the 31 entries holds two hex digits, the bit string has 31 × 8 = 248 bits, so
        // a larger length could not be cut from it.
        if (maxLengthOfData > 248) {
            return new SleepData();
        }
        //获取结果串
        StringBuilder result = new StringBuilder(sbHex.substring(0, maxLengthOfData));
        //需要屏蔽的数量
        int shieldCount = intArr[55];
        // Ends are read from index 57 up to 56 + shieldCount, so at least 57 + shieldCount entries
        // are needed; e.g. shieldCount 3 reads 57, 58 and 59 and needs length 60.
        if (57 + shieldCount > intArr.length) {
            return new SleepData();
        }


        for (int j = 44; j <= 54; j++) {
            String s = byteArr[j];
        }
        for (int j = 56; j <= 66; j++) {
            String s = byteArr[j];
        }

        int[] mstart = new int[shieldCount];
        int[] mend = new int[shieldCount];
        for (int j = 0; j < shieldCount; j++) {
            mstart[j] = intArr[45 + j];
        }

        for (; i < shieldCount; i++) {
            mend[i] = intArr[57 + i];
        }

        try {
            // 串的替换处理
            if (deep != 0) {
                result = new StringBuilder(applyMask(shieldCount, mstart, mend, result.toString(), realsleep));

            }
        } catch (Exception e) {
            return new SleepData();
        }

        // deep, realsleep and maxLengthOfData are multiplied by 5 here, e.g. deep 12 is stored as
        // 60, while the bit string keeps one character per unscaled unit.
        return new SleepData(0, sleepMinLine, shieldCount, 5 * deep, 5 * realsleep, 5 * maxLengthOfData, result.toString(), sleepDown, sleepUp);
    }

    @Override
    public void onDataPackets(int key, List<byte[]> valueList) {

        // Batches of fewer than six packets are dropped silently; six packets of 16 payload bytes
        // supply exactly one 192-character record.
        if (valueList.size() < 6) {
            return;
        }
        List<SleepPackage> sleepPackageList = new ArrayList<>();
        sleepPackageList.clear();
        for (int i = 0; i < valueList.size(); i++) {
            byte[] value = valueList.get(i);
            sleepPackageList.add(parsePacket(value));
        }
        splitAndDispatch(key, sleepPackageList);
    }

    /**
     * 解包
     *
     * @param value
     * @return
     */
    public final SleepPackage parsePacket(byte[] value) {
        int[] _id = ByteUtils.toIntArray(value);
        String[] _data_array = ByteUtils.toHexStringArray(value);// 4-19 dataStr
        int day = _id[1];
        int packageCount = _id[2];
        int index = _id[3];
        StringBuilder dataStr = new StringBuilder();
        for (int i = 4; i < 4 + 16; i++) {
            dataStr.append(_data_array[i]);
        }
        return new SleepPackage(day, packageCount, index, dataStr.toString());
    }


    /**
     * Masks only segments whose length (end minus start) is at most realsleep; an end at or before
     * its start masks nothing. E.g. result "000111", start 2, end 4, realsleep 5 gives len 2 and
     * "002211".
     */
    public final String applyMask(int shieldCount, int[] mstart, int[] mend, String result, int realsleep) {
        // 对segment做循环清理
        for (int i = 0; i < shieldCount; i++) {

            int start = mstart[i];
            int len = mend[i] - start;
            if (realsleep >= len) {
                result = maskRange(result, start, len);
            }

        }
        return result;
    }

    /**
     * 16进制转二进制
     *
     * @param hexString
     * @return
     */
    public final String hexToBinary(String hexString) {
        // Null or odd-length input yields null. Each hex digit becomes exactly four bits by
        // left-padding with zeros and keeping the last four characters, e.g. "A3" gives "1010" +
        // "0011" = "10100011".
        if (hexString == null || hexString.length() % 2 != 0) {
            return null;
        }
        String bString = "", tmp;
        for (int i = 0; i < hexString.length(); i = i + 1) {
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString
                    .substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }

    /**
     * 替换char[] 串
     *
     * @param source
     * @param start
     * @param len
     * @return
     */
    public final String maskRange(String source, int start, int len) {
        // Writes '2' over positions start to start + len - 1; a range past the end throws, and
        // buildSleepData turns that into an empty SleepData.
        char[] arrays = source.toCharArray();
        for (int i = start; i < start + len; i++) {
            arrays[i] = '2';
        }
        return new String(arrays);
    }

    public final void dispatchSleepData(int key, SleepData sleepData) {
        // A record is skipped for an empty date, for times DataHelper rejects, or for quality
        // 0xff; a quality outside 1 to 5 still reaches the listener.
        if (TextUtils.isEmpty(sleepData.getDate())) {
            return;
        }
        String startTimeStr = sleepData.getSleepDown().formatDateHourMinute();
        String endTimeStr = sleepData.getSleepUp().formatDateHourMinute();
        if (!DataHelper.isValidDate(startTimeStr)) {
            return;
        }
        if (!DataHelper.isValidDate(endTimeStr)) {
            return;
        }

        // 未采集到休眠深度，不解析
        if (sleepData.getSleepQuality() == 0xff) {
            sleepData.getSleepQuality();
            return;
        }
        if (sleepData.getSleepQuality() > 5 || sleepData.getSleepQuality() < 1) {
            sleepData.getSleepQuality();
        }

        listener.onSleepDataChange(String.valueOf(key), sleepData);
    }

    /**
     * The record count comes from the last package's count field, and each record is the next 192
     * hex characters. If the text runs short, or a record's bit length exceeds its bit string, the
     * StringIndexOutOfBoundsException ends the loop: earlier records were already dispatched,
     * later ones are dropped.
     */
    public final void splitAndDispatch(int key, List<SleepPackage> sleepPackageList) {
        StringBuilder sb = new StringBuilder();
        if (sb.length() != 0) {
            sb.setLength(0);
        }
        int allPackage = 1;
        for (SleepPackage sp : sleepPackageList) {
            allPackage = sp.getPackageCount();
            sb.append(sp.getData());
        }

        String[] curData = new String[allPackage];
        try {
            // 每条睡眠记录占 192 个十六进制字符
            for (int i = 0; i < allPackage; i++) {
                curData[i] = sb.substring(i * 192, (i + 1) * 192);
                String[] byteArr = ByteUtils.splitHexString(curData[i]);
                SleepData sleepData = buildSleepData(byteArr);
                dispatchSleepData(key, sleepData);
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


}
