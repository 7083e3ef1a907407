/*
 * Reflective helper that creates a class by name through its public no-argument constructor and
 * casts it to the target type.
 */
package com.garvivel.util;

import java.lang.reflect.InvocationTargetException;

public final class Reflections
{
	private static final boolean isAndroid;
	
	static 
	{
		boolean ia = false;
		try {
			Class.forName("android.os.Build");
			ia = true;
		} catch (ClassNotFoundException e) { }
		isAndroid = ia;
	}
	
	public static <T> T instantiate(String name, Class<T> target)
	{
		try {
			return target.cast(Class.forName(name).getConstructor().newInstance());
		} catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | InstantiationException | IllegalAccessException | ClassCastException e) { }
		return null;
	}
}
