/*
 * Finds class names in .jar or .zip files lying in the working directory or one folder below it,
 * then loads them through the inherited getClass filter. The constructor builds the archive list
 * once. getClasses and getAllClasses set the strategy field before calling fileToClass, which
 * opens the first archive holding the package and walks its entries under the package folder. It
 * asks the strategy to turn each entry into a class name or reject it.
 */
package jp.quadevex.sunday.loader;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ArchivesJarFile extends AbsArchives
{
	/**
	 * CHILDREN keeps entries directly in the package folder, while OFFSPRING keeps entries at any
	 * depth below it.
	 */
	private enum Strategy implements ICheckName 
	{
		CHILDREN
		{
			public String addName(String path, String entryName)
			{
				// The path has no trailing slash, so skipping its length plus one drops the folder
				// and slash. For example, path a/b and entry a/b/c/D.class give c/D.class, which
				// holds a slash and is rejected.
				String sub = entryName.substring(path.length() + 1);
				int index = sub.indexOf("/");
				if(-1 < index){
					return null;
				}
				return convert(entryName);
			}
		},
		
		OFFSPRING
		{
			public String addName(String path, String entryName)
			{
				return convert(entryName);
			}
		};

		protected String convert(String entryName)
		{
			// Splitting a/b/C.class gives a/b/C and class, which becomes a.b.C. A folder entry
			// such as a/b/ has no dot and is rejected. Names holding "$" are nested classes and
			// are skipped.
			String[] parts = entryName.split("\\.");
			if(parts.length > 1 && parts[1].equals("class") && -1 == parts[0].indexOf("$"))
			{
				return parts[0].replace("/", ".");
			}
			return null;
		}
	};
	
	private Vector<File> jarFiles;
	/**
	 * Each lookup overwrites this per-instance field before fileToClass reads it.
	 */
	private ICheckName strategy;

	ArchivesJarFile()
	{
		// Only files in the working directory and in its direct subfolders are checked; deeper
		// archives are not found.
		String path = System.getProperty("user.dir");
		jarFiles = new Vector<File>();
		File f = new File(path);

		String[] list = f.list();
		if (list == null)
			return;

		for (int i = 0; i < list.length; i++)
		{
			f = new File(path, list[i]);

			if (f.isDirectory())
			{
				String[] innerlist = f.list();
				if (innerlist != null)
				{
					for (int j = 0; j < innerlist.length; j++)
					{
						File g = new File(f, innerlist[j]);
						if (g.isFile())
						{
							addJAR(g);
						}
					}
				}
			}
			else
			{
				addJAR(f);
			}
		}
	}
	
	private void addJAR(File f)
	{
		String name = f.getName();
		// endsWith is case-sensitive, so a name ending in ".JAR" is not added.
		if (name.endsWith(".jar") || name.endsWith(".zip"))
		{
			jarFiles.addElement(f);
		}
	}
	
	@Override
	Class<?>[] getClasses(String name)
	{
		strategy = Strategy.CHILDREN;
		return fileToClass(name);
	}

	@Override
	public Class<?>[] getAllClasses(String path)
	{
		strategy = Strategy.OFFSPRING;
		return fileToClass(path);
	}
	
	private Class<?>[] fileToClass(String path)
	{
		// Turns the dotted package into entry form, so a.b becomes a/b.
		String name = path.replace(".", "/");
		// Entries of the package itself start with its folder, so a/b does not take a/bc/.
		String folder = name + "/";
		HashSet<String> names = new HashSet<String>();
		// Only the first archive that holds the package is read; with none, no class is found.
		ZipFile jar = getJar(folder);
		if (jar == null)
		{
			return new Class<?>[0];
		}
		Enumeration<? extends ZipEntry> entries = jar.entries();
		while (entries.hasMoreElements())
		{
			ZipEntry entry = entries.nextElement();
			String entryName = entry.getName();
			if (entryName.startsWith(folder))
			{
				String finalName = strategy.addName(name, entryName);
				if(finalName != null){
					names.add(finalName);
				}
			}
		}
		try
		{
			// Names are collected before closing. The classes are later loaded by Class.forName,
			// which does not read this ZipFile.
			jar.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return getClassesFromNames(names);
	}

	// Returns the first archive holding an entry whose name starts with the given path; the others
	// are closed
	private ZipFile getJar(String name)
	{
		ZipFile result = null;
		for (int i = 0; i < jarFiles.size(); i++)
		{
			File jf = jarFiles.elementAt(i);
			try
			{
				// If opening fails, the IOException is printed and the next archive is tried.
				result = new ZipFile(jf.getPath());
				Enumeration<? extends ZipEntry> entries = result.entries();
				while (entries.hasMoreElements())
				{
					ZipEntry entry = entries.nextElement();
					String entryName = entry.getName();
					if (entryName.startsWith(name))
					{
						return result;
					}
				}
				result.close();

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private Class<?>[] getClassesFromNames(HashSet<String> names)
	{
		// The set removes duplicate classes, and the array follows hash order, not archive order.
		HashSet<Class<?>> result = new HashSet<Class<?>>();
		for(String clsName:names)
		{
			Class<?> cls = getClass(clsName);
			if(cls != null)
			{
				result.add(cls);
			}
		}
		return result.toArray(new Class<?>[0]);
	}
}
