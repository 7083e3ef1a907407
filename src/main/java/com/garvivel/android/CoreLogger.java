/*
 * Holds one process-wide SLF4J logger named "core" for static use.
 */
package com.garvivel.android;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CoreLogger {
    public static final Logger log = LoggerFactory.getLogger("core");
}
