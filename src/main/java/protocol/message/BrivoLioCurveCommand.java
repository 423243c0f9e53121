/*
 * Collects curve data from several reply frames whose header is 0x08, 0xEE. Element 2 gives the
 * frame type. Type 1 creates the curve and sets its date and header fields, type 2 fills the
 * segment and point fields, and any other type appends weight and body-fat pairs. Types 2 and
 * others are ignored until a type-1 frame with a non-zero date has created the curve.
 */
package protocol.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.util3.ByteUtils;
import command.base.StructuredCommandBase;
import model.CurveInfo;

/**
 * 曲线数据命令，分包接收。
 * 类型 1：日期 (4字节) 及起始体重、单位、时长、曲线类型；日期全为 0 时忽略
 * 类型 2：各分段与点 A-G
 * 其他类型：曲线点（每点 2 字节），直到达到点数
 */
public final class BrivoLioCurveCommand extends StructuredCommandBase {
    public CurveInfo curve;
    public List<CurveInfo.CurvePoint> points;

    public BrivoLioCurveCommand(byte cmd, byte sub, int seq) {
        super(cmd, sub, seq);
    }

    @Override
    public Object getValue() {
        return curve;
    }

    @Override
    public byte[] buildRequest(int sequence, byte cmd, byte sub) {
        return new byte[]{cmd, sub, 0x01};
    }

    @Override
    public boolean matchesHeader(byte[] data) {
        // Only frames starting with 0x08, 0xEE are taken as curve replies.
        return data[0] == 0x08 && data[1] == (byte) 0xEE;
    }

    @Override
    public void parse(byte[] data) {
        // Multi-byte fields are little-endian; reading starts after the two header bytes, at the
        // type byte.
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.position(2);

        int type = bb.get() & 0xFF;
        bb.get(); // 跳过一个字节

        if (0x01 == type) {
            int year = bb.getShort() & 0xFFFF;
            byte month = bb.get();
            byte day = bb.get();
            // An all-zero date ends parsing and leaves any existing curve unchanged.
            if (year == 0 && month == 0 && day == 0) {
                return;
            }
            // The curve is created only once, so later type-1 frames overwrite its fields rather
            // than starting a new curve.
            if (curve == null) {
                curve = new CurveInfo();
            }
            curve.setDate(ByteUtils.buildDate(year, month, day));
            curve.setWeightStart(bb.getShort() & 0xFFFF);
            curve.setWeightUnit(bb.get() & 0xFF);
            curve.setDuration(bb.getShort() & 0xFFFF);
            curve.setCurveType(bb.get() & 0xFF);
        } else if (0x02 == type) {
            if (curve == null) {
                return;
            }
            curve.setAgeSegment(bb.get() & 0xFF);
            curve.setHeightSegment(bb.get() & 0xFF);
            curve.setGoalSegment(bb.get() & 0xFF);
            curve.setPointA(bb.getShort() & 0xFFFF);
            curve.setPointB(bb.getShort() & 0xFFFF);
            curve.setPointC(bb.getShort() & 0xFFFF);
            curve.setPointD(bb.get() & 0xFF);
            curve.setPointE(bb.getShort() & 0xFFFF);
            curve.setPointF(bb.get() & 0xFF);
            curve.setPointG(bb.getShort() & 0xFFFF);
        } else {
            if (curve == null) {
                return;
            }
            // The points list is created once and set on the curve, so later frames append to the
            // same list.
            if (points == null) {
                points = new ArrayList<>();
                curve.setPoints(points);
            }
            // Each pass reads two unsigned bytes from index 4, a weight and then a body fat, and
            // stops at the frame end or at the curve's point count. For example, a 20-byte frame
            // yields at most 8 points.
            for (int i = 0x04; i < data.length && points.size() < curve.getPointCount(); i += 0x02) {
                int weight = bb.get() & 0xFF;
                int bodyFat = bb.get() & 0xFF;
                points.add(new CurveInfo.CurvePoint(weight, bodyFat));
            }
        }
    }
}
