/*
 * Lists the classes of a package, either from a folder or from an archive, and creates instances
 * of them through no-argument constructors. Subclasses supply getClasses and getAllClasses, and
 * both subclasses shown pass each found name through getClass, which applies the current
 * include-type filter. The filter is held in static state shared by every instance. The overloads
 * that take a type save the old filter, run the lookup and restore it, so nested filtered calls
 * unwind in order.
 */
package jp.quadevex.sunday.loader;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.LinkedList;

public abstract class AbsArchives
{
	private static final Object[] NO_OBJECT = new Object[]{};
	private static final Class<?>[] NO_CLASS = new Class<?>[]{};
	
	/**
	 * Saved filter types. setIncludeClassType pushes the old one and revertIncludeClassType pops
	 * the most recent one back.
	 */
	private static LinkedList<Class<?>> classTypes = new LinkedList<Class<?>>();
	/**
	 * Null means no filter, and getClass then accepts any class it can load.
	 */
	protected static Class<?> includeClassType = null;
	
	public enum ArchiveType
	{
		FileSystem,JarFile
	}
	
	/**
	 * Returns null for a null name, for a class that cannot be found, for a class outside the
	 * current filter, or for a class without a canonical name.
	 */
	public Class<?> getClass(String className)
	{
		if(className == null)
		{
			return null;
		}
		Class<?> cls = null;
		try
		{
			// Class.forName also initializes the class, so static initializers run for every name
			// that is checked.
			cls = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		if(cls == null)
		{
			return null;
		}
		if(includeClassType != null)
		{
			// Keeps the type itself, its subclasses and its implementors. For example, a Runnable
			// filter keeps Thread.
			if(!includeClassType.isAssignableFrom(cls))
			{
				return null;
			}
		}
		// Local and anonymous classes have no canonical name, so they are dropped here.
		if(cls.getCanonicalName() == null)
		{
			return null;
		}		
		return cls;
	}
	
	// Pushes the current filter type so it can be restored afterwards
	private void setIncludeClassType(Class<?> inclusion)
	{
		classTypes.addLast(includeClassType);
		includeClassType = inclusion;
	}

	private void revertIncludeClassType()
	{
		// This must follow a matching setIncludeClassType; on an empty stack, removeLast throws
		// NoSuchElementException.
		includeClassType = classTypes.removeLast();
	}
	
	/**
	 * 
	 * @param name ディレクトリ名
	 */
	public Class<?>[] getClasses(String name,Class<?> cls)
	{
		// The filter only affects the getClass calls made inside this lookup, and it is restored
		// before the result is returned.
		setIncludeClassType(cls);
		Class<?>[] result = getClasses(name);
		revertIncludeClassType();
		return result;
	}
	
	/**
	 * 
	 * @param name ディレクトリ名
	 */
	abstract Class<?>[] getClasses(String name);
	
	protected String decode(String string)
	{
		try
		{
			// URLDecoder also turns "+" into a space. The failure branch is only reached if the
			// runtime lacks the charset, and it is then rethrown unchecked.
			return URLDecoder.decode(string,"UTF8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e); 
		}
	}
	
	public Object createInstance(Class<?> cls)
	{
		if(cls == null)
		{
			return null;
		}
		// Interfaces and abstract classes cannot be constructed, so null is returned before create
		// is reached.
		if(cls.isInterface())
		{
			return null;
		}
		if(Modifier.isAbstract(cls.getModifiers()))
		{
			return null;
		}
		Object obj = null;
		try
		{
			// create prints reflective failures and returns null, so callers only need to check
			// for null.
			obj = create(cls);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return obj;
	}
	
	private Object create(Class<?> cls)
	{
		try
		{
			// Only a declared no-argument constructor is used, and setAccessible also lets private
			// ones run. A class without one logs NoSuchMethodException and yields null.
			Constructor<?> cons = cls.getDeclaredConstructor(NO_CLASS);
			cons.setAccessible(true);
			return cons.newInstance(NO_OBJECT);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			// Prints the class whose constructor threw, next to the wrapped exception.
			System.out.println(cls.getName());
			e.printStackTrace();
		}
		return null;
	}
	
	public HashSet<?> createInstances(String name,Class<?> cls)
	{
		setIncludeClassType(cls);
		HashSet<?> result = createInstances(name);
		revertIncludeClassType();
		return result;
	}
	
	public HashSet<?> createAllInstances(String name,Class<?> cls)
	{
		setIncludeClassType(cls);
		HashSet<?> result = createAllInstances(name);
		revertIncludeClassType();
		return result;
	}
	
	private HashSet<?> createInstances(Class<?>[] classes)
	{
		// Null results are skipped. Instances that are equal by equals and hashCode collapse into
		// one entry.
		HashSet<Object> set = new HashSet<Object>();
		for(int i = 0; i < classes.length; i++)
		{
			Object obj = createInstance(classes[i]);
			if(obj  != null)
			{
				set.add(obj);
			}
		}
		return set;
	}
	
	/**
	 * getClasses gives direct package members only, while createAllInstances goes through
	 * getAllClasses, which in both subclasses also reaches subpackages.
	 */
	public HashSet<?> createInstances(String name)
	{
		Class<?>[] classes = getClasses(name);
		return createInstances(classes);
	}
	
	public HashSet<?> createAllInstances(String name)
	{
		Class<?>[] classes = getAllClasses(name);
		return createInstances(classes);
	}
	
	public abstract Class<?>[] getAllClasses(String name);

	/**
	 * Each call builds a new reader. The jar reader scans for archives in its constructor. A null
	 * type throws NullPointerException in the switch.
	 */
	public static AbsArchives getInstance(ArchiveType type)
	{
		
		switch(type)
		{
			case FileSystem:
				return new ArchivesFileSystem();
			case JarFile:
				return new ArchivesJarFile();
			default:
				return null;
		}
	}
}
