/*
 * Holds one listing from the my-ads reply as 32 text fields, each copied unchanged from the JSON
 * key with the same spelling. MyAdd's ParseTJSON fills it through the constructor, and
 * MyAddAdapter reads the id, price, name, address, property_for, bhk and image through the
 * getters. No field is parsed, checked or converted, so numbers, coordinates and the time all stay
 * exactly as the server sent them.
 */
package com.zenvodex.a4wall;

public class MyAddModel {
    /**
     * Fields have package access, so code in com.zenvodex.a4wall can read or write them directly
     * as well as through the accessors.
     */
    String property_id;
    String customer_id;
    String property_cat_id;
    String property_sub_cat_id;
    String property_reg_id;
    /**
     * Same spelling as the JSON key read in MyAdd; renaming this field leaves that key unchanged,
     * so both places must be edited together.
     */
    String lattitude;
    String longitude;
    String property_name;
    /**
     * Kept as text; the adapter appends BHK directly, so a value of 3 shows as 3BHK, with no space
     * or check that it is a number.
     */
    String property_bhk;
    String property_bed_availability;
    String furnishing;
    /**
     * The adapter joins this to the admin images folder URL before Picasso loads it, so it holds
     * only the part that comes after that prefix.
     */
    String property_image;
    /**
     * Text, not a number; the adapter shows it after RS. with no formatting, so 12000 appears as
     * RS.12000 and any non-numeric text appears as is.
     */
    String property_price;
    String property_city;
    String property_state;
    String property_address;
    String property_area;
    String bedroom;
    String bathroom;
    String balcony;
    String floor;
    String property_view;
    String property_about;
    String property_amenities;
    String society_amenities;
    String deal_with;
    String property_person;
    String property_person_phone;
    String property_for;
    String property_review;
    String property_status;
    /**
     * Stored as raw text; nothing here parses it into a date or time value, so any comparison or
     * sorting would have to parse it first.
     */
    String property_time;

    /**
     * Takes all 32 values in field order, and MyAdd passes them positionally. Because every
     * parameter is a String, swapping two arguments compiles and quietly puts data in the wrong
     * field. Null values are stored as given.
     */
    public MyAddModel(String property_id, String customer_id, String property_cat_id,
                      String property_sub_cat_id, String property_reg_id, String lattitude,
                      String longitude, String property_name, String property_bhk,
                      String property_bed_availability, String furnishing, String property_image,
                      String property_price, String property_city, String property_state,
                      String property_address, String property_area, String bedroom,
                      String bathroom, String balcony, String floor, String property_view,
                      String property_about, String property_amenities, String society_amenities,
                      String deal_with, String property_person, String property_person_phone,
                      String property_for, String property_review, String property_status, String property_time) {
        this.property_id = property_id;
        this.customer_id = customer_id;
        this.property_cat_id = property_cat_id;
        this.property_sub_cat_id = property_sub_cat_id;
        this.property_reg_id = property_reg_id;
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.property_name = property_name;
        this.property_bhk = property_bhk;
        this.property_bed_availability = property_bed_availability;
        this.furnishing = furnishing;
        this.property_image = property_image;
        this.property_price = property_price;
        this.property_city = property_city;
        this.property_state = property_state;
        this.property_address = property_address;
        this.property_area = property_area;
        this.bedroom = bedroom;
        this.bathroom = bathroom;
        this.balcony = balcony;
        this.floor = floor;
        this.property_view = property_view;
        this.property_about = property_about;
        this.property_amenities = property_amenities;
        this.society_amenities = society_amenities;
        this.deal_with = deal_with;
        this.property_person = property_person;
        this.property_person_phone = property_person_phone;
        this.property_for = property_for;
        this.property_review = property_review;
        this.property_status = property_status;
        this.property_time = property_time;
    }

    /**
     * The id that MyAdd passes to RoomDetailActivity and stores in prop_id, which the delete
     * request then sends as property_id.
     */
    public String getProperty_id() {
        return property_id;
    }

    /**
     * Setters replace a field with no check. Nothing in MyAdd calls them, and a changed value
     * reaches the screen only after the owning adapter is notified and rebinds the row.
     */
    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getProperty_cat_id() {
        return property_cat_id;
    }

    public void setProperty_cat_id(String property_cat_id) {
        this.property_cat_id = property_cat_id;
    }

    public String getProperty_sub_cat_id() {
        return property_sub_cat_id;
    }

    public void setProperty_sub_cat_id(String property_sub_cat_id) {
        this.property_sub_cat_id = property_sub_cat_id;
    }

    public String getProperty_reg_id() {
        return property_reg_id;
    }

    public void setProperty_reg_id(String property_reg_id) {
        this.property_reg_id = property_reg_id;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Bound as is to the row's property_name text view.
     */
    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_bhk() {
        return property_bhk;
    }

    public void setProperty_bhk(String property_bhk) {
        this.property_bhk = property_bhk;
    }

    public String getProperty_bed_availability() {
        return property_bed_availability;
    }

    public void setProperty_bed_availability(String property_bed_availability) {
        this.property_bed_availability = property_bed_availability;
    }

    public String getFurnishing() {
        return furnishing;
    }

    public void setFurnishing(String furnishing) {
        this.furnishing = furnishing;
    }

    public String getProperty_image() {
        return property_image;
    }

    public void setProperty_image(String property_image) {
        this.property_image = property_image;
    }

    public String getProperty_price() {
        return property_price;
    }

    public void setProperty_price(String property_price) {
        this.property_price = property_price;
    }

    public String getProperty_city() {
        return property_city;
    }

    public void setProperty_city(String property_city) {
        this.property_city = property_city;
    }

    public String getProperty_state() {
        return property_state;
    }

    public void setProperty_state(String property_state) {
        this.property_state = property_state;
    }

    /**
     * Bound as is to the row's add text view; city and state are not joined to it.
     */
    public String getProperty_address() {
        return property_address;
    }

    public void setProperty_address(String property_address) {
        this.property_address = property_address;
    }

    public String getProperty_area() {
        return property_area;
    }

    public void setProperty_area(String property_area) {
        this.property_area = property_area;
    }

    public String getBedroom() {
        return bedroom;
    }

    public void setBedroom(String bedroom) {
        this.bedroom = bedroom;
    }

    public String getBathroom() {
        return bathroom;
    }

    public void setBathroom(String bathroom) {
        this.bathroom = bathroom;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getProperty_view() {
        return property_view;
    }

    public void setProperty_view(String property_view) {
        this.property_view = property_view;
    }

    public String getProperty_about() {
        return property_about;
    }

    public void setProperty_about(String property_about) {
        this.property_about = property_about;
    }

    public String getProperty_amenities() {
        return property_amenities;
    }

    public void setProperty_amenities(String property_amenities) {
        this.property_amenities = property_amenities;
    }

    public String getSociety_amenities() {
        return society_amenities;
    }

    public void setSociety_amenities(String society_amenities) {
        this.society_amenities = society_amenities;
    }

    public String getDeal_with() {
        return deal_with;
    }

    public void setDeal_with(String deal_with) {
        this.deal_with = deal_with;
    }

    public String getProperty_person() {
        return property_person;
    }

    public void setProperty_person(String property_person) {
        this.property_person = property_person;
    }

    public String getProperty_person_phone() {
        return property_person_phone;
    }

    public void setProperty_person_phone(String property_person_phone) {
        this.property_person_phone = property_person_phone;
    }

    /**
     * Bound as is to the row's property_for text view, with no mapping or formatting applied.
     */
    public String getProperty_for() {
        return property_for;
    }

    public void setProperty_for(String property_for) {
        this.property_for = property_for;
    }

    public String getProperty_review() {
        return property_review;
    }

    public void setProperty_review(String property_review) {
        this.property_review = property_review;
    }

    public String getProperty_status() {
        return property_status;
    }

    public void setProperty_status(String property_status) {
        this.property_status = property_status;
    }

    public String getProperty_time() {
        return property_time;
    }

    public void setProperty_time(String property_time) {
        this.property_time = property_time;
    }
}
