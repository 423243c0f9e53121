package specific.fence;

import geofence.GeoRect;

/**
 * A fence of a specific place: its group, the place's major and minor ids and its rectangle. A
 * line of the fence file reads "group,major,minor,minLng,minLat,maxLng,maxLat". Fences order by
 * their distance from the device, nearest first.
 */
public class Fence extends GeoRect implements Comparable<Fence> {

    public final int groupId;
    public final String majorId;
    public final String minorId;
    public double distance;

    public Fence(int groupId, String majorId, String minorId, double minLng, double minLat, double maxLng, double maxLat) {
        super(minLng, minLat, maxLng, maxLat);
        this.groupId = groupId;
        this.majorId = majorId;
        this.minorId = minorId;
    }

    /**
     * Null for a line that is not a fence.
     */
    public static Fence parse(String line) {
        if (line == null) {
            return null;
        }
        String[] parts = line.trim().split(",");
        if (parts.length < 7) {
            return null;
        }
        try {
            return new Fence(Integer.parseInt(parts[0].trim()), parts[1].trim(), parts[2].trim(),
                    Double.parseDouble(parts[3].trim()), Double.parseDouble(parts[4].trim()),
                    Double.parseDouble(parts[5].trim()), Double.parseDouble(parts[6].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public double centerLatitude() {
        return (minLat + maxLat) / 2;
    }

    public double centerLongitude() {
        return (minLng + maxLng) / 2;
    }

    /**
     * Metres from the given point to the fence's centre.
     */
    public void computeDistance(double latitude, double longitude) {
        distance = filter.LocationFilter.distance(latitude, longitude, centerLatitude(), centerLongitude());
    }

    @Override
    public int compareTo(Fence other) {
        return Double.compare(distance, other.distance);
    }
}
