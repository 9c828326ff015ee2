// Stand-in for AndEngine's AssetTextureSource (no OpenGL): reads only the asset image's pixel size.
package org.anddev.andengine.opengl.texture.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

public class AssetTextureSource {

	private final int mWidth;
	private final int mHeight;

	/** Throws IllegalArgumentException when the asset is missing or is not a readable image. */
	public AssetTextureSource(final Context pContext, final String pAssetPath) {
		final int[] size = new int[2];
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			size[0] = options.outWidth;
			size[1] = options.outHeight;
			if (size[0] <= 0 || size[1] <= 0) {
				in = pContext.getAssets().open(pAssetPath);
				try {
					readHeaderSize(in, size);
				} finally {
					in.close();
				}
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		if (size[0] <= 0 || size[1] <= 0) {
			throw new IllegalArgumentException("Not a readable image: " + pAssetPath);
		}
		this.mWidth = size[0];
		this.mHeight = size[1];
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	/** Reads the size from a PNG IHDR chunk or a JPEG SOF marker; leaves size untouched otherwise. */
	private static void readHeaderSize(final InputStream pIn, final int[] pSize) throws IOException {
		final DataInputStream in = new DataInputStream(pIn);
		final int b0 = in.readUnsignedByte();
		final int b1 = in.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') {
			in.readFully(new byte[14]); // rest of signature (6), chunk length (4), "IHDR" (4)
			pSize[0] = in.readInt();
			pSize[1] = in.readInt();
		} else if (b0 == 0xFF && b1 == 0xD8) {
			while (true) {
				int marker = in.readUnsignedByte();
				if (marker != 0xFF) {
					return;
				}
				while (marker == 0xFF) {
					marker = in.readUnsignedByte();
				}
				if (marker == 0xD8 || (marker >= 0xD0 && marker <= 0xD7) || marker == 0x01) {
					continue;
				}
				final int length = in.readUnsignedShort();
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
					in.readUnsignedByte(); // precision
					pSize[1] = in.readUnsignedShort();
					pSize[0] = in.readUnsignedShort();
					return;
				}
				in.readFully(new byte[length - 2]);
			}
		}
	}
}
