/*
 * Reads a whole file into one String using the platform's default charset; the stream is closed
 * whether reading succeeds or fails.
 */
package com.fenlaro.sokoban.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the map editor; stringToFile is ReadText's.
 */
public class IOUtil extends ReadText {

	public static String fileToString(String path) throws IOException {
		InputStream is = new FileInputStream(path);
		try {
			return new String(getStreamContentAsBytes(is));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure is wrapped, so callers handle a single exception type.
			throw new IOException(e);
		} finally {
			is.close();
		}
	}
}
