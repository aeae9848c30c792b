package jp.quadevex.sunday;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

import jp.quadevex.sunday.loader.AbsArchives;

/**
 * Factory Class<br>
 *
 * handle AbsArchives-Class<br>
 * set suitable archive class automaticaly<br>
 *
 *
 */
class ClassFactory {
	/**
	 * Keyed by ArchiveType.toString().
	 */
	private static HashMap<String, AbsArchives> archives = new HashMap<String, AbsArchives>();
	/**
	 * Shared static state: every package-taking call replaces it, and createInstance uses whatever
	 * the last such call selected.
	 */
	private static AbsArchives currentArchive;
	static {
		archives.put(AbsArchives.ArchiveType.FileSystem.toString(),
				AbsArchives.getInstance(AbsArchives.ArchiveType.FileSystem));
		archives.put(AbsArchives.ArchiveType.JarFile.toString(),
				AbsArchives.getInstance(AbsArchives.ArchiveType.JarFile));
	}

	/**
	 *
	 * @param packageName
	 * @return Classes
	 */
	public static Class[] getClasses(String packageName) {
		setCurrentArchives(packageName);
		return currentArchive.getClasses(packageName, null);
	}

	/**
	 *
	 * @param packageName
	 * @param c
	 * @return Classes
	 */
	public static Class[] getClasses(String packageName, Class c) {
		setCurrentArchives(packageName);
		return currentArchive.getClasses(packageName, c);
	}

	/**
	 * Get No checked All Classes
	 *
	 * @param packageName
	 * @return	No Checked Classes
	 */
	public static Class[] getAllClasses(String packageName) {
		setCurrentArchives(packageName);
		return currentArchive.getAllClasses(packageName);
	}

	/**
	 *
	 * @param c
	 * @return instance of class
	 */
	public static Object createInstance(Class c) {
		// Selects no archive, so a package-taking method must have run first or currentArchive is
		// null.
		return currentArchive.createInstance(c);
	}

	/**
	 *
	 * @param arg
	 * @return instance of class
	 */
	public static Object createInstance(String arg) {
		Class cls = currentArchive.getClass(arg);
		if (cls != null) {
			return currentArchive.createInstance(cls);
		}
		return null;
	}

	/**
	 * create objects that is instance of package
	 *
	 * @param packageName
	 * @return	objects
	 */
	public static HashSet createInstances(String packageName) {
		setCurrentArchives(packageName);
		return currentArchive.createInstances(packageName);
	}

	public static HashSet createAllInstances(String packageName) {
		setCurrentArchives(packageName);
		return currentArchive.createAllInstances(packageName);
	}

	/**
	 * create of objects that is instance of package and implements c
	 *
	 * @param packageName
	 * @param c
	 * @return	objects
	 */
	public static HashSet createInstances(String packageName, Class c) {
		setCurrentArchives(packageName);
		return currentArchive.createInstances(packageName, c);
	}

	/**
	 * 
	 * @param packageName
	 * @param c
	 * @return created instance object
	 */
	public static HashSet createAllInstances(String packageName, Class c) {
		setCurrentArchives(packageName);
		return currentArchive.createAllInstances(packageName, c);
	}

	/**
	 * check whether cls is assignable to one of the checker classes
	 *
	 * @param cls	verified class
	 * @param checkers	verifying classes
	 * @return	true:	match, false:	don't match
	 */
	public static boolean match(Class cls, Class... checkers) {
		// True if cls is a checker or a subtype of one. With no checkers the result is false.
		for (int i = 0; i < checkers.length; i++) {
			if (checkers[i].isAssignableFrom(cls)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Set current archive class
	 * 
	 * @param name  package name
	 */
	private static void setCurrentArchives(String name) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// A package a.b.c is looked up as resource a/b/c. If the context class loader finds it in
		// a folder (a file URL), the file system archive is used; otherwise the jar archive is used.
		URL url = loader.getResource(name.replace(".", "/"));
		if (url != null && "file".equals(url.getProtocol())) {
			currentArchive = archives.get(AbsArchives.ArchiveType.FileSystem.toString());
		} else {
			currentArchive = archives.get(AbsArchives.ArchiveType.JarFile.toString());
		}
	}
}
