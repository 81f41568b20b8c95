package ca.ab.gov.goafirebansandroid.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.transition.AutoTransition;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of every screen: an RxAppCompatActivity, so presenters can bind work to its lifecycle,
 * whose context goes through ViewPump so the fonts set up in App apply. It also animates layout
 * changes and runs runtime permission requests with callbacks.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Callbacks of the permission requests still waiting for a result, by request code.
     */
    private final SparseArray<PermissionRequest> mPermissionRequests = new SparseArray<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Fades the visibility changes made next to the view and its children. A view that is not a
     * ViewGroup is faded through its parent.
     */
    public void beginFade(View view) {
        ViewGroup sceneRoot = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        if (sceneRoot != null) {
            TransitionManager.beginDelayedTransition(sceneRoot, new Fade());
        }
    }

    /**
     * Animates the next layout changes in the group: views fade out, move and resize, then fade
     * in.
     */
    public void beginTransition(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new AutoTransition());
    }

    /**
     * Runs onGranted at once when all the permissions are held; otherwise asks for them. When the
     * user grants them onGranted runs. When the user refuses and a rationale should be shown,
     * onRationale gets a retry that asks again; when the user refused for good, onDenied runs.
     */
    public void checkPermissions(int requestCode, String[] permissions, Runnable onGranted,
                                 Consumer<Runnable> onRationale, Runnable onDenied) {
        if (hasPermissions(permissions)) {
            onGranted.run();
            return;
        }
        askForPermissions(new PermissionRequest(requestCode, permissions, onGranted, onRationale, onDenied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest request = mPermissionRequests.get(requestCode);
        // An empty result means the request was interrupted (e.g. by a second request while the
        // first was showing); the request stays pending until a real answer comes.
        if (request == null || grantResults.length == 0) {
            return;
        }
        mPermissionRequests.remove(requestCode);

        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }

        if (granted) {
            request.onGranted.run();
        } else if (shouldShowRationale(request.permissions)) {
            request.onRationale.accept(() -> askForPermissions(request));
        } else {
            request.onDenied.run();
        }
    }

    private void askForPermissions(PermissionRequest request) {
        mPermissionRequests.put(request.requestCode, request);
        ActivityCompat.requestPermissions(this, request.permissions, request.requestCode);
    }

    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One pending permission request and what to do with its result.
     */
    private static class PermissionRequest {
        final int requestCode;
        final String[] permissions;
        final Runnable onGranted;
        final Consumer<Runnable> onRationale;
        final Runnable onDenied;

        PermissionRequest(int requestCode, String[] permissions, Runnable onGranted,
                          Consumer<Runnable> onRationale, Runnable onDenied) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.onGranted = onGranted;
            this.onRationale = onRationale;
            this.onDenied = onDenied;
        }
    }
}
