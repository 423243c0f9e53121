/*
 * Extends the platform Location with place data from the location service: an identifier, a
 * confidence, a structured address, main and sub scenes, a place, tags, nearby POIs and a source.
 * Instances are filled either from a PlaceDetail (the cached-result path) or from a Bundle
 * carrying a serialized PlaceDetail (the service-reply path), and both copy the position into the
 * inherited Location fields. The scene, place and bounding-area getters build a new PoiInfo from
 * the stored Place on each call, while the address getters read single fields from the Address
 * held in address.
 */
package com.tallano.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.location2.IdNamePair;
import app.location2.PoiInfo;
import app.location2.WzLocationCreator;
import app.location5.SerializationUtils;

import com.tallano.location.toolkit.model.Address;
import com.tallano.location.toolkit.model.LocationTag;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.model.Place;
import com.tallano.location.toolkit.model.PlaceDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances use the provider string "WZ" unless they are built from another Location, whose
 * provider is kept.
 */
@SuppressWarnings("deprecation")
public final class WzLocation extends Location implements Serializable, Cloneable {

    /**
     * Parcelable creator that the platform uses when a WzLocation is read back from a Parcel.
     */
    public static final Parcelable.Creator<WzLocation>	CREATOR = new WzLocationCreator();

    /**
     * Starts as "" and becomes null when the Bundle constructor copies a null PlaceDetail id;
     * getId turns both null and "" into "".
     */
    private String locationId = "";

    /**
     * Stays 0 unless the source position reports a confidence. The PlaceDetail constructor skips a
     * zero value, while the Bundle constructor copies it as it is.
     */
    private float confidence = 0.0f;

    /**
     * Starts as an empty Address and is replaced only by a non-null Address in the constructors
     * below.
     */
    private Address address = new Address();//地址详情

    private Place mainScene;//主场景

    private Place place;//地点

    private Place subScene;//子场景

    private List<PoiInfo> businessAreas;//用户所属的商业区

    private List<IdNamePair> tags;

    private String source; //数据来源

    private List<PoiInfo> nearbyPlaces;

    @Override
    public WzLocation clone() {
        // super.clone copies the inherited Location state; any failure is swallowed and leaves
        // location null.
        Location location = null;
        try {
            location = (Location) super.clone();
        }catch (Throwable e){
        }
        // The result is built through the Location copy constructor, so it carries position, time,
        // accuracy and provider, but the fields declared in this class go back to their initial
        // values.
        return new WzLocation(location);
    }

    public WzLocation() {
        super("WZ");
    }

    public WzLocation(String locationId) {
        super("WZ");
        this.locationId = locationId;
    }

    public WzLocation(Location l) {
        super(l);
    }

    /**
     * Copies only the non-null parts and the non-zero accuracy and confidence, so the defaults
     * survive missing data. Everything sits in one try block, so a failure partway through keeps
     * whatever was set before it.
     */
    public WzLocation(PlaceDetail placeDetail) {
        super("WZ");
        try {
            if (placeDetail == null || placeDetail.location == null){
                return;
            }

            if (placeDetail.location.address != null) {
                this.address = placeDetail.location.address;
            }
            if (placeDetail.location.main != null) {
                this.mainScene = placeDetail.location.main;
            }
            if (placeDetail.location.sub != null) {
                this.subScene = placeDetail.location.sub;
            }
            if (placeDetail.location.place != null) {
                this.place = placeDetail.location.place;
            }
            if (placeDetail.location.position != null){
                if (placeDetail.location.position.confidence != 0){
                    this.confidence = (float)placeDetail.location.position.confidence;
                }
                if (placeDetail.location.position.accuracy != 0){
                    this.setAccuracy((float)placeDetail.location.position.accuracy);
                }
                if (placeDetail.location.position.point != null){
                    this.setLongitude(placeDetail.location.position.point.longitude);
                    this.setLatitude(placeDetail.location.position.point.latitude);
                    this.setAltitude(placeDetail.location.position.point.altitude);
                }
                // Prefers the position's own timestamp and falls back to the location-level one
                // when it is 0. For example, a position value of 0 and a location value of 42 give
                // setTime(42). Time is set only when a position exists.
                if (placeDetail.location.position.timestamp != 0){
                    this.setTime(placeDetail.location.position.timestamp);
                }else{
                    this.setTime(placeDetail.location.timestamp);
                }
            }
            if (!TextUtils.isEmpty(placeDetail.id)){
                this.locationId = placeDetail.id;
            }
            // Each nearby place becomes a PoiInfo with an empty id, its name, the id and name of
            // its first category (0 and "" when the category list is null or empty) and its type.
            // A null or empty list leaves nearbyPlaces null.
            if (placeDetail.location.nearbyPlaces != null && placeDetail.location.nearbyPlaces.size() > 0){
                this.nearbyPlaces = new ArrayList<>();
                for (int i = 0; i < placeDetail.location.nearbyPlaces.size(); i++){
                    NearbyPlace place = placeDetail.location.nearbyPlaces.get(i);
                    PoiInfo poi = new PoiInfo("",place.name,place.categories != null && placeDetail.location.nearbyPlaces.get(i).categories.size() > 0? placeDetail.location.nearbyPlaces.get(i).categories.get(0).id : 0,place.categories != null && placeDetail.location.nearbyPlaces.get(i).categories.size() > 0 ? placeDetail.location.nearbyPlaces.get(i).categories.get(0).name : "",place.type);
                    nearbyPlaces.add(poi);
                }
            }
            // Copied even when null, replacing any earlier value.
            this.source = placeDetail.source;
        } catch (Throwable e){

        }
    }

    /**
     * Deserializes the byte array stored under "BUNDLE_TRACK_BYTE_ARRAY" into a PlaceDetail; a
     * null result leaves only the "WZ" provider set. Unlike the PlaceDetail constructor, this one
     * also copies heading and velocity into bearing and speed, copies the tags, and writes
     * accuracy and confidence even when they are 0. It has no catch, so an exception reaches the
     * caller.
     */
    public WzLocation(Bundle data) {
        super("WZ");
        PlaceDetail placeDetail = SerializationUtils.deserialize(data.getByteArray("BUNDLE_TRACK_BYTE_ARRAY"),PlaceDetail.class);
        if (placeDetail == null) return;
        // Copied before the location null check, so the id arrives even when the location data is
        // absent.
        locationId = placeDetail.id;
        if (placeDetail.location != null) {
            // Position fields are copied only when both the position and its point exist;
            // otherwise latitude, longitude, time and the rest keep the Location defaults.
            if (placeDetail.location.position != null && placeDetail.location.position.point != null) {
                this.setLatitude(placeDetail.location.position.point.latitude);
                this.setLongitude(placeDetail.location.position.point.longitude);
                this.setAltitude(placeDetail.location.position.point.altitude);

                this.setBearing((float)placeDetail.location.position.heading);
                this.setSpeed((float)placeDetail.location.position.velocity);
                if (placeDetail.location.position.timestamp != 0){
                    this.setTime(placeDetail.location.position.timestamp);
                }else{
                    this.setTime(placeDetail.location.timestamp);
                }
                this.setAccuracy((float)placeDetail.location.position.accuracy);

                this.confidence = (float)placeDetail.location.position.confidence;
            }
            if (placeDetail.location.address != null) {
                this.address = placeDetail.location.address;
            }
            if (placeDetail.location.main != null) {
                this.mainScene = placeDetail.location.main;
            }
            if (placeDetail.location.sub != null) {
                this.subScene = placeDetail.location.sub;
            }
            if (placeDetail.location.place != null) {
                this.place = placeDetail.location.place;
            }
            // The top-level tags are read only when location is non-null. Each LocationTag becomes
            // an IdNamePair of its id and name, and tags stays null when there are none.
            if (placeDetail.tags != null && placeDetail.tags.size() > 0) {
                tags = new ArrayList<>();
                for (LocationTag tag : placeDetail.tags) {
                    tags.add(new IdNamePair(tag.id, tag.name));
                }
            }
            if (placeDetail.location.nearbyPlaces != null && placeDetail.location.nearbyPlaces.size() > 0){
                nearbyPlaces = new ArrayList<>();
                for (NearbyPlace nearbyPlace : placeDetail.location.nearbyPlaces){
                    nearbyPlaces.add(new PoiInfo("",nearbyPlace.name,nearbyPlace.categories != null && nearbyPlace.categories.size() > 0? nearbyPlace.categories.get(0).id : 0,nearbyPlace.categories != null && nearbyPlace.categories.size() > 0? nearbyPlace.categories.get(0).name : "",nearbyPlace.type));
                }
            }
            // Set only inside the location check, so a detail without a location leaves source
            // null.
            this.source = placeDetail.source;
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    public float getAccuracy() {
        return super.getAccuracy();
    }

    /**
     * Returns address.name as stored, which may itself be null; "" covers only the case of a null
     * address. The other address getters below follow the same rule for their own field.
     */
    public String getAddress() {
        return address != null ? address.name : "";
    }

    public String getAddressDescription() {
        return address != null ? address.description : "";
    }

    public double getAltitude() {
        return super.getAltitude();
    }

    public float getBearing() {
        return super.getBearing();
    }

    public String getBuildingId() {
        // Returns "" when either the address or its building is missing.
        return (address != null && address.building != null) ? address.building.id : "";
    }

    public String getBuildingName() {
        return (address != null && address.building != null) ? address.building.name : "";//楼宇名
    }

    public List<PoiInfo> getBusinessAreas() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return businessAreas;
    }

    public String getCity() {
        return address != null ? address.city : "";
    }

    public String getCityCode() {
        return address != null ? address.cityCode : "";
    }

    public float getConfidence() {
        return confidence;
    }

    public String getCountry() {
        return address != null ? address.country : "";
    }

    public String getCountryCode() {
        return address != null ? address.countryCode : "";
    }

    public String getDistrict() {
        return address != null ? address.district : "";
    }

    public String getDistrictCode() {
        return address != null ? address.districtCode : "";
    }

    public String getFloor() {
        return address != null ? address.floor : "";
    }

    public String getHouseNumber() {
        return address != null ? address.houseNumber : "";
    }

    /**
     * Returns the Location object uniqueId
     * @return the locationId;
     */
    public String getId() {
        // Maps both null and empty to "" so callers never receive null.
        if (TextUtils.isEmpty(locationId)){
            return "";
        }else{
            return locationId;
        }
    }

    public double getLatitude() {
        return super.getLatitude();
    }

    public double getLongitude() {
        return super.getLongitude();
    }

    public PoiInfo getMainScene() {
        try {
            // Builds a new PoiInfo on every call from the id, name, category id and name (0 and ""
            // without a category) and type. Returns null when there is no main scene or when the
            // conversion throws.
            if (mainScene != null) {
                return new PoiInfo(mainScene.id, mainScene.name, mainScene.category == null?0:mainScene.category.id, mainScene.category == null?"":mainScene.category.name, mainScene.type);
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public List<PoiInfo> getNearbyPlaces(){
        // Returns the stored list itself, which is null when the source detail had no nearby
        // places.
        return nearbyPlaces;
    }
    public PoiInfo getPlace() {
        // Applies the same conversion as getMainScene to place.
        try {
            if (place != null) {
                return new PoiInfo(place.id, place.name, place.category == null?0:place.category.id, place.category == null?"":place.category.name, place.type);
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public String getPostCode() {
        return address != null ? address.postCode : "";
    }

    public String getProvider() {
        return super.getProvider();
    }

    public String getProvince() {
        return address != null ? address.province : "";
    }

    public String getProvinceCode() {
        return address != null ? address.provinceCode : "";
    }

    public String getRoom() {
        return address != null ? address.room : "";
    }

    public String getSource() {
        // Holds "cache" for results that WzLocationClient.startLocating serves from LocationCache;
        // otherwise it holds whatever the PlaceDetail carried.
        return source;
    }

    @Deprecated
    public PoiInfo getScenario(){
        try{
            if (subScene != null){
                return new PoiInfo(subScene.id,subScene.name, subScene.category == null?0:subScene.category.id,subScene.category == null?"":subScene.category.name,subScene.type);
            }else{
                return null;
            }
        }catch (Throwable e){
            return null;
        }
    }

    public float getSpeed() {
        return super.getSpeed();
    }

    public String getStreet() {
        return address != null ? address.street : "";
    }

    public PoiInfo getSubScene() {
        try{
            if (subScene != null){
                return new PoiInfo(subScene.id,subScene.name,subScene.category == null?0:subScene.category.id,subScene.category == null?"":subScene.category.name,subScene.type);
            }else{
                return null;
            }
        }catch (Throwable e){
            return null;
        }
    }

    public List<IdNamePair> getTags() {
        return tags;
    }

    public String getTownship() {
        return address != null ? address.township : "";
    }

    public PoiInfo getBoundingArea(){
        // Converts the address's bounding area the same way as the scene getters. Returns null
        // when the address or its boundingArea is missing, or when the conversion throws.
        try{
            if (address == null || address.boundingArea == null){
                return null;
            }
            Place place = address.boundingArea;
            return new PoiInfo(place.id,place.name, place.category == null?0:place.category.id,place.category == null?"":place.category.name,place.type);
        }catch (Throwable e){
            return null;
        }
    }
}
