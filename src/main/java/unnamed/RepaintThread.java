/*
 * While SoundOptionCanvas.isRunning reports the canvas active, this thread advances the knob
 * through animateKnob and repaints every 200 ms, ignoring interrupts.
 */
package unnamed;

final class RepaintThread extends Thread
{
	
	private final SoundOptionCanvas canvas;
	
	RepaintThread(SoundOptionCanvas soundoptioncanvas)
    {
        super();
        canvas = soundoptioncanvas;
    }

    public final void run()
    {
        while(SoundOptionCanvas.isRunning(canvas))
        {
            SoundOptionCanvas.animateKnob(canvas);
            canvas.repaint();
            try
            {
                Thread.sleep(200L);
            }
            catch(InterruptedException e) { }
        }

    }
    
}
