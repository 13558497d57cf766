/*
 * Checks for an APK update over a TCP connection to port 9051 of the activity's update server, and
 * installs it. CheckVer connects, sends the installed versionCode with the SDK version, then
 * starts run on a new thread to read framed replies. In those replies, type 0 ends the check, type
 * 2 carries a version and size and shows a prompt, and type 3 streams the APK.
 * DownLoad_Installation saves that APK and hands it to the package installer. The activity spins
 * on isCheck until m_bRunning drops, then calls Close, and all UI work goes through
 * EngineActivity.mid.
 */
package com.android.mxqne.uc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ApkUpdate implements Runnable {
    protected Socket              m_ServerSocket;
    protected InputStream         m_InputStream;
    protected OutputStream        m_OutputStream;
    /**
     * Counts the APK bytes received so far; it is reset at the start of each download and compared
     * with UpdateSize to end the read loop.
     */
    protected int                 m_nBufferSize;
    /**
     * Volatile because the listener thread clears it while the activity's worker thread spins on
     * isCheck; it drops only on a failed connect or a type 0 reply.
     */
    volatile boolean              m_bRunning = true;
    public static int             VersionCode;
    String                        path;
    /**
     * Byte size taken from the type 2 reply; it sets the progress maximum, the download's stopping
     * point and the size shown in the prompt.
     */
    int                           UpdateSize;
    ProgressDialog                dialog;
    String                        UpdateVer;

    public void CheckVer() {
        path = EngineActivity.OUTPUT_DIRECTORY + "/Update.apk";
        try {
            // If the package lookup fails, VersionCode keeps its previous static value (0 before
            // any success), and that value is what gets sent.
            VersionCode = EngineActivity.mid.getPackageManager().getPackageInfo(EngineActivity.mid.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } // 获取当前版本信息
        try {
            // Any earlier socket is closed first, so repeated checks don't leave a connection
            // open.
            if (m_ServerSocket != null) {
                m_ServerSocket.close();
                m_ServerSocket = null;
            }
            m_ServerSocket = new Socket(EngineActivity.mid.updateid, 9051);
            if (m_ServerSocket.isConnected()) {
                // 写数据
                m_OutputStream = m_ServerSocket.getOutputStream();
                // 读数据
                m_InputStream = m_ServerSocket.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag on failure lets the caller's wait on isCheck end without any
            // reply.
            m_bRunning = false;
            return;
        }
        // The text is the request code, the installed version, a <br> separator and the SDK
        // version; Send adds the length header.
        Send("10026<f>" + VersionCode + "<br>" + RequestGameSDK.SDK_Ver);
        // The reply reader runs on its own thread, so CheckVer returns right after sending the
        // request.
        Listener();
    }

    public boolean isCheck() {
        return m_bRunning;
    }

    /**
     * Runs on the listener thread when a type 3 reply arrives; the whole APK is buffered in memory
     * before anything is written to disk.
     */
    public void DownLoad_Installation() {
        boolean saved = false;
        try {
            // 首先初始化进度
            EngineActivity.mid.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog == null) {
                        dialog = new ProgressDialog(EngineActivity.mid);
                    }
                    dialog.setMessage("正在更新APK包，等稍候...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条风格
                                                                                  // 风格为长形
                    dialog.setCancelable(false);
                    dialog.setMax(UpdateSize);// 设置最大进度
                    dialog.show();

                }
            });
            // Reset so that progress and the stop test count only this download.
            m_nBufferSize = 0;
            // 写数据
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            do {
                // 若没接收完毕,继续读取
                len = m_InputStream.read(buffer);
                // A stream end before UpdateSize bytes aborts the download: saved stays false, so
                // nothing is installed, but the activity still finishes.
                if (len == -1)
                    throw new EOFException("APK ended at " + m_nBufferSize + " of " + UpdateSize + " bytes");
                // The loop stops once the running total equals UpdateSize exactly; e.g. UpdateSize
                // 2500 with full reads ends after totals of 1024, 2048 and a final 452 bytes.
                m_nBufferSize += len;
                // The dialog is created asynchronously on the UI thread, so it may still be null
                // during the first reads.
                if (dialog != null)
                    dialog.setProgress(m_nBufferSize);// 设置当前进度
                arrayOutputStream.write(buffer, 0, len);
            } while (len != -1 && m_nBufferSize != UpdateSize);
            // APK包读取完毕后开始安装
            File file = new File(path);
            // createNewFile leaves an existing Update.apk in place, and FileOutputStream then
            // truncates it before writing.
            file.createNewFile();
            // 创建输出流对象
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // 刷新、关闭
            try {
                fileOutputStream.write(arrayOutputStream.toByteArray());
                arrayOutputStream.close();
                fileOutputStream.flush();
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // on the UI thread, after the runnable above has made the dialog
        EngineActivity.mid.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.cancel();
            }
        });

        // Only a fully saved file is opened with the package-archive MIME type so the system
        // installer takes it; the game activity finishes either way.
        if (saved) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(path)),
                                  "application/vnd.android.package-archive");
            EngineActivity.mid.startActivity(intent);
        }
        EngineActivity.mid.finish();

    }

    public void Listener() {
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * The builder is made on the listener thread, but show is posted through runOnUiThread.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(EngineActivity.mid);
        dialog.setTitle("发现新版本！");
        // Integer division by 10000 and then float division by 100 gives megabytes cut to two
        // decimals: 5234567 becomes 523, then 5.23.
        float MB = UpdateSize / 10000 / 100.0F;
        dialog.setMessage("游戏需要更新" + UpdateVer + "版本！ 更新包大小为 " + MB + "MB");
        dialog.setCancelable(false);
        dialog.setPositiveButton("退出游戏",
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog,
                                                         int whichButton) {
                                         EngineActivity.mid.finish();
                                     }
                                 });
        dialog.setNegativeButton("更新游戏",
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog,
                                                         int whichButton) {
                                         // Choosing update only sends the 10027 request; the
                                         // download itself starts when run reads a type 3 reply.
                                         Send("10027<f>");
                                         dialog.cancel();
                                     }
                                 });
        EngineActivity.mid.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });

    }

    /**
     * Frames msg as a 4-byte little-endian length, the message bytes and a trailing zero byte;
     * e.g. "10027<f>" gives 08 00 00 00, eight bytes, then 0, 13 bytes in all.
     */
    public void Send(String msg) {
        // 定义数据包大小
        int nLength = msg.length();
        byte[] data_buffer = new byte[nLength + 4 + 1];
        // 添加包大小,小端序
        data_buffer[0] = (byte) nLength;
        data_buffer[1] = (byte) (nLength >> 8);
        data_buffer[2] = (byte) (nLength >> 16);
        data_buffer[3] = (byte) (nLength >> 24);
        // for循环添加数据
        for (int i = 0; i < nLength; i++) {
            data_buffer[i + 4] = msg.getBytes()[i];
        }
        data_buffer[nLength + 4] = 0;
        try {
            m_OutputStream.write(data_buffer);
            m_OutputStream.flush();
        } catch (IOException e) {
            // Write errors are only printed; callers get no sign that the message was lost.
            e.printStackTrace();
        }
    }

    /**
     * Nulling m_InputStream also ends the run loop at its next check; if one close throws, the
     * streams after it stay open and non-null.
     */
    public void Close() {
        try {
            // 读数据
            m_InputStream.close();
            m_InputStream = null;

            // 写数据
            m_OutputStream.close();
            m_OutputStream = null;

            // 关闭socket
            m_ServerSocket.close();
            m_ServerSocket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Loops until Close nulls the input stream or a -1 or 0 type byte returns; each frame is
        // 12 skipped header bytes, a one-byte command type and a type-specific payload.
        while (m_InputStream != null) {
            try {
                // 跳过包头得到类型
                m_InputStream.skip(12);
                // 得到命令类型
                int type_CMD = m_InputStream.read();
                switch (type_CMD) {
                    case -1: // the server closed the connection
                        return;
                    case 0:
                        // Type 0 ends the check, which releases the activity's wait on isCheck.
                        m_bRunning = false;
                        return;
                    // Type 1 carries a length-prefixed string plus 4 more bytes, all read and
                    // dropped.
                    case 1: {
                        // 读取返回的包的大小
                        int nSize = StringFunction.readShort(m_InputStream);
                        // 读取得到的包的内容
                        String Value = StringFunction.readString(m_InputStream,
                                                                 nSize);
                        m_InputStream.skip(4);
                    }
                        break;
                    case 2:
                        try {

                            // 获取包的大小
                            int nSize = StringFunction.readShort(m_InputStream);
                            // 获取包的内容
                            UpdateVer = StringFunction.readString(m_InputStream,
                                                                  nSize);
                            UpdateSize = StringFunction.readInt(m_InputStream);
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Runs even when the reads above failed, showing whatever UpdateVer and
                        // UpdateSize held before.
                        showUpdateDialog();
                        break;
                    case 3:
                        // The download runs on this listener thread, so no further replies are
                        // read until it returns.
                        DownLoad_Installation();
                        break;
                }
            } catch (IOException e) {
            }
            // IOExceptions are swallowed and the loop tries the next frame; yield gives other
            // threads a turn between frames.
            Thread.yield();// 线程让步
        }
    }
}
