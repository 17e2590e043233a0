package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont {

//==========================================================================
//                              MEMBER VARIABLES
//==========================================================================

	private char[] charCodes; // Map character codes to indices
	/**
	 * Maps a position in the sorted charCodes to the glyph's position in file order, which is the
	 * order advances and xOffsets keep.
	 */
	private int[] glyphIndices;
	private int[] advances;
	private int[] xOffsets; // x-Offset, the number of pixels discared on the left side
	private int glyphCount;
	private Image glyphImage; // Image with the glyphs
	private int fontHeight; // The height of each glyph.
	private int fallbackWidth; // This variable is used when trying to draw
			                 // charaters that do not exist or have not been loaded.
			                 
	private int letterSpacing;
	private boolean padded;

//==========================================================================
//                             METHOD DECLARATIONS
//==========================================================================


/**
Loads the resorce files for creating the <code>BitmapFont</code>.

@param glyphFilename Filename of the image containing the glyphs.
@param dataFilename  Filename of the resource file containing information about
                     the glyphs and letter spacing.
@param padding       Unused, padding is always applied.
*/
public BitmapFont(String glyphFilename, String dataFilename, boolean padding)
{
	// Create the exception catcher
	try
	{
		padded = true;
		
		// Load image
		glyphImage = Image.createImage( glyphFilename );

		// Create a stream from the resource file
		InputStream resource = this.getClass().getResourceAsStream(dataFilename);
		DataInputStream stream = new DataInputStream(resource);

		// Read the amount of glyphs
		glyphCount = stream.readShort();

		// Create arrays
		advances = new int[glyphCount];
		charCodes = new char[glyphCount];
		xOffsets = new int[glyphCount];
		glyphIndices = new int[glyphCount];
		// Throws when the file declares zero glyphs; the catch below then leaves the font
		// unloaded.
		xOffsets[0] = 0;
		
		// Read the following information for each glyph
		for(int i=0; i<glyphCount; i++)
		{
			glyphIndices[i] = i;
			// Character code
			char thisChar = stream.readChar();
			charCodes[i] = thisChar;
			
			// Advance
			int advance = stream.readShort();
			advances[i] = advance;


			// Glyphs sit side by side in the strip with a 4-pixel gap before each one. With
			// advances 5 and 6, the offsets are 4, 13 and 23.
			if(i > 0)
			{
				xOffsets[i] = xOffsets[i-1] + advances[i-1] + 4; 
			}
			else
				xOffsets[i] = 4;

		}


		// Widens each cell by one pixel on each side. Advances 5 and 6 become 7 and 8, and offsets
		// 4 and 13 become 3 and 12.
		if(padded)
		{
			for(int i=0; i< glyphCount; i++)
			{
				advances[i] = advances[i] + 2;
				xOffsets[i]--;
			}
		}

		// Get the height of the glyphs by measuring the image
		fontHeight = glyphImage.getHeight();
		// Taken from the first glyph in file order, before sorting, so it is the same glyph
		// drawString falls back to.
		fallbackWidth = advances[0];
		
		// Cancels one of the two padding pixels between neighbours. The net step per character is
		// the raw advance plus one.
		if(padded)
			letterSpacing = -1;
		else
			letterSpacing = 0;

		// Sort glyph indices array
		for(int i=0; i<glyphCount-1; i++)
		{
			for(int j=i+1; j<glyphCount; j++)
			{
				int swap; 
				char charSwap;

				if( charCodes[i] > charCodes[j] )
				{
					charSwap = charCodes[i];
					charCodes[i] = charCodes[j];
					charCodes[j] = charSwap;
					
					swap = glyphIndices[i];
					glyphIndices[i] = glyphIndices[j];
					glyphIndices[j] = swap;
				}
			}
		}
		
		
		stream.close();
	}
	catch(Exception exception)
	{
		System.out.println("MotivenBitmapFont 1");
	}
}


public BitmapFont(){
	super();
}


/**
Returns the width of the passed character according to the loaded image.

@param character Char to return it's width.
@return The charactes width, if the character have not been loaded a fallback
        width is used, this is normaly the with of a space.
*/
public int charWidth( char character )
{
	int index = findIndex(character);

	if( index == -1 )
	{
		return fallbackWidth;
	}
	return advances[index];
}


/**
Returns the width of the passed string according to the <code>BitmapGlyph</code>s.

@param String The string to return the width of.
@return Return pixel with of the passed string.
*/
public int stringWidth( String string )
{
	int width = 0;

   	int strLength = string.length();
		for (int i = 0; i < strLength; i++)
		{
			char character = string.charAt(i);

			// Spacing is added after every character, including the last, so the width matches how
			// far drawString advances.
			width += (charWidth(character) + letterSpacing); 

		}
	return width;
}



/**
Returns the loaded images height, all image is expected to have the same height.

@return The images height.
*/
public int getHeight(){
	return fontHeight;
}

/*
Writes text visible to screen with the loaded images.

@param g The <code>Graphics</code> instance.
@param str The String to print to screen.
@param x The anchor x-coord.
@param y The anchor y-coord.
@param anchorType An int separating how the point should be anchored.

*/
public void drawString(Graphics g, String str, int x, int y, int anchorType) 
{
	if(str == null) return;

	int xCoord = x;
	int yCoord = y;

	// These bits are the MIDP Graphics HCENTER, RIGHT, VCENTER and BOTTOM anchors. Any other
	// anchor draws from the top-left.
	if ((anchorType & 1) == 1) // Horizontal centered
	{
		xCoord = x - (stringWidth(str) >> 1);
	}
	else if ((anchorType&8) == 8) // Right aligned
	{
		xCoord = x - stringWidth(str);
	}
	
	if ((anchorType & 2) == 2)  // Vertical centered
	{
		yCoord = y-(getHeight()>>1);
	}
	else if ((anchorType&32) == 32) // Text to be drawn above the point
	{
		yCoord = y-getHeight();
	}

   // Save old cliprect
   int oldX = g.getClipX();
   int oldY = g.getClipY();

   int oldWidth = g.getClipWidth();
   int oldHeight = g.getClipHeight();

   // Each glyph clip is intersected with this saved rectangle so no glyph draws outside the
   // caller's clip.
   int clipRight = oldX + oldWidth;
   int clipBottom = oldY + oldHeight;

	
	int strLength = str.length();
	for (int i = 0; i < strLength; i++)
	{

		char character = str.charAt(i);

		int index = findIndex(character);
	
		if( index == -1)
		{
			// Unknown characters use glyph 0's advance but are skipped like a space, leaving a
			// blank gap.
			index = 0;
			character = ' ';
		}

		int xOff = advances[index];
		int charXOff = xOffsets[index];


		if(character != ' ')
		{
			//        
			//      *== Char U1 ==*
			//      .             .
			//      *==========*==*
			//                 ^
			//                 |=== x-offset
			//

			int clipWidth = xOff;
			int clipHeight = getHeight();

			// Clip to the glyph, within the saved cliprect
			g.setClip(Math.max(oldX, xCoord), Math.max(oldY, yCoord), Math.min(xCoord + clipWidth, clipRight) - Math.max(oldX, xCoord), Math.min(yCoord + clipHeight, clipBottom) - Math.max(oldY, yCoord));
			// Shifting the whole strip left by the glyph's offset puts that glyph's column at
			// xCoord. The clip hides its neighbours.
			g.drawImage( glyphImage, xCoord - charXOff, yCoord, 0 );

		}
		xCoord += xOff + letterSpacing;
	}

   // The per-glyph clips overwrite the caller's clip, so it must be restored.
   g.setClip(oldX, oldY, oldWidth, oldHeight);
}



/**
Tries to find the index of the <code>BitmapGlyph</code> which has the right charcode.
<i>(Modified binary search).</i>


@param charcode The charcode to search for.
@return The index of the <code>BitmapGlyph</code> or -1 if no match.
*/
private int findIndex(char charcode){
	int slack = 0;
	int intermediateIndex;
	int top = glyphCount;

	// Keeps charCodes[slack] <= charcode < charCodes[top], with top exclusive, until at most one
	// candidate is left.
	while (slack < top-1)
	{
		intermediateIndex = (top+slack)/2;

		if ( charCodes[intermediateIndex] > charcode )
		{
			top = intermediateIndex;
		}
		else if ( charCodes[intermediateIndex] < charcode )
		{
			slack = intermediateIndex;
		}
		else
		{
			return glyphIndices[intermediateIndex];
		}
	}
	// Covers the last candidate, including index 0, which the loop never tests when it reaches it
	// by narrowing.
	if( charCodes[slack] == charcode )
	{
		return glyphIndices[slack];
	}
	else
		return -1;
}
}
