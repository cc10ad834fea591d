/*
 * Holds three strings describing a room option, an id, a type and who it is for, set together by
 * the constructor and changed one at a time through the setters.
 */
package com.zenvodex.a4wall;

public class Room_for_all {
    /**
     * Package-private, so classes in this package can also read or write the fields directly
     * without the accessors.
     */
    String propertys_for_id,room_type,room_for;

    public Room_for_all(String propertys_for_id, String room_type, String room_for) {
        this.propertys_for_id = propertys_for_id;
        this.room_type = room_type;
        this.room_for = room_for;
    }

    public String getPropertys_for_id() {
        return propertys_for_id;
    }

    public void setPropertys_for_id(String propertys_for_id) {
        this.propertys_for_id = propertys_for_id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getRoom_for() {
        return room_for;
    }

    public void setRoom_for(String room_for) {
        this.room_for = room_for;
    }
}
