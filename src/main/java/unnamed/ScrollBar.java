package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar
{
	private Point bounds;
	public static byte barWidth = 3;

	private static int thumbColor = Colors.redColor;
	private static int trackColor = Colors.creamColor;

	private int thumbIndex = 0;
	private int stepCount = 0;
	private int viewHeight = 0;
	private int thumbHeight = 0;
	private int stepSize = 0;
	public int scrollAmount = 0;
	private boolean thumbVisible = false;
	private int spare = 0;
	private int scrollOffset = 0;
	private int contentHeight = 0;
	
	public boolean offsetEnabled = false;
	private boolean dirty = false;
	
	private Rect content;
	private int targetOffset = 0;
	
	
	public ScrollBar(Point position, int contentHeight, int keyStep, int viewHeight, Rect content)
	{
		this.bounds = position;
		this.viewHeight = viewHeight;

		// With view 100, content 400 and keyStep 20, the thumb is 25 high, there are 16 steps and
		// each step is 4 pixels. The thumb's lowest top is 64 and its bottom is 89, inside the
		// track.
		if( contentHeight > viewHeight)
		{
			// The thumb size in proportion to the contentHeight and
			// the viewing area
			thumbHeight = (viewHeight * viewHeight) / contentHeight;
			
			// Determine how many steps the thumb should take going from the top
			// i.e the whole height of the content to the bottom
			stepCount = ((contentHeight - viewHeight) / (keyStep)) + 1;
			
			// Determine how many pixels the thumb should move after a keypress
			// This is based on the available space for the thumb to travel on
			// minus the thumb's height
			stepSize = (viewHeight - thumbHeight) / stepCount;
			
			// Boolean to determine if the thumb should be visible or not
			// this is normaly only false when the content is smaller than the
			// viewable area
			thumbVisible = true;
		}
		else
			thumbVisible = false;
		
		this.contentHeight = contentHeight;
		this.scrollAmount = keyStep;
		this.content = content;
		
		// Check if scrollable area is smaller than layout
		Point bottom = content.getBottomRight();
		if ( bottom.y < this.contentHeight )
		{
			offsetEnabled = true;
		}
	}
	
	private void updateOffset(int direction)
	{
		if( offsetEnabled)
		{
			// The offset runs from 0 down to -(contentHeight - bottom.y + 5). A move that would
			// leave this range is dropped whole, not clamped.
			targetOffset = scrollOffset + (scrollAmount * direction); 
			
			if(direction == -1)
			{
				Point bottom = content.getBottomRight();
				if( targetOffset >= -( (contentHeight - bottom.y) + 5) )
				{
					scrollOffset = targetOffset;
				}
				
			} else if ( direction == 1)
			{
				if( targetOffset <= 0)
				{
					scrollOffset = targetOffset;
				}
			}
		}
	}
	
	public final void paint(Graphics g)
	{
		if(thumbVisible == true)
		{
			g.setColor(trackColor);
			g.fillRect(bounds.x,bounds.y, barWidth, viewHeight);
			g.setColor(thumbColor);
			g.fillRect(bounds.x,bounds.y + thumbIndex * stepSize, barWidth, thumbHeight);

		}

		if(offsetEnabled)
		{
			GameUtil.setClipRect(g, content);
			// The clip and translation stay on g after paint returns, so content painted
			// afterwards is shifted by scrollOffset.
			g.translate(0, scrollOffset);
		}
		
		Runtime.getRuntime().gc();
	}
	

	public final void onKey(int key)
	{

		// Keys are ignored when the thumb is hidden, even if offsetEnabled is set.
		if(thumbVisible == true)
		{
	       switch (key) 
	   	   {
	              // Up or left key
	              case (-1):
	              case (-3): 
	                 scrollUp();
	                 break;
	 
	              // Down or right key
	              case (-2):
	              case (-4):  
	                 scrollDown();
	                 break;
	        }
		      Runtime.getRuntime().gc();
		}
	}

	public final void scrollUp()
	{
		if( thumbIndex > 0 )
		{
			thumbIndex--;
		}
		updateOffset(1);
	}

	public final void scrollDown()
	{
		if( thumbIndex < stepCount) 
		{
			thumbIndex++;
		}
		updateOffset(-1);
	}
}
