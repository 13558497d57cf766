package com.android.mxqne.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.Host.click;
import static testkit.Host.dialog;
import static testkit.Host.idle;
import static testkit.Host.until;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
	UpdateServer update;

	@Before
	public void servers() throws IOException {
		update = new UpdateServer().start();
	}

	@After
	public void stop() throws IOException {
		update.stop();
	}

	/**
	 * OUTPUT_DIRECTORY is set before create because the activity unpacks resources there and hands
	 * that path to the engine. The controller is returned so that tests can pause and resume.
	 */
	static ActivityController<EngineActivity> start() {
		EngineActivity.OUTPUT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
		ActivityController<EngineActivity> controller = Robolectric.buildActivity(EngineActivity.class).create().start().resume();
		until(() -> gameView(controller.get()) != null);
		return controller;
	}

	/**
	 * Returns null until the content root is gameLayout and its first child is the game view.
	 */
	static EngineGLSurfaceView gameView(EngineActivity activity) {
		View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if (root == activity.gameLayout && activity.gameLayout.getChildAt(0) instanceof EngineGLSurfaceView)
			return (EngineGLSurfaceView) activity.gameLayout.getChildAt(0);
		return null;
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * The engine library's copy inside the app's data folder.
	 */
	static File dataLib(Context context) {
		return new File(context.getApplicationInfo().dataDir, "libSanGuo.so");
	}

	@Test
	public void firstStartUnpacksResourcesOnceThenEntersTheGame() throws Exception {
		EngineActivity activity = start().get();
		File sres = new File(EngineActivity.OUTPUT_DIRECTORY, "SRES");
		// The first start unpacks version 1.0.0 under SRES and stores RES_UNZIPPED as OK.
		assertEquals("1.0.0\n", read(new File(sres, "Docs/version")));
		assertEquals("OK", activity.getSharedPreferences(EngineActivity.SETTING_INFOS, 0).getString(EngineActivity.RES_UNZIPPED, ""));
		// Looks through every shown dialog for the unpack progress dialog, matching it by the
		// start of its message.
		boolean unpackShown = false;
		for (Dialog d : ShadowDialog.getShownDialogs())
			unpackShown |= d instanceof ProgressDialog
					&& String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("第一次进入游戏解压资源");
		assertTrue(unpackShown);
		// The library unpacked under SRES is copied into the data folder.
		assertEquals(read(new File(sres, "libSanGuo.so")), read(dataLib(activity)));
		assertEquals("正在进入游戏！", ShadowToast.getTextOfLatestToast());
		// The text box sits as gameLayout's second child, behind the game view.
		assertTrue(activity.gameLayout.getChildAt(1) == EngineActivity.et);
		assertEquals(EngineActivity.OUTPUT_DIRECTORY, Engine.storagePath);

		// Deleting the unpacked library and starting again shows that a second start doesn't
		// unpack, since the OK flag is still stored.
		new File(sres, "libSanGuo.so").delete();
		start();
		assertFalse(new File(sres, "libSanGuo.so").exists());
	}

	@Test
	public void newerApkIsOfferedThenDownloadedAndInstalledOrQuit() throws Exception {
		EngineActivity activity = start().get();
		// A version code of 2 on the server makes CheckVer offer the new apk.
		update.apkVersionCode = 2;
		update.apk = "new apk".getBytes();
		ApkUpdate apk = new ApkUpdate();
		apk.CheckVer();
		// The negative button downloads the apk. The activity finishes, Update.apk holds the
		// served bytes, and an install intent with the apk MIME type is started.
		click("发现新版本！", DialogInterface.BUTTON_NEGATIVE);
		until(activity::isFinishing);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals("new apk".getBytes(), Files.readAllBytes(new File(EngineActivity.OUTPUT_DIRECTORY, "Update.apk").toPath()));
		apk.Close();

		// Version 1 while starting keeps start's own check from offering. It is raised to 2 only
		// for this check.
		update.apkVersionCode = 1;
		EngineActivity second = start().get();
		update.apkVersionCode = 2;
		ApkUpdate quit = new ApkUpdate();
		quit.CheckVer();
		// The positive button quits: the activity finishes and isCheck turns true.
		click("发现新版本！", DialogInterface.BUTTON_POSITIVE);
		assertTrue(second.isFinishing());
		assertTrue(quit.isCheck());
		quit.Close();

		update.apkVersionCode = 1;
		EngineActivity third = start().get();
		// UpdateSize says 100 bytes but the stream holds only 7, so the download ends short. The
		// activity finishes with no install intent, and the partial file is deleted.
		ApkUpdate cut = new ApkUpdate();
		cut.path = new File(EngineActivity.OUTPUT_DIRECTORY, "Cut.apk").getPath();
		cut.UpdateSize = 100;
		cut.m_InputStream = new ByteArrayInputStream("new apk".getBytes());
		cut.DownLoad_Installation();
		idle();
		assertTrue(third.isFinishing());
		assertNull(shadowOf(third).getNextStartedActivity());
		assertFalse(new File(cut.path).exists());
	}

	@Test
	public void apkCheckListenerEndsWhenUpToDateOrWhenTheServerHangsUp() throws Exception {
		// One stream stays open after its 13 bytes, and the other ends after its 19 bytes. Each
		// listener must stop within five seconds, and the first leaves isCheck false.
		PipedOutputStream server = new PipedOutputStream();
		ApkUpdate upToDate = new ApkUpdate();
		upToDate.m_InputStream = new PipedInputStream(server);
		server.write(new byte[13]);
		ApkUpdate hungUp = new ApkUpdate();
		hungUp.m_InputStream = new ByteArrayInputStream(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
		for (ApkUpdate apk : new ApkUpdate[] { upToDate, hungUp }) {
			Thread listener = new Thread(apk);
			listener.start();
			listener.join(5000);
			assertFalse(listener.isAlive());
		}
		assertFalse(upToDate.isCheck());
	}

	@Test
	public void otherResourceVersionIsFetchedUnpackedAndItsLibraryCopied() throws Exception {
		EngineActivity activity = start().get();
		// The entries carry the SRES/ prefix, so unpacking under OUTPUT_DIRECTORY replaces the
		// version file and the library.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("SRES/Docs/version"));
		out.write("1.0.1\n".getBytes());
		out.putNextEntry(new ZipEntry("SRES/libSanGuo.so"));
		out.write("engine 2".getBytes());
		out.close();
		update.resourceVersion = "1.0.1";
		update.resourceZip = zip.toByteArray();
		VersionSynchronous sync = new VersionSynchronous();
		// Create runs the sync in the background, so the test waits until IsRunning turns false.
		sync.Create(new ProgressDialog(activity));
		until(() -> !sync.IsRunning());
		assertFalse(sync.IsError());
		assertEquals("engine 2", read(dataLib(activity)));
		assertEquals("1.0.1\n", read(new File(EngineActivity.OUTPUT_DIRECTORY, "SRES/Docs/version")));
	}

	@Test
	public void unreachableResourceServerShowsTheMaintenanceDialog() throws Exception {
		// With the server stopped before create, the sync can't connect and the maintenance dialog
		// appears. Its positive button finishes the activity.
		update.stop();
		EngineActivity activity = Robolectric.buildActivity(EngineActivity.class).create().get();
		click("服务器维护中或网络不通畅", DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		// The activity's sync is read from its private field.
		VersionSynchronous sync = ReflectionHelpers.getField(activity, "m_VersionSynchronous");
		assertTrue(sync.IsError());
		// Setting m_bDisconnect lets the shell go on to the game view despite the error.
		sync.m_bDisconnect = true;
		until(() -> gameView(activity) != null);

		// A stream cut after 10 bytes must end the listener with IsError true.
		VersionSynchronous cut = new VersionSynchronous();
		cut.m_InputStream = new ByteArrayInputStream(new byte[] { 100, 0, 0, 0, 0, 0, 0, 0, 41, 39 });
		Thread listener = new Thread(cut);
		listener.start();
		listener.join(5000);
		assertFalse(listener.isAlive());
		assertTrue(cut.IsError());
	}

	@Test
	public void rendererInitsTheEngineOnceThenResizesAndDrivesEachFrame() {
		EngineRenderer renderer = gameView(start().get()).m_EngineRenderer;
		int inits = Engine.inits, resizes = Engine.resizes, dones = Engine.dones, renders = Engine.renders;
		// Two size changes and then two frames give one engine init and two resizes, with the last
		// size kept. Each frame gives one done and one render.
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onSurfaceChanged(null, 1024, 600);
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		assertEquals(inits + 1, Engine.inits);
		assertEquals(resizes + 2, Engine.resizes);
		assertEquals(1024, Engine.width);
		assertEquals(600, Engine.height);
		assertEquals(dones + 2, Engine.dones);
		assertEquals(renders + 2, Engine.renders);
	}

	@Test
	public void engineTextInputAndTouchReachTheEngine() {
		EngineActivity activity = start().get();
		EngineGLSurfaceView view = gameView(activity);
		InputMethodManager ime = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// OpenInput shows the text box and the soft keyboard.
		EngineActivity.OpenInput(16);
		idle();
		assertEquals(View.VISIBLE, EngineActivity.et.getVisibility());
		assertTrue(shadowOf(ime).isSoftInputVisible());
		EngineActivity.et.setText("你好 hero");
		// Enter hides the box. The text reaches the engine only at the next drawn frame.
		EngineActivity.et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		assertEquals(View.INVISIBLE, EngineActivity.et.getVisibility());
		view.m_EngineRenderer.onDrawFrame(null);
		assertEquals("你好 hero", Engine.imeText);
		// The hook sets newer while the renderer is handing older to the engine. After two frames
		// the engine must hold newer, so text set during a hand-off is not lost.
		Engine.whileTakingImeText = () -> view.m_EngineRenderer.OnIMEDispatchSetText("newer");
		view.m_EngineRenderer.OnIMEDispatchSetText("older");
		view.m_EngineRenderer.onDrawFrame(null);
		view.m_EngineRenderer.onDrawFrame(null);
		assertEquals("newer", Engine.imeText);

		EngineActivity.OpenInput(16);
		idle();
		Engine.inputs.clear();
		// A touch while input is open hides the box and the keyboard.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		idle();
		assertEquals(View.INVISIBLE, EngineActivity.et.getVisibility());
		assertFalse(shadowOf(ime).isSoftInputVisible());
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));
		// Down, move and up reach the engine as codes 5, 4 and 6, each with its x and y.
		assertArrayEquals(new int[] { 5, 10, 20 }, Engine.inputs.get(0));
		assertArrayEquals(new int[] { 4, 30, 40 }, Engine.inputs.get(1));
		assertArrayEquals(new int[] { 6, 50, 60 }, Engine.inputs.get(2));
	}

	@Test
	public void noNetworkAtStartIsToasted() {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network at start is shown as a toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		start();
		assertTrue(ShadowToast.showedToast("网络没有连接！"));
	}

	@Test
	public void pauseAndResumeReachEngineMusicAndTheSdkFloatView() {
		// The channel_adapter setting makes RequestGameSDK load the 3K adapter. Pause then stops
		// the engine music and hides the 3K float, and resume brings both back.
		testkit.Host.setting("channel_adapter", "cn.draritro.commonsdk.impl.ThreeKCommonSdkImpl");
		ActivityController<EngineActivity> controller = start();
		new RequestGameSDK();
		controller.pause();
		assertFalse(Engine.musicPlaying);
		assertFalse(cn.draritro.sdk.SdkCenterManger.flowViewShown);
		controller.resume();
		assertTrue(Engine.musicPlaying);
		assertTrue(cn.draritro.sdk.SdkCenterManger.flowViewShown);
	}

	@Test
	public void securityDialogConfirmFinishesAndCancelDoesNot() {
		EngineActivity activity = start().get();
		// The positive button keeps the game running, and the negative button finishes the
		// activity.
		activity.securityDialog("安全提示", "检测到异常");
		click("安全提示", DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		activity.securityDialog("安全提示", "检测到异常");
		click("安全提示", DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void voiceRecordingLeavesAWaveFile() throws Exception {
		boolean[] realTime = { true };
		// Sleeping size/16 ms keeps reads in real time at 16000 bytes per second. For example,
		// 3200 bytes take 200 ms. Each byte is filled with its index.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					Thread.sleep(realTime[0] ? sizeInBytes / 16 : 0);
				} catch (InterruptedException e) {
					return 0;
				}
				for (int i = 0; i < sizeInBytes; i++)
					audioData[offsetInBytes + i] = (byte) i;
				return sizeInBytes;
			}
		});
		File wav = new File(Environment.getExternalStorageDirectory(), "voice.wav");
		EngineAudioRecord recorder = new EngineAudioRecord();
		recorder.Running(wav.getPath());
		Thread.sleep(300);
		recorder.Stop();
		byte[] bytes = Files.readAllBytes(wav.toPath());
		// The header is checked against the data: the RIFF size is samples + 36 and the data size
		// is samples. The sample rate is 8000, the byte rate is 16000 and the block align is 2.
		// Byte 45, the second data byte, is 1.
		assertEquals("RIFF", new String(bytes, 0, 4));
		assertEquals("WAVEfmt ", new String(bytes, 8, 8));
		assertEquals("data", new String(bytes, 36, 4));
		int samples = bytes.length - 44;
		assertTrue(samples > 0);
		assertEquals(samples + 36, (bytes[4] & 0xFF) | (bytes[5] & 0xFF) << 8 | (bytes[6] & 0xFF) << 16);
		assertEquals(samples, (bytes[40] & 0xFF) | (bytes[41] & 0xFF) << 8 | (bytes[42] & 0xFF) << 16);
		assertEquals(8000, (bytes[24] & 0xFF) | (bytes[25] & 0xFF) << 8);
		assertEquals(16000, (bytes[28] & 0xFF) | (bytes[29] & 0xFF) << 8);
		assertEquals(2, bytes[32]);
		assertEquals(1, bytes[45]);

		// With reads no longer sleeping, the file stops at 320000 data bytes, 20 seconds at 16000
		// bytes per second.
		realTime[0] = false;
		recorder.Running(wav.getPath());
		Thread.sleep(300);
		recorder.Stop();
		assertEquals(44 + 320000, wav.length());

		// If the target folder is missing, the recorder stops running on its own, and calling Stop
		// afterwards still works.
		EngineAudioRecord noFolder = new EngineAudioRecord();
		noFolder.Running(new File(wav.getParent(), "missing/voice.wav").getPath());
		until(() -> !noFolder.m_IsRunning);
		noFolder.Stop();
	}
}
