/*
 * Wraps one String, set through the constructor or setter and returned as stored, including null.
 */
package com.zenvodex.a4wall;

public class MenuModel {
    String veg_item;

    public String getVeg_item() {
        return veg_item;
    }

    public void setVeg_item(String veg_item) {
        this.veg_item = veg_item;
    }

    public MenuModel(String veg_item) {
        this.veg_item = veg_item;
    }
}
