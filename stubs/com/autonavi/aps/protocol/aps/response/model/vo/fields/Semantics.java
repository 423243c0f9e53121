// Stand-in for the AutoNavi location protocol's semantic place description (POI, building, block, area).
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

public class Semantics {
    /** A named place. */
    public static class Place {
        public String id;
        public String name;
        public double lon;
        public double lat;
        public String categoryIds;
        public double extConfidence;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

        public String getCategoryIds() {
            return categoryIds;
        }

        public double getExtConfidence() {
            return extConfidence;
        }
    }

    public static class Area extends Place {
    }

    public static class Block extends Place {
    }

    public static class Building extends Place {
        public String floor;

        public String getFloor() {
            return floor;
        }
    }

    public static class Poi extends Place {
        public String floor;

        public String getFloor() {
            return floor;
        }
    }

    public double lon;
    public double lat;
    public double confidence;
    public String scenes;
    public String scode;
    public Poi poi;
    public Building building;
    public Block block;
    public Area area;

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getScenes() {
        return scenes;
    }

    public String getScode() {
        return scode;
    }

    public Poi getPoi() {
        return poi;
    }

    public Building getBuilding() {
        return building;
    }

    public Block getBlock() {
        return block;
    }

    public Area getArea() {
        return area;
    }
}
