/*
 * Checks that scanning a package finds the same classes whether they sit in the test-classes
 * folder, in a copied folder or in a jar. copyFixture builds FOLDER and JAR once, before any test.
 * scan then points the context class loader at only one of them and calls
 * ClassFactory.getAllClasses. Its result is compared with what the FileSystem archive finds.
 */
package jp.quadevex.sunday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import jp.quadevex.sunday.loader.AbsArchives;
import jp.quadevex.sunday.shop.Base;
import jp.quadevex.sunday.shop.Child;
import jp.quadevex.sunday.shop.stock.Stock;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Class scanning from folders and jars.
 */
public class LoaderTest
{
	private static final String PKG = "jp.quadevex.sunday.shop";
	private static final String PATH = PKG.replace('.', '/');
	/**
	 * A classpath folder below a folder named like the package, holding a copy of the fixture
	 * and of the package shopping, whose name starts with the fixture's.
	 */
	private static final File FOLDER = new File("target/" + PATH + "/classes");
	/**
	 * A jar of that folder with directory entries, where the jar archive finds it.
	 */
	private static final File JAR = new File("target/shop.jar");

	@BeforeClass
	public static void copyFixture() throws IOException
	{
		Path classes = new File("target/test-classes").toPath();
		Path copy = FOLDER.toPath();
		// The walk starts at the parent, jp/quadevex/sunday, rather than at the package itself.
		// This also copies the shopping package, whose name starts with shop, so a scan that
		// matched by prefix would wrongly pick up Cart.
		for (Path p : (Iterable<Path>) Files.walk(classes.resolve(PATH).getParent())::iterator) {
			// Relativizing against classes keeps the full package path below copy, so the copied
			// classes sit inside a folder path that itself contains jp/quadevex/sunday/shop.
			Path to = copy.resolve(classes.relativize(p));
			if (Files.isDirectory(p)) {
				// Files.walk lists a directory before its contents, so each target directory
				// exists before Files.copy writes into it.
				Files.createDirectories(to);
			} else {
				Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(JAR))) {
			// skip(1) drops copy itself, whose relative name would be empty.
			for (Path p : (Iterable<Path>) Files.walk(copy).skip(1)::iterator) {
				// On Windows the separator is a backslash; jar entry names need '/'.
				String name = copy.relativize(p).toString().replace(File.separatorChar, '/');
				boolean directory = Files.isDirectory(p);
				// A directory entry is marked by its trailing slash, which gives the jar the
				// directory entries named in the JAR comment.
				out.putNextEntry(new JarEntry(directory ? name + "/" : name));
				if (!directory) {
					Files.copy(p, out);
				}
				out.closeEntry();
			}
		}
	}

	private static HashSet<Class<?>> set(Class<?>[] classes)
	{
		return new HashSet<Class<?>>(Arrays.asList(classes));
	}

	/**
	 * scans the fixture package as start does, with only the given folder or jar on the classpath
	 */
	private static HashSet<Class<?>> scan(File classpath) throws IOException
	{
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// With a null parent, only the bootstrap loader is consulted besides the given URL, so
		// fixture classes can come only from that folder or jar.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { classpath.toURI().toURL() }, null));
		try {
			return set(ClassFactory.getAllClasses(PKG));
		} finally {
			// Restoring in finally keeps later tests on the normal loader even if the scan throws.
			thread.setContextClassLoader(loader);
		}
	}

	@Test
	public void fileSystemLoaderListsAndCreatesByType()
	{
		AbsArchives archives = AbsArchives.getInstance(AbsArchives.ArchiveType.FileSystem);
		// Only Base and Child are expected, so Stock, Record and the other fixture classes are
		// left out of a lookup by type.
		assertEquals(set(new Class<?>[] { Base.class, Child.class }), set(archives.getClasses(PKG, Base.class)));
		assertTrue(set(archives.getAllClasses(PKG)).containsAll(Arrays.asList(Base.class, Stock.class)));
		// An unknown package gives an empty array rather than null.
		assertEquals(0, archives.getClasses("jp.quadevex.sunday.nowhere", null).length);
		HashSet<?> made = archives.createInstances(PKG, Base.class);
		// The abstract Base yields no instance, so only Child is made.
		assertEquals(1, made.size());
		assertTrue(made.iterator().next() instanceof Child);
	}

	@Test
	public void folderNamedLikeThePackageGivesTheRightNames() throws IOException
	{
		assertEquals(set(AbsArchives.getInstance(AbsArchives.ArchiveType.FileSystem).getAllClasses(PKG)), scan(FOLDER));
	}

	@Test
	public void jarWithDirectoryEntriesIsScanned() throws IOException
	{
		assertEquals(set(AbsArchives.getInstance(AbsArchives.ArchiveType.FileSystem).getAllClasses(PKG)), scan(JAR));
		assertEquals(0, AbsArchives.getInstance(AbsArchives.ArchiveType.JarFile).getClasses("jp.quadevex.sunday.nowhere", null).length);
	}
}
