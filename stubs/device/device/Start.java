/*
 * Starts the program as Android would, on Robolectric with the device stand-in: AndroidLauncher is
 * created and resumed, its surface appears, and frames run until the splash screen has made way
 * for the main menu. Run it with: mvn -B test -Dtest=Start
 */
package device;

import com.badlogic.gdx.Screen;
import com.lanrevex.car.logo.quiz.game.AndroidLauncher;
import com.lanrevex.car.logo.quiz.game.BaseScreen;
import com.lanrevex.car.logo.quiz.game.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Creates and resumes the activity and gives the game its surface and a first frame. */
    public static ActivityController<AndroidLauncher> launch() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        GLThread.surface();
        GLThread.frame();
        return controller;
    }

    /** Runs frames until the splash screen has opened the next screen, and returns that screen. */
    public static Screen pastSplash() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (BaseScreen.game.getScreen() instanceof SplashScreen && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            GLThread.frame();
        }
        GLThread.frame();
        return BaseScreen.game.getScreen();
    }

    @Test
    public void start() throws InterruptedException {
        launch();
        System.out.println("Showing: " + BaseScreen.game.getScreen().getClass().getSimpleName());
        System.out.println("Showing: " + pastSplash().getClass().getSimpleName());
    }
}
