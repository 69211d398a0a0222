/*
 * Each override answers a fragment host query by calling or reading the activity given to the
 * constructor; queries about the window return a neutral result when the activity has none.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Host callbacks that forward fragment host requests to the owning activity.
 */
class HostActivityCallbacks extends FragmentHostCallback<FragmentActivity> {
    final FragmentActivity mActivity;

    public HostActivityCallbacks(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void onDump(String prefix, FileDescriptor fd, PrintWriter writer,
                       String[] args) {
        mActivity.dump(prefix, fd, writer, args);
    }

    @Override
    public boolean onShouldSaveFragmentState(Fragment fragment) {
        // Fragment state is saved only while the activity is not finishing.
        return !mActivity.isFinishing();
    }

    @Override
    public LayoutInflater onGetLayoutInflater() {
        final LayoutInflater result = mActivity.getLayoutInflater();
        // Returns a copy of the activity's inflater bound to the activity rather than its own
        // instance, so settings changed on the copy stay on the copy.
        return result.cloneInContext(mActivity);
    }

    @Override
    public void onInvalidateOptionsMenu() {
        mActivity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onStartActivityFromFragment(
            Fragment fragment, Intent intent, int requestCode,
            Bundle options) {
        mActivity.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public boolean onHasWindowAnimations() {
        return mActivity.getWindow() != null;
    }

    @Override
    public int onGetWindowAnimations() {
        final Window window = mActivity.getWindow();
        // No window means no animation resource, so 0 is returned, matching onHasWindowAnimations
        // being false.
        return (window == null) ? 0 : window.getAttributes().windowAnimations;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        mActivity.onAttachFragment(fragment);
    }

    @Override
    public View onFindViewById(int id) {
        return mActivity.findViewById(id);
    }

    @Override
    public boolean onHasView() {
        final Window w = mActivity.getWindow();
        // peekDecorView does not create the decor view, so this reports whether a view hierarchy
        // already exists without forcing one.
        return (w != null && w.peekDecorView() != null);
    }
}
