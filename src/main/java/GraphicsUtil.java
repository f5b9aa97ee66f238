import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * @描述: 图形工具类
 *
 */
public final class GraphicsUtil {
	public static Random random = new Random();

	private GraphicsUtil() {
	}
	/**
	 * @描述: 装载图片源
	 * @param path
	 * 		The path to the image.
	 * @return The reference to the image.
	 */
	@SuppressWarnings("finally") 
	public static final Image loadImage(final String path) {
		Image image = null;
		try {
			// The path is given without a leading slash or extension; "logo/last" loads
			// "/logo/last.png".
			image = Image.createImage("/" + path + ".png");
		}
		catch (Exception ex) {}
		finally {return image;}
	}
	
	/**
	 * @描述: 画描边字符串
	 * @param g         The graphics reference.
	 * @param text      The string.
	 * @param x         The string's x coordinate.
	 * @param y         The string's y coordinate.
	 * @param anchor    The string's anchor.
	 * @param fill      The string's fill colour.
	 * @param border    The string's border colour.
	 */
	public static final void drawOutlinedString(final Graphics g,
			final String text,
			final int x,
			final int y,
			final int anchor,
			final int fill,
			final int border) {
		final int old = g.getColor();		
		int y1 = y;
		
		// Only for this anchor is the text moved down by the baseline offset.
		if(anchor == (Graphics.HCENTER | Graphics.BASELINE))y1 += GameFont.baseOffset;
		
		//Draw the string border
		g.setColor(border);
		// The border is drawn at four one-pixel offsets before the fill so the fill lies on top.
		g.drawString(text, x - 1, y1, anchor);
		g.drawString(text, x + 1, y1, anchor);		
		g.drawString(text, x, y1 - 1, anchor);
		g.drawString(text, x, y1 + 1, anchor);
		
		//Draw the string fill
		g.setColor(fill);
		g.drawString(text, x, y1, anchor);
		g.setColor(old);
	}

	/**
	 * @描述: 画数字
	 * @param g          The graphics reference.
	 * @param img		 The image with the glyphs.
	 * @param text       The string.
	 * @param x          The string's x coordinate.
	 * @param y          The string's y coordinate.
	 * @param anchor     The string's anchor.
	 * @param glyphCount The number of glyphs in the image.
	 * @param leftGap    The left spacing.
	 * @param glyphGap   The spacing between glyphs in the image.
	 * @param charGap    The spacing between drawn characters.
	 */
	public static final void drawDigits(final Graphics g,
			final Image img,
			final String text,
			final int x,
			final int y,
			final int anchor,
			final int glyphCount,
			final int leftGap,
			final int glyphGap,
			final int charGap) {
		// The glyph width assumes glyphCount equal cells separated by glyphGap; a 110-pixel strip
		// of 10 glyphs with gap 2 gives cells of 9.2, rounded down to 9.
		final int WIDTH		=	(img.getWidth() - (glyphCount - 1) * glyphGap) / glyphCount;
		final int HEIGHT	=	img.getHeight();
		int digit	=	0;
		
		for(int index = 0; index < text.length(); index++) {
			switch(text.charAt(index)) {
				case ' ': continue;
				case '#': digit = 15; break;
				case '*': digit = 14; break;
				case '+': digit = 13; break;
				case '-': digit = 0; break;
				case '/': digit = 12; break;
				case ':': digit = 10; break;
				// leftGap is a pixel offset, added only to the x source offset below.
				default: digit = text.charAt(index) - '0';
			}

			g.drawRegion(img,
					digit*WIDTH + leftGap + digit*glyphGap, 0,
					WIDTH, HEIGHT,
					0,
					x + index*WIDTH - index + (charGap * index), y,
					anchor);
		}
	}
	
	/**
	 * Description: Get's a random integer that is min <= x <= max.
	 * @param min
	 * 			The min integer.
	 * @param max
	 * 			The max integer.
	 * @return X;
	 * 			Where min <= x <= max;
	 */
	public static final int randomInt(final int min, final int max) {
		// Result lies in min..max inclusive; max must be at least min, or the modulus is zero or
		// negative. The remainder is taken before abs, since abs of the minimum int is negative.
		return Math.abs(random.nextInt() % (max - min + 1)) + min;
	}
	
	/**
	 * @描述: 填充颜色
	 * @param g        The graphics reference.
	 * @param colour   The colour to fill with.
	 */
	public static final void fillBackground(final Graphics g, final int colour) {
		g.setColor(colour);
		// The clip is reset to the full 240×320 screen so earlier clipping does not limit the
		// fill.
		g.setClip(0, 0, 240, 320);
		g.fillRect(0, 0, 240, 320);
	}
	
	/**
	 * @描述: 对文本进行分段
	 * @param text		The text.
	 * @param font		The font.
	 * @param width		The width.
	 * @return			The array of strings.
	 */
	public static final String [] wrapText(final String text,
			final Font font, final int width) {
		//Variable declaration
		final int MAXLEN = text.length();
		int index = 0;
		int stringWidth	= 0;
		int length = 0;
		String[] result = null;
		StringBuffer tempStr = new StringBuffer();
		Vector vec =  new Vector(10,5);

		//Find the new line
		for(index = 0; index < MAXLEN; index++) {
			//Find a new line flag
			if(text.charAt(index) == '&') {
				vec.addElement(tempStr.toString());
				tempStr.delete(0, tempStr.length());
				continue;
			}
			
			stringWidth = font.stringWidth(tempStr.toString());
			// A line is broken before the character that would exceed the width, so one over-wide
			// character still gets a line of its own.
			if(stringWidth + font.charWidth(text.charAt(index)) > width) {
				vec.addElement(tempStr.toString());
				tempStr.delete(0, tempStr.length());
			}
			
			tempStr.append(text.charAt(index));
		}
		
		if(index == MAXLEN) {
			if(tempStr.length() > 0) {vec.addElement(tempStr.toString());}
		}

		length = vec.size(); result = null;
		if(length > 0) {
			result = new String[length];
			for(index = 0; index < length; index++) {
				result[index] = (String)vec.elementAt(index);
			}
		}
		
		// Empty text returns null, not an empty array.
		return result;
	}
	
	/**
	 * @描述: 将数值移位
	 * @param nums		The numbers to shift.
	 * @param bitShift	The shift bits.
	 * @return	The resultant array.
	 */
	public static final int[][] shiftBits(final int[][] nums, final int bitShift) {
		//Shift bits
		int[][] result = new int[nums.length][];
		for(int index = 0; index < nums.length; index++) {
			result[index] = new int[nums[index].length];
			for(int term = 0; term < nums[index].length; term++) {
				// Each value keeps only the byte at the given shift; with shift 8, 0x1234 becomes
				// 0x12.
				result[index][term] = nums[index][term] >> bitShift;
				result[index][term] &= 0x000000ff;
			}
		}

		return result;
	}
	
	/**
	 * @描述: Converts a frame's flip id to the transform that drawRegion takes.
	 * @param flip	The flip id of the frame.
	 * @return		The Sprite transform.
	 */
	public static final int toTransform(final short flip) {
		int transform = Sprite.TRANS_NONE;
		
		switch(flip) {
			case 1:
				transform = Sprite.TRANS_ROT90;
				break;
			case 2:
				transform = Sprite.TRANS_ROT180;
				break;
			case 3:
				transform = Sprite.TRANS_ROT270;
				break;
			case 4:
				transform = Sprite.TRANS_MIRROR;
				break;
			case 5:
				transform = Sprite.TRANS_MIRROR_ROT180;
				break;
			default: break;
		}
		
		// Ids not listed draw untransformed.
		return transform;
	}
	
	public static final Image loadImageFromResource(String path,long pos)
	{
		InputStream in = null;
		Image img = null;
		byte []data;
		try
		{
			in = "".getClass().getResourceAsStream("/"+path);
			in.skip(pos);
			// A four-byte big-endian length at pos precedes the data; bytes 00 00 01 00 mean 256
			// bytes.
			int   b0=(in.read()   &   0xff)   <<   24;   
			int   b1=(in.read()   &   0xff)   <<   16;   
			int   b2=(in.read()   &   0xff)   <<   8;   
			int   b3=(in.read()   &   0xff);
			int  size=b0 | b1 | b2 | b3;
			data = new byte[size];
			// One read may return fewer bytes than requested, so readFully reads until the array
			// is full, or throws at the end of the stream.
			new DataInputStream(in).readFully(data);
			in.close();
			System.gc();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.gc();
			return null;
		}
		img = Image.createImage(data,0,data.length);

		data = null;
		return img;
	}
	
	public static final Player loadMidi(String path,long pos)
	{
		InputStream in = null;
		byte []data;
		try
		{
			in = "".getClass().getResourceAsStream("/"+path);
			in.skip(pos);
			int   b0=(in.read()   &   0xff)   <<   24;   
			int   b1=(in.read()   &   0xff)   <<   16;   
			int   b2=(in.read()   &   0xff)   <<   8;   
			int   b3=(in.read()   &   0xff);
			int  size=b0 | b1 | b2 | b3;
			data = new byte[size];
			new DataInputStream(in).readFully(data);
			in.close();
			System.gc();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.gc();
			return null;
		}

		
		InputStream stream = new ByteArrayInputStream(data, 0, data.length);
		try 
        {
			return Manager.createPlayer(stream, "audio/midi");
		} 
        catch (IOException e)
        {
			e.printStackTrace();
		} 
        catch (MediaException e)
        {
			e.printStackTrace();
		}		

		return null;
	}
	
}
