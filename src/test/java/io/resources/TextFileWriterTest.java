/*
 * Checks that writeLine ends each line, even an empty one, with CRLF, adds nothing after a line
 * already ending in \n, and reports success.
 */
package io.resources;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextFileWriterTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void linesEndInCrlfUnlessTheyAlreadyEndALine() throws Exception {
		File f = dir.newFile("log.txt");
		TextFileWriter w = new TextFileWriter(f);
		assertTrue(w.writeLine("a"));
		assertTrue(w.writeLine(""));
		assertTrue(w.writeLine("b\n"));
		// ISO-8859-1 maps each byte to one char, so the comparison sees the exact bytes written.
		assertEquals("a\r\n\r\nb\n", new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
	}
}
