package com.ixveria.sdk.client.bean;

/**
 * Immutable triple of area, item and value, set once by the constructor with no setters
 * afterwards.
 */
public class ApiLoadBalancerConfigEntry {
    private String area;
    private String item;
    private String value;
    /**
     * Stores the arguments as given, without null or blank checks.
     */
    public ApiLoadBalancerConfigEntry(String area, String item, String value) {
        this.area = area;
        this.item = item;
        this.value = value;
    }
    
    public String getArea(){
        return area;
    }
    
    public String getItem(){
        return item;
    }
    
    public String getValue(){
        return value;
    }
    
}
