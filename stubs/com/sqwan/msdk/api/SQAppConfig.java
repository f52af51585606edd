/*
 * Stand-in for the publisher's SDK's app configuration, which can't be had here; the code only
 * declares a field of this type.
 */
package com.sqwan.msdk.api;

public class SQAppConfig {
}
