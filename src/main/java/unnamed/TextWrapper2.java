/*
 * Splits text into display lines that fit a pixel width measured with an LCDUI Font, with a
 * separate width for the first line. wrapText handles the quick cases and splits on newlines, then
 * hands any segment that is too wide to wrapWords, which breaks at the last space or tab seen, or
 * mid-word when there is none. Lines are collected in a StringList and copied into an array of
 * exactly its count.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import multime.MultiME;

public final class TextWrapper2	
{	
	static
	{
		MultiME.classLoaded("in");
	}

	/**
	 * Break string into multiline using given font and specified
	 * available width. It tries to break on word boundary.
	 * 
	 * @param text String containing text to break into multiline
	 * @param font Font that will be used to draw the text
	 * @param firstWidth int the available width given to first line
	 * @param otherWidth int the available width given to other than first line
	 * @return String[] of multiline text
	 */
	public static String[] wrapText(String text, Font font, int firstWidth, int otherWidth)
	{
		return(wrapText(text, font, firstWidth, otherWidth, true) );		
	}
	
	/**
	 * Break string into multiline using given font and specified
	 * available width. It tries to break on word boundary.
	 * 
	 * @param text String containing text to break into multiline
	 * @param font Font that will be used to draw the text
	 * @param firstWidth int the available width given to first line
	 * @param otherWidth int the available width given to other than first line
	 * @param breakOnSpace If true then will break text on space to do wrapping, if
	 * false then it will ignore space and break on other character. Setting this
	 * argument to true is identical to calling wrapText() method with 4 argument.
	 * @return String[] of multiline text
	 */
	public static String[] wrapText(String text, Font font, int firstWidth, int otherWidth, boolean breakOnSpace)
	{		
		// A zero or negative first width turns wrapping off, and the whole text comes back as one
		// line.
		if(firstWidth <= 0)
			return( new String[] {text} );
		
		boolean breakLine = false;
		
		if(text.indexOf('\n') != -1)
			breakLine = true;					
			
		// Text without a newline that fits the first width, or text of one character or less,
		// comes back as one line even if it is wider.
		if( ( font.stringWidth(text) <= firstWidth && breakLine == false ) || text.length() <= 1)			
			return( new String[] {text} );		
		
 		StringList lineList = new StringList();
		char[] elements;
		char tempChar;
		String tempString;
		
		if(breakLine == false)	// break just using width
		{			
			wrapWords(text, font, firstWidth, otherWidth, lineList, breakOnSpace);							
		}
		else
		{										 			
			int lastIndex = 0;			
 			elements = text.toCharArray();
			
 			for(int j=0;j<elements.length;j++)
 			{ 				 				
 				tempChar = elements[j];
 				
 				// The last character also closes a segment and is included in it, so text after
 				// the final newline is kept.
 				if(tempChar == '\n' || j == (elements.length-1))
 				{
 					tempString = null;
 					
 					if(j == (elements.length-1))
 						tempString = new String(elements, lastIndex, (j+1)-lastIndex );
 					else
 						tempString = new String(elements, lastIndex, j-lastIndex );
 					
 					if( font.stringWidth(tempString) <= firstWidth)
 					{
 						lineList.add(tempString);
 					}
 					else
 					{
 						wrapWords(tempString, font, firstWidth, otherWidth, lineList, breakOnSpace);
 					}
 					
 					lastIndex = j+1;
 					// After the first segment, every later segment and any wrapWords call for it
 					// use otherWidth.
 					firstWidth = otherWidth;
 				}
 			} 									
		}					
		
		String[] result = new String[ lineList.count ];
		System.arraycopy(lineList.items, 0, result, 0, lineList.count);
		return( result );				
	}
	
	/**
	 * Used by wrapText() for doing word wrapping.
	 * Will wrap the text on new line when exceeding the line width.
	 * If there are text without space for breaking and taking more
	 * width than allowed, it will try to break at each character so
	 * it fits within width.
	 * 
	 * @param line String containing text that will be breaK
	 * @param font Font
	 * @param firstWidth int
	 * @param otherWidth int
	 * @param lines StringList
	 * @param breakOnSpace boolean
	 */
	private static void wrapWords(String line, Font font, int firstWidth, int otherWidth, StringList lines, boolean breakOnSpace)
	{ 
		char[] elements = line.toCharArray();
		int lastIndex = 0;
		// lastSpaceIndex is -1 while no break point is known on the current line; lastWidth holds
		// the line width up to and including that space.
		int lastSpaceIndex = -1;
		char token;
		int lineWidth = 0, lastWidth = 0;				
				
		for(int i=0;i<elements.length;i++)
		{
			token = elements[i];
			lineWidth += font.charWidth(token);			
			
			if(token == '\n')			//	break up on new line regardless whether the line width
			{							// is within available width or not	
				lines.add( new String(elements, lastIndex, i-lastIndex) );
				lastSpaceIndex = -1;
				lastIndex = i + 1;
				lineWidth = 0;
				firstWidth = otherWidth;
				i = lastIndex;
				continue;
			}
			else if(lineWidth >= firstWidth)
			{
				if(lastSpaceIndex == -1)
				{
					// The character that overflowed starts the next line, and its width counts there.
					lines.add( new String(elements, lastIndex, i-lastIndex) );
					lastIndex = i;
					lineWidth = font.charWidth(token);
				}
				else
				{
					// Removes the width up to the space, leaving the width of the characters after
					// it, including the one just read, which move to the next line.
					lineWidth -= lastWidth;
					lines.add( new String(elements, lastIndex, lastSpaceIndex-lastIndex) );
					lastIndex = lastSpaceIndex + 1;
					lastSpaceIndex = -1; 					
				}
				
				firstWidth = otherWidth;	
				continue;
			}
			
			// When breakOnSpace is false no break point is recorded, so every overflow splits at
			// the current character.
			if( (token == ' ' || token == '\t') && breakOnSpace)
			{
				lastWidth = lineWidth;
				lastSpaceIndex = i;				
			}
		}
		
		// The remaining characters always form a final line, which is empty when the text ends
		// right after a newline.
		lines.add( new String(elements, lastIndex, elements.length-lastIndex) ); 				
	}	

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("in");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
