/*
 * Calls GirlSelectCanvas.toggleBounce on the owner every 200 ms while GirlSelectCanvas.isRunning
 * reports true; an interrupt only cuts one sleep short.
 */
package unnamed;

final class PollingThread extends Thread {
   private final GirlSelectCanvas owner;

   PollingThread(GirlSelectCanvas owner) {
      this.owner = owner;
   }

   public final void run() {
      while(GirlSelectCanvas.isRunning(this.owner)) {
         GirlSelectCanvas.toggleBounce(this.owner);

         try {
            Thread.sleep(200L);
         } catch (InterruptedException e) {
         }
      }

   }
}
