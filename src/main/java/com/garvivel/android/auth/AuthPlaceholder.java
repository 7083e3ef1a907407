/*
 * Empty package-private class with no fields or methods.
 */
package com.garvivel.android.auth;

class AuthPlaceholder {
}
