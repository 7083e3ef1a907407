/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.garvivel.android.support;

class Placeholder {
}
