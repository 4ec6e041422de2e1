package com.ixveria.commons.bean.tag;

/**
 * A tag attached to a billable resource.
 */
public class Tag {
}
