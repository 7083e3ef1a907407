/*
 * Holds two int values, first and second, which the constructor sets but which are not final.
 */
package com.garvivel.tv;

public class IntPair {
    int first;
    int second;

    IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
