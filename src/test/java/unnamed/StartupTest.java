package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartupTest {
    @Test
    public void reachesTheMenuThroughSplashTitleAndSoundQuestion() throws Exception {
        Phone.start();
        Phone.await(SplashCanvas.class, 2000);
        Phone.frame();
        Phone.await(SplashCanvas2.class, 5000);
        Phone.frame();
        Phone.keys('5');
        Phone.await(SoundOptionCanvas.class);
        Phone.frame();
        Phone.keys(Phone.SELECT);
        Phone.await(MenuScreen.class);
        Phone.frame();
    }
}
