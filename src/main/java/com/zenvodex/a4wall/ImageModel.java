/*
 * Holds a single int with a getter and setter; any value passed in is stored unchecked.
 */
package com.zenvodex.a4wall;

public class ImageModel {

    int image_send;

    public ImageModel(int image_send) {
        this.image_send = image_send;
    }

    public int getImage_send() {
        return image_send;
    }

    public void setImage_send(int image_send) {
        this.image_send = image_send;
    }
}
