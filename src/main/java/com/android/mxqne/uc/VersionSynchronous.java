/*
 * Checks a server's version string against a local version file and, when they differ or the
 * native library is missing, downloads a zip from the server, unpacks it and copies the library
 * into the app's data directory. Create starts a worker thread that runs Connect, waits in Tick
 * until m_bDisconnect is set, then runs Disconnect, which clears m_bRunning for IsRunning callers.
 * Connect starts a second thread, run, which reads length-prefixed messages and passes each
 * complete one to ProcessMessage, which may reply through Send. The two threads share the volatile
 * flags and the socket streams.
 */
package com.android.mxqne.uc;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class VersionSynchronous implements Runnable {
	protected volatile boolean m_bRunning = true;					// 运行标志
	/**
	 * Set by ProcessMessage once the library is in place; it ends both the read loop in run and
	 * the wait in Tick.
	 */
	protected volatile boolean m_bDisconnect = false;
	/**
	 * Turned on only after a version reply that leads to an update request, so that the following
	 * download reports progress.
	 */
	protected boolean m_bProgressDialog = false;
	/**
	 * Set when the socket cannot be opened or the stream ends mid-message; IsError exposes it.
	 */
	protected volatile boolean m_bConnectError = false;
	
	protected int m_nBufferSize;							// 当前缓冲区大小
	protected int m_nBufferTotalSize;						// 总数据长度
	
	protected Socket m_ServerSocket = null;					// socket
	protected InputStream m_InputStream;					// 输入流
	protected OutputStream m_OutputStream;					// 输出流
	protected ByteBuffer m_ByteBuffer;						// 数据缓冲

	protected ProgressDialog m_ProgressDialog = null;
	
	/**
	 * Static activity reference captured when this object is constructed; Connect reads its update
	 * host from it.
	 */
	EngineActivity mid=EngineActivity.mid;
	
	public void Create(ProgressDialog ProgressDialog) {
		m_ProgressDialog = ProgressDialog;		
		
	    Thread t = new Thread()
	    {
	      public void run()
	      {
	        try {
	          Connect();
	          try
	          {
	            Tick();
	          } catch (InterruptedException e) {
	            e.printStackTrace();
	          }

	          Disconnect();
	        }
	        catch (Exception e)
	        {
	        }
	      }
	    };
	    t.start();
	}

	public boolean IsRunning()
	{
		return m_bRunning;
	}
	
	public boolean IsError()
	{
		return m_bConnectError;
	}

	protected static final int CMD_UPDATE_SO = 10024;			// 更新so库
	protected static final int CMD_SERVER_VERSION = 10025;	    // 服务器版本信息
	
	/**
	 * 等待直到断开连接
	 * @throws InterruptedException
	 */
	protected void Tick() throws InterruptedException {

		while (!m_bDisconnect) {
			Thread.sleep(1);
		}
	}
	
	protected void Connect() {
		try {
			// Closes any earlier socket so a repeated Connect does not leave the old one open.
			if(m_ServerSocket != null){
				m_ServerSocket.close();
				m_ServerSocket = null;
			}
			// A non-empty host from the activity uses port 9051; otherwise a fixed host and port
			// are used.
			if(!"".equals(mid.updateid)){
				m_ServerSocket = new Socket(mid.updateid, 9051);
			}else{
				m_ServerSocket = new Socket("203.0.113.10", 8888);
			}
			if (m_ServerSocket.isConnected()) {
				m_OutputStream = m_ServerSocket.getOutputStream();
				m_InputStream = m_ServerSocket.getInputStream();
			}
		} catch (IOException e) {
			m_bConnectError = true;
			e.printStackTrace();
			return;
		}
		m_bDisconnect = false;

		// The reader thread is started only after a successful connect; the IOException path
		// returns before this.
		Listener();

	}
	
	protected void Disconnect() {
		try {
			if (m_ServerSocket != null)
			{
				m_ServerSocket.close();
				m_ServerSocket = null;
			}

			if (m_InputStream != null) {
				m_InputStream.close();
				m_InputStream = null;
			}

			if (m_OutputStream != null) {
				m_OutputStream.close();
				m_OutputStream = null;
			}

			m_bRunning = false;
			 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void Listener()
	{
		Thread t = new Thread(this);
		t.start();
	}

	protected void Send(String msgString) {		
		int nLength = msgString.length();
		// Frame layout is a 4-byte little-endian length, the message bytes, then one zero byte;
		// "10025<f>" (8 chars) gives 13 bytes starting 08 00 00 00.
		byte[] data_buffer=new byte[nLength + 4 + 1];		
		
		data_buffer[0] = (byte)nLength;
		data_buffer[1] = (byte)(nLength >> 8);
		data_buffer[2] = (byte)(nLength >> 16);        
		data_buffer[3] = (byte)(nLength >> 24);
		
		for(int i=0; i<nLength; i++) {
			data_buffer[i+4] = msgString.getBytes()[i];	
		} 
		data_buffer[nLength+4] = 0;	
		try {
			m_OutputStream.write(data_buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	 
	
	/**
	 *	数据处理
	 */
	protected void ProcessMessage() {
		byte[] bytes = m_ByteBuffer.array();
		// The command is the little-endian int at offsets 4 to 7; 10025 is 0x2729, so
		// bytes[4]=0x29 and bytes[5]=0x27.
		int nCommand = (bytes[7] << 24) | (bytes[6] << 16) | (bytes[5] << 8) | bytes[4];

		System.out.println("nCommand = " + nCommand);
		switch (nCommand) {
		case CMD_SERVER_VERSION: {
			m_bProgressDialog = false;
			
			String localvers = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SRES/Docs/version";
			File pVersionFile = new File(localvers);
			// With no local version file the update is requested directly, and progress stays off.
			if (!pVersionFile.exists()) {
				Send(CMD_UPDATE_SO + "<f>");
				break;
			}
			
			try {
				//服务器返回版本号
				short nServerVersionLength = (short)(bytes[9] << 8 | bytes[8]);
				String serversVersion = new String(bytes, 10, nServerVersionLength, "UTF-8");
							
				//本地版本号
				InputStream fileStream = new FileInputStream(pVersionFile);				
				String LocalVersion;
				try {
					InputStreamReader read = new InputStreamReader(fileStream,"UTF-8");  
					BufferedReader bufferedReader=new BufferedReader(read);  					
					LocalVersion=bufferedReader.readLine(); 
				} finally {
					fileStream.close();
				}
				// Only an exact match with the file's first line counts as up to date; any
				// difference asks the server for the update.
				if (serversVersion.compareTo(LocalVersion)==0) {
					PackageManager pm = EngineActivity.mid.getPackageManager();
					String Packagename = EngineActivity.mid.getPackageName();
					try {
						String dataDir = pm.getApplicationInfo(Packagename, 0).dataDir;
						String so_dir = dataDir + "/libSanGuo.so";
						File pFile = new File(so_dir);
						// Even with matching versions, the library must exist in the data
						// directory; a copy left on external storage is used before downloading
						// again.
						if(!pFile.exists()){
							String old_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SRES/libSanGuo.so";
							File pLibLocal = new File(old_dir);
							if(pLibLocal.exists()){								
								ZipUtil.CopyFileToData(old_dir,so_dir);
								m_bDisconnect = true;
							}
							else{
								Send(CMD_UPDATE_SO + "<f>");
							}
						}
						else{
							m_bDisconnect = true;
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						Send(CMD_UPDATE_SO + "<f>");
					}
				}
				else{
					Send(CMD_UPDATE_SO + "<f>");
				}
			} catch (IOException e) {
				Send(CMD_UPDATE_SO + "<f>");
				break;
			}
			
			// Reached only when the version file was read; if no disconnect was scheduled, an
			// update was requested, so the next download shows progress.
			if(!m_bDisconnect)
				m_bProgressDialog = true;
		}		
			break;
		case CMD_UPDATE_SO: {
			String fileString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SRES/temp.zip";

			File pFile = new File(fileString);
			if (pFile.exists()) {
				pFile.delete();
			}

			try {
				pFile.createNewFile();
				OutputStream fileStream = new FileOutputStream(pFile);
				// The zip payload follows the 8-byte header; a 1032-byte message yields 1024
				// payload bytes.
				int nByteSize = m_nBufferSize - 8;
				try {
					fileStream.write(bytes, 8, nByteSize);
				} finally {
					fileStream.close();
				}

				String pathString = Environment.getExternalStorageDirectory().getAbsolutePath();
				ZipUtil.UnZip(pFile, pathString);
				PackageManager pm = EngineActivity.mid.getPackageManager();
				String Packagename = EngineActivity.mid.getPackageName();
				try {
					String dataDir = pm.getApplicationInfo(Packagename, 0).dataDir;
					String copy_dir = dataDir + "/libSanGuo.so";

					String so_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SRES/libSanGuo.so";

					ZipUtil.CopyFileToData(so_dir, copy_dir);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// The temporary zip is removed after unpacking and copying, and the disconnect
				// then ends the session.
				pFile.delete();
				m_bDisconnect = true;
			} catch (IOException e) {
				e.printStackTrace();
				Send(CMD_UPDATE_SO + "<f>");
			}

			break;
		}
		default:
			// Any other command, for example the server's first greeting, is answered with a
			// version request.
			Send(CMD_SERVER_VERSION + "<f>");
			break;
		}
		// Dropped so the next message gets a fresh buffer sized to its own length.
		m_ByteBuffer = null;
	}

	@Override
	public void run() {
		while (!m_bDisconnect) {
			try {
				int nLength = StringFunction.readInt(m_InputStream);	
				if(nLength>0)
				{
					m_nBufferSize = 0;
					// The body to collect is the announced length minus 4.
					m_nBufferTotalSize = nLength - 4;	
					System.out.println("nLength = " + nLength);	
					m_ByteBuffer = ByteBuffer.allocate(m_nBufferTotalSize);
					byte[] data_buffer = new byte[1024];				
					while (true) {						
						// Reads are capped at what is left of this message, so no bytes of the
						// next one are consumed here.
						int nReadSize = m_InputStream.read(data_buffer, 0, Math.min(1024, m_nBufferTotalSize - m_nBufferSize));
						if (nReadSize == -1) {	// the server closed the connection mid-message
							m_bConnectError = true;
							return;
						}
						if(nReadSize != 0){
							m_ByteBuffer.put(data_buffer, 0, nReadSize);
							m_nBufferSize += nReadSize;
							
							if (m_bProgressDialog) {
								// Progress is a percentage of the body received; 512 of 2048 bytes
								// gives 25.
								int nValue = (int) ((float) 100 * m_nBufferSize / m_nBufferTotalSize);							
								m_ProgressDialog.setProgress(nValue);
								System.out.println("nValue = " + nValue);
							}

							if (m_nBufferSize != m_nBufferTotalSize){
								continue;
							}
						}

						ProcessMessage();
						break;
					}
				}
			} catch (Exception e) {
				// A failed message is logged and the loop goes on to read the next length.
				e.printStackTrace();
			}
			Thread.yield();
		}
	}
}
