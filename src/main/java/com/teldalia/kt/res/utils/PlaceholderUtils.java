package com.teldalia.kt.res.utils;

/**
 * Empty package-private class with no members or behavior.
 */
class PlaceholderUtils
{
}
