// Stand-in for the AMap location SDK support layer's AmapLocationNetwork: a network fix with its address and the server's result codes.
package com.amap.location.support.bean.location;

public class AmapLocationNetwork extends AmapLocation {
    private String adcode, citycode, country, province, city, district, road, street, number, aoiname, poiname,
            poiid, desc, rdesc, coord, cacheType, mainCell;
    private int floor, controlType, scenarioConfidence, serverError;
    private boolean error, filterOther, last, hdBluetooth;

    public AmapLocationNetwork() {
        super("network", 0, 0);
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAoiname() {
        return aoiname;
    }

    public void setAoiname(String aoiname) {
        this.aoiname = aoiname;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRdesc() {
        return rdesc;
    }

    public void setRdesc(String rdesc) {
        this.rdesc = rdesc;
    }

    public String getCoord() {
        return coord;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public String getMainCell() {
        return mainCell;
    }

    public void setMainCell(String mainCell) {
        this.mainCell = mainCell;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public int getScenarioConfidence() {
        return scenarioConfidence;
    }

    public void setScenarioConfidence(int scenarioConfidence) {
        this.scenarioConfidence = scenarioConfidence;
    }

    public int getServerError() {
        return serverError;
    }

    public void setServerError(int serverError) {
        this.serverError = serverError;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isFilterOther() {
        return filterOther;
    }

    public void setFilterOther(boolean filterOther) {
        this.filterOther = filterOther;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /** Whether the fix came from high-definition Bluetooth positioning. */
    public boolean isHDBluetoothLocation() {
        return hdBluetooth;
    }

    public void setHDBluetoothLocation(boolean hdBluetooth) {
        this.hdBluetooth = hdBluetooth;
    }
}
