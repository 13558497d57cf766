/*
 * Extracts a zip stored in the app assets into a directory and drives a ProgressDialog whose max
 * and progress are in megabytes. Total and index are static, so index keeps adding up across
 * calls. Existing files and directories are left alone unless isReWrite is set.
 */
package com.android.mxqne.uc;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipAssets
{
	static float Total = 0;
	static float index = 0;
	public static boolean Check()
	{
		return true;
	}

	public static boolean unZip(Context context,ProgressDialog bar,String assets, String path,
			boolean isReWrite) throws IOException
	{
		File file = new File(path);
		if (!file.exists())
		{
			file.mkdirs();
		}
		// 读取assets
		InputStream is = context.getAssets().open(assets);
		ZipInputStream zis = new ZipInputStream(is);
		try
		{
			// The max comes from available() on the compressed asset, while progress counts
			// uncompressed bytes written.
			Total = is.available();
			bar.setMax((int)Total/1024/1024);

			// 循环得到文件，目录
			ZipEntry zipEntry = zis.getNextEntry();
			byte[] buffer = new byte[1024*1024];
			while (zipEntry != null)
			{
		
				if (zipEntry.isDirectory())
				{
					file = new File(path + File.separator + zipEntry.getName());
					if (isReWrite || !file.exists())
					{
						// mkdir creates one directory level only.
						file.mkdir();
					}
				}
				else
				{
					file = new File(path + File.separator + zipEntry.getName());
					// 判断是否重写
					if (isReWrite || !file.exists())
					{
						file.createNewFile();
						// 读取zis
						FileOutputStream fos = new FileOutputStream(file);
						try
						{
							int len;
							// read returns data of the current entry only and -1 at its end, which
							// moves on to the next entry.
							while ((len = zis.read(buffer)) > 0)
							{
								fos.write(buffer, 0, len);
								index+=len/1024.0/1024;
								bar.setProgress((int)index);
				
							}
						}
						finally
						{
							fos.close();
						}
					}
				}
				zipEntry = zis.getNextEntry();
			}
		}
		finally
		{
			zis.close();
			is.close();
		}
		return true;
	}
	

}
