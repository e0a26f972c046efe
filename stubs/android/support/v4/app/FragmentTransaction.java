// A small stand-in for the Android support library, written for this project (not the real library).
// One replace per transaction, which is all the app does; commit() posts it to the main thread.
package android.support.v4.app;

public class FragmentTransaction {

    private final FragmentManager mManager;
    int mContainerId;
    Fragment mFragment;
    Fragment mPrevious;      // the fragment that was in the container before, set when it runs
    boolean mAddToBackStack;
    String mName;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        mContainerId = containerViewId;
        mFragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    /** Posts the transaction; it has run once the main looper is idled. Returns 0. */
    public int commit() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        mManager.enqueue(this);
        // The support library instead returns the back-stack index, or a negative number without
        // addToBackStack.
        return 0;
    }
}
