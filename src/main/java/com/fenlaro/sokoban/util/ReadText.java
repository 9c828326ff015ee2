/*
 * Reads a raw Android resource or an input stream fully into memory and decodes it as text, pulls
 * image paths out of HTML text with a regular expression, and writes bytes or strings to files.
 * readTextResource passes its stream to getStreamContentAsBytes and closes it afterwards, and
 * stringToFile encodes the string and then hands it to dataToFile.
 */
package com.fenlaro.sokoban.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReadText {

	public static String readTextResource(Context context, int rawResouce) {
		return readTextResource(context, rawResouce, "UTF-8");
	}

	public static String readTextResource(Context context, int rawResource,
			String encoding) {
		InputStream is = context.getResources().openRawResource(rawResource);
		// Stays null when reading or decoding throws, so callers get null instead of an exception.
		String s = null;
		try {
			s = new String(getStreamContentAsBytes(is), encoding);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	public static byte[] getStreamContentAsBytes(InputStream is)
			throws Exception {
		BufferedInputStream buffer = new BufferedInputStream(is);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// a zero-length buffer would never reach end of stream
		byte[] b = new byte[Math.max(is.available(), 1)];
		int len = 0;
		// read returns -1 only at end of stream, and only len bytes of each chunk are copied, so a
		// short last read adds no stale bytes.
		while ((len = buffer.read(b)) > -1) {
			bo.write(b, 0, len);
		}
		return bo.toByteArray();
	}

	public static ArrayList<String> extractImagesLink(String htmlData) {
		ArrayList<String> list = new ArrayList<String>();
		// Matches paths like images/box_1.png, where the name may use word characters only.
		Pattern p = Pattern.compile("images/\\w+\\.png");
		Matcher m = p.matcher(htmlData);
		while (m.find()) {
			list.add(m.group());
		}
		return list;
	}

	public static void dataToFile(byte[] data, String file) throws IOException {
		File f = new File(file);
		File parent = f.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
		if (!f.exists()) {
			f.createNewFile();
		}
		// The stream is not opened for appending, so any earlier contents are replaced.
		FileOutputStream outputStream = new FileOutputStream(f);
		outputStream.write(data);
		outputStream.flush();
		outputStream.close();
	}

	public static void stringToFile(String string, String fileName)
			throws IOException {
		// Uses the platform default charset, not the UTF-8 default of readTextResource.
		byte[] data = string.getBytes();
		dataToFile(data, fileName);
	}
}
