/*
 * Two kinds of permission group, DEFAULT or PROJECT.
 */
package com.ixveria.cli.bean;

public enum PermissionGroupType {
    DEFAULT, PROJECT
}
