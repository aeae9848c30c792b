package jp.quadevex.sunday;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import jp.quadevex.sunday.annotation.SundayDirect;
import jp.quadevex.sunday.annotation.SundayInherited;
import jp.quadevex.sunday.annotation.SundayObserver;
import jp.quadevex.sunday.annotation.SundaySetup;
import jp.quadevex.sunday.exception.InstanceNotFoundException;

/**
 * Core Class<br>
 * 
 * Create instance of<br>
 * Core Classes<br>
 * 
 */
class Builder {
	private HashSet<String> classNames;
	/**
	 * Holds one instance per class name. A failed creation is cached as null and not retried.
	 */
	private HashMap<String, Object> objects = new HashMap<String, Object>();
	private Notification notification;
	private HashMap<Class, HashSet<Class>> superClass;
	private Class[] allClass;

	/**
	 * Constructor
	 * 
	 * @param notification
	 */
	Builder(Notification notification) {
		this.notification = notification;
	}

	/**
	 * start building, main part
	 * 
	 * @param rootPath  root package path
	 */
	void start(String rootPath) {
		// Order matters: later steps read allClass, classNames and superClass, and setup methods
		// run only after listeners and direct parameters are bound. A second call appends every
		// listener again.
		setupClasses(rootPath);
		extractInherited();
		bindObservers();
		bindDirects();
		invokeInit();
	}

	/**
	 * Extract classes that have SundayInherited
	 */
	private void extractInherited() {
		superClass = new HashMap<Class, HashSet<Class>>();
		// Walks up to Object, recording only ancestors that declare SundayInherited themselves.
		for (Class cls : allClass) {
			if (cls.isAnnotationPresent(SundayInherited.class)) {
				Class current = cls.getSuperclass();
				while (current != null) {
					addToSuperClass(cls, current);
					current = current.getSuperclass();
				}
			}
		}
	}

	/**
	 * Add current class to superClasses-HashSet
	 * 
	 * @param cls     extracted class
	 * @param current superclass of extracted class
	 */
	private void addToSuperClass(Class cls, Class current) {
		Annotation[] as = current.getDeclaredAnnotations();
		for (Annotation a : as) {
			if (a.annotationType().equals(SundayInherited.class)) {
				HashSet<Class> array = superClass.get(cls);
				if (array == null) {
					array = new HashSet<Class>();
				}
				array.add(current);
				superClass.put(cls, array);
				break;
			}
		}
	}

	/**
	 * Collect all classes under the root package and their names
	 * 
	 * @param rootPath
	 */
	private void setupClasses(String rootPath) {
		allClass = ClassFactory.getAllClasses(rootPath);
		classNames = new HashSet<String>();
		for (Class c : allClass) {
			classNames.add(c.getName());
		}
	}

	/**
	 * Bind all listeners and listeners accepters
	 */
	private void bindObservers() {
		HashSet<ListenerMethod> methods = getMethodsSet(SundayObserver.class);
		for (ListenerMethod lm : methods) {
			Method m = lm.getMethod();
			SundayObserver s = m.getAnnotation(SundayObserver.class);
			Paths paths = notification.createPaths(s.value(), m.getName());
			// For a method found on an inherited superclass, this is the subclass name.
			String clsName = lm.getInstance().getClass().getName();
			notification.fillClass(paths, clsName, classNames);
			addListener(paths);
		}
	}

	/**
	 * Add path(prefix#method) and instance to object
	 * 
	 * @param paths  relation of invoked method and listener
	 */
	private void addListener(Paths paths) {
		String[] p = paths.get();
		String[] args = p[1].split(Notification.SEPARATOR);
		Object obj = getObject(args[0]);
		Method m = getDeclaredMethod(args[1], obj);
		notification.add(p[0], new ListenerMethod(obj, m));
	}

	/**
	 * Search method from Method Name<br>
	 * 
	 * @param name
	 * @param obj
	 * @return specific method
	 */
	private Method getDeclaredMethod(String name, Object obj) {
		// An instance that could not be created has no method; the listener reports it when invoked.
		if (obj == null) {
			return null;
		}
		// The instance's own class is searched first, then its superclasses, so an inherited
		// listener is found. The first with this name wins, so overloads are not told apart.
		for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
			Method[] ms = c.getDeclaredMethods();
			for (Method m : ms) {
				if (m.getName().equals(name)) {
					return m;
				}
			}
		}
		return null;
	}

	/**
	 * Bind all direct listeners
	 */
	private void bindDirects() {
		HashSet<ListenerMethod> methods = getMethodsSet(SundayDirect.class);
		for (ListenerMethod m : methods) {
			// Needs at least one parameter; it receives the cached instance of the first
			// parameter's type.
			Class[] types = m.getMethod().getParameterTypes();
			Object param = getObject(types[0].getName());
			m.invoke(new Object[] { param});
		}
	}

	/**
	 * invoke all SundaySetup methods
	 */
	private void invokeInit() {
		HashSet<ListenerMethod> methods = getMethodsSet(SundaySetup.class);
		for (ListenerMethod m : methods) {
			m.invoke(null);
		}
	}

	/**
	 * Extract Methods that have Annotation from all registered Classes<br>
	 * 
	 * @param annot
	 * @return set of methods that have annot
	 */
	private HashSet<ListenerMethod> getMethodsSet(Class annot) {
		HashSet<ListenerMethod> result = new HashSet<ListenerMethod>();
		for (Class cls : allClass) {
			// Every scanned class is instantiated; one that cannot be binds nothing of its own. Its
			// methods still reach its subclasses through SundayInherited. ListenerMethod equality is
			// by method name and instance, so a superclass method sharing a subclass method's name is
			// dropped; the subclass one was added first.
			Object obj = getObject(cls.getName());
			if (obj == null) {
				continue;
			}
			addMethod(cls, annot, obj, result);
			HashSet<Class> sc = superClass.get(cls);
			if (sc != null) {
				for (Class c : sc) {
					addMethod(c, annot, obj, result);
				}
			}
		}
		return result;
	}

	/**
	 * Add listener methods and its instance to set
	 * 
	 * @param cls  current class
	 * @param annot  type of Annotation
	 * @param obj  instance of listeners
	 * @param result
	 */
	private void addMethod(Class cls, Class annot, Object obj, HashSet<ListenerMethod> result) {
		Method[] ms = cls.getDeclaredMethods();
		for (Method m : ms) {
			if (m.isAnnotationPresent(annot)) {
				result.add(new ListenerMethod(obj, m));
			}
		}
	}

	/**
	 * Get mapped instance of Object<br>
	 * if instance can't be created, the stack trace of an
	 * InstanceNotFoundException is printed and null is stored.<br>
	 * 
	 * @param name  class name
	 * @return mapped instance
	 */
	Object getObject(String name) {
		// Uses containsKey rather than a null check, so a cached null is returned as is.
		if (objects.containsKey(name)) {
			return objects.get(name);
		}
		Object obj = ClassFactory.createInstance(name);
		if (obj == null) {
			try {
				throw new InstanceNotFoundException();
			} catch (InstanceNotFoundException e) {
				e.printStackTrace();
			}
		}
		objects.put(name, obj);
		return obj;
	}

	/**
	 * return all registered class names
	 * 
	 * @return registered class names
	 */
	Set<String> getClassNames() {
		// This is the live set, and null until start has run.
		return classNames;
	}
}
