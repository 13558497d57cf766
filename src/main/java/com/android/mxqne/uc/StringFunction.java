/*
 * Static text and binary helpers. They split on delimiters, replace text, add and remove escape
 * characters, read little-endian numbers from streams, convert between strings, UTF-16 or
 * single-byte arrays and hex text, decode UTF-8 by hand, wrap text to a width, parse a
 * bracket-format byte matrix and load assets. An `<ENG>` marker at the start of the data makes
 * bytesToChars and charsToBytes use one byte per char instead of two. The stream forms of readInt
 * and readShort, and readFloat, fill the shared static byteBuffer, shortBuffer and intBuffer, so
 * concurrent calls share them. charsToBytes, stringToBytes, stringToDisplayArray and splitToArray
 * are instance methods and need an object.
 */
package com.android.mxqne.uc;

import android.content.Context;
import android.graphics.Paint;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class StringFunction
{	
	/**
	 * Marker that, when it begins a byte or char array, switches bytesToChars and charsToBytes to
	 * one byte per char.
	 */
	public final static String PURE_ENGLISH = "<ENG>";

	/**
	 * Digit table for the hex conversions; a digit's index is its value, so only uppercase A-F are
	 * recognised when decoding.
	 */
	final static String hexString = "0123456789ABCDEF";

	/**
	 * Scratch buffers reused by the stream readers; each call overwrites them, so take a result
	 * before the next read.
	 */
	static byte[] byteBuffer = new byte[4];
	static byte[] shortBuffer = new byte[2];
	static int[] intBuffer = new int[4];

	/**
	 * Splits on every occurrence of the delimiter and keeps empty pieces; the text after the last
	 * match is always added, so there is one more piece than matches. Example: ("a,,b", ",") gives
	 * ["a", "", "b"].
	 */
	public static String[] split(String source, String delimitor)
	{
		Vector tmpResult = new Vector(1);

		int currentLen = 0;
		int result = 0;

		// indexOf returns -1 once no delimiter is left at or after currentLen, which ends the
		// loop.
		while (result > -1)
		{
			result = source.indexOf(delimitor, currentLen);

			if (result >= currentLen)
			{
				tmpResult.addElement(source.substring(currentLen, result));
				currentLen = result + delimitor.length();				
			}			
		}		
		tmpResult.addElement(source.substring(currentLen, source.length()));

		String[] resultStrAry = new String[tmpResult.size()];

		for (int i = 0; i < resultStrAry.length; i++)
			resultStrAry[i] = (String) tmpResult.elementAt(i);

		return resultStrAry;
	}

	/**
	 * Same splitting as the array form, returning only the piece at index; an index outside
	 * 0..pieces-1 throws ArrayIndexOutOfBoundsException.
	 */
	public static String split(String source, String delimitor, int index)
	{
		Vector tmpResult = new Vector(1);

		int currentLen = 0;
		int result = 0;

		while (result > -1)
		{
			result = source.indexOf(delimitor, currentLen);

			if (result >= currentLen)
			{
				tmpResult.addElement(source.substring(currentLen, result));
				currentLen = result + delimitor.length();
			}
		}
		tmpResult.addElement(source.substring(currentLen, source.length()));

		String[] resultStrAry = new String[tmpResult.size()];

		for (int i = 0; i < resultStrAry.length; i++)
			resultStrAry[i] = (String) tmpResult.elementAt(i);

		return resultStrAry[index];
	}
	

	/**
	 * Replaces every occurrence of from with to. It searches the rebuilt buffer and resumes after
	 * the inserted text, so a replacement that contains from is not matched again. Example:
	 * ("aXbX", "X", "YY") gives "aYYbYY".
	 */
	public static String replaceAll(String input, String from, String to)
	{
		String finalResult = cloneString(input);

		int result = 0;
		int currentLen = 0;

		StringBuffer sb = new StringBuffer(finalResult);

		result = input.indexOf(from, currentLen);

		while (result > -1)
		{
			if (result >= currentLen)
			{
				sb.delete(result, result + from.length());
				sb.insert(result, to);
				currentLen = result + to.length();
				result = sb.toString().indexOf(from, currentLen);				
			}
		}

		return sb.toString();
	}

	/**
	 * Removes each escape char and skips the character after it, so an escaped escape char
	 * survives once. With '#', "a#,b" gives "a,b" and "a##b" gives "a#b".
	 */
	public static String deEscCode(String source, char escChar)
	{
		String finalResult = cloneString(source);

		int result = 0;
		int currentLen = 0;

		StringBuffer sb = new StringBuffer(finalResult);		

		while (result > -1)
		{
			result = finalResult.indexOf(escChar, currentLen);

			if (result >= currentLen)
			{			
				sb.delete(result, result + 1);
				// In the shortened string, result + 1 is the index after the char that followed
				// the escape, which is what skips that char.
				currentLen = result + 1;
				finalResult = sb.toString();
			}
		}
		return finalResult;
	}


	/**
	 * Inserts escChar before each occurrence of every char in functionChars; returns null unless
	 * functionChars is non-empty and starts with escChar. Escaping escChar first keeps escapes
	 * inserted by later passes from being doubled. Example: escChar '#' and chars {'#', ','} turn
	 * "a#,b" into "a###,b", which deEscCode turns back into "a#,b".
	 */
	public static String addEscCode(String source, char escChar,
			char[] functionChars)
	{
		String finalResult = null;

		if (functionChars == null || functionChars.length == 0
				|| escChar != functionChars[0])
			return finalResult;

		int result = 0;
		int currentLen = 0;

		finalResult = cloneString(source);

		StringBuffer sb = new StringBuffer(finalResult);		

		for (int i = 0; i < functionChars.length; i++)
		{
			result = 0;
			currentLen = 0;

			while (result > -1)
			{
				result = finalResult.indexOf(functionChars[i], currentLen);

				if (result >= currentLen)
				{
					sb.insert(result, escChar);					
					// +2 steps past the inserted escape and the matched char.
					currentLen = result + 2;
					finalResult = sb.toString();
				}
			}
		}
		return finalResult;
	}

	/**
	 * Reads eight bytes as a little-endian long, with byte 0 least significant; each byte is
	 * masked to 0..255 before shifting so its sign does not fill the upper bits.
	 */
	public static long readlong(InputStream data) throws IOException
	{
		byte[] b = new byte[8];
		data.read(b);

		long s0, s1, s2, s3, s4, s5, s6, s7;
		s0 = (b[0] & 0xFF);
		s1 = (b[1] & 0xFF);
		s2 = (b[2] & 0xFF);
		s3 = (b[3] & 0xFF);
		s4 = (b[4] & 0xFF);
		s5 = (b[5] & 0xFF);
		s6 = (b[6] & 0xFF);
		s7 = (b[7] & 0xFF);

		s1 <<= 8;
		s2 <<= 16;
		s3 <<= 24;
		s4 <<= 32;
		s5 <<= 40;
		s6 <<= 48;
		s7 <<= 56;

		return s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
	}

	/**
	 * Little-endian 32-bit int read through the shared byteBuffer. Example: bytes 01 02 00 00 give
	 * 513, and FF FF FF FF gives -1.
	 */
	public static int readInt(InputStream data) throws IOException
	{
		data.read(byteBuffer);
		int addr = byteBuffer[0] & 0xFF;
		addr |= ((byteBuffer[1] << 8) & 0xFF00);
		addr |= ((byteBuffer[2] << 16) & 0xFF0000);
		addr |= ((byteBuffer[3] << 24) & 0xFF000000);

		return addr;
	}

	/**
	 * Same little-endian decoding from the first four bytes of b, which must have at least four
	 * elements.
	 */
	public static int readInt(byte[] b) throws IOException
	{
		int addr = b[0] & 0xFF;
		addr |= ((b[1] << 8) & 0xFF00);
		addr |= ((b[2] << 16) & 0xFF0000);
		addr |= ((b[3] << 24) & 0xFF000000);

		return addr;
	}

	/**
	 * Reads len bytes and decodes them as UTF-8; len counts bytes, not chars.
	 */
	public static String readString(InputStream data, int len)
			throws IOException
	{
		byte[] b = new byte[len];

		data.read(b);

		return new String(b, "UTF-8");
	}

	/**
	 * Unsigned little-endian 16-bit value in 0..65535: bytes 34 12 give 0x1234.
	 */
	public static int readShort(InputStream data) throws IOException
	{
		data.read(shortBuffer);
		int addr = shortBuffer[0] & 0xFF;
		addr |= ((shortBuffer[1] << 8) & 0xFF00);

		return addr;
	}

	/**
	 * Same decoding; overload resolution picks this form for a FileInputStream argument.
	 */
	public static int readShort(FileInputStream data) throws IOException
	{
		data.read(shortBuffer);
		int addr = shortBuffer[0] & 0xFF;
		addr |= ((shortBuffer[1] << 8) & 0xFF00);

		return addr;
	}

	/**
	 * Reads four little-endian bytes as IEEE 754 float bits, so 00 00 80 3F gives 1.0f. The loop
	 * lifts negative bytes by 256 into 0..255 in intBuffer before they are combined.
	 */
	public static float readFloat(FileInputStream data) throws IOException
	{
		data.read(byteBuffer);
		for (int i = 0; i < byteBuffer.length; i++)
		{

			if (byteBuffer[i] < 0)
			{
				intBuffer[i] = byteBuffer[i] + 256;
			}
			else
			{
				intBuffer[i] = byteBuffer[i];
			}
		}

		return Float.intBitsToFloat(((intBuffer[3] & 0xff) << 24)
				| ((intBuffer[2] & 0xff) << 16) | ((intBuffer[1] & 0xff) << 8)
				| (intBuffer[0] & 0xff));
	}
	
	
	/**
	 * Decodes size bytes from startIndex as big-endian UTF-16 pairs, giving size/2 chars and
	 * dropping an odd last byte. When b begins with <ENG> it makes one char per byte instead. The
	 * marker test reads b[0..4] whatever startIndex is, and the marker bytes are not skipped.
	 * Example: 00 41 00 42 gives "AB".
	 */
	public static char[] bytesToChars(byte[] b, int startIndex, int size)
	{
		boolean isPureEng = false;
		
		if (b.length >= PURE_ENGLISH.length())
		{

			boolean isMatch = true;
			
			char[] eng_c = PURE_ENGLISH.toCharArray();
			
			for(int i = 0; i < eng_c.length; i++)
			{
				if((char)b[i] != eng_c[i])
				{
					isMatch = false;
					break;
				}
				
			}
			
			if(isMatch)
				isPureEng = true;
		}
		
		if(!isPureEng)
		{
			char[] chars = new char[size / 2];
			for (int i = 0; i < chars.length; i++)
			{
				chars[i] = (char) (((b[2 * i + startIndex] & 0xFF) << 8) | (b[2 * i
						+ startIndex + 1] & 0xFF));
			}			
			return chars;
		}
		else
		{
			char[] chars = new char[size];
			
			for (int i = 0; i < chars.length; i++)
			{
				chars[i] = (char) b[startIndex + i];
			}
			return chars;
		}			
	}	
	
	/**
	 * Inverse of bytesToChars: two big-endian bytes per char, or, when c begins with <ENG>, one
	 * byte per char holding only its low 8 bits.
	 */
	public byte[] charsToBytes(char[] c)
	{
		boolean isPureEng = false;
		
		if (c.length >= PURE_ENGLISH.length())
		{

			boolean isMatch = true;			
			char[] eng_c = PURE_ENGLISH.toCharArray();
			
			for(int i = 0; i < eng_c.length; i++)
			{
				if(c[i] != eng_c[i])
				{
					isMatch = false;
					break;
				}				
			}
			
			if(isMatch)
				isPureEng = true;
		}
		
		if(!isPureEng)
		{
			byte[] buffer = new byte[c.length * 2];
			for (int i = 0; i < c.length; i++)
			{
				buffer[2 * i] = (byte) ((c[i] & 0xFF00) >> 8);
				buffer[2 * i + 1] = (byte) (c[i] & 0xFF);
			}

			return buffer;
		}
		else
		{
			byte[] buffer = new byte[c.length];
			for (int i = 0; i < c.length; i++)
			{
				buffer[i] = (byte)c[i];
			}				
			return buffer;
		}		
	}
		
	public static String bytesToString(byte[] b, int startIndex, int size)
	{
		return (new String(bytesToChars(b,startIndex, size)));
	}
	
	/**
	 * Encodes through charsToBytes, so <ENG> at the start selects one byte per char.
	 */
	public byte[] stringToBytes(String s)
	{
		char[] c = s.toCharArray();
		return charsToBytes(c);
	}

	/**
	 * Writes each char as four uppercase hex digits, high nibble first: "A" gives "0041".
	 */
	public static String stringToHexString(String s)
	{
		char[] c = s.toCharArray();
		StringBuffer result = new StringBuffer();
		int tmp;
		for (int i = 0; i < c.length; i++)
		{
			tmp = (c[i] & 0xF000) >> 12;
			result.append(hexString.substring(tmp, tmp + 1));
			tmp = (c[i] & 0xF00) >> 8;
			result.append(hexString.substring(tmp, tmp + 1));
			tmp = (c[i] & 0xF0) >> 4;
			result.append(hexString.substring(tmp, tmp + 1));
			tmp = (c[i] & 0xF);
			result.append(hexString.substring(tmp, tmp + 1));
		}

		return result.toString();
	}
	
	/**
	 * Inverse of stringToHexString at four digits per char; the length must be a multiple of four
	 * or c[i+1..i+3] runs past the array.
	 */
	public static String hexStringToString(String s)
	{
		char[] c = s.toCharArray();
		StringBuffer result = new StringBuffer();
		int tmp;
		for(int i = 0; i < c.length; i = i+4)
		{
			tmp = (hexString.indexOf(c[i]) << 12) | (hexString.indexOf(c[i+1]) << 8) | (hexString.indexOf(c[i+2]) << 4) | (hexString.indexOf(c[i+3]));
			result.append((char)tmp);
		}		
		return result.toString();
	}
	
	
	/**
	 * Breaks s into display lines against width w, treating every char as 20 units wide; paint is
	 * only checked for null. vLine holds the inclusive end index of each line after a leading 0
	 * placeholder, and line i runs from entry i plus one to entry i+1. A null paint or a null or
	 * empty s gives an empty array, and any exception gives a one-element array holding its
	 * message.
	 */
	public String[] stringToDisplayArray(Paint paint, String s, int w)
	{
		String[] messages ;
		if (paint == null || s == null || s.equals(""))
		{
			return new String[0];
		}
		
		try
		{
			int totalLine = 1;
			Vector vLine = new Vector();
			vLine.addElement(new Integer(0));
			int currentLen = 0;
			char[] charAry = s.toCharArray();
			int lastSpaceIndex = 0;
			int lineLen = 0;
			for(int i = 0; i < charAry.length; i++)
			{
				int singleWordLen = 20 ;
				// A real newline ends the line at i-1, so the next line starts on the newline,
				// which the build loop skips.
				if(charAry[i] == '\n')
				{					
					vLine.addElement(new Integer(i - 1));
					currentLen = 0;
					lineLen = 0;
					totalLine++;
					lastSpaceIndex = i+1;
					continue;
				}
				else if((charAry[i] == '\\') && ((i + 1) < charAry.length) && ((charAry[i+1] == 'n')))
				{					
					// A literal backslash followed by n counts as a newline; i++ consumes the n,
					// and the build loop skips both chars.
					vLine.addElement(new Integer(i - 1));
					currentLen = 0;
					lineLen = 0;
					totalLine++;
					i++;
					lastSpaceIndex = i+1;
					continue;
				}
				else
				{					
					// On overflow, wrap after the last break candidate and carry over the width of
					// the text after it. If there is no candidate, cut hard before the current char.
					if(currentLen + singleWordLen > w)
					{						
						if(lineLen > 0)
						{
							vLine.addElement(new Integer(lastSpaceIndex));
							// The chars after the break candidate move to the new line, so their
							// width is kept. Example: with w=70, "ab cd" reaches 60 at the space
							// with lineLen 60; 'c' would make 80, so the line ends at index 2,
							// currentLen becomes 20 and the result is ["ab ", "cd"].
							currentLen = currentLen + singleWordLen - lineLen;
							lineLen = 0;
							
						}
						else
						{
						
							vLine.addElement(new Integer(i - 1));
							currentLen = singleWordLen;
							lineLen = 0;
							lastSpaceIndex = i+1;
							
						}
						totalLine++;
						continue;
					}
					
					// Break candidates are chars with a non-zero high byte (such as CJK text),
					// space, hyphen and tab, except at index 0; lineLen records the width up to
					// and including the candidate.
					if(((charAry[i] & 0xff00) > 0) || (charAry[i] == ' ') || (charAry[i] == '-') || (charAry[i] == '\t'))
					{
						if(i != 0)
						{
							lastSpaceIndex = i;
							lineLen = currentLen + singleWordLen;
						}
					}						
						
						currentLen += singleWordLen;
				}				
			}
			
			vLine.addElement(new Integer(s.length()-1));
			
			messages = new String[totalLine];
			for(int i = 0; i < messages.length; i++)
			{
				int lastIndex;
				int startIndex;
				if( i < messages.length - 1)
					lastIndex = ((Integer)vLine.elementAt(i+1)).intValue();
				else
					lastIndex = s.length()-1;
					
				if(i>0)
					startIndex = ((Integer)vLine.elementAt(i)).intValue() + 1;
				else
					startIndex = 0;
				
				// Skips the forced-break chars that begin a line; a line left with nothing becomes
				// "".
				if(charAry[startIndex] == '\n')
				{
					startIndex++;
				}
				else if((charAry[startIndex] == '\\') && ((startIndex + 1) < charAry.length) && ((charAry[startIndex+1] == 'n')))
				{
					startIndex = startIndex + 2;
				}
				
				if(startIndex > lastIndex)
					messages[i] = "";
				else
					messages[i] = s.substring(startIndex,lastIndex+1);
			}					
			
		}
		catch (Exception e)
		{
			messages = new String[] { e.getMessage() };
		}
		return messages;
	}
	

	/**
	 * Copies the chars into a new String with the same content.
	 */
	public static String cloneString(String input)
	{

		char[] inCharArray = input.toCharArray();
		char[] outCharArray = new char[input.length()];

		for (int i = 0; i < inCharArray.length; i++)
			outCharArray[i] = inCharArray[i];

		return new String(outCharArray);
	}

	/**
	 * Takes piece index of source split on delimiter and parses it as "[rows][cols]" followed by
	 * braces of byte values. Example: "[2][2]{{1,2},{3,4}}" gives {{1,2},{3,4}}.
	 */
	public byte[][] splitToArray(String source, String delimitor, int index)
	{

		Vector tmpResult = new Vector();

		int currentLen = 0;
		int result = 0;

		while (result > -1)
		{
			result = source.indexOf(delimitor, currentLen);

			if (result >= currentLen)
			{
				tmpResult.addElement(source.substring(currentLen, result));
				currentLen = result + delimitor.length();
			}			
		}
		
		tmpResult.addElement(source.substring(currentLen, source.length()));

		String resultStr = (String) tmpResult.elementAt(index);

		tmpResult.removeAllElements();

		currentLen = 0;
		int x[] = new int[2];

		// Reads the two bracketed sizes in order; currentLen ends just past the second ']', where
		// the values begin.
		for (int i = 0; i < 2; i++)
		{
			result = resultStr.indexOf("[", currentLen);
			int result2 = resultStr.indexOf("]", currentLen);
			x[i] = Integer.parseInt(resultStr.substring(result + 1, result2));
			currentLen = result2 + 1;

		}

		byte[][] outPutArray = new byte[x[0]][x[1]];

		// ====================转换数据到Array中

		int BIGCASE = 0;
		// BIGCASE marks the outer '{', and SMALLCASE is 1 inside a row. SMALLCOUNT counts the
		// row's '{' plus each value terminator, so the column is SMALLCOUNT-2. TOTALSMALL is the
		// row index, raised at each '}'.
		int SMALLCASE = 0;
		int SMALLCOUNT = 0;
		int TOTALSMALL = 0;

		String tmpc2 = "";

		for (int i = currentLen; i < resultStr.length(); i++)
		{
			String tmpc = resultStr.substring(i, i + 1);

			if (tmpc.equals("{"))
			{
				if (BIGCASE == 0)
				{
					BIGCASE++;
				}
				else
				{
					SMALLCASE++;
					SMALLCOUNT++;
				}

			}

			if (tmpc.equals("}"))
			{
				if (SMALLCASE == 1)
				{
					SMALLCOUNT++;

					// Each value must parse as a byte in -128..127 or NumberFormatException is
					// thrown; spaces inside a row are dropped.
					outPutArray[TOTALSMALL][SMALLCOUNT - 2] = Byte
							.parseByte(tmpc2);
					tmpc2 = "";
				}

				SMALLCOUNT = 0;
				TOTALSMALL++;
				SMALLCASE--;

			}

			if (tmpc.equals(","))
			{

				if (SMALLCASE == 1)
				{
					SMALLCOUNT++;

					outPutArray[TOTALSMALL][SMALLCOUNT - 2] = Byte
							.parseByte(tmpc2);
					tmpc2 = "";

				}
			}

			else if (SMALLCASE == 1 && !tmpc.equals("{") && !tmpc.equals("}")
					&& !tmpc.equals(" "))
			{
				tmpc2 += tmpc;// 临时存储small阵数据

			}

		}
		return outPutArray;
	}

	/**
	 * Decodes UTF-8 by hand into one char per sequence (a surrogate pair for a four-byte one): C3 A9
	 * gives U+00E9. An invalid lead byte, or a lead byte missing its continuation bytes, appends
	 * '?' and consumes only that byte. Null input gives "".
	 */
	public static String convertToUTF(byte[] inbytes)
	{
		if (inbytes == null)
			return "";
		StringBuffer buff = new StringBuffer();
		char rst;
		char tmpbyte;

		for (int i = 0; i < inbytes.length; i++)
		{
			if ((inbytes[i] & 0x80) == 0)
			{
				rst = (char) inbytes[i];
				buff.append((new Character(rst)).toString());
			}
			else if ((inbytes[i] & 0xE0) == 0xC0)
			{
				if (inbytes.length > i + 1 && (inbytes[i + 1] & 0xC0) == 0x80)
				{
					tmpbyte = (char) inbytes[i];
					tmpbyte &= 0x1F;
					tmpbyte <<= 6;
					rst = (char) inbytes[i + 1];
					rst &= 0x3F;
					rst = (char) (rst | tmpbyte);
					buff.append((new Character(rst)).toString());
					i++;
				}
				else
					buff.append("?");
			}
			else if ((inbytes[i] & 0xF0) == 0xE0)
			{
				// Three bytes carry 4+6+6 bits: E4 B8 AD gives U+4E2D.
				if (inbytes.length > i + 2 && (inbytes[i + 1] & 0xC0) == 0x80
						&& (inbytes[i + 2] & 0xC0) == 0x80)
				{
					tmpbyte = (char) inbytes[i];
					tmpbyte &= 0x0F;
					tmpbyte <<= 12;

					rst = (char) inbytes[i + 1];
					rst &= 0x3F;
					rst <<= 6;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 2];
					tmpbyte &= 0x3F;
					rst = (char) (rst | tmpbyte);

					buff.append((new Character(rst)).toString());
					i += 2;
				}
				else
					buff.append("?");
			}
			else if ((inbytes[i] & 0xF8) == 0xF0)
			{
				// Example: F0 9F 98 80 gives U+1F600, appended as two chars.
				if (inbytes.length > i + 3 && (inbytes[i + 1] & 0xC0) == 0x80
						&& (inbytes[i + 2] & 0xC0) == 0x80
						&& (inbytes[i + 3] & 0xC0) == 0x80)
				{
					// Above U+FFFF: the code point is built in an int and appended as a surrogate pair;
					// past U+10FFFF the lead byte is invalid.
					int codePoint = (inbytes[i] & 0x07) << 18 | (inbytes[i + 1] & 0x3F) << 12
							| (inbytes[i + 2] & 0x3F) << 6 | (inbytes[i + 3] & 0x3F);
					// Example: F4 90 80 80 decodes to 0x110000 and gives '?'.
					if (codePoint > Character.MAX_CODE_POINT)
						buff.append("?");
					else
					{
						buff.appendCodePoint(codePoint);
						i += 3;
					}
				}
				else
					buff.append("?");
			}
			else if ((inbytes[i] & 0xFC) == 0xF8)
			{
				// The five- and six-byte forms are built in char variables, so each compound shift
				// keeps only the low 16 bits. The appended char is therefore the low 16 bits of
				// the decoded value.
				if (inbytes.length > i + 4 && (inbytes[i + 1] & 0xC0) == 0x80
						&& (inbytes[i + 2] & 0xC0) == 0x80
						&& (inbytes[i + 3] & 0xC0) == 0x80
						&& (inbytes[i + 4] & 0xC0) == 0x80)
				{
					tmpbyte = (char) inbytes[i];
					tmpbyte &= 0x03;
					tmpbyte <<= 24;

					rst = (char) inbytes[i + 1];
					rst &= 0x3F;
					rst <<= 18;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 2];
					tmpbyte &= 0x3F;
					tmpbyte <<= 12;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 3];
					tmpbyte &= 0x3F;
					tmpbyte <<= 6;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 4];
					tmpbyte &= 0x3F;
					rst = (char) (rst | tmpbyte);

					buff.append((new Character(rst)).toString());
					i += 4;
				}
				else
					buff.append("?");
			}
			else if ((inbytes[i] & 0xFE) == 0xFC)
			{
				// Same 16-bit truncation as the five-byte form.
				if (inbytes.length > i + 5 && (inbytes[i + 1] & 0xC0) == 0x80
						&& (inbytes[i + 2] & 0xC0) == 0x80
						&& (inbytes[i + 3] & 0xC0) == 0x80
						&& (inbytes[i + 4] & 0xC0) == 0x80
						&& (inbytes[i + 5] & 0xC0) == 0x80)
				{
					tmpbyte = (char) inbytes[i];
					tmpbyte &= 0x03;
					tmpbyte <<= 30;

					rst = (char) inbytes[i + 1];
					rst &= 0x3F;
					rst <<= 24;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 2];
					tmpbyte &= 0x3F;
					tmpbyte <<= 18;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 3];
					tmpbyte &= 0x3F;
					tmpbyte <<= 12;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 4];
					tmpbyte &= 0x3F;
					tmpbyte <<= 6;
					rst = (char) (rst | tmpbyte);

					tmpbyte = (char) inbytes[i + 5];
					tmpbyte &= 0x3F;
					rst = (char) (rst | tmpbyte);

					buff.append((new Character(rst)).toString());
					i += 5;
				}
				else
					buff.append("?");
			}
			else
				buff.append("?");
		}
		return (buff == null) ? null : buff.toString();
	}

	/**
	 * 根据asc或智能模式获得int数字
	 * 如果是asc模式，则从数组末尾向前读出整个数组
	 * 如果是智能模式，则根据字符数组的下标读出整数的序列。
	 * @param index 只智能模式需要，表示读取的初始下标
	 */
	public static final int getInt(byte[] buf, int index, boolean asc)
	{
		// For {01,02,03,04}, asc gives 0x04030201 and non-asc at index 0 gives 0x01020304. In asc
		// mode with more than four bytes, only buf[0..3] survive the shifts.
		int r=0;
		if(asc)
		{
			for(int i=buf.length-1; i>=0; i--)
			{
				r <<= 8;
				r |= (buf[i]&0xff);
			}
		}
		else
		{
			for(int i=0; i<4; i++)
			{
				r <<= 8;
				r |= (buf[index+i]&0xff);
			}
		}
		return r;
	}

	
	/**
	 * Reads an asset into an array sized by available() and closes the stream in finally. An
	 * IOException is printed, and if opening fails the result is null.
	 */
	public static byte[] readFile(String filename, Context context) 
	{
		InputStream is = null;
		byte[] buffer = null;
		try
		{
			is = context.getAssets().open(filename);
			int size = is.available();		
			buffer = new byte[size];		
			is.read(buffer);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			 try
			{
				 if (is != null)
					 is.close();
			}
			catch (IOException e)
			{
				 e.printStackTrace();
			}
		}		
		return buffer;
	}
	
	
	/**
	 * Returns the text before the first occurrence of sub, or s unchanged when sub is absent:
	 * ("ab\ncd", "\n") gives "ab".
	 */
	public static String cutLineFromContent(String s, String sub)
	{
		String result;
		
		int index = s.indexOf(sub);
		
		if( index == -1) return s;
		
		result = s.substring(0, index);
		s.substring(index+1);
		return result;
	}
	
	
}
