/*
 * Holds an empty public class with no fields or methods.
 */
package com.ixnora.util;

public class WebUtilities {

}
