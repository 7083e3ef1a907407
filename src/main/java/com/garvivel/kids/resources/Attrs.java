/*
 * Declares no attribute ids; the class is empty.
 */
package com.garvivel.kids.resources;

public final class Attrs {
}
