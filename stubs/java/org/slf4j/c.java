// Shim: org.slf4j.c, the obfuscated name of slf4j's Logger. Letters by level: a debug, b info,
// c warn, d error (ProGuard's order per parameter list); d.a(name) gives one.
package org.slf4j;

public interface c extends Logger {
    default void a(String msg, Object arg) { debug(msg, arg); }
    default void a(String msg, Object arg1, Object arg2) { debug(msg, arg1, arg2); }
    default void a(String msg, Object... args) { debug(msg, args); }
    default void a(String msg, Throwable t) { debug(msg, t); }
    default void b(String msg) { info(msg); }
    default void b(String msg, Object arg1, Object arg2) { info(msg, arg1, arg2); }
    default void b(String msg, Throwable t) { info(msg, t); }
    default void d(String msg) { error(msg); }
    default void d(String msg, Object arg) { error(msg, arg); }
    default void d(String msg, Object arg1, Object arg2) { error(msg, arg1, arg2); }
}
