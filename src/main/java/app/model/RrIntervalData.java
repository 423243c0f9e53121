/*
 * Holds one block of a multi-block interval transfer: its block number, the total block count, a
 * TimeData, an int array of values and a day state code. The array is stored by reference, and
 * toString prints it in full, or "null" when unset. Nothing checks blockNumber against totalBlock.
 */
package app.model;

import java.util.Arrays;

public class RrIntervalData {
    public int  blockNumber;
    public int totalBlock;
    public TimeData date;
    public int[] data;
    public  int dayState;

    public int getBlockNumber() {
        return blockNumber;
    }

    public int[] getData() {
        return data;
    }

    public void setBlockNumber(int blockNumber) {
        this.blockNumber = blockNumber;
    }

    public void setData(int[] data) {
        this.data = data;
    }

    public void setDate(TimeData date) {
        this.date = date;
    }

    public void setDayState(int dayState) {
        this.dayState = dayState;
    }

    public void setTotalBlock(int totalBlock) {
        this.totalBlock = totalBlock;
    }

    @Override
    public String toString() {
        return "RRIntervalData{" +
                "blockNumber=" + blockNumber +
                ", totalBlock=" + totalBlock +
                ", date=" + date +
                ", data=" + Arrays.toString(data) +
                ", dayState=" + dayState +
                '}';
    }
}
