/*
 * Holds one public SLF4J logger named Vod, created once when the class initialises.
 */
package com.garvivel.vod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VodLog {

    public static final Logger logger = LoggerFactory.getLogger("Vod");

}
