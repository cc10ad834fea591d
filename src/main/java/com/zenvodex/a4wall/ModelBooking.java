/*
 * Holds one booking record as fourteen String fields, filled in order by the single constructor
 * and read or replaced through plain getters and setters. No value is parsed, checked or
 * converted, so amounts and dates stay as whatever text the caller supplied.
 */
package com.zenvodex.a4wall;

public class ModelBooking {


    /**
     * The fields are package-private, so code in this package can also assign them directly,
     * bypassing the setters.
     */
    String booking_order_id;
    String booking_id;
    String customer_id;
    String property_id;
    String house_id;
    /**
     * Kept as text, so summing or comparing amounts needs the caller to parse it first. A
     * non-numeric value is stored without complaint.
     */
    String amount;
    String pay_type;
    /**
     * The three date and time fields accept any string, and no format is enforced here.
     */
    String move_in_date;
    String booking_date;
    String booking_add_time;
    String property_name;
    String furnishing;
    String property_image;
    String property_address;

    /**
     * Each getter returns the stored reference unchanged, which is null if null was passed in.
     */
    public String getBooking_order_id() {
        return booking_order_id;
    }

    /**
     * Setters overwrite the value without validation, so null or empty text is accepted.
     */
    public void setBooking_order_id(String booking_order_id) {
        this.booking_order_id = booking_order_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getMove_in_date() {
        return move_in_date;
    }

    public void setMove_in_date(String move_in_date) {
        this.move_in_date = move_in_date;
    }

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getBooking_add_time() {
        return booking_add_time;
    }

    public void setBooking_add_time(String booking_add_time) {
        this.booking_add_time = booking_add_time;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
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

    public String getProperty_address() {
        return property_address;
    }

    public void setProperty_address(String property_address) {
        this.property_address = property_address;
    }

    /**
     * Arguments are assigned by position in field order. Since all fourteen are Strings, swapping
     * two, such as booking_id and booking_order_id, still compiles and silently stores them in the
     * wrong fields.
     */
    public ModelBooking(String booking_order_id, String booking_id, String customer_id, String property_id, String house_id, String amount, String pay_type, String move_in_date, String booking_date, String booking_add_time, String property_name, String furnishing, String property_image, String property_address) {
        this.booking_order_id = booking_order_id;
        this.booking_id = booking_id;
        this.customer_id = customer_id;
        this.property_id = property_id;
        this.house_id = house_id;
        this.amount = amount;
        this.pay_type = pay_type;
        this.move_in_date = move_in_date;
        this.booking_date = booking_date;
        this.booking_add_time = booking_add_time;
        this.property_name = property_name;
        this.furnishing = furnishing;
        this.property_image = property_image;
        this.property_address = property_address;
    }
}
