package jp.quadevex.sunday;

import java.util.HashMap;
import java.util.Set;

import jp.quadevex.sunday.exception.DuplicatedNameException;

/**
 * Class implementing Notification Center<br>
 * This class named Notification<br>
 * The interface is not clear therefore, this class doesn't show interface<br>
 * in order to user implement easily.<br>
 * Core Classes<br>
 *
 */
public class Notification {
    public static final String SEPARATOR = "#";
    /**
     * An annotation value starting with this marks the annotated method as the invoker rather than
     * the listener.
     */
    private static final String PREFIX = "<-";
    private static final String PREFIX_SEPARATOR = PREFIX + SEPARATOR;
    private static final String PREFIX_ABBR = "Core";
    private String current;
    private HashMap<String, Listeners> invokers = new HashMap<String, Listeners>();

    /**
     * Constructor<br>
     * Notification Center Constructor<br>
     *
     * Core don't use it.
     * In order to create object that provide invoke and set listener.
     *
     */
    Notification() {
    }

	/**
	 * match class name and partial name from sunday annotation<br>
	 *
	 * @param set
	 *            class full names
	 * @param path
	 *            class partial name
	 * @return concept name as clsName#method-name
	 */
	String fillPartialName(Set<String> set, String path) {
		String[] names = path.split(SEPARATOR);
		// Only a class part without a dot is resolved, e.g. "Shop#buy" becomes "a.b.Shop#buy". A
		// method part must follow, since "Shop#" splits to one element.
		if (-1 == names[0].indexOf(".")) {
			String result = findNameFromList(names[0], set);
			return combine(result, names[1]);
		} else {
			return path;
		}
	}
    /**
     * match class name and partial abbr name from sunday annotation<br>
     *
     * @param set
     *            class full names
     * @param path
     * 			  clsName#method-name
     * @return concept name as clsName#method-name
     */
    String fillPartialAbbr(Set<String> set, String path) {
        String[] names = path.split(SEPARATOR);
        String result = findNameFromList(names[0], set);
        StringBuilder builder = new StringBuilder();
        builder.append(result);
        builder.append(SEPARATOR);
        if (2 == names.length) {
        	builder.append(names[1]);
        }
        return builder.toString();
    }
    /**
     * match class name and total abbr name from sunday annotation
     *
     * @param pkgName
     *            package name
     * @param path
     * 			  clsName#method-name
     * @return concept name as clsName#method-name
     */
    String fillTotalAbbr(String pkgName, String path) {
        // For example, pkgName a.b.shop and path #buy give a.b.shop.CoreShop#buy. The last package
        // segment must not be empty.
        int index = pkgName.lastIndexOf(".") + 1;
        StringBuilder builder = new StringBuilder();
        builder.append(pkgName);
        builder.append(".");
        builder.append(PREFIX_ABBR);
        builder.append(pkgName.substring(index, index + 1).toUpperCase());
        builder.append(pkgName.substring(index + 1));
        builder.append(path);
        return builder.toString();
    }

	/**
	 * find name<br>
	 *
	 * @param name
	 *            partial name
	 * @param classNames
	 * @return full name
	 */
	String findNameFromList(String name, Set<String> classNames) {
		String result = null;
		for (String s : classNames) {
			// A full name, or a whole simple name after a dot (or a $ for a nested class), so Shop
			// does not match a.b.BigShop. The first match in set iteration order is returned, a
			// further match prints a DuplicatedNameException, and null is returned when there is none.
			if (s.equals(name) || s.endsWith("." + name) || s.endsWith("$" + name)) {
				if (result == null) {
					result = s;
				} else {
					try {
						throw new DuplicatedNameException();
					} catch (DuplicatedNameException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}

    /**
     * Get Invoker's Name
     *
     * @return invoker-clsName#method-name
     */
    String getInvokerName() {
        // index 2 is the method that called Sunday.invoke
        StackTraceElement e = new Exception().getStackTrace()[2];
        // Gives cls#method in the same form as the keys built by fillClass. The fixed stack depth
        // holds only when this is called directly from Sunday.invoke.
        return new StringBuilder(e.getClassName()).append(SEPARATOR).append(e.getMethodName()).toString();
    }
    /**
     * Core don't use it.<br>
     * In order to invoke all listeners that observes the symbol
     *
     * @param key format is [symbol]
     * key is use as key of HashMap<br>
     * <dl>
     * <dt>Symbol</dt>
     * <dd>symbol is combined clsName#method-name</dd>
     * </dl>
     * @param obj object as Options
     * @see Sunday#invoke
     */
    void invoking(String key, Object... obj) {
		if (current != null && !key.equals(current)) {
            current = key;
            invoking(key, obj);
		}
		Listeners invoker = invokers.get(key);
		if (invoker != null) {
			// A call with no extra arguments passes an empty array, not null, and that reaches the
			// listener as zero arguments.
			if (obj == null) {
				invoker.invoke();
			} else {
				invoker.invoke(obj);
			}
		}
	}

	/**
     * Core don't use it.<br>
     * In order to register an object that observe the event.
     *
     * @param key The key of HashMap, that is, the invoker symbol clsName#method-name
     * @param object the listener method and its instance
     */
    void add(String key, ListenerMethod object) {
        Listeners invoker = invokers.get(key);
        if (invoker == null) {
            invoker = new Listeners();
            invokers.put(key, invoker);
        }
        invoker.add(object);
    }

    private String replace(String path, String className, String methodName) {
        // For example, (null, "", "run") gives "#run". For an existing path, a non-empty className
        // replaces the class part; otherwise methodName replaces the method part.
        if (path == null) {
            return combine(className, methodName);
        }
        String[] args = path.split(SEPARATOR);
        if (className.length() == 0) {
            return combine(args[0], methodName);
        } else {
            return combine(className, args[1]);
        }
    }

    private String combine(String className, String methodName) {
        StringBuilder builder = new StringBuilder();
        builder.append(className);
        builder.append(SEPARATOR);
        builder.append(methodName);
        return builder.toString();
    }

    private String changeMethod(String source, String target) {
        // Only a value ending in "#" takes the method name, so ("Shop#", "#run") gives "Shop#run".
        if (source.endsWith(SEPARATOR)) {
            int index1 = source.indexOf(SEPARATOR);
            String className = source.substring(0,  index1);
            int index2 = target.indexOf(SEPARATOR);
            String methodName = target.substring(index2 + 1);
            return combine(className, methodName);
        }
        return source;
    }

    private String changeClass(String source, String pkgName) {
        // A value with no class part names the package's Core class.
        if (source.startsWith(SEPARATOR) || source.startsWith(PREFIX_SEPARATOR)) {
            return fillTotalAbbr(pkgName, source);
        }
        return source;
    }

    /**
     * Sweep Partial Name<br>
     *
     * partial name is concept name<br>
     * concept name is className#method-name<br>
     * partial name have many sorts<br>
     * 1. total abbr<br>
     * 2. partial abbr<br>
     * 3. partial name<br>
     * 4. short name
     *
     * @param paths
     * @param className
     * @param classNames
     */
    public void fillClass(Paths paths, String className, Set<String> classNames) {
        paths.setOne(replace(paths.getOne(), className, ""));
        int index = className.lastIndexOf(".");
        // className must contain a package; with no dot, substring(0, -1) throws.
        String pkgName = className.substring(0, index);
        // Runs after changeClass, so an expanded abbreviation, which contains dots, passes through
        // unchanged.
        paths.setAnother(fillPartialName(classNames, changeClass(paths.getAnother(), pkgName)));
    }

    /**
     * create paths object from annotation value (optionally prefixed by <-) and method name
     *
     * @param value	annotation value
     * @param methodName	method name
     * @return	paths
     */
    public Paths createPaths(String value, String methodName) {
        Paths paths = new Paths(value.startsWith(PREFIX));
        // Until fillClass runs, one holds only #methodName; the class part is filled in there.
        paths.setOne(replace(paths.getOne(), "", methodName));
        String name;
        if (paths.isInvoker()) {
            name = value.substring(PREFIX.length());
        } else {
        	name = value;
        }
        paths.setAnother(changeMethod(name, paths.getOne()));
        return paths;
    }
}
