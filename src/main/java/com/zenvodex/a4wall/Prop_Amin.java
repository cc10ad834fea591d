/*
 * Holds one amenity as an id and label pair, both strings, set by the constructor and changeable
 * through the setters.
 */
package com.zenvodex.a4wall;

public class Prop_Amin {
    /**
     * The constructor does not set this, so it stays null unless code in the package assigns it.
     */
    String rent_type;
    String property_amenity_id;
    String property_amenity;

    public Prop_Amin(String property_amenity_id, String property_amenity) {
        this.property_amenity_id = property_amenity_id;
        this.property_amenity = property_amenity;
    }

    public String getProperty_amenity_id() {
        return property_amenity_id;
    }

    public void setProperty_amenity_id(String property_amenity_id) {
        this.property_amenity_id = property_amenity_id;
    }

    public String getProperty_amenity() {
        return property_amenity;
    }

    public void setProperty_amenity(String property_amenity) {
        this.property_amenity = property_amenity;
    }
}
