/*
 * Helpers for moving text and bytes between resources, streams and files. readTextResource decodes
 * a raw resource through getStreamContentAsBytes, the two extract methods collect regex matches in
 * order of appearance, and stringToFile writes through dataToFile.
 */
package com.fenlaro.sokoban.moreGame;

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
	public static String readTextResource(final Context context, final int res) {
		return readTextResource(context, res, "UTF-8");
	}

	/**
	 * A missing resource id throws from openRawResource before the try, so only read and decode
	 * failures, such as an unsupported encoding name, yield null. The resource stream is closed
	 * once opened.
	 */
	public static String readTextResource(final Context context, final int res,
			final String encoding) {
		final InputStream is = context.getResources().openRawResource(res);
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

	/**
	 * Reads until read returns -1 and keeps every chunk. The buffer holds at least 1024 bytes, or
	 * available() bytes if that is larger. The stream is not closed here.
	 */
	public static byte[] getStreamContentAsBytes(final InputStream is)
			throws Exception {
		BufferedInputStream bufferedStream = new BufferedInputStream(is);
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		int len;
		// A zero-length buffer would make read() return 0 forever
		byte[] b = new byte[Math.max(is.available(), 1024)];
		while ((len = bufferedStream.read(b)) > -1) {
			arrayOutputStream.write(b, 0, len);
		}

		return arrayOutputStream.toByteArray();
	}

	public static ArrayList<String> extractImagesLink(final String str) {
		ArrayList<String> list = new ArrayList<String>();
		// Matches images/ followed by letters, digits or underscores and then .png. For example,
		// src="images/box_2.png" yields images/box_2.png, while a hyphen in the name gives no
		// match.
		Pattern p = Pattern.compile("images/\\w+\\.png");
		Matcher m = p.matcher(str);
		while (m.find()) {
			list.add(m.group());
		}
		return list;
	}

	public static ArrayList<String> extractImageTag(final String str) {
		ArrayList<String> list = new ArrayList<String>();
		// Matches only tags with a single word after img, such as <img logo>. <img src="a.png">
		// does not match, because = and quotes are not word characters.
		Pattern p = Pattern.compile("<img \\w+>");
		Matcher m = p.matcher(str);
		while (m.find()) {
			list.add(m.group());
		}
		return list;
	}

	/**
	 * Creates missing parent directories, then replaces any existing file content with data. A
	 * bare file name has no parent, so no directories are made.
	 */
	public static void dataToFile(final byte[] data, final String fileName)
			throws IOException {
		File f = new File(fileName);
		File d = f.getParentFile();
		if (d != null && !d.exists())
			d.mkdirs();
		if (!f.exists())
			f.createNewFile();
		FileOutputStream fOut = new FileOutputStream(f);
		fOut.write(data);
		fOut.flush();
		fOut.close();
	}

	public static void stringToFile(final String string, final String fileName)
			throws IOException {
		// Encodes with the platform default charset.
		dataToFile(string.getBytes(), fileName);
	}
}
