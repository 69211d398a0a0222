/*
 * Base host for support fragments that holds the activity, context, handler and window animation
 * resource a host-owned FragmentManagerImpl works against. Most callbacks return fixed defaults:
 * fragment state is saved, window animations are reported, findViewById finds nothing and the host
 * counts as attached. Layout inflation and activity starts requested by fragments both go through
 * the stored context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentHostCallback<E> extends FragmentHost {

    private final Activity activity;
    final Context context;
    private final Handler handler;
    final int windowAnimations;
    /**
     * Created together with the host and returned by getFragmentManagerImpl; being final, the
     * reference never changes.
     */
    public final FragmentManagerImpl fragmentManager = new FragmentManagerImpl();

    FragmentHostCallback(Activity activity, Context context, Handler handler,
            int windowAnimations) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.windowAnimations = windowAnimations;
    }

    FragmentHostCallback(FragmentActivity activity) {
        // The FragmentActivity serves as both activity and context and supplies its mHandler; the
        // window animation resource is 0.
        this(activity, activity, activity.mHandler, 0);
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    public boolean onShouldSaveFragmentState(Fragment fragment) {
        return true;
    }

    public LayoutInflater onGetLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public void onInvalidateOptionsMenu() {
    }

    public void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode,
            Bundle options) {
        // A code of -1 means no result is wanted, so startActivity on the context is enough; any
        // other code throws, because delivering results needs a FragmentActivity host.
        if (requestCode == -1) {
            context.startActivity(intent);
            return;
        }
        throw new IllegalStateException(
                "Starting activity with a requestCode requires a FragmentActivity host");
    }

    public boolean onHasWindowAnimations() {
        return true;
    }

    public int getWindowAnimations() {
        return windowAnimations;
    }

    @Override
    public View findViewById(int id) {
        return null;
    }

    @Override
    public boolean isAttached() {
        return true;
    }

    void onAttachFragment(Fragment fragment) {
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    FragmentManagerImpl getFragmentManagerImpl() {
        return fragmentManager;
    }
}
