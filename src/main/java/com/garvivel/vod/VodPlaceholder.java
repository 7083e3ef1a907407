/*
 * Declares an empty final class with no fields or methods.
 */
package com.garvivel.vod;

public final class VodPlaceholder {
}
