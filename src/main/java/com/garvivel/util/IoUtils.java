/*
 * Stream and file copying helpers. copy moves data up to a byte limit through a 4096-byte buffer,
 * and readBytes collects a stream into an array through copy. copyFile transfers a whole file by
 * channels and carries over its modification time.
 */
package com.garvivel.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils 
{
	public static final byte[] CRLF = new byte[] { '\r', '\n' };
	public static int copy(InputStream input, OutputStream output, int max, boolean closeInputStream) throws IOException
	{
		// Zero or a negative max means no limit, treated as Integer.MAX_VALUE.
		if(max <= 0)
			max = Integer.MAX_VALUE;
		try {
			byte[ ] buffer = new byte[4096];
			int bytesRead, maxRead, totalBytes=0;
			maxRead = max < 4096 ? max : 4096;
			while(totalBytes < max && (bytesRead = input.read(buffer, 0, maxRead)) >= 0) {
				totalBytes += bytesRead;
				output.write(buffer, 0, bytesRead);
				// Each read shrinks to the bytes still allowed. For example, with max 5000 the
				// first read takes up to 4096 and the next at most 904, so no more than max bytes
				// are copied.
				maxRead = max - totalBytes < 4096 ? max - totalBytes : 4096;
			}
			return totalBytes;
		} finally {
			if(closeInputStream)
				input.close();
		}
	}
	
	public static void copyFile(File src, File dst) throws IOException
	{
		copyFile(src, dst, false);
	}
	
	public static void copyFile(File src, File dst, boolean append) throws IOException
	{
		FileInputStream fis = new FileInputStream(src);
		try {
			FileOutputStream fos = new FileOutputStream(dst, append);
			try {
				fos.getChannel().transferFrom(fis.getChannel(), 0, src.length());
				fos.flush();
			} finally {
				fos.close();
			}
			// Set after the output stream is closed, so no later write changes the timestamp.
			dst.setLastModified(src.lastModified());
		} finally {
			fis.close();
		}
	}
	
	public static byte[] readBytes(InputStream input, int max, boolean closeInputStream) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		copy(input, baos, max, closeInputStream);
		return baos.toByteArray();
	}
	
	public static byte[] readBytes(InputStream input, boolean closeInputStream) throws IOException
	{
		return readBytes(input, Integer.MAX_VALUE, closeInputStream);
	}
}
