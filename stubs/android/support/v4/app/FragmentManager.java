// A small stand-in for the Android support library, written for this project (not the real library).
// Holds one shown fragment per container id and a back stack of replace transactions. Every change
// (commit, pop, dialog show) is posted to the main looper and runs, in order, when it is idled.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    private final FragmentActivity mHost;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final SparseArray<Fragment> mShown = new SparseArray<>();
    private final ArrayList<Fragment> mRequesters = new ArrayList<>();

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public Fragment findFragmentById(int id) {
        return mShown.get(id);
    }

    /** Posts a pop of the top back stack entry; the fragment before it is shown again. */
    public void popBackStack() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mBackStack.isEmpty()) popDownTo(mBackStack.size() - 1);
            }
        });
    }

    /** Posts a pop down to the newest entry with that name (with it too if flags is POP_BACK_STACK_INCLUSIVE);
     *  nothing if no entry has that name. */
    public void popBackStack(final String name, final int flags) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = mBackStack.size() - 1; i >= 0; i--) {
                    // A null name pops nothing here; the support library pops the top entry, or
                    // every entry with POP_BACK_STACK_INCLUSIVE.
                    if (name != null && name.equals(mBackStack.get(i).mName)) {
                        // Only down to the newest match; the support library, when inclusive, also
                        // pops matching entries directly below it.
                        int keep = (flags & POP_BACK_STACK_INCLUSIVE) != 0 ? i : i + 1;
                        if (keep < mBackStack.size()) popDownTo(keep);
                        return;
                    }
                }
            }
        });
    }

    void enqueue(final FragmentTransaction t) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                t.mPrevious = mShown.get(t.mContainerId);
                if (t.mPrevious != null) {
                    if (t.mAddToBackStack && t.mPrevious.mView != null) {
                        t.mPrevious.mSavedViewState = new SparseArray<>();
                        t.mPrevious.mView.saveHierarchyState(t.mPrevious.mSavedViewState);
                    }
                    hide(t.mPrevious);
                }
                show(t.mFragment, t.mContainerId);
                if (t.mAddToBackStack) mBackStack.add(t);
            }
        });
    }

    void showDialog(final DialogFragment fragment) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.mHost = mHost;
                fragment.onCreateDialog(null).show();
            }
        });
    }

    /** Encodes the fragment in the upper 16 bits of the request code (see FragmentActivity.onActivityResult). */
    int encodeRequest(Fragment fragment, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) throw new IllegalArgumentException("Use only the lower 16 bits for requestCode");
        int slot = mRequesters.indexOf(fragment);
        if (slot < 0) {
            mRequesters.add(fragment);
            slot = mRequesters.size() - 1;
        }
        return ((slot + 1) << 16) | requestCode;
    }

    /** The fragment that made the request, or null if the code is not a fragment's. */
    Fragment requester(int requestCode) {
        int slot = (requestCode >> 16) - 1;
        return slot >= 0 && slot < mRequesters.size() ? mRequesters.get(slot) : null;
    }

    /** The fragments shown now, for forwarding permission results. */
    ArrayList<Fragment> shownFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; i < mShown.size(); i++) list.add(mShown.valueAt(i));
        return list;
    }

    /** Detaches the fragments shown now and those on the back stack from the host. */
    void detachAll() {
        for (Fragment fragment : shownFragments()) fragment.mHost = null;
        for (FragmentTransaction t : mBackStack) {
            t.mFragment.mHost = null;
            if (t.mPrevious != null) t.mPrevious.mHost = null;
        }
    }

    // Removes entries from the top down to index keep, then shows again, in each container they used,
    // the fragment that was there before the lowest removed entry (its view is made again, with its saved state).
    private void popDownTo(int keep) {
        SparseArray<Fragment> restore = new SparseArray<>();
        for (int i = mBackStack.size() - 1; i >= keep; i--) {
            FragmentTransaction t = mBackStack.remove(i);
            if (mShown.get(t.mContainerId) == t.mFragment) hide(t.mFragment);
            restore.put(t.mContainerId, t.mPrevious);
        }
        for (int i = 0; i < restore.size(); i++) {
            int id = restore.keyAt(i);
            Fragment previous = restore.valueAt(i);
            // A nested container may be gone with its parent fragment's view; then nothing is shown there.
            if (previous != null && mShown.get(id) == null && mHost.findViewById(id) != null) {
                show(previous, id);
                if (previous.mView != null && previous.mSavedViewState != null) previous.mView.restoreHierarchyState(previous.mSavedViewState);
                previous.mSavedViewState = null;
            }
        }
    }

    private void show(Fragment fragment, int containerId) {
        ViewGroup container = mHost.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        fragment.mHost = mHost;
        fragment.mContainerId = containerId;
        mShown.put(containerId, fragment);
        fragment.mView = fragment.onCreateView(mHost.getLayoutInflater(), container, null);
        if (fragment.mView != null) container.addView(fragment.mView);
    }

    private void hide(Fragment fragment) {
        View view = fragment.mView;
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        fragment.mView = null;
        if (mShown.get(fragment.mContainerId) == fragment) mShown.remove(fragment.mContainerId);
    }
}
