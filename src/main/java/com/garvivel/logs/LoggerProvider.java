/*
 * Computes a logger-name prefix once at class load. It also chooses a LoggerFactoryBinding by
 * inspecting the class name of SLF4J's active logger factory.
 */
package com.garvivel.logs;

import com.garvivel.util.Reflections;
import com.garvivel.util.Throwables;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerProvider {

	public static final String logPrefix;
	
	private static LoggerFactoryBinding loggerFactory;

	/**
	 * logPrefix is empty on Android, where android.os.Build loads, and "com.garvivel." everywhere
	 * else.
	 */
	static 
	{
		// Outside Android, logger names get the package prefix
		String lPrefix = "";
		try {
			Class.forName("android.os.Build");
		} catch (ClassNotFoundException e) {
			lPrefix = "com.garvivel.";
		}
		logPrefix = lPrefix;
		
		// A name ending in LoggerContext loads the binding reflectively by class name.
		// JDK14LoggerFactory gets JavaUtilLoggerFactory, and any other factory leaves the binding
		// null.
		String type= LoggerFactory.getILoggerFactory().getClass().getCanonicalName();
		if(type.endsWith("LoggerContext")) {
			try {
				loggerFactory = Reflections.instantiate("com.garvivel.logging.LogbackImpl", LoggerFactoryBinding.class);
			} catch (Exception e) {
				throw Throwables.withCause(new InternalError("Logger engine initialization failed"), e);
			}
		} else if(type.endsWith("JDK14LoggerFactory")) {
			loggerFactory = new JavaUtilLoggerFactory();
		} else {
			loggerFactory = null;
		}
		
	}

	/**
	 * Delegates straight to SLF4J; neither the prefix nor the binding is applied here.
	 */
	public static Logger getLogger(Class<?> clazz) {
		return LoggerFactory.getLogger(clazz);
	}
}
