/*
 * Builds a favourites row by passing all thirty property values to ModelDash unchanged and fixing
 * the favorite argument at "1", so callers never supply it. Its property_feature parameter fills
 * the slot that DashBoard fills with property_review.
 */
package com.zenvodex.a4wall;

/**
 * A row of the favourites list: a ModelDash whose favorite flag is always "1".
 */
public class FavModel extends ModelDash {

    public FavModel(String property_id, String property_cat_id, String property_sub_cat_id, String lattitude, String longitude, String property_name, String property_bhk, String property_bed_availability, String furnishing, String property_code, String property_image, String property_price, String property_city, String property_state, String property_address, String property_area, String bedroom, String bathroom, String balcony, String floor, String property_view, String property_about, String property_amenities, String deal_with, String property_person, String property_person_phone, String property_for, String property_feature, String property_status, String property_time) {
        // "1" is the last ModelDash argument, the same position DashBoard fills with the server's
        // favorite field.
        super(property_id, property_cat_id, property_sub_cat_id, lattitude, longitude, property_name, property_bhk, property_bed_availability, furnishing, property_code, property_image, property_price, property_city, property_state, property_address, property_area, bedroom, bathroom, balcony, floor, property_view, property_about, property_amenities, deal_with, property_person, property_person_phone, property_for, property_feature, property_status, property_time, "1");
    }
}
