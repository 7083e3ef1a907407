/*
 * Declares an empty package-private class with no members.
 */
package com.garvivel.android.ui;

class Placeholder {}
