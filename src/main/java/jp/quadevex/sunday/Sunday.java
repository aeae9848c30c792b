package jp.quadevex.sunday;

import java.util.HashSet;

/**
 * Core Class of Sunday.
 * 
 * Sunday provide easy and pure notification center.
 * 
 * Sunday core only aim to invoke.
 * There are no operation of collection. if you want to handle collection,
 * please extends "Notification".
 * 
 */
public class Sunday {
	// center class, that hold with singleton
	private static Notification notification = new Notification();
	/**
	 * Must follow the notification field, because static initializers run in textual order; moved
	 * above it, the builder would get null.
	 */
	private static Builder builder = new Builder(notification);

	/**
	 * return current Notification Class
	 * 
	 * @return	notification
	 */
	public static Notification getNotification() {
		return notification;
	}

	/**
	 * getInstance
	 *
	 * @param clazz
	 * @return instance
	 */
	public static Object getInstance(Class clazz) {
		return getInstance(clazz.getName());
	}

	/**
	 * getInstance
	 *
	 * @param className
	 * @return instance
	 */
	public static Object getInstance(String className) {
		// Requires start to have run. The result comes from the shared cache, so it is the object
		// that receives notifications.
		return builder.getObject(notification.findNameFromList(className, builder.getClassNames()));
	}

	/**
	 * getInstances
	 *
	 * @param packageName
	 * @param clazz
	 * @return all instance
	 */
	public static HashSet getInstances(String packageName, Class clazz) {
		Class[] array = ClassFactory.getClasses(packageName, clazz);
		HashSet set = new HashSet();
		for (Class c : array) {
			// These are the same cached instances as the bound listeners; classes that cannot be
			// instantiated are left out.
			Object obj = builder.getObject(c.getName());
			if (obj != null) {
				set.add(obj);
			}
		}
		return set;
	}
	/**
	 * If you call invoke in your method, the listeners observing
	 * that method (clsName#method-name) are invoked.
	 * <p>
	 * Example:<br>
	 * <pre>
	 * <code>class Observer {
	 *     \@SundayObserver("ObservedClass#notify")
	 *     public static void notify() {
	 *         // observe ObservedClass#notify()
	 *     }
	 * }
	 *
	 * class ObservedClass {
	 *     public static void notify() {
	 *         Sunday.invoke();
	 *     }
	 * }
	 * </code>
	 * </pre>
	 * Observer#notify is invoked by ObservedClass.<br>
	 * 
	 */
	public static void invoke() {
		// Must be called directly by the observed method, because the key comes from a fixed stack
		// depth.
		notification.invoking(notification.getInvokerName());
	}
	
	/**
	 * Invoke the listeners observing the calling method (clsName#method-name)
	 * and pass the given parameters to them.<br>
	 * A null parameter array is replaced by an empty one.
	 * 
	 * @param parameters	arguments passed to the listeners
	 */
	public static void invoke(Object... parameters) {
		if (parameters == null) {
			parameters = new Object[0];
		}
		notification.invoking(notification.getInvokerName(), parameters);
	}

	/**
	 * Start Sunday with the package of the given instance as root package.
	 * 
	 * @param instance
	 *            an object whose package is your root package
	 * 
	 * Example:
	 * <pre>
	 * <code>public class Main {
	 *    public static void main(String[] args) {
	 *        Sunday.start(new Main());
	 *    }
	 *}
	 *</code>
	 *</pre>
	 * 
	 */
	public static void start(Object instance) {
		String root = instance.getClass().getPackage().getName();
		start(root);
	}

	/**
	 * 
	 * @param rootPackageName	your root package name
	 * 
	 * Example:
	 * <pre>
	 *<code>public class Main {
	 *    static {
	 *        Sunday.start("your_root_path");
	 *    }
	 *}
	 *</code>
	 *</pre>
	 * 
	 */
	public static void start(String rootPackageName) {
		builder.start(rootPackageName);
	}
}
