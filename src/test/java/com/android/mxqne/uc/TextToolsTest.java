/*
 * Checks the text bitmaps of TextManager and Str and the string, byte and stream helpers of
 * StringFunction, measuring expected sizes with a real Paint at the same text size.
 */
package com.android.mxqne.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolsTest {
	/**
	 * Matches only fully opaque pixels whose low 24 bits equal rgb.
	 */
	static boolean hasPixel(int[] pixels, int rgb) {
		for (int p : pixels)
			if ((p >>> 24) == 0xFF && (p & 0xFFFFFF) == rgb)
				return true;
		return false;
	}

	@Test
	public void textManagerDrawsWhiteTextSizedByItsGlyphsAndNullForEmptyText() {
		TextManager text = new TextManager();
		Bitmap bitmap = text.Create("Hi 你好", 24);
		Paint paint = new Paint();
		paint.setTextSize(24);
		float[] widths = new float[5];
		paint.getTextWidths("Hi 你好", widths);
		float width = 0;
		for (float w : widths)
			width += w;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Width is the glyph widths summed then truncated; height is ceil(descent - top) plus 2.
		assertEquals((int) width, text.GetWidth(bitmap));
		assertEquals((int) (Math.ceil(fm.descent - fm.top) + 2), text.GetHeight(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		text.GetPixels(bitmap, pixels);
		assertTrue(hasPixel(pixels, 0xFFFFFF));
		text.Close(bitmap);
		assertTrue(bitmap.isRecycled());
		assertNull(text.Create("", 24));
	}

	@Test
	public void strDrawsInItsThreeSizingModesAndSwapsRedAndBlue() {
		Str str = new Str();
		// With width and height 0, five letters at size 20 give width 100.
		int[] free = str.DrawStr(20, "abcde", 0, 0);
		assertEquals(100, str.GetW());
		assertEquals(str.GetW() * str.GetH(), free.length);
		assertTrue(hasPixel(free, 0xFFFFFF));
		int oneLine = str.GetH();
		str.DrawStr(20, "abcde", 30, 0);
		assertEquals(30, str.GetW());
		assertTrue(str.GetH() > oneLine);
		assertEquals(64 * 32, str.DrawStr(20, "abcde", 64, 32).length);
		assertEquals(32, str.GetH());

		// The colour is ARGB blue, yet the pixels come out red.
		int[] pixels = str.DrawChar(32, 32, 28, 0xFF0000FF, "W");
		assertTrue(hasPixel(pixels, 0xFF0000));
		assertTrue(!hasPixel(pixels, 0x0000FF));
		float[] widths = new float[2];
		// A copy of str.p keeps its typeface; GetFontW is the first glyph's width truncated.
		Paint paint = new Paint(str.p);
		paint.setTextSize(20);
		paint.getTextWidths("Wi", widths);
		assertEquals((int) widths[0], str.GetFontW(20, "Wi"));
	}

	@Test
	public void splitReplaceAndCutKeepEmptyPieces() {
		// Empty pieces survive, trailing ones too, unlike String.split.
		assertArrayEquals(new String[] { "a", "", "b" }, StringFunction.split("a,,b", ","));
		assertArrayEquals(new String[] { "a", "" }, StringFunction.split("a,", ","));
		assertEquals("b", StringFunction.split("a<br>b<br>c", "<br>", 1));
		// Inserted text is not scanned again, so aa becomes abab.
		assertEquals("abab", StringFunction.replaceAll("aa", "a", "ab"));
		// Text before the separator, or all of it when there is none.
		assertEquals("ab", StringFunction.cutLineFromContent("ab|cd", "|"));
		assertEquals("abcd", StringFunction.cutLineFromContent("abcd", "|"));
	}

	@Test
	public void escapeCodesAreAddedAndRemoved() {
		assertEquals("a\\b", StringFunction.deEscCode("a\\\\b", '\\'));
		// Each listed character gets a backslash before it; with only ';' listed the result is
		// null.
		assertEquals("a\\;b\\\\", StringFunction.addEscCode("a;b\\", '\\', new char[] { '\\', ';' }));
		assertNull(StringFunction.addEscCode("a;b", '\\', new char[] { ';' }));
	}

	@Test
	public void littleEndianReadsFromStreams() throws Exception {
		// Little-endian: bytes 78 56 34 12 give 0x12345678.
		assertEquals(0x12345678, StringFunction.readInt(new ByteArrayInputStream(new byte[] { 0x78, 0x56, 0x34, 0x12 })));
		assertEquals(0x12345678, StringFunction.readInt(new byte[] { 0x78, 0x56, 0x34, 0x12 }));
		assertEquals(65535, StringFunction.readShort(new ByteArrayInputStream(new byte[] { -1, -1 })));
		assertEquals(1L, StringFunction.readlong(new ByteArrayInputStream(new byte[] { 1, 0, 0, 0, 0, 0, 0, 0 })));
		assertEquals("é!", StringFunction.readString(new ByteArrayInputStream(new byte[] { (byte) 0xC3, (byte) 0xA9, '!' }), 3));
		File file = File.createTempFile("float", ".bin");
		// 00 00 80 3F little-endian is 0x3F800000, 1.0f; then 02 01 gives 0x0102.
		Files.write(file.toPath(), new byte[] { 0, 0, (byte) 0x80, 0x3F, 2, 1 });
		FileInputStream in = new FileInputStream(file);
		assertEquals(1.0f, StringFunction.readFloat(in), 0);
		assertEquals(0x0102, StringFunction.readShort(in));
		in.close();
	}

	@Test
	public void charsBytesAndHexRoundTrip() {
		StringFunction f = new StringFunction();
		// Byte pairs read big-endian as UTF-16: 00 41 is A, 4F 60 is 你.
		assertEquals("A你", StringFunction.bytesToString(new byte[] { 0, 'A', 0x4F, 0x60, 7 }, 0, 5));
		assertEquals("<ENG>hi", new String(StringFunction.bytesToChars("<ENG>hi".getBytes(), 0, 7)));
		assertArrayEquals(new byte[] { 0, 'A', 0x4F, 0x60 }, f.stringToBytes("A你"));
		assertArrayEquals("<ENG>hi".getBytes(), f.stringToBytes("<ENG>hi"));
		assertEquals("0041", StringFunction.stringToHexString("A"));
		assertEquals("A你", StringFunction.hexStringToString("00414F60"));
		// true reads little-endian from offset 0; false reads 02 03 04 05 big-endian.
		assertEquals(0x04030201, StringFunction.getInt(new byte[] { 1, 2, 3, 4 }, 0, true));
		assertEquals(0x02030405, StringFunction.getInt(new byte[] { 1, 2, 3, 4, 5 }, 1, false));
	}

	@Test
	public void utf8DecodingMarksBrokenSequences() {
		assertEquals("aé你", StringFunction.convertToUTF(new byte[] { 'a', (byte) 0xC3, (byte) 0xA9, (byte) 0xE4, (byte) 0xBD, (byte) 0xA0 }));
		// A stray continuation byte and a cut-short lead byte each become ?.
		assertEquals("??b", StringFunction.convertToUTF(new byte[] { (byte) 0x80, (byte) 0xC3, 'b' }));
		assertEquals("", StringFunction.convertToUTF(null));
	}

	@Test
	public void displayWrappingBreaksOnWidthNewlinesAndSpaces() {
		StringFunction f = new StringFunction();
		Paint paint = new Paint();
		assertArrayEquals(new String[] { "abcde", "fghij", "k" }, f.stringToDisplayArray(paint, "abcdefghijk", 100));
		assertArrayEquals(new String[] { "ab", "cd", "ef" }, f.stringToDisplayArray(paint, "ab\ncd\\nef", 100));
		assertArrayEquals(new String[] { "ab ", "cdef" }, f.stringToDisplayArray(paint, "ab cdef", 100));
		assertEquals(0, f.stringToDisplayArray(null, "ab", 100).length);
	}

	@Test
	public void splitToArrayAndAssetFiles() throws Exception {
		// Field 1 after | holds dimensions [2][3] and rows in braces, read as bytes.
		byte[][] table = new StringFunction().splitToArray("x|[2][3]{{1,2,3},{4,5,6}}", "|", 1);
		assertArrayEquals(new byte[] { 1, 2, 3 }, table[0]);
		assertArrayEquals(new byte[] { 4, 5, 6 }, table[1]);
		// The SRES.zip asset starts with PK; a missing asset gives null.
		byte[] zip = StringFunction.readFile("SRES.zip", RuntimeEnvironment.getApplication());
		assertEquals('P', zip[0]);
		assertEquals('K', zip[1]);
		assertNull(StringFunction.readFile("missing.bin", RuntimeEnvironment.getApplication()));
	}
}
