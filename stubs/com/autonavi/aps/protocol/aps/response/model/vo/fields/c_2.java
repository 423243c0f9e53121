// Stand-in for the AutoNavi location protocol's response address (R8 name c_2).
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

import java.util.List;

public class c_2 {
    /** A road: its name. */
    public static class Road {
        public String name;

        public String a() {
            return name;
        }
    }

    public String country, adcode, city, district, citycode, province, desc, number, street, aoiname;
    public Road road;
    public List<a_2> pois;

    public String a() {
        return country;
    }

    public String b() {
        return adcode;
    }

    public String c() {
        return city;
    }

    public String d() {
        return district;
    }

    public String e() {
        return citycode;
    }

    public String f() {
        return province;
    }

    public String g() {
        return desc;
    }

    public Road h() {
        return road;
    }

    public List<a_2> i() {
        return pois;
    }

    public String j() {
        return number;
    }

    public String k() {
        return street;
    }

    public String l() {
        return aoiname;
    }
}
