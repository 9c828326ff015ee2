/*
 * Receives the response text of a more-games request in a Message and stores it on external
 * storage together with the images it links to. An empty response falls back to the local HTML
 * file, which is created from a bundled asset when absent, and missing images are filled in from
 * assets. A non-empty response downloads missing images from the base URL and writes the HTML file
 * when it is absent or at least a day old. Every image path is checked to stay under the image
 * folder before a file is created, and any exception is printed and ends the handling.
 */
package com.fenlaro.sokoban.moreGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class MoreGameDataHandler extends Handler {
	private static final String LOCAL_FOLDER = "/sdcard/fenlaro/";
	private static final String IMAGE_FOLDER = "/sdcard/fenlaro/images/";
	private static final String HTML_FILE = "/sdcard/fenlaro/moregames.htm";
	private String webBaseURL = "http://moregames.example/";
	private Context context;

	public MoreGameDataHandler(Context context, String webBaseURL){
		super();
		this.context = context;
		this.webBaseURL = webBaseURL;
	}
	
	public void handleMessage(Message msg) {
		// The text comes under the "response" key of the message's Bundle; a null value throws on
		// equals and is printed by the outer catch.
		String data = msg.getData().getString("response");
		
		try{
		if( data.equals("") ) {
			File localHtml = new File( HTML_FILE );
			//neu ko co file html, dung html mac dinh de load cac hinh fai xuong
			File parent = localHtml.getParentFile();
			if ( parent!=null && !parent.exists() ) {
				parent.mkdirs();
			}
			
			String dataDefault = "";
			//create html file if it is not existed
			if (!localHtml.exists())
			{
				try {
					localHtml.createNewFile();
				} catch (IOException e) {
			
					e.printStackTrace();
				}
				//gan data html bang content lay ve tu mac dinh
				byte[] contentFromStream = ReadText.getStreamContentAsBytes(context.getAssets().open("moregames/moregames.txt"));
				dataDefault = new String(contentFromStream);
				
				try {
					ReadText.stringToFile(dataDefault, HTML_FILE);
				} catch (Exception e) {
					localHtml.delete();
					return;
				}
			} else {
				//gan data html bang content lay ve tu file ton tai
				byte[] contentFromStream = ReadText.getStreamContentAsBytes((new URL("file://"+HTML_FILE)).openStream());
				dataDefault = new String(contentFromStream);
			}
			
			
			
			ArrayList<String> fileImagesPath = ReadText.extractImagesLink(dataDefault);
		
			for (String strImage : fileImagesPath) {
				//cat bo xau "file://" trong linkPath
				String fileImageName = strImage.substring(7);
				String imagePath = IMAGE_FOLDER + fileImageName;
				//neu ko co file anh, lay mac dinh
				File image = new File( imagePath );
				// Links whose canonical path leads out of the image folder, for example through
				// "..", are skipped.
				if ( !isInsideImageFolder(image) ) {
					continue;
				}
				File imageFolder = image.getParentFile();
				if ( imageFolder !=null && !imageFolder.exists() ) {
					imageFolder.mkdirs();
				}
				// Only missing images are written, so files already on storage are reused on later
				// runs.
				if ( !image.exists() ) {
					image.createNewFile();
					
					// Asset names are looked up in lower case; the empty file is deleted when the
					// asset cannot be read or decoded, or compress reports failure.
					try {
						Bitmap bm = BitmapFactory.decodeStream(context.getAssets().open("moregames/"+fileImageName.toLowerCase()));
						FileOutputStream out = new FileOutputStream(image);
						// PNG is lossless, so compress ignores the quality value 40.
						boolean written = bm.compress(Bitmap.CompressFormat.PNG, 40, out);
						out.close();
						if(!written) {
							image.delete();
						}
					} catch (Exception e) {
						image.delete();
						// Rethrowing ends the loop: the outer catch prints the exception, so links
						// after a failed image are not handled in this call.
						throw e;
					}
				}
			}
		} else {
			ArrayList<String> imageLinks = ReadText.extractImagesLink(data);
			for(String imageLink:imageLinks) {
				String imageName = imageLink.substring(7);
				String imageFilePath = IMAGE_FOLDER + imageName;
				File imageFile = new File(imageFilePath);
				if(!isInsideImageFolder(imageFile)) {
					continue;
				}
				File imageFolder = imageFile.getParentFile();
				if(!imageFolder.exists()) {
					imageFolder.mkdirs();
				}
				
				if(!imageFile.exists()) {
					imageFile.createNewFile();
					// A failed download or decode deletes the empty file, so a later run tries again.
					try {
						// The full link, not the stripped name, is appended to the base URL.
						URL imageUrl = new URL(webBaseURL + imageLink);
						InputStream is = imageUrl.openStream();
						final int BYTE_BUFFER = 1024;
						// The buffer holds at least 1024 bytes, or more if the stream reports more
						// available up front. Bytes are gathered in memory until read returns -1.
						byte[] buffer = new byte[Math.max(is.available(), BYTE_BUFFER)];
						BufferedInputStream bis = new BufferedInputStream(is);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						int bytesRead = 0;
						while( true ) {
						    bytesRead = bis.read(buffer);
						    if( bytesRead <= -1 ) break; 
						    bos.write ( buffer , 0 , bytesRead );
						}
						bis.close();
						Bitmap bm = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size());
						FileOutputStream out = new FileOutputStream(imageFile);
						bm.compress(Bitmap.CompressFormat.PNG, 40, out);
						out.close();
					} catch (Exception e) {
						imageFile.delete();
						throw e;
					}
				}			
			}
			File htmlFile = new File(HTML_FILE);
			File parent = htmlFile.getParentFile();
			if ( parent !=null && !parent.exists() ) {
				parent.mkdirs();
			}
			
			if(!htmlFile.exists()) {
				ReadText.stringToFile(data, HTML_FILE);
			} else {
				long lastModifiedDate = htmlFile.lastModified();
				long nowDate = System.currentTimeMillis();
				// Elapsed milliseconds divided by 24 and 3,600,000 gives whole days. A file
				// written 23 hours ago gives 0 and is kept, while one 25 hours old gives 1 and is
				// replaced.
				long countDay = (nowDate - lastModifiedDate)/24/3600000;
				if ( countDay > 0 ) {
					ReadText.stringToFile(data, HTML_FILE);
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve "..", and the trailing separator stops a sibling folder such as
	 * images2 from matching the prefix.
	 */
	private static boolean isInsideImageFolder(File file) throws IOException {
		String base = new File(IMAGE_FOLDER).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
}
