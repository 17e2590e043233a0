/*
 * Drives the splash: every 100 ms it adds 6 to progress and repaints. When progress passes 130, at
 * 132 after 22 ticks, it clears running, releases the canvas and switches the midlet to a new
 * SplashCanvas2.
 */
package unnamed;

final class SplashThread extends Thread {
    private final SplashCanvas canvas;
    SplashThread(SplashCanvas canvas) {
        this.canvas = canvas;      
    }

    public final void run() {        
        while (this.canvas.running) {           
            this.canvas.addProgress(6);
            if (this.canvas.getProgress() > 130) {
                this.canvas.running = false;
                this.canvas.release();
                Runtime.getRuntime().gc();
                this.canvas.midlet.switchState(this.canvas, new SplashCanvas2(this.canvas.midlet));
            }
            this.canvas.repaint();
            Runtime.getRuntime().gc();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
