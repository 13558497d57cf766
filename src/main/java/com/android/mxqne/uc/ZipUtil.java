package com.android.mxqne.uc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the resource sync: unpacking an update zip and copying the engine library.
 */
public class ZipUtil
{
	/**
	 * Unpacks every entry of zip under dir, overwriting files that are there.
	 */
	public static void UnZip(File zip, String dir) throws IOException
	{
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
		try
		{
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null)
			{
				File file = new File(dir, entry.getName());
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				copy(zis, new FileOutputStream(file));
			}
		}
		finally
		{
			zis.close();
		}
	}

	/**
	 * Copies the file at from to to, making to's folder when it is missing.
	 */
	public static void CopyFileToData(String from, String to) throws IOException
	{
		new File(to).getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		try
		{
			copy(in, new FileOutputStream(to));
		}
		finally
		{
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) > 0)
			out.write(buffer, 0, len);
		out.close();
	}
}
