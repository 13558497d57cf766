/*
 * Captures microphone audio on a background thread and saves it as a WAV file. Running stores the
 * path, raises both flags and starts the thread. Record fills an in-memory buffer until
 * m_IsRecording drops or the buffer is full, then writes the 44-byte header from
 * WriteWaveFileHeader followed by the samples. Stop clears m_IsRecording and blocks until Record
 * lowers m_IsRunning, so once Stop returns the file is complete or has been deleted.
 */
package com.android.mxqne.uc;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Records mono 16-bit microphone audio at 8000 Hz on its own thread into memory, then writes a WAV
 * header and the samples to m_FileString when recording stops or its 20 seconds are full.
 */
public class EngineAudioRecord
{
	/**
	 * Cleared by Stop to end the read loop; volatile so the recording thread sees the change.
	 */
	protected volatile boolean m_IsRecording = false;
	/**
	 * True from Running until Record finishes or fails; Stop polls it every millisecond.
	 */
	protected volatile boolean m_IsRunning = false;
	protected String  m_FileString;

	public void Running(final String FileString)
	{
		Thread  record = new Thread(new Runnable() {
			public void run() {
				Record();
			}
		});
        
		// Set before start() so the new thread reads this path, and a Stop called at once already
		// finds m_IsRunning true and waits.
		m_FileString = FileString;
		m_IsRecording = true;
		m_IsRunning = true;
		record.start();
	}
	
	public void Stop() throws InterruptedException
	{
		m_IsRecording = false;
		while(m_IsRunning)Thread.sleep(1);
	}
	
	private void Record()
	{
		int                      frequency = 8000;
		int                      channel = 1;
		int                      audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
		
		OutputStream             output_stream;
		ByteBuffer               byte_buffer;
		AudioRecord              audio_record;
		int                      nBufferLength;
		File                     file = new File(m_FileString);
		
        if (file.exists())
		   file.delete();
		
		try
		{
            file.createNewFile();
        }
		catch(IOException e)
		{
             // Lowered before throwing so a pending Stop does not spin forever; the exception ends
             // only the recording thread.
             m_IsRunning = false;
             throw new IllegalStateException("Failed to create " + file.toString());
        }
		
		int bufferSize = AudioRecord.getMinBufferSize(frequency, channel, audioEncoding);
		 audio_record = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channel, audioEncoding, bufferSize);
		 
		 Log.e("AudioRecord", "Recording Failed bufferSize = "+ bufferSize);
		 
		 nBufferLength = 0;
     	 try
         {	 
	         byte[] buffer = new byte[bufferSize * 2];
	         audio_record.startRecording();
	        
		     // Holds 320000 bytes; at 8000 samples/s of 2 bytes that is 16000 bytes/s, so 20
		     // seconds. Recording ends by itself once it is full, keeping those 20 seconds.
		     byte_buffer = ByteBuffer.allocate(320000);
		     while (m_IsRecording && byte_buffer.hasRemaining())
		     {
		         // Each read asks for at most bufferSize bytes (what is left when that is less),
		         // although the array is twice that size.
		         int n = audio_record.read(buffer, 0, Math.min(bufferSize, byte_buffer.remaining()));
		         // A negative error code from read makes put throw, which the catch below turns
		         // into a deleted file.
		         byte_buffer.put(buffer, 0, n);
		         // Kept equal to byte_buffer.position(); after a full 20 seconds it is 320000, the
		         // data chunk size.
		         nBufferLength += n;
		     }
		
		     audio_record.stop();
		     audio_record.release();
		
		     output_stream = new FileOutputStream(file);
		     try
		     {
		         // The RIFF size is the data plus the 36 header bytes after it, and the byte rate
		         // is 8000 * 1 * 16 / 8 = 16000; a full buffer gives sizes 320000 and 320036.
		         WriteWaveFileHeader(output_stream, nBufferLength, nBufferLength + 36, frequency, channel, frequency * channel * 16 / 8);
		         output_stream.write(byte_buffer.array(), 0, nBufferLength);
		     }
		     finally
		     {
		         output_stream.close();
		     }
		     
		     Log.e("AudioRecord", "m_FileString = " + m_FileString);
         }
     	catch(Throwable t)
	 	{
     		// Any failure while recording or writing removes the file, so no partial WAV is left
     		// at the path.
     		Log.e("AudioRecord", "Recording Failed");
     		audio_record.release();
     		file.delete();
	 	}
     	
		 // Reached after success and after caught failures, letting Stop return.
		 m_IsRunning = false;
	}
	
	private void WriteWaveFileHeader(OutputStream out, long nTotalAudioLen, 
                                     long nTotalDataLen, long nSampleRate,
                                     int nChannels, long nRate) throws IOException
	{
	     byte[]  header = new byte[44];
	     header[0] = 'R';  // RIFF/WAVE header
	     header[1] = 'I';
	     header[2] = 'F';
	     header[3] = 'F';
	
	     // Multi-byte fields are stored little-endian, lowest byte first; a RIFF size of 320036
	     // (0x4E224) becomes 0x24, 0xE2, 0x04, 0x00.
	     header[4] = (byte) (nTotalDataLen & 0xff);
	     header[5] = (byte) ((nTotalDataLen >> 8) & 0xff);
	     header[6] = (byte) ((nTotalDataLen >> 16) & 0xff);
	     header[7] = (byte) ((nTotalDataLen >> 24) & 0xff);
	
	     header[8] = 'W';
	     header[9] = 'A';
	     header[10] = 'V';
	     header[11] = 'E';
	     header[12] = 'f';  // 'fmt ' chunk
	     header[13] = 'm';
	     header[14] = 't';
	     header[15] = ' ';
	     header[16] = 16;  // 4 bytes: size of 'fmt ' chunk
	     header[17] = 0;
	     header[18] = 0;
	     header[19] = 0;
	     header[20] = 1;  // format = 1
	     header[21] = 0;
	     header[22] = (byte) nChannels;
	     header[23] = 0;
	
	     header[24] = (byte) (nSampleRate & 0xff);
	     header[25] = (byte) ((nSampleRate >> 8) & 0xff);
	     header[26] = (byte) ((nSampleRate >> 16) & 0xff);
	     header[27] = (byte) ((nSampleRate >> 24) & 0xff);
	     header[28] = (byte) (nRate & 0xff);
	     header[29] = (byte) ((nRate >> 8) & 0xff);
	     header[30] = (byte) ((nRate >> 16) & 0xff);
	     header[31] = (byte) ((nRate >> 24) & 0xff);
	
	     // Bytes per sample frame: 1 channel of 2 bytes gives 2.
	     header[32] = (byte) (nChannels * 16 / 8);  // block align
	     header[33] = 0;
	     header[34] = 16;  // bits per sample
	     header[35] = 0;
	
	     header[36] = 'd';
	     header[37] = 'a';
	     header[38] = 't';
	     header[39] = 'a';
	
	     header[40] = (byte) (nTotalAudioLen & 0xff);
	     header[41] = (byte) ((nTotalAudioLen >> 8) & 0xff);
	     header[42] = (byte) ((nTotalAudioLen >> 16) & 0xff);
	     header[43] = (byte) ((nTotalAudioLen >> 24) & 0xff);
	
		try
		{
	         out.write(header, 0, 44);
	    }
		catch (IOException e)
		{
			 // The error is rethrown after printing, so Record's catch still deletes the file.
			 e.printStackTrace();
			 throw e;
		}
	}
}
