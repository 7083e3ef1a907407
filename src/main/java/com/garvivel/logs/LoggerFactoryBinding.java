package com.garvivel.logs;

/**
 * The SLF4J backend that LoggerProvider found bound.
 */
public interface LoggerFactoryBinding {
}
