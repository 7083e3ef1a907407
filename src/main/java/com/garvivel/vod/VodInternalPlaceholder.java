/*
 * Declares an empty package-private class with no declared members.
 */
package com.garvivel.vod;

class VodInternalPlaceholder {
}
