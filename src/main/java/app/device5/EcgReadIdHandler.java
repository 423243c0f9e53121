/*
 * Routes ECG frames by their first byte. One frame type carries ID lists in steps chosen by byte
 * 2: 1 clears the collected chunks, 2 appends a chunk, 3 parses and reports, and 4 reports null.
 * The other type is passed to the manual or automatic data reader, chosen by byte 1. idFrames
 * persists between calls, so a new read needs a clearing frame before its chunks.
 */
package app.device5;

import com.evmero.protocol.listener.data.IECGReadIdListener;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.EcgFrameParser;

/**
 * ECG读取ID处理
 */
public class EcgReadIdHandler extends BaseOperate {

    public EcgFrameParser ecgIdParser;
    public IECGReadIdListener readIdListener;
    public List<byte[]> idFrames;
    public EcgManualDataReader manualDataReader = new EcgManualDataReader();
    public EcgDataReader autoDataReader = new EcgDataReader();

    public EcgReadIdHandler() {
        idFrames = new ArrayList<>();
    }

    /**
     * At the finishing step, byte 1 picks which ID set is reported: 2 for primary, 3 for
     * secondary; other values report nothing. readIdListener is called without a null check.
     */
    public void handleIdFrame(byte[] data) {
        byte action = data[1];
        byte frameIndex = data[2];
        ByteUtils.bytesToString(data);
        if (frameIndex == 1) {
            idFrames.clear();
        } else if (frameIndex == 2) {
            // The incoming array itself is stored, not a copy.
            idFrames.add(data);
        } else if (frameIndex == 3) {
            ecgIdParser = new EcgFrameParser(idFrames);
            int[] ids = ecgIdParser.getPrimaryIds();
            int[] altIds = ecgIdParser.getSecondaryIds();
            if (action == 2) {
                readIdListener.readIdFinish(ids);
            } else if (action == 3) {
                readIdListener.readIdFinish(altIds);
            }
        } else if (frameIndex == 4) {
            readIdListener.readIdFinish(null);
        }
    }

    @Override
    public void handler(byte[] data) {
        super.handler(data);
        byte commandType = data[0];
        // Command types are compared as signed byte values. Frames of any other type are ignored
        // after the base handler runs.
        if (commandType == -106) {
            handleIdFrame(data);
        } else if (commandType == -105) {
            byte channel = data[1];
            if (channel == 2) {
                manualDataReader.handler(data);
            } else if (channel == 3) {
                autoDataReader.handler(data);
            }
        }
    }
}
