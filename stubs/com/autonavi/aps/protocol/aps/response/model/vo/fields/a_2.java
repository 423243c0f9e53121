// Stand-in for the AutoNavi location protocol's response POI (R8 name a_2): its name.
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

public class a_2 {
    public String name;

    public String a() {
        return name;
    }
}
