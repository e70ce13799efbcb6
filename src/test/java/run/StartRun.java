package run;

import com.game.core.activity.MainActivity;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import adconfig.AdConfigServer;
import gameserver.GameServer;
import game.core.GameManager;

/** The start command's run (not a test: Start runs it); see README "Start". */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void run() throws Exception {
        int frames = Integer.getInteger("frames", 60);
        // The stand-ins of the game's server and of the ad-config server (serving the shipped promo
        // payload) run on this machine.
        Properties ads = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("l3/vPBHuVhSSPhQ.O432")) {
            ads.load(in);
        }
        AdConfigServer server = AdConfigServer.start(ads.getProperty("a4"));
        GameServer gameServer = GameServer.start();
        try {
            run(frames);
        } finally {
            gameServer.stop();
            server.stop();
        }
    }

    private static void run(int frames) {
        // setup() takes the activity through create, start and resume, so the game view exists
        // before FrameDriver reads it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameManager game = activity.getGame();
        System.out.printf("start: orientation %d, game %dx%d, screen %dx%d, language %s%n",
                activity.getRequestedOrientation(), activity.getGameView().getGameWidth(),
                activity.getGameView().getGameHeight(), activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels, activity.getLanguageCode());
        FrameDriver driver = new FrameDriver(activity, System.getProperty("touches", ""));
        driver.start();
        for (int i = 0; i < frames; i++) {
            ShadowLooper.idleMainLooper();
            String touches;
            try {
                touches = driver.frame();
            } catch (RuntimeException | Error e) {
                // Prints the state index, read by reflection, before rethrowing, so a failing run
                // still shows where the game was.
                System.out.printf("frame %d FAILED state %d%n", driver.getFrame(), FrameDriver.stateOf(game));
                throw e;
            }
            String scene;
            // If getCurSceneId throws, the line shows "? (error)" in place of the scene instead of
            // ending the run.
            try {
                scene = String.valueOf(game.getCurSceneId());
            } catch (RuntimeException e) {
                scene = "? (" + e + ")";
            }
            System.out.printf("frame %d state %d scene %s count %d%s draws %s%n", driver.getFrame(),
                    FrameDriver.stateOf(game), scene, game.frameCount, touches.isEmpty() ? "" : " touch " + touches,
                    shorten(driver.lastFrame()));
        }
    }

    // Runs of the same call are shown as "call xN".
    private static String shorten(List<String> draws) {
        // The draw count comes first, and a draw's call name is its text up to the first space.
        // For example, [draw a, draw b, clear] gives "3: draw x2 | clear".
        StringBuilder sb = new StringBuilder().append(draws.size()).append(':');
        for (int i = 0; i < draws.size(); ) {
            String op = draws.get(i).split(" ")[0];
            int n = 1;
            while (i + n < draws.size() && draws.get(i + n).split(" ")[0].equals(op)) {
                n++;
            }
            sb.append(i == 0 ? " " : " | ").append(n == 1 ? draws.get(i) : op + " x" + n);
            i += n;
            // The cut is only checked after a whole run has been appended, so the result can go
            // somewhat past 200 characters before " ..." is added.
            if (sb.length() > 200 && i < draws.size()) {
                return sb.append(" ...").toString();
            }
        }
        return sb.toString();
    }
}
