/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garvivel.vod.data.provider;

class ProviderStub {
}
