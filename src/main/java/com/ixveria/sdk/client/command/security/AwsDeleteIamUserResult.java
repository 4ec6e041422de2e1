/*
 * Has no fields, so the IAM user delete command gets no data back through it.
 */
package com.ixveria.sdk.client.command.security;

public class AwsDeleteIamUserResult {
}
