/*
 * Hosts the game: it reads the update server address from manifest meta-data, builds a GL surface
 * view with a hidden text field for input, and loads the native SEngine library. On first run a
 * worker thread unzips SRES.zip from assets to external storage. On every start that worker runs
 * the APK check and then the resource version sync, spinning until each finishes, and finally
 * posts message 7 to switch to the game layout. EngineHandler carries work from other threads onto
 * the UI thread by message code, and the static mid and handler let other classes reach this
 * activity.
 */
package com.android.mxqne.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

public class EngineActivity extends Activity {

    /**
     * Preferences file and key that record, as the string OK, that SRES.zip was unpacked, so later
     * starts skip the unzip.
     */
    public static final String     SETTING_INFOS                    = "SETTINGInfos";
    public static final String     RES_UNZIPPED                     = "bool";

    /**
     * Evaluated when the class loads; the unzipped resources, Update.apk and the native engine
     * path all use this external storage root.
     */
    public static String           OUTPUT_DIRECTORY                 = Environment.getExternalStorageDirectory().getAbsolutePath(); // 解压到SD的路径
    private GLSurfaceView          m_SurfaceView;
    private VersionSynchronous     m_VersionSynchronous             = null;
    private ApkUpdate              apk;
    /**
     * Only a default: onCreate replaces it with the UpDateServer meta-data value, which ApkUpdate
     * connects to.
     */
    protected String               updateid                         = "203.0.113.10";                                              // 更新服务器地址
    /**
     * Static so worker threads and static methods can post to it; it is created in onCreate on the
     * UI thread, so its messages are handled there.
     */
    public static EngineHandler    handler                          = null;
    static InputMethodManager      inputManager;
    static EditText                et                               = null;
    /**
     * True while the text field is shown for typing; Enter submits only while it is set.
     */
    static boolean                 isOpenInput                      = false;

    FrameLayout                    gameLayout;

    /**
     * The current activity, set first in onCreate; ApkUpdate and the worker threads reach the
     * activity through it.
     */
    static EngineActivity          mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mid = this;

        ActivityInfo info = null;

        try {
            // GET_META_DATA is needed for info.metaData to be filled in.
            info = mid.getPackageManager().getActivityInfo(mid.getComponentName(),
                                                           PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        updateid = info.metaData.getString("UpDateServer");

        // 应用运行时，保持屏幕高亮，不锁屏
        this.getWindow().setFlags(
                                  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created before the network check because that check reports through message 3.
        handler = new EngineHandler();
        if (!isNetworkConnected())
            handler.sendEmptyMessage(3);
        // Create our Preview view
        m_SurfaceView = new EngineGLSurfaceView(this);

        gameLayout = new FrameLayout(this);

        // Kept invisible until message 4; its width spans the parent and its height is 140 pixels.
        et = new EditText(this);
        et.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 140));
        et.setSingleLine(true);
        et.setCursorVisible(true);
        et.setVisibility(View.INVISIBLE);
        et.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keycode, KeyEvent event) {
                // Enter submits only while input is open, and the flag is cleared first so a
                // repeated key doesn't send twice; returning false still lets the EditText handle
                // the key.
                if (keycode == KeyEvent.KEYCODE_ENTER
                    && isOpenInput) {
                    isOpenInput = false;
                    handler.sendEmptyMessage(1);
                }
                return false;
            }
        });

        gameLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the layout doesn't consume touches.
                return false;
            }
        });

        // FrameLayout draws later children on top, so adding the text field second places it over
        // the GL view.
        gameLayout.addView(m_SurfaceView);
        gameLayout.addView(et);

        inputManager = (InputMethodManager) et.getContext()
                                              .getSystemService(Context.INPUT_METHOD_SERVICE);

        m_VersionSynchronous = new VersionSynchronous();

        // Starts the background setup; the game layout appears only when that setup posts message
        // 7, so until then activity_fullscreen is shown.
        GetFirstZip();

        setContentView(R.layout.activity_fullscreen);
        // Passes the storage root to the native engine.
        nativeSetpath(OUTPUT_DIRECTORY);

    }

    /**
     * len is not used; posting message 4 lets any thread open the text field, since the handler
     * runs it on the UI thread.
     */
    public static void OpenInput(int len) {
        EngineActivity.handler.sendEmptyMessage(4);
    }

    /**
     * Both branches show a version dialog and start the same worker sequence; only the first
     * branch also unzips, behind its own progress dialog.
     */
    public void GetFirstZip() {

        // Resources count as unpacked only when the stored value equals OK ignoring case; any
        // other value, including a missing key, takes the unzip branch.
        final SharedPreferences settings = this.getSharedPreferences(SETTING_INFOS,
                                                                     Context.MODE_PRIVATE);

        // -------------判断是否已解压资源包--------------------------------//
        // -------------没有则解压资源包到SD卡里------------------//
        if (!settings.getString(RES_UNZIPPED, "").equalsIgnoreCase("OK")) {
            // Built here on the UI thread, but shown later from the worker through runOnUiThread
            // when version sync reports an error; its button finishes the activity.
            final AlertDialog.Builder pAlertDialogBuilder = new AlertDialog.Builder(this);
            pAlertDialogBuilder.setTitle("服务器维护中或网络不通畅");
            pAlertDialogBuilder.setCancelable(false);
            pAlertDialogBuilder.setMessage("请稍后再连接");
            pAlertDialogBuilder.setPositiveButton("确定",
                                                  new DialogInterface.OnClickListener() {

                                                      public void onClick(
                                                                          DialogInterface dialog,
                                                                          int i) {
                                                          finish();
                                                      }
                                                  });

            // Shown at once with a maximum of 100, and later handed to VersionSynchronous.Create.
            final ProgressDialog versionDialog;
            versionDialog = new ProgressDialog(this);
            versionDialog.setMessage("检测资源版本号 ");
            versionDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条风格
                                                                                  // 风格为长形
            versionDialog.setMax(100);
            versionDialog.setCancelable(false);
            versionDialog.show();

            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("第一次进入游戏解压资源，不会使用网络资源，请耐心等候哦~亲！ ");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条风格
                                                                           // 风格为长形
            dialog.setCancelable(false);

            dialog.show();

            Thread t = new Thread() {
                public void run() {

                    try {
                        // OK is stored only after unZip returns without throwing, so a failed
                        // unzip is tried again on the next start.
                        UnZipAssets.unZip(mid, dialog, "SRES.zip", OUTPUT_DIRECTORY, true);
                        settings.edit().putString(RES_UNZIPPED, "OK").commit();
                    } catch (Exception e) {
                        // Message 6 shows a toast and finishes the activity, but this thread still
                        // goes on to the update check.
                        handler.sendEmptyMessage(6);
                        e.printStackTrace();
                    }

                    dialog.cancel();

                    // CheckVer returns once the request is sent; the empty loop then waits for the
                    // listener thread, which clears isCheck on a type 0 reply, or at once if the
                    // connection failed.
                    apk = new ApkUpdate();
                    apk.CheckVer();
                    while (apk.isCheck()) {
                    }

                    // Version sync starts only after the APK check has ended.
                    m_VersionSynchronous.Create(versionDialog);
                    boolean bShowAlertDialog = false;

                    // Spins until sync finishes; bShowAlertDialog keeps the error alert to a
                    // single showing, although IsError is polled on every pass.
                    while (m_VersionSynchronous.IsRunning()) {
                        if (m_VersionSynchronous.IsError()
                            && !bShowAlertDialog) {

                            versionDialog.cancel();
                            mid.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pAlertDialogBuilder.show();
                                }
                            });

                            bShowAlertDialog = true;
                        }
                    }
                    // The renderer flag is raised, the sync object dropped and message 7 posted to
                    // show the game layout, in that order.
                    EngineRenderer.m_bRunning = true;
                    m_VersionSynchronous = null;
                    handler.sendEmptyMessage(7);

                    if (apk != null) {
                        // Close also ends the listener loop by nulling its input stream.
                        apk.Close();
                        apk = null;
                    }
                    versionDialog.cancel();

                }

            };
            t.start();
        } else {
            // Resources are already unpacked, so the same check-then-sync sequence runs without
            // the unzip step.
            final AlertDialog.Builder pAlertDialogBuilder = new AlertDialog.Builder(this);
            pAlertDialogBuilder.setTitle("服务器维护中或网络不通畅");
            pAlertDialogBuilder.setMessage("请稍后再连接");
            pAlertDialogBuilder.setCancelable(false);
            pAlertDialogBuilder.setPositiveButton("确定",
                                                  new DialogInterface.OnClickListener() {

                                                      public void onClick(
                                                                          DialogInterface dialog,
                                                                          int i) {
                                                          finish();
                                                      }
                                                  });
            final ProgressDialog versionDialog;
            versionDialog = new ProgressDialog(this);
            versionDialog.setMessage("检测资源版本号...");
            versionDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置进度条风格
                                                                                  // 风格为长形
            versionDialog.setCancelable(false);
            versionDialog.setMax(100);
            versionDialog.setProgress(0);
            versionDialog.show();

            Thread t = new Thread() {
                public void run() {

                    apk = new ApkUpdate();
                    apk.CheckVer();
                    while (apk.isCheck()) {
                    }
                    // Uses the instance made in onCreate, which the worker nulls once sync ends.
                    m_VersionSynchronous.Create(versionDialog);
                    boolean bShowAlertDialog = false;

                    while (m_VersionSynchronous.IsRunning()) {
                        if (m_VersionSynchronous.IsError()
                            && !bShowAlertDialog) {

                            versionDialog.cancel();
                            mid.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pAlertDialogBuilder.show();
                                }
                            });

                            bShowAlertDialog = true;
                        }
                    }
                    EngineRenderer.m_bRunning = true;
                    m_VersionSynchronous = null;
                    handler.sendEmptyMessage(7);

                    if (apk != null) {
                        apk.Close();
                        apk = null;
                    }

                    versionDialog.cancel();

                }

            };
            t.start();

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pausing and SDK window hiding follow the activity's visibility; onResume reverses
        // both.
        nativePauseMusic();
        RequestGameSDK.ShowWindows(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeRePlayMusic();
        RequestGameSDK.ShowWindows(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestGameSDK.Esc();
        // Killing the process after the SDK exit call means the next launch starts with fresh
        // statics and a freshly loaded native library.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back is consumed and passed to the SDK; other keys return false without calling
            // super.
            boolean result = false;
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                RequestGameSDK.Key_back();
                result = true;
                break;
            }
            return result;
        }

    /**
     * Runs on the UI thread: 1 submits text, 3 shows the no-network toast, 4 shows input, 5 hides
     * it, 6 reports an unzip failure, and 7 and 2 enter the game.
     */
    public class EngineHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // The cast holds because onCreate creates m_SurfaceView as an EngineGLSurfaceView;
                // the field is then cleared and hidden, while the soft keyboard is left as it is.
                case 1:
                    // 当发送输入确定后，将输入法输入放发给引擎
                    ((EngineGLSurfaceView) m_SurfaceView).m_EngineRenderer.OnIMEDispatchSetText(et.getText()
                                                                         .toString());
                    et.getText().clear();
                    et.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    Toast.makeText(mid,
                                   "网络没有连接！",
                                   Toast.LENGTH_LONG).show();
                    break;
                // The field is made visible before the keyboard is requested, as showSoftInput
                // targets that view.
                case 4:
                    et.setVisibility(View.VISIBLE);
                    inputManager.showSoftInput(et, 0);
                    isOpenInput = true;
                    break;
                // Hides both the field and the keyboard; with isOpenInput false, Enter no longer
                // submits.
                case 5:
                    et.setVisibility(View.INVISIBLE);
                    inputManager.hideSoftInputFromWindow(et.getWindowToken(),
                                                         0);
                    isOpenInput = false;
                    break;
                case 6:
                    Toast.makeText(EngineActivity.mid,
                                   "解压文件失败，请重试！",
                                   Toast.LENGTH_LONG).show();
                    // finish ends the activity, and onDestroy then kills the process.
                    finish();
                    break;
                // Replaces the loading layout with the game view; case 2 does the same.
                case 7:
                    Toast.makeText(mid,
                                   "正在进入游戏！",
                                   Toast.LENGTH_SHORT).show();
                    setContentView(gameLayout);
                    break;
                case 2:
                    Toast.makeText(mid,
                                   "正在进入游戏！",
                                   Toast.LENGTH_SHORT).show();
                    setContentView(gameLayout);
                    break;
            }

        }
    }

    static {
            // Loaded in the static initializer, so the native methods below are bound before
            // onCreate calls nativeSetpath.
            System.loadLibrary("SEngine");
    }

    /**
     * Implemented in SEngine; nativeSetpath receives OUTPUT_DIRECTORY from onCreate.
     */
    private static native void nativeSetpath(String str);
    public static native void nativePauseMusic();
    public static native void nativeRePlayMusic();

    public static native String nativeUserInfo();
    public static native void nativeGameNetowrkLogin(String str);
    public static native void nativeLogOut();

    /**
     * The positive button only closes the dialog; the negative button finishes the activity.
     */
    public void securityDialog(String titleName, String text) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(titleName);
        dialog.setPositiveButton("取消",
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog,
                                                         int whichButton) {

                                     }
                                 });
        dialog.setNegativeButton("确定",
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog,
                                                         int whichButton) {
                                         finish();

                                     }
                                 });

        dialog.show();
    }

    /**
     * Returns false when there is no active network; it is checked once in onCreate, where false
     * posts the message 3 toast.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
}
