/*
 * Immutable pair of an image name and a quantity, both set once by the constructor; quantity is
 * kept as a String, so any numeric use needs parsing.
 */
package com.ixveria.sdk.client.bean;

public class ApiViewPoolState {
    private final String imageName;
    private final String quantity;

    public ApiViewPoolState(String imageName, String quantity){
        this.imageName = imageName;
        this.quantity = quantity;
    }

    public String getImageName() {
        return imageName;
    }

    public String getQuantity() {
        return quantity;
    }
}
