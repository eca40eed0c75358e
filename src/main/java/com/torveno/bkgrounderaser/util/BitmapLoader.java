/*
 * Decodes images from files or streams and writes a block format in which each block starts with a
 * 10-byte ENByte:100 header followed by bytes XORed with 0x99. encryptToFile splits the input into
 * 1014-byte pieces so each header plus payload fills exactly 1024 bytes, the buffer size the two
 * decoders read with. The decoders strip the header and undo the XOR on every tagged read until
 * they meet a read without the tag, after which everything is copied unchanged. The Context
 * variants differ only in decoding the collected bytes through BitmapUtils.decodeSampledBytes
 * instead of BitmapFactory.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Bitmap加载类
 */
public class BitmapLoader {

	/**
	 * 从File加载Bitmap
	 */
	public static Bitmap decodeBitmapFile(String bitmapFilePath) {

		InputStream inputStream = null;
		try {
			// A missing or unopenable path prints the stack trace and returns null before any
			// decoding.
			inputStream = new FileInputStream(new File(bitmapFilePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		final Bitmap bitmap = decodeBitmapStream(inputStream);

		return bitmap;
	}

	public static Bitmap decodeBitmapFileWithContext(Context context, String bitmapFilePath) {
		try {
			return decodeBitmapStreamWithContext(context, new FileInputStream(new File(bitmapFilePath)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 从流中读取Bitmap
	 */
	public static Bitmap decodeBitmapStream(InputStream inputStream) {

		if (inputStream == null) {
			return null;
		}

		Bitmap resultBitmap = null;

		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
			byte[] buffer = new byte[1024];
			int count = 0, all = 0;
			long starttime = System.currentTimeMillis();
			while ((count = inputStream.read(buffer)) != -1) {
				// An encrypted stream keeps all at 0, so each read is checked for its own header;
				// the first untagged read sets all to 1 and every later read is copied raw.
				if (all != 0) {
					bout.write(buffer, 0, count);
					all++;
					continue;
				}
				//加密的第一部分为：ENByte:100[已加密]
				if(buffer.length > "ENByte:100".length()
						&& Arrays.equals(Arrays.copyOfRange(buffer, 0, "ENByte".length()), "ENByte".getBytes())) {
					//加密的文件，每一块都带有头部，下一块继续检查
					for(int s = "ENByte:100".length(); s < count; s++) {
						buffer[s] = (byte) (buffer[s] ^ 0x99); //解密，异或
					}
					// Only the first six bytes are compared, and the header's 10 bytes are
					// dropped, so a full 1024-byte tagged read adds 1014 decoded bytes.
					bout.write(buffer, "ENByte:100".length(), count - "ENByte:100".length());
				} else {
					bout.write(buffer, 0, count);
					all++;
				}
			}

			inputStream.close();
			bout.close();
			// The whole image is held in memory as one byte array before decoding.
			byte[] bytes = bout.toByteArray();

            starttime = System.currentTimeMillis();
			// BitmapFactory returns null for bytes it cannot decode; that null, like any caught
			// exception, is what the caller receives.
			resultBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultBitmap;
	}

	public static Bitmap decodeBitmapStreamWithContext(Context context, InputStream inputStream) {

		if (inputStream == null) {
			return null;
		}

		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
			byte[] buffer = new byte[1024];
			int count = 0, all = 0;
			long starttime = System.currentTimeMillis();
			while ((count = inputStream.read(buffer)) != -1) {
				if (all != 0) {
					bout.write(buffer, 0, count);
					all++;
					continue;
				}
				//加密的第一部分为：ENByte:100[已加密]
				if(buffer.length > "ENByte:100".length()
						&& Arrays.equals(Arrays.copyOfRange(buffer, 0, "ENByte".length()), "ENByte".getBytes())) {
					//加密的文件，每一块都带有头部，下一块继续检查
					for(int s = "ENByte:100".length(); s < count; s++) {
						buffer[s] = (byte) (buffer[s] ^ 0x99); //解密，异或
					}
					bout.write(buffer, "ENByte:100".length(), count - "ENByte:100".length());
				} else {
					bout.write(buffer, 0, count);
					all++;
				}
			}

			inputStream.close();
			bout.close();
			byte[] bytes = bout.toByteArray();

			starttime = System.currentTimeMillis();
			// Decoding is handed to BitmapUtils.decodeSampledBytes with the context instead of a
			// plain BitmapFactory call.
			Bitmap resultBitmap = BitmapUtils.decodeSampledBytes(context, bytes);

			return resultBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	//将原始文件加密到指定文件中
	public static void encryptToFile(String filePath, InputStream inputStream) throws Exception {
		OutputStream outputStream = new FileOutputStream(filePath);
		// 1024 minus the 10-byte header gives 1014-byte input blocks.
		byte[] inData = new byte[1024 - "ENByte:100".length()];
		byte[] outData = new byte[1024 - "ENByte:100".length()];

		try {
			int count = -1;
			// readBlock fills the whole block unless the stream ends, so only the last block can
			// be shorter than 1014 bytes.
			while ((count = readBlock(inputStream, inData)) != -1) {
				//判断是否已经加密过
				if(Arrays.equals(Arrays.copyOfRange(inData, 0, "ENByte".length()), "ENByte".getBytes())) {
					System.out.println("已加密，不需要在加密");
					break;
				}
				outputStream.write("ENByte:100".getBytes(), 0, "ENByte:100".length());
				// The whole block is XORed, including leftover bytes past count on a short last
				// block, but only count bytes are written.
				for (int s = 0; s < inData.length; s++) {
					outData[s] = (byte) (inData[s] ^ 0x99);// 加密，异或
				}
				outputStream.write(outData, 0, count);
			}
			outputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			new File(filePath).delete();
			throw e;
		} finally {
			// The caller's input stream is closed whether or not the copy worked. Copy errors are
			// printed, the partial file is deleted, and they are thrown again.
			try {
				outputStream.close();
			} catch (IOException e) {
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads until block is full or the stream ends, returning the bytes read or -1 when none were;
	 * a 2500-byte stream yields 1014, 1014, 472, then -1.
	 */
	private static int readBlock(InputStream in, byte[] block) throws IOException {
		int total = 0;
		while (total < block.length) {
			int n = in.read(block, total, block.length - total);
			if (n == -1) {
				break;
			}
			total += n;
		}
		return total == 0 ? -1 : total;
	}
}
