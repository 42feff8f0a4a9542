/*
 * Exercises FileUtils on real files in a JUnit temporary folder: recursive folder copy and file
 * counting, single-file copy with and without overwrite, recursive delete, and reading text back
 * with rewritten line ends.
 */
package com.pelviza.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates any missing parent folders, so a nested path such as sub/deeper/one.txt can be
	 * written in one call.
	 */
	private File write(File dir, String path, byte[] content) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		return file;
	}

	@Test
	public void copiesFoldersAndCountsTheirFiles() throws IOException {
		File from = tmp.newFolder("from");
		File to = tmp.newFolder("to");
		// Three buffers plus 7 bytes spans several buffers and ends in a partial one; the fixed
		// seed gives the same content on every run.
		byte[] big = new byte[3 * FileUtils.BUFFER_SIZE + 7];
		new Random(1).nextBytes(big);
		write(from, "big.bin", big);
		write(from, "sub/empty.txt", new byte[0]);
		write(from, "sub/deeper/one.txt", "one".getBytes());

		assertTrue(FileUtils.copyFolder(from, to));
		assertArrayEquals(big, Files.readAllBytes(new File(to, "big.bin").toPath()));
		assertEquals(0, new File(to, "sub/empty.txt").length());
		assertEquals("one", Files.readString(new File(to, "sub/deeper/one.txt").toPath()));
		// Counting recursively finds big.bin, empty.txt and one.txt; without recursion only
		// big.bin at the top level counts, and a plain file counts as 0.
		assertEquals(3, FileUtils.countFiles(to, true));
		assertEquals(1, FileUtils.countFiles(to, false));
		assertEquals(0, FileUtils.countFiles(new File(to, "big.bin"), true));
	}

	@Test
	public void copyKeepsAnExistingTargetUnlessOverwriting() throws IOException {
		File source = write(tmp.getRoot(), "source.txt", "new".getBytes());
		File target = write(tmp.getRoot(), "target.txt", "old".getBytes());

		// With overwrite false, the existing target is kept and the call returns false; the
		// two-argument form replaces the target, and a missing source gives false.
		assertFalse(FileUtils.makeSingleCopy(source, target, null, false));
		assertEquals("old", Files.readString(target.toPath()));
		assertTrue(FileUtils.makeSingleCopy(source, target));
		assertEquals("new", Files.readString(target.toPath()));
		assertFalse(FileUtils.makeSingleCopy(new File(tmp.getRoot(), "missing"), target));
	}

	@Test
	public void deletesAWholeTree() throws IOException {
		File dir = tmp.newFolder("tree");
		write(dir, "a/b/c.txt", "c".getBytes());
		assertTrue(FileUtils.deleteCompleteDir(dir));
		assertFalse(dir.exists());
		// Deleting a folder that no longer exists returns false.
		assertFalse(FileUtils.deleteCompleteDir(dir));
	}

	@Test
	public void readsContentsWithCrLfLines() throws IOException {
		File file = write(tmp.getRoot(), "lines.txt", "a\nb".getBytes());
		// Every line, the last one included, comes back ending in CR LF, although the file has no
		// final newline.
		assertEquals("a\r\nb\r\n", FileUtils.getFileContents(file).toString());
	}
}
