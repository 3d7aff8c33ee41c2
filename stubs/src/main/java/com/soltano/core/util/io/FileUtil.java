/*
 * Stands in for the Soltano designer's file utilities (com.soltano.core), which cannot be had.
 */
package com.soltano.core.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * File and path operations.
 */
public class FileUtil {

	/**
	 * @return the part of the path before its last separator ('/' or the platform's), or ""
	 */
	public static String extractPath(String path) {
		return extractPath(path.replace(File.separatorChar, '/'), '/');
	}

	/**
	 * @return the part of the path before its last separator, or "" if it has none
	 */
	public static String extractPath(String path, char sep) {
		int i = path.lastIndexOf(sep);
		return i < 0 ? "" : path.substring(0, i);
	}

	/**
	 * @return the part of the path after its last separator, without its extension unless
	 *         keepExtension
	 */
	public static String extractFileName(String path, String sep, boolean keepExtension) {
		String name = path.substring(path.lastIndexOf(sep) + 1);
		int dot = name.lastIndexOf('.');
		return keepExtension || dot < 0 ? name : name.substring(0, dot);
	}

	/**
	 * Copies a file, replacing the destination.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Copies the content at a URL to a file, replacing the destination.
	 */
	public static void copyFile(URL src, File dst) throws IOException {
		try (InputStream in = src.openStream()) {
			Files.copy(in, dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Makes a new empty directory in the system's temporary directory.
	 * 
	 * @param deleteOnExit whether the directory and its content are deleted when the JVM exits
	 */
	public static File makeTemporaryDirectory(boolean deleteOnExit) {
		try {
			File dir = Files.createTempDirectory("soltano").toFile();
			if (deleteOnExit) {
				Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));
			}
			return dir;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Deletes a file or a directory with its content.
	 */
	public static void delete(File file) {
		try (Stream<java.nio.file.Path> paths = Files.walk(file.toPath())) {
			paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			// already gone
		}
	}
}
