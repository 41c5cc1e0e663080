/*
 * Empty final class; it declares no constants, fields or methods.
 */
package com.teltavan.common.http;

public final class HttpConstants {

}
