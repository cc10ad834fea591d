package com.zenvodex.a4wall;

/**
 * One food service row: its id, name and time, as the server sends them.
 */
public class ModelService {
    String service_id;
    String services;
    String service_time;

    public ModelService(String service_id, String services, String service_time) {
        this.service_id = service_id;
        this.services = services;
        this.service_time = service_time;
    }

    /**
     * The only getter. service_id and service_time are reachable only as package fields.
     */
    public String getServices() {
        return services;
    }
}
