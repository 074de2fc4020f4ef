/*
 * Writes text lines to a file through a DataOutputStream, ending each line with CRLF, and offers a
 * probe for a usable storage root. writeLine reports write errors by logging the exception and
 * returning false.
 */
package io.resources;

import android.os.Environment;
import app.base.Logger;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TextFileWriter {
  private String fileName;
  private DataOutputStream writer;

  public TextFileWriter(File file) throws IOException {
    this.fileName = file.getPath();
    this.writer = new DataOutputStream(new FileOutputStream(file));
  }

  public static File findStorageDirectory()
  {
    File root = null;

    // Roots are tried in the order i = 1, 2, 3: /flash/, then /LocalDisk/, then external storage;
    // i = 4 matches nothing.
    for (int i = 1; i < 5; i++) {
      if (2 == i) {
        root =
         new File("/LocalDisk/");
        if (isUsable(root)) return root;
      }
      if (1 == i) {
        root =
          new File("/flash/");
        if (isUsable(root)) return root;
      }
      if (3 == i) {
        root = Environment.getExternalStorageDirectory();
        if (isUsable(root)) return root;
      }
    }
    return null;
  }

  public static boolean isUsable(File file) {
    // Existence is the only check; writability is not tested.
    return file == null ? false : file.exists();
  }

  public final boolean writeLine(String line) {
    if (this.writer == null) return false;
    String text = line;
    if (text.length() == 0) {
      text = "\r\n";
    } else {
      // A line already ending in \r or \n is written as is, while "abc" becomes "abc\r\n".
      char last = text.charAt(text.length() - 1);
      if ((last != '\r') && (last != '\n')) text = text + "\r\n";
    }
    try {
      this.writer.writeBytes(text);
      return true;
    } catch (IOException e) {
      Logger.logThrowable("  AU_File (" + this.fileName + ").WriteLine()", e);
    }return false;
  }
}
