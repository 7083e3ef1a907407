package com.garvivel.logs;

/**
 * Binding for slf4j-jdk14, where java.util.logging does the logging.
 */
class JavaUtilLoggerFactory implements LoggerFactoryBinding {
}
