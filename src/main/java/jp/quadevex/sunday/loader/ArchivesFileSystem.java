package jp.quadevex.sunday.loader;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;

class ArchivesFileSystem extends AbsArchives
{
	private static final String CLASS_SUFFIX = ".class";

	/**
	 * Maps a dotted package name to its directory through the context class loader. The URL path
	 * is percent-decoded, so "%20" becomes a space. Null when no folder holds the package.
	 */
	private File getFile(String pkg)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = loader.getResource(pkg.replace(".", "/"));
		if (url == null)
		{
			return null;
		}
		String fileName = decode(url.getFile());
		return new File(fileName);
	}
	
	@Override
	Class<?>[] getClasses(String name)
	{
		File file = getFile(name);
		if (file == null)
		{
			return new Class<?>[0];
		}
		File[] files = file.listFiles();
		return fileToClass(name,file,files);
	}

	@Override
	public Class<?>[] getAllClasses(String pkg)
	{
		File file = getFile(pkg);
		if (file == null)
		{
			return new Class<?>[0];
		}
		HashSet<File> allFiles = getChildrenFiles(file.listFiles());
		File[] files = allFiles.toArray(new File[allFiles.size()]);
		return fileToClass(pkg, file, files);
	}

	private HashSet<File> getChildrenFiles(File[] files)
	{
		HashSet<File> result = new HashSet<File>();
		for(int i = 0; i < files.length; i++)
		{
			if(files[i].isFile())
			{
				result.add(files[i]);
			}
			else
			{
				if(files[i].isDirectory())
				{
					result.addAll(getChildrenFiles(files[i].listFiles()));
				}
			}
		}
		return result;
	}
	
	private Class<?>[] fileToClass(String name, File dir, File[] files)
	{
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		// The classpath folder is the package folder less the package path, which is as long as
		// the package name.
		int root = dir.getPath().length() - name.length();
		for (int i = 0; i < files.length; i++)
		{
			// Non-class files give a null name, which getClass turns into null, so they are
			// skipped.
			String className = getClassName(root,files[i].getPath());
			Class<?> cls = this.getClass(className);
			if(cls != null)
			{
				result.add(cls);
			}
		}
		return result.toArray(new Class<?>[result.size()]);
	}
	
	/**
	 * Cuts the path below the classpath folder. For example, /work/bin/a/b/C.class with the
	 * folder /work/bin/ (root 10) gives a.b.C.
	 */
	protected String getClassName(int root, String path)
	{
		String relativePath = path.substring(root);
		String binary = relativePath.replace(File.separator, ".");
		return removeSuffix(binary);
	}
	
	/**
	 * Returns null when the path does not end in .class.
	 */
	protected String removeSuffix(String path)
	{
		if(path.endsWith(CLASS_SUFFIX))
		{
			int offset = path.length() - CLASS_SUFFIX.length();
			return path.substring(0, offset);
		}
		return null;
	}
}
