/*
 * Declares no fields or methods, so it holds no ids itself.
 */
package com.garvivel.android.res;

public final class ResourceIndex {
}
