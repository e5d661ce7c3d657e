/*
 * Declares an empty class with no fields or methods.
 */
package com.teldalia.kt.utils;

public class UmengUpdate {

}
