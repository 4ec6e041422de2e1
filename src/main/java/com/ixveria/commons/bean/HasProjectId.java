/*
 * Contract for objects that expose a project id as a string.
 */
package com.ixveria.commons.bean;

public interface HasProjectId {

    String getProjectId();

}
