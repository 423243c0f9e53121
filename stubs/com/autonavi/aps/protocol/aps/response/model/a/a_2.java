// Stand-in for the AutoNavi location protocol's location response (R8 name a_2): status, result code, address, coordinates and extras; filled by the app's response parser.
package com.autonavi.aps.protocol.aps.response.model.a;

import com.autonavi.aps.protocol.aps.common.enums.Status;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.b_2;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.c_2;

import java.util.List;

public class a_2 {
    /** The result type and its description. */
    public static class Result {
        public int type;
        public String desc;

        public String c() {
            return desc;
        }

        public int d() {
            return type;
        }
    }

    public Status status;
    public Result result;
    public boolean serverError;
    public String lastResult;
    public boolean wgs84;
    public c_2 address;
    public List<b_2> coordinates;
    public String floor;
    public String mainCell;
    public String poiid;
    public Integer controlType;
    public int scenarioConfidence;
    public int resubtype;
    public List<Semantics> semantics;
    public byte[] parkInfo;

    public Status a() {
        return status;
    }

    public Result b() {
        return result;
    }

    public boolean c() {
        return serverError;
    }

    public String d() {
        return lastResult;
    }

    public boolean e() {
        return wgs84;
    }

    public c_2 f() {
        return address;
    }

    public List<b_2> g() {
        return coordinates;
    }

    public String h() {
        return floor;
    }

    public String i() {
        return mainCell;
    }

    public String j() {
        return poiid;
    }

    public Integer k() {
        return controlType;
    }

    public int l() {
        return scenarioConfidence;
    }

    public int m() {
        return resubtype;
    }

    public List<Semantics> n() {
        return semantics;
    }

    public byte[] o() {
        return parkInfo;
    }
}
