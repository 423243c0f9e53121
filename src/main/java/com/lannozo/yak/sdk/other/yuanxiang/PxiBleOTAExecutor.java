/*
 * Runs a firmware update over Bluetooth LE by writing command bytes and firmware data to a GATT
 * characteristic and reading back replies whose byte 2 echoes the command code. The task() method
 * is a step-by-step flow (init, MTU query, erase, connection update, flash address, chunked fast
 * write, upgrade, reset), and each step must pass checkOTAsetp. The task2() method, used after
 * ota_version_check has run initOTAnew, sends the file in objects with per-object CRC checks and
 * packet-receipt notifications. Writes and reads block by polling status fields that a GATT
 * callback sets through setGattWriteStatus and setGattReadStatus, while notification flags and
 * resume parameters live in static IPCConstant fields. The UI handler, the GATT object and both
 * characteristics must be set before any task runs, and setCheckStopTask(true) ends the polling
 * loops that check it.
 */
package com.lannozo.yak.sdk.other.yuanxiang;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PxiBleOTAExecutor {
    /**
     * Chooses which characteristic writeCharacteristic writes to; Reset writes nothing but still
     * waits for a write status.
     */
    public enum CharacteristicOption {ReadWrite, Retransmit, Reset}

    /**
     * Elapsed-time ticker: each run adds one second to count, splits it into minutes and seconds
     * (count 125 gives 2 and 5), joins them with a colon and posts the text to the UI with message
     * code 4.
     */
    public class TransimitTimeCountTask extends TimerTask {
        /**
         * Volatile because the Timer thread increments it.
         */
        volatile int count = 0;

        private TransimitTimeCountTask() {
        }

        @Override
        public void run() {
            count++;
            int second = count % 60;
            int minus = count / 60;
            String secondStr = String.format("", second);
            String minusStr = String.format("", minus);
            updateInfoTimerCountOnUI(minusStr + ":" + secondStr);
        }
    }

    private static final String TAG = "";
    /**
     * Starts as a failure code so the first write wait blocks until a callback reports
     * GATT_SUCCESS; any value other than GATT_SUCCESS keeps waiters spinning.
     */
    private volatile int writeStatus = BluetoothGatt.GATT_FAILURE;
    private volatile int readStatus = BluetoothGatt.GATT_FAILURE;
    private Handler mUIhandler;

    /**
     * Replaced by checkOTAsetp when the MTU query (code 36) succeeds, reset to 23 when it fails,
     * and used by startFastWriteFlash to size its chunks.
     */
    private int att_mtu_size = 23; // Starts at 23 bytes by default
    private BluetoothGatt pxiDeviceBluetoothGatt = null;
    private BluetoothGattCharacteristic pxiOTAReadWriteCharacteristic;
    private BluetoothGattCharacteristic pxiOTARetransmitCharacteristic;

    private Timer counterTimer;

    /**
     * When nonzero, task() erases only the sectors from this address on and resumes writing there;
     * when zero, it erases the whole flash and writes from the start.
     */
    private int break_address = 0;
    private byte currentExecuteOTAcommand = 0;

    public void setUIhandler(Handler handler) {
        mUIhandler = handler;
    }

    public void setOTAgatt(BluetoothGatt bluetoothGatt) {
        pxiDeviceBluetoothGatt = bluetoothGatt;
    }

    public void setPxiOTAReadWritecharacteristic(BluetoothGattCharacteristic pxiOTAReadWriteCharacteristic){
        this.pxiOTAReadWriteCharacteristic=pxiOTAReadWriteCharacteristic;
    }

    public void setPxiOTARetransmitcharacteristic(BluetoothGattCharacteristic pxiOTARetransmitCharacteristic){
        this.pxiOTARetransmitCharacteristic=pxiOTARetransmitCharacteristic;
    }

    /**
     * Intended to be called from the GATT write callback; only GATT_SUCCESS releases
     * checkGattWriteIsSuccess.
     */
    public void setGattWriteStatus(int state){
        writeStatus = state;
    }

    public void setGattReadStatus(int state){
        Log.d(TAG, "set read status:" + state);
        readStatus = state;
    }

    private int getGattWriteStatus(){
        return writeStatus;
    }

    private int getGattReadStatus(){
        return readStatus;
    }

    /**
     * 3 differs from GATT_SUCCESS, so the next read wait blocks until a fresh callback arrives.
     */
    public void resetGattReadStatus(){
        readStatus = 3;
    }

    public void resetGattWriteStatus(){
        writeStatus = 3;
    }

    /**
     * Volatile so that a stop request from another thread is seen by the spinning wait loops.
     */
    private volatile boolean checkStopTask = false;

    /**
     * Sets the value before starting the GATT write, then blocks until the write succeeds or a
     * stop is requested, so each call finishes before the next setValue can overwrite the
     * characteristic.
     */
    private void writeCharacteristic(CharacteristicOption option, byte[] data){
        switch (option){
            case ReadWrite:
                pxiOTAReadWriteCharacteristic.setValue(data);
                pxiDeviceBluetoothGatt.writeCharacteristic(pxiOTAReadWriteCharacteristic);
                break;
            case Retransmit:
                pxiOTARetransmitCharacteristic.setValue(data);
                pxiDeviceBluetoothGatt.writeCharacteristic(pxiOTARetransmitCharacteristic);
                break;
            case Reset:
                break;
        }

        // On a stop request this returns without a successful write, and callers carry on with
        // whatever the characteristic holds.
        this.checkGattWriteIsSuccess();

        Log.d(TAG, "send data from app arr: " + Arrays.toString(data));
    }

    /**
     * Starts a GATT read, waits for the read status to report success, then returns the value
     * cached on the read/write characteristic; a stop request ends the wait early, and the value
     * returned is then whatever was last cached.
     */
    public byte[] readCharacteristic(){
        byte[] result;
        pxiDeviceBluetoothGatt.readCharacteristic(pxiOTAReadWriteCharacteristic);
        this.checkGattReadIsSuccess();
        result = pxiOTAReadWriteCharacteristic.getValue();
        Log.d(TAG, "data from device arr: " + Arrays.toString(result));
        return result;
    }

    /**
     * Polls every getWriteCheckDelay milliseconds in the old flow or every 1 ms in the new flow;
     * on success it resets the status so that the next write has to wait for its own callback. An
     * interrupt is only logged, and polling goes on.
     */
    private void checkGattWriteIsSuccess(){
        while (!checkStopTask) {
            try {
                if (getGattWriteStatus() == BluetoothGatt.GATT_SUCCESS) {
                    resetGattWriteStatus();
                    return;
                } else {
                    if (!IPCConstant.OTA_New_Flow) {
                        Thread.sleep(PxiBleOTAHelper.getInstance().getWriteCheckDelay());
                    }else{
                        Thread.sleep(1);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same consume-on-success polling as the write check, with a fixed 20 ms step in the old flow.
     */
    private void checkGattReadIsSuccess(){
        while (!checkStopTask) {
            try {
                if (getGattReadStatus() == BluetoothGatt.GATT_SUCCESS) {
                    resetGattReadStatus();
                    return;
                } else {
                    if (!IPCConstant.OTA_New_Flow) {
                        Thread.sleep(20);
                    }else{
                        Thread.sleep(1);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the file in objects of max_object_size bytes, beginning at the object index that
     * initOTAnew stored in IPCConstant.offset. Each object is created with OTACreate, filled with
     * chunks of at most mtu_size bytes, and closed by a PRN notification and a CRC check. After
     * the last byte it sends the upgrade command and waits for its result.
     */
    public void task2(){
        int sourceFileSize = PxiBleOTAHelper.getInstance().getSourceFileSize();
        PxiBleOTAHelper.getInstance().getOtaFileVersion();
        int sourceFileCRC = PxiBleOTAHelper.getInstance().getSourceFileCRC();

        // Byte offset to resume at, e.g. object index 2 with max_object_size 4096 starts at byte
        // 8192; the first chunk is mtu_size bytes, or fewer if less of the file remains.
        int offset = IPCConstant.offset * IPCConstant.max_object_size;
        int size = IPCConstant.mtu_size;
        if (size > sourceFileSize - offset){
            size = sourceFileSize - offset;
        }

        Log.d(TAG, "OTA init New");
        updateInfoTitleOnUI("");

        // Stays true for the whole transfer and is cleared only after the upgrade has succeeded.
        IPCConstant.ota_retransmit = true;

        // Each pass handles one object: create it at the current offset, then write chunks until
        // the object is full or the file ends.
        objectLoop:
        while (!checkStopTask){

            // An external exit request is cleared before returning so that it does not abort the
            // next run; the elapsed-time timer is stopped as well.
            if(IPCConstant.ota_exit_loop == true) {
                Log.d(TAG, "$$$break");
                IPCConstant.ota_exit_loop = false;
                this.stoptCountTransimitTime();
                return;
            }

            Log.d(TAG, "OTA create");
            // The create request uses write-with-response, and the data chunks that follow use
            // write-without-response.
            pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            // Blocks until notify_obj_create becomes true or a stop is requested.
            this.OTACreate(offset);

            Log.d(TAG, "OTA write");
            pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            byte[] data;
            short count = 0;
            int otaSize = 0;
            while (!checkStopTask){
                if(IPCConstant.ota_exit_loop == true) {
                    IPCConstant.ota_exit_loop = false;
                    this.stoptCountTransimitTime();
                    return;
                }

                // Copies the next size bytes of the file starting at offset.
                data = new byte[size];
                System.arraycopy(PxiBleOTAHelper.getInstance().getSourceFile(), offset, data, 0, size);

                this.writeCharacteristic(CharacteristicOption.ReadWrite, data);
                // count tracks packets since the last PRN notification, and otaSize tracks bytes
                // written into the current object.
                count += 1;
                offset += size;
                otaSize += size;

                try {
                    updateInfoTitleOnUI("Update to ..." + offset + "/" + sourceFileSize);

                    // Wait for the PRN notification once the threshold or an object/file boundary is reached
                    while (count >= IPCConstant._prn_threshold || otaSize == IPCConstant.max_object_size || offset == sourceFileSize){

                        // This inner loop is entered when count reaches _prn_threshold or an
                        // object or file boundary is hit, and it is left only by the break after a
                        // PRN notification or by a return.
                        if (checkStopTask == true){
                            return;
                        }

                        // Spins in 1 ms steps until notify_prn turns true, still honouring an exit
                        // request while it waits.
                        if (IPCConstant.notify_prn == false) {
                            if(IPCConstant.ota_exit_loop == true) {
                                IPCConstant.ota_exit_loop = false;
                                this.stoptCountTransimitTime();
                                return;
                            }
                            Thread.sleep(1);
                            continue;
                        }

                        // At an object or file boundary the CRC of the current object index is
                        // checked, and the post-increment moves IPCConstant.offset to the next
                        // object; a failed check ends the task with "Checksum failed".
                        if (otaSize == IPCConstant.max_object_size || offset == sourceFileSize) {
                            if(!PxiBleOTAHelper.getInstance().CheckCRC(IPCConstant.offset++)) {
                                updateInfoTitleOnUI("Checksum failed");
                                return;
                            }
                        }

                        // Clears the counter and the flag so that the next wait needs a new
                        // notification.
                        count = 0;
                        IPCConstant.notify_prn = false;
                        break;
                    }

                    // Mid-object, the next chunk size is chosen: if the room left in the object is
                    // smaller than mtu_size, the chunk fills exactly that room, e.g. object 4096,
                    // mtu 244 and otaSize 3904 give 192; otherwise it is mtu_size, or what is left
                    // of the file if that is less.
                    if ((offset != sourceFileSize) && (otaSize != IPCConstant.max_object_size)){
                        if(IPCConstant.max_object_size - otaSize<IPCConstant.mtu_size){
                            size = IPCConstant.max_object_size - otaSize;
                            if (size > sourceFileSize - offset) {
                                size = sourceFileSize - offset;
                            }
                        }
                        else{
                            size = sourceFileSize - offset;
                            if(size >= IPCConstant.mtu_size) {
                                size = IPCConstant.mtu_size;
                            }
                        }
                        continue;
                    }

                    if (checkStopTask == true){
                        return;
                    }

                    if(IPCConstant.ota_exit_loop == true) {
                        IPCConstant.ota_exit_loop = false;
                        this.stoptCountTransimitTime();
                        return;
                    }

                    // The object is complete, so the per-object counters are reset and the first
                    // chunk of the next object is sized as min(mtu_size, remaining bytes).
                    int remain = sourceFileSize - offset;
                    count = 0;
                    otaSize = 0;
                    size = IPCConstant.mtu_size;
                    if (remain < size) {
                        size = remain;
                    }

                    // Starts the next object while file bytes remain; only the end of the file
                    // falls through to the upgrade command.
                    if (offset != sourceFileSize) {
                        continue objectLoop;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }

                // 12-byte upgrade command: byte 0 is 0x18, bytes 1-4 hold the file size
                // little-endian, bytes 5-6 hold the low 16 bits of the CRC, and bytes 7 onward
                // hold the version string, which must be at most 5 bytes or arraycopy throws.
                byte[] fw_update = new byte[12];
                fw_update[0] = (byte) 0x18;
                fw_update[1] = (byte) ((sourceFileSize) & 0xff);
                fw_update[2] = (byte) (((sourceFileSize) & 0xff00) >> 8);
                fw_update[3] = (byte) (((sourceFileSize) & 0xff0000) >> 16);
                // The byte cast keeps only the low 8 bits, so the sign extension from >> on the
                // masked negative int does not change the result.
                fw_update[4] = (byte) (((sourceFileSize) & 0xff000000) >> 24);
                fw_update[5] = (byte) ((sourceFileCRC) & 0xff);
                fw_update[6] = (byte) (((sourceFileCRC) & 0xff00) >> 8);
                System.arraycopy( PxiBleOTAHelper.getInstance().getOtaFileVersion().getBytes(), 0, fw_update, 7,  PxiBleOTAHelper.getInstance().getOtaFileVersion().length());

                this.writeCharacteristic(CharacteristicOption.ReadWrite, fw_update);

                // Waits for the upgrade notification, then reads its outcome from
                // notify_upgrade_success.
                while (!checkStopTask){
                    if (IPCConstant.notify_upgrade == false){
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else{
                        break;
                    }
                }

                if (IPCConstant.notify_upgrade_success == false){
                    updateInfoTitleOnUI("CMD_FW_UPGRADE fail!!");
                    return;
                }

                // Both flags are cleared so that a later run waits for new notifications.
                IPCConstant.notify_upgrade_success = false;
                IPCConstant.notify_upgrade = false;

                this.writeCharacteristic(CharacteristicOption.ReadWrite, new byte[]{});

                IPCConstant.ota_retransmit = false;


                updateInfoTitleOnUI("OTA finished.");
                return;
            }
            // Reached only when the inner loop ends because of a stop request.
            return;
        }


    }

    /**
     * Legacy flow in which each step writes a command, reads the reply and checks it with
     * checkOTAsetp. A failed step returns at once, and checkOTAsetp has already reported the
     * failure and disconnected, except for the MTU query.
     */
    public void task(){
        int sourceFileCRC = PxiBleOTAHelper.getInstance().getSourceFileCRC();
        Log.d(TAG, "");

        updateInfoTitleOnUI("");
        if (!this.initOTA()){
            return;
        }

        Log.d(TAG, "Erase flash");
        updateInfoTitleOnUI("");
        // A failed MTU query is not fatal: att_mtu_size falls back to 23, which gives 20-byte data
        // chunks.
        if (!this.startOTAGetMtu()){
            Log.d(TAG, "Get MTU Fail");
        }

        boolean res = false;
        // Resume erase: the address is aligned down to a 4 KB sector, the file's sector count is
        // rounded up, and only the sectors after the break are erased. For example, a 10000-byte
        // file needs 3 sectors, and break 0x1234 aligns to 0x1000 (sector 1), so 2 sectors are
        // erased.
        if(break_address != 0) {
            break_address &= 0xFFFFF000; //align the address to a 4K sector
            int break_Sector = PxiBleOTAHelper.getInstance().getSourceFile().length >> 12;
            int remain_File = PxiBleOTAHelper.getInstance().getSourceFile().length & 0xFFF;
            if (remain_File != 0)
                break_Sector++;

            int Erase_Sector = break_Sector - (break_address >> 12);
            res = this.startOTAsectorEraseFlash(break_address, Erase_Sector);
            Log.d(TAG, "startOTAsectorEraseFlash");
        }else {
            res = this.startOTAeraseFlash();
            Log.d(TAG, "startOTAeraseFlash");
        }

        if (!res){
            return;
        }

        Log.d(TAG, "OTA Start Connection Update");
        // This step must succeed with reply code 33 before the flash address is set.
        if (!this.startRemoteDeviceConnectionUpdate((short) 0x0006, (short) 0x0009, (short) 100, (short) 0x012c)){
            return;
        }

        Log.d(TAG, "Set FW info");
        updateInfoTitleOnUI("");

        if (!this.startOTASetFlashAddress(break_address)){
            return;
        }

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Writes the file in chunks from break_address and fails unless the device's final reply
        // carries code 23.
        if (!this.startFastWriteFlash(PxiBleOTAHelper.getInstance().getSourceFile(), break_address, PxiBleOTAHelper.getInstance().getPayloadSize())){
            return;
        }

        Log.d(TAG, "Data transfer OK, LEN " +  PxiBleOTAHelper.getInstance().getSourceFile().length + ""+ sourceFileCRC + ", wait for FW updating...");
        updateInfoTitleOnUI("Data transfer OK, LEN " +  PxiBleOTAHelper.getInstance().getSourceFile().length + ""+ sourceFileCRC + ", wait for FW updating...");


        if (!this.startOTAupgradeFlash(PxiBleOTAHelper.getInstance().getSourceFile().length, sourceFileCRC)){
            return;
        }

        // The reset write is not followed by a status wait; the task sleeps 3 s afterwards and
        // then returns.
        this.startOTAfwReset();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }



    }

    /**
     * Writes the upgrade command and succeeds only if the reply echoes code 24 with a zero status
     * byte.
     */
    private boolean startOTAupgradeFlash(int size, int crc) {
        byte[] arr = new byte[] {};
        this.writeCharacteristic(CharacteristicOption.ReadWrite, arr);

        byte[] result = this.readCharacteristic();

        boolean res = checkOTAsetp(result, (byte) 24);

        return res;
    }

    /**
     * Writes directly instead of through writeCharacteristic, so it does not wait for a write
     * callback; the characteristic keeps the no-response write type afterwards.
     */
    private void startOTAfwReset() {
        byte[] arr = new byte[]{};
        pxiOTAReadWriteCharacteristic.setValue(arr);
        pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        pxiDeviceBluetoothGatt.writeCharacteristic(pxiOTAReadWriteCharacteristic);
        Log.d(TAG, "CMD FW MCU RESET");
    }

    /**
     * MTU query: when it succeeds, checkOTAsetp parses the MTU from reply bytes 3-4 into
     * att_mtu_size.
     */
    private boolean startOTAGetMtu() {
        byte[] arr = new byte[] {};

        this.writeCharacteristic(CharacteristicOption.ReadWrite, arr);

        byte[] result = this.readCharacteristic();

        boolean res = checkOTAsetp(result, (byte) 36);

        return res;
    }

    /**
     * Sends a 2-byte request starting with 0x10 and succeeds only if the reply echoes code 16 with
     * a zero status.
     */
    private boolean initOTA(){
        byte[] arr = new byte[2];
        arr[0] = 0x10;
        this.writeCharacteristic(CharacteristicOption.ReadWrite, arr);
        byte[] result = this.readCharacteristic();
        Log.d(TAG, "initOTA read data:" + Arrays.toString(result));
        return checkOTAsetp(result, (byte) 16);
    }

    /**
     * Runs initOTAnew, which picks the transfer flow and loads the resume parameters that task2
     * uses; an interrupt during its 500 ms wait is only logged.
     */
    public void ota_version_check(){
        Log.d(TAG, "OTA Version Check");
        try {
            if(!initOTAnew()) {
                Log.d(TAG, "initOTAnew fail: ");
                return;
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the retransmit command (blocking until that characteristic is set), then init, then
     * the info query, which posts the device's version to the UI; the results of the last two are
     * not checked here.
     */
    public void getFwInfoTask(){
        Log.d(TAG, "getFwInfoTask");
        this.OTARetransmit();
        this.initOTA();
        this.OTAGetInfo();
    }

    /**
     * Builds a 16-byte request: byte 0 is 39, bytes 1-4 hold the file size little-endian, byte 5
     * holds the OTA target, and bytes 6-15 hold the version or fixed filler. It waits 500 ms after
     * the write before reading the reply.
     */
    private boolean initOTAnew() throws InterruptedException {
        byte[] request = new byte[16];

        int sourceFileSize = PxiBleOTAHelper.getInstance().getSourceFileSize();

        pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        request[0] = (byte) 39;
        request[1] = (byte) (sourceFileSize & 0xFF);
        request[2] = (byte) ((sourceFileSize >> 8) & 0xFF);
        request[3] = (byte) ((sourceFileSize >> 16) & 0xFF);
        request[4] = (byte) ((sourceFileSize >> 24) & 0xFF);

        request[5] = (byte)PxiBleOTAHelper.getInstance().getOtaTarget();

        if(PxiBleOTAHelper.getInstance().isEnableVersionCheck()) {
            // The version string may take at most 10 bytes, otherwise arraycopy throws.
            System.arraycopy(PxiBleOTAHelper.getInstance().getOtaFileVersion().getBytes(), 0, request, 6, PxiBleOTAHelper.getInstance().getOtaFileVersion().length());
        }else
            System.arraycopy("".getBytes(), 0, request, 6, 10);

        byte[] result;

        writeCharacteristic(CharacteristicOption.ReadWrite, request);
        Thread.sleep(500);

        result = this.readCharacteristic();
        Log.d(TAG, "initOTAnew read data:" + Arrays.toString(result));

        return check_OTA_version(result, (byte) 39);

    }

    /**
     * Succeeds when reply byte 2 echoes the request code. For code 39, bytes 3-4 equal to 0x00,
     * 0x01 select the new flow and require 18 bytes, from which resume and transfer parameters are
     * read little-endian: offset 5-6, crc 7-8, object size 9-12, MTU 13-14, PRN threshold 15-16
     * and a spec result at 17.
     */
    private boolean check_OTA_version(byte[] result, byte request){
        boolean res = false;

        if (result == null || result.length < 3) {
            return false;
        }

        if (result[2] == request) {
            res = true;
        }

        if(request == 39){
            if (result.length >= 5 && result[3] == 0x00 && result[4] == 0x01) {
                if (result.length < 18) {
                    return false;
                }
                IPCConstant.OTA_New_Flow = true;
                // Two bytes are combined low byte first, e.g. result[5]=0x02 and result[6]=0x00
                // give object index 2.
                IPCConstant.offset = (short)((YXUtil.getUnit8(result[6]) << 8) | YXUtil.getUnit8(result[5]));
                IPCConstant.crc = ((YXUtil.getUnit8(result[8]) << 8) | YXUtil.getUnit8(result[7])) & 0xFFFF;
                IPCConstant.max_object_size = (YXUtil.getUnit8(result[12]) << 24) | (YXUtil.getUnit8(result[11]) << 16) | (YXUtil.getUnit8(result[10]) << 8) | YXUtil.getUnit8(result[9]);
                // Stored as a short, so a raw value of 0x8000 or more turns negative and is
                // rejected by the check below.
                IPCConstant.mtu_size = (short)((YXUtil.getUnit8(result[14]) << 8) | YXUtil.getUnit8(result[13]));
                IPCConstant._prn_threshold = (short)((YXUtil.getUnit8(result[16]) << 8) | YXUtil.getUnit8(result[15]));
                IPCConstant.spec_check_result = (byte) (YXUtil.getUnit8(result[17]));
                Log.d(TAG, "IPCConstant._prn_threshold " + IPCConstant._prn_threshold);
                int fileSize = PxiBleOTAHelper.getInstance().getSourceFileSize();
                // Rejects parameters that cannot be used; the long cast keeps offset × object size
                // from overflowing. For example, offset 3 with 4096-byte objects is 12288, which
                // exceeds a 10000-byte file, so the task disconnects with error 3.
                if(IPCConstant.mtu_size <= 0 || IPCConstant.max_object_size <= 0 || IPCConstant.offset < 0
                        || (long) IPCConstant.offset * IPCConstant.max_object_size > fileSize){
                    IPCConstant.reconnect = false;
                    updateInfoContentOnUI(String.format("Error Code: %s　Object parameters are illegal ", String.valueOf(3)));
                    IPCConstant.spec_check_result = 3;
                    pxiDeviceBluetoothGatt.disconnect();
                    return false;
                }
                // Before resuming, the CRC of the last completed object is checked; on a mismatch
                // the transfer restarts from object 0.
                if(IPCConstant.offset > 0){
                    if(!PxiBleOTAHelper.getInstance().CheckCRC((short)(IPCConstant.offset-1))){
                        IPCConstant.offset = 0;
                        IPCConstant.crc = 0;
                    }
                }

                if(IPCConstant._prn_threshold <= 0 || IPCConstant._prn_threshold == 0xFFFF){
                    IPCConstant.reconnect = false;
                    updateInfoContentOnUI(String.format("Error Code: %s　Prn threshold is illegal ", String.valueOf(3)));
                    IPCConstant.spec_check_result = 3;
                    pxiDeviceBluetoothGatt.disconnect();
                    return false;
                }

                // Spec result 1 proceeds, 4 asks for a reconnect (sends a write and returns
                // false), and 2, 3 and 5 report an error and disconnect; any other value falls
                // through and proceeds.
                if(IPCConstant.spec_check_result == 1) {
                    IPCConstant.reconnect = false;
                    IPCConstant.spec_check_result = 1;
                }else if(IPCConstant.spec_check_result == 4){
                    IPCConstant.reconnect = true;

                    byte[] request_reconnect = new byte[]{};
                    pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    writeCharacteristic(CharacteristicOption.ReadWrite, request_reconnect);

                    IPCConstant.spec_check_result = 4;
                    return false;
                }else if(IPCConstant.spec_check_result == 2){
                    IPCConstant.reconnect = false;
                    updateInfoContentOnUI(String.format("Error Code: %s　OTA FW out of bounds ", String.valueOf(2)));
                    pxiDeviceBluetoothGatt.disconnect();
                    return false;
                }else if(IPCConstant.spec_check_result == 3){
                    IPCConstant.reconnect = false;
                    updateInfoContentOnUI(String.format("Error Code: %s　OTA　Process　illegal ", String.valueOf(3)));
                    pxiDeviceBluetoothGatt.disconnect();
                    return false;
                }else if(IPCConstant.spec_check_result == 5){
                    IPCConstant.reconnect = false;
                    updateInfoContentOnUI(String.format("Error Code: %s　OTA FW IMG Version error ", String.valueOf(5)));
                    pxiDeviceBluetoothGatt.disconnect();
                    return false;
                }

                // Notifications are enabled only once per ota_handler_add flag: locally, then by
                // writing the descriptor and spinning until descriptor_write_done, which is
                // cleared for the next descriptor write.
                if(!IPCConstant.ota_handler_add){
                    IPCConstant.ota_handler_add = true;
                    pxiDeviceBluetoothGatt.setCharacteristicNotification(pxiOTAReadWriteCharacteristic, true);
                    BluetoothGattDescriptor descriptor = pxiOTAReadWriteCharacteristic.getDescriptor(UUID.fromString(""));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    pxiDeviceBluetoothGatt.writeDescriptor(descriptor);
                    while (!checkStopTask){
                        if(IPCConstant.descriptor_write_done == false){
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else{
                            break;
                        }
                    }
                    IPCConstant.descriptor_write_done = false;
                }
            }else{
                // Any other reply to code 39 keeps the old write-then-read flow.
                IPCConstant.OTA_New_Flow = false;
            }
        }

        // Even on the new-flow path, the return value is only the echo check of byte 2.
        return res;
    }

    /**
     * Erase command 22: it sleeps 10 ms before the write and 4 s after it before reading the
     * reply.
     */
    private boolean startOTAeraseFlash() {
        byte[] arr = new byte[2];
        arr[0] = (byte) 22;
        pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.writeCharacteristic(CharacteristicOption.ReadWrite, arr);

        try {
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        byte[] result = this.readCharacteristic();

        boolean res = checkOTAsetp(result, (byte) 22);

        return res;
    }

    /**
     * Checks for reply code 25; checkOTAsetp has no message for 25, so a failure disconnects
     * without a UI text.
     */
    private boolean startOTAsectorEraseFlash(int address, int size) {
        byte[] arr = new byte[] {};
        currentExecuteOTAcommand = (byte) 25;
        Log.i(TAG, "Sector Erase");
        writeCharacteristic(CharacteristicOption.ReadWrite, arr);
        byte[] result = this.readCharacteristic();

        boolean res = checkOTAsetp(result, (byte) 25);

        return res;
    }

    /**
     * Message code 1 carries content or error text; mUIhandler must be set before any step
     * reports.
     */
    private void updateInfoContentOnUI(String info) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = info;
        mUIhandler.sendMessage(msg);
    }

    /**
     * Message code 0 carries the title or progress line.
     */
    private void updateInfoTitleOnUI(String title) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = title;
        mUIhandler.sendMessage(msg);
    }

    /**
     * Message code 4 carries the elapsed-time text from the timer task.
     */
    private void updateInfoTimerCountOnUI(String count) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = count;
        mUIhandler.sendMessage(msg);
    }

    /**
     * Uses write-with-response and succeeds only if the reply echoes code 33 with a zero status.
     */
    private boolean startRemoteDeviceConnectionUpdate(short i_min, short i_max, short latency, short timeout) {
        byte[] arr = new byte[] {};

        Log.d(TAG, "ConnectionUpdate arr: " + Arrays.toString(arr));
        pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        this.writeCharacteristic(CharacteristicOption.ReadWrite, arr);
        byte[] result = this.readCharacteristic();

        boolean res = checkOTAsetp(result, (byte) 33);

        return res;
    }

    /**
     * Succeeds only if the reply echoes code 17 with a zero status.
     */
    private boolean startOTASetFlashAddress(int address){
        byte[] arr = new byte[] {};
        currentExecuteOTAcommand=(byte) 17;
        Log.d("startOTASetFlashAddress", "arr: " + Arrays.toString(arr));
        writeCharacteristic(CharacteristicOption.ReadWrite, arr);
        byte[] result = this.readCharacteristic();
        return checkOTAsetp(result, (byte) 17);
    }

    /**
     * Announces the byte count to be written, then requires reply code 32 with a zero status.
     */
    private boolean startOTAFastWriteFlashSet(int size){
        byte[] arr = new byte[] {};
        Log.d(TAG, "CMD_FW_FAST_WRITE_SET Size: " + size);
        currentExecuteOTAcommand=(byte) 32;
        Log.d(TAG, "CMD_FW_FAST_WRITE_SET arr: " + Arrays.toString(arr));
        writeCharacteristic(CharacteristicOption.ReadWrite, arr);

        byte[] result = this.readCharacteristic();
        Log.d(TAG, "CMD_FW_FAST_WRITE_SET:" + Arrays.toString(result));
        return checkOTAsetp(result, (byte) 32);
    }

    /**
     * Cuts bytes into full chunks of size followed by one shorter tail, and returns null when size
     * is not positive. For example, 10 bytes with size 4 give [0,4), [4,8) and [8,10); part is the
     * total chunk count, so (part - 1) * size is where the tail starts.
     */
    private ArrayList<byte[]> splitArray(byte[] bytes, int size) {
        if (size <= 0)
            return null;
        int bytesLen = bytes.length;
        int part = 0;
        if (0 < (bytesLen % size))
            part = (bytesLen / size) + 1;
        else
            part = bytesLen / size;
        ArrayList<byte[]> byteArray = new ArrayList<byte[]>();
        int data = bytesLen / size;
        for (int i = 0; i < data; i++)
            byteArray.add(Arrays.copyOfRange(bytes, i * size, i * size + size));
        if (0 < (bytesLen % size))
            byteArray.add(Arrays.copyOfRange(bytes, (part - 1) * size, ((part - 1) * size) + bytesLen
                    % size));
        return byteArray;
    }

    /**
     * The chunk size is the largest multiple of 4 that fits in att_mtu_size - 3, capped at 504:
     * MTU 23 gives 20, 247 gives 244, and 517 gives 512, which becomes 504. The chunks are written
     * without response, with getWriteDelay between packets, and one reply with code 23 ends the
     * transfer.
     */
    private boolean startFastWriteFlash(byte[] data, int address, int size) {
        byte [] buffer = new byte[size];
        int fastWriteSize = ((att_mtu_size - 3)/4 )* 4;

        if(fastWriteSize >= 508)
            fastWriteSize = 504;

        // Progress counter that starts at the chunk index of address and is incremented before
        // each UI update, so address 0 shows 1/N after the first chunk.
        int dataOffset = address / fastWriteSize;

        // The size announced is the part of the file from address to the end.
        if (!startOTAFastWriteFlashSet(data.length - address)){
            return false;
        }

        pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        ArrayList<byte[]> buffer_list = splitArray(data, fastWriteSize);
        for(byte[] arr: buffer_list) {
            try {
                this.writeCharacteristic(CharacteristicOption.ReadWrite, arr);
                updateInfoTitleOnUI("Update to ..." + (++dataOffset) + "/" + buffer_list.size());
                // delay between packets to prevent data loss with write-without-response
                Thread.sleep(PxiBleOTAHelper.getInstance().getWriteDelay());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        byte[] result = this.readCharacteristic();
        Log.d(TAG, "CMD_FW_WRITE:" + Arrays.toString(result));
        boolean res = checkOTAsetp(result, (byte) 23);

        return res;
    }

    /**
     * Create-object command: byte 0 is 37, bytes 1-4 hold the byte offset and bytes 5-8 hold
     * max_object_size, both little-endian. It then waits for notify_obj_create and clears it, and
     * returns true even when the wait ended on a stop request.
     */
    private boolean OTACreate(int offset){
        Log.d(TAG, "index: " + offset + " IPCConstant.max_object_size: " + IPCConstant.max_object_size);
        byte[] arr = new byte[9];
        arr[0] = (byte) 37;
        arr[1] = (byte) (offset & 0xFF);
        arr[2] = (byte) ((offset >> 8) & 0xFF);
        arr[3] = (byte) ((offset >> 16) & 0xFF);
        arr[4] = (byte) ((offset >> 24) & 0xFF);
        arr[5] = (byte) (IPCConstant.max_object_size & 0xFF);
        arr[6] = (byte) ((IPCConstant.max_object_size >> 8) & 0xFF);
        arr[7] = (byte) ((IPCConstant.max_object_size >> 16) & 0xFF);
        arr[8] = (byte) ((IPCConstant.max_object_size >> 24) & 0xFF);
        currentExecuteOTAcommand=(byte) 37;

        Log.d("OTACreate", "arr: " + Arrays.toString(arr));
        writeCharacteristic(CharacteristicOption.ReadWrite, arr);

        while (!checkStopTask){
            if (IPCConstant.notify_obj_create == false) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else{
                break;
            }
        }
        IPCConstant.notify_obj_create = false;

        return true;
    }
    /**
     * The query code 35 goes to the retransmit characteristic, but the reply is read from the
     * read/write characteristic and needs at least 9 bytes, of which bytes 4-8 are the device's
     * version text. The result says whether the file version should be installed.
     */
    private boolean OTAGetInfo(){
        byte[] arr = new byte[1];
        byte[] targetVersion = new byte[5];

        String otaFileVersion = PxiBleOTAHelper.getInstance().getOtaFileVersion();
        String TargetVersion_s;

        pxiOTAReadWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        arr[0] = (byte) 35;
        writeCharacteristic(CharacteristicOption.Retransmit, arr);

        byte[] result = this.readCharacteristic();
        Log.d(TAG, "OTAGetInfo:" + Arrays.toString(result));
        if (result == null || result.length < 9) {
            return false;
        }
        System.arraycopy(result, 4, targetVersion, 0, 5);
        Log.d(TAG, "TargetVersion:" + Arrays.toString(targetVersion) + "fileversion" + otaFileVersion);
        TargetVersion_s = new String(targetVersion);
        Log.d(TAG, "TargetVersion_s:" + TargetVersion_s + "result:"+otaFileVersion.compareTo(TargetVersion_s));
        Message msg = new Message();
        msg.what = 10;
        msg.obj = TargetVersion_s;
        mUIhandler.sendMessage(msg);

        // Only compare when the target version looks like "x.y.z"
        if (targetVersion[1] != 0x2E  || targetVersion[3] != 0x2E){
            return true;
        }else{
            // Lexicographic comparison, e.g. file "1.0.3" against device "1.0.2" gives a positive
            // result and so true; equal versions give false.
            return otaFileVersion.compareTo(TargetVersion_s) > 0;
        }
    }

    /**
     * Busy-waits without sleeping until another thread supplies the retransmit characteristic;
     * this loop ignores checkStopTask. It then sends a 2-byte request with code 40.
     */
    public void OTARetransmit(){
        byte[] arr = new byte[2];
        while (pxiOTARetransmitCharacteristic == null){
        }
        arr[0] = (byte) 40;
        writeCharacteristic(CharacteristicOption.Retransmit, arr);
        Log.d(TAG, "OTARetransmit");
    }

    /**
     * Validates a reply: byte 2 must echo cmd and a status byte must be zero, byte 3 for most
     * commands and byte 5 for the MTU query (36), which also needs 6 bytes. A failed non-MTU step
     * posts a message for known codes and disconnects; the MTU query never disconnects.
     */
    private boolean checkOTAsetp(byte[] result, byte cmd){
        boolean res;
        if (result == null || result.length < (cmd == (byte) 36 ? 6 : 4)) {
            res = false;
        }else if(
                        cmd == (byte) 36 ?
                        (result[2] == cmd) && (result[5] == 0x00):
                        (result[2] == cmd) && (result[3] == 0x00)
        ) {
            res = true;
        }else{
            res = false;
        }

        if(cmd == (byte) 36){
            if(res){
                // MTU comes from bytes 3-4 little-endian, e.g. 0xF7, 0x00 gives 247.
                att_mtu_size = (result[3] & 0xFF) | ((result[4] & 0xFF) << 8);
            }else{
                att_mtu_size = 23;
            }
            Log.d(TAG, ""+att_mtu_size);
            return res;
        }else if(res == false){
            switch (cmd){
                case 16:
                    updateInfoContentOnUI("");
                    break;
                case 17:
                    updateInfoContentOnUI("");
                    break;
                case 22:
                    updateInfoContentOnUI("PXI OTA Flash Erase Fail ");
                    break;
                case 23:
                    updateInfoContentOnUI("");
                    Log.d(TAG, "");
                    break;
                case 24:
                    updateInfoContentOnUI("PXI OTA Set Fw Upgrade Fail ");
                    break;
                case 32:
                    updateInfoContentOnUI("");
                    break;
                case 33:
                    updateInfoContentOnUI("PXI OTA Connecion Update Fail ");
                    break;
                case 39:
                    updateInfoContentOnUI("PXI OTA Init New Fail ");
                    break;
                default:
                    break;
            }
            // Every failed non-MTU step disconnects here, including codes that have no message in
            // the switch.
            pxiDeviceBluetoothGatt.disconnect();
        }
        return res;
    }

    /**
     * True makes the polling loops give up and the tasks return; it has to be set back to false
     * before another run, or every wait ends at once.
     */
    public void setCheckStopTask(boolean stop){
        checkStopTask = stop;
        Log.d(TAG, "StopTask");
    }

    public BluetoothGattCharacteristic getPxiOTARetransmitCharacteristic(){
        return pxiOTARetransmitCharacteristic;
    }

    /**
     * Runs the ticker on a daemon thread, with the first tick after 50 ms and one per second after
     * that.
     */
    public void startCountTransimitTime(){
        counterTimer = new Timer(true);
        counterTimer.schedule(new TransimitTimeCountTask(), 50, 1000);
    }

    /**
     * Does nothing when no timer has been started.
     */
    public void stoptCountTransimitTime(){
        if (counterTimer != null){
            counterTimer.cancel();
        }
    }
}
