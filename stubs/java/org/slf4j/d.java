// Shim: org.slf4j.d, the obfuscated name of slf4j's LoggerFactory: a(name) gives the real logger
// of that name under the letter interface c.
package org.slf4j;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class d {
    private d() {}

    public static c a(String name) {
        Logger logger = LoggerFactory.getLogger(name);
        return (c) Proxy.newProxyInstance(c.class.getClassLoader(), new Class<?>[] {c.class},
                (proxy, method, args) -> method.isDefault()
                        ? InvocationHandler.invokeDefault(proxy, method, args)
                        : method.invoke(logger, args));
    }
}
