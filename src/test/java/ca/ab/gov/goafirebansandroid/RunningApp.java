package ca.ab.gov.goafirebansandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import firebansapi.FireBansApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Test rule: serves a copy of the fire-bans API stand-in's data at the app's base URL and runs
 * Rx's computation scheduler (the app's delays, debounces and background work) on virtual time
 * that moves together with the main looper's clock. Network calls stay on real io threads.
 */
public class RunningApp extends ExternalResource {

    public final TemporaryFolder folder = new TemporaryFolder();
    public final TestScheduler computation = new TestScheduler();
    public File data;
    private FireBansApiServer mServer;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.newFolder("firebansapi");
        for (File file : new File("stubs/data/firebansapi").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        mServer = FireBansApiServer.start(8765, data);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> computation);
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        mServer.stop();
        folder.delete();
    }

    /** Replaces a data file of the served copy, as a change on the server. */
    public void serve(String name, String json) throws IOException {
        File file = new File(data, name);
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        file.setLastModified(System.currentTimeMillis() + 1000);
    }

    /** Runs what is due now: computation work and main-looper messages. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            computation.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given time pass on the virtual clocks, in steps of 50 ms. */
    public void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            computation.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        settle();
    }

    /** Settles until the condition holds, waiting up to 10 s of real time for the network. */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
