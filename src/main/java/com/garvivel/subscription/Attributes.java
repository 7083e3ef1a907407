package com.garvivel.subscription;

/**
 * Attribute resource identifiers.
 *
 */
public final class Attributes {
}
