/*
 * Empty result type for RefreshProject, with no fields, so a caller gets only the instance back.
 */
package com.ixveria.sdk.client.command.project;

public class RefreshProjectResult {
}
