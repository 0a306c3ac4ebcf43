/*
 * A place offered by the picker, filled through setters; the list prints its name, and
 * getCoordinates joins the two doubles with ';'.
 */
package a2;

/** A place that can be chosen as the city. */
public class CityItem {
    private String name;
    private String id;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetail(String detail) {
    }

    /**
     * The id given to setId; null until it is set.
     */
    public String getKey() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** "lat;lng", with '.' as the decimal separator whatever the locale. */
    public String getCoordinates() {
        // Uses Java's double formatting: 14.7912 and -16.9256 give "14.7912;-16.9256", and 13.70
        // prints as "13.7".
        return latitude + ";" + longitude;
    }

    /** The list shows the name. */
    @Override
    public String toString() {
        return name;
    }
}
