/*
 * Empty package-private class with no fields or methods.
 */
package com.teldalia.kt.res;

class UnusedPlaceholder {
}
