/*
 * Contract for objects that expose a zone id as a string.
 */
package com.ixveria.commons.bean;

public interface HasZoneId {

    String getZoneId();

}
