// Stand-in for a nested fragment's child FragmentManager (absent from support-v4 r7): the host's FragmentManager, whose
// executePendingTransactions, called while that manager runs its transactions, leaves the new ones to the running loop;
// its back stack is the host's entries above the one that added the owner fragment.
package android.support.v4.app;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ChildFragmentManager extends FragmentManager {

    private final Fragment owner;
    private final FragmentManager host;

    public ChildFragmentManager(Fragment owner) {
        this.owner = owner;
        this.host = owner.getFragmentManager();
    }

    /** Index in the host's back stack of the first entry that belongs to the owner's children. */
    private int base() {
        for (int i = host.getBackStackEntryCount() - 1; i >= 0; i--) {
            for (BackStackRecord.Op op = ((BackStackRecord) host.getBackStackEntryAt(i)).mHead; op != null; op = op.next) {
                if (op.fragment == owner) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    public FragmentTransaction beginTransaction() {
        return host.beginTransaction();
    }

    public boolean executePendingTransactions() {
        // the host's loop runs what was committed during it before it returns
        if (host instanceof FragmentManagerImpl && ((FragmentManagerImpl) host).mExecutingActions) {
            return false;
        }
        return host.executePendingTransactions();
    }

    public Fragment findFragmentById(int id) {
        return host.findFragmentById(id);
    }

    public Fragment findFragmentByTag(String tag) {
        return host.findFragmentByTag(tag);
    }

    public void popBackStack() {
        host.popBackStack();
    }

    public boolean popBackStackImmediate() {
        return host.popBackStackImmediate();
    }

    public void popBackStack(String name, int flags) {
        host.popBackStack(name, flags);
    }

    public boolean popBackStackImmediate(String name, int flags) {
        return host.popBackStackImmediate(name, flags);
    }

    public void popBackStack(int id, int flags) {
        host.popBackStack(id, flags);
    }

    public boolean popBackStackImmediate(int id, int flags) {
        return host.popBackStackImmediate(id, flags);
    }

    public int getBackStackEntryCount() {
        return host.getBackStackEntryCount() - base();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        return host.getBackStackEntryAt(base() + index);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        host.addOnBackStackChangedListener(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        host.removeOnBackStackChangedListener(listener);
    }

    public void putFragment(Bundle bundle, String key, Fragment fragment) {
        host.putFragment(bundle, key, fragment);
    }

    public Fragment getFragment(Bundle bundle, String key) {
        return host.getFragment(bundle, key);
    }

    public Fragment.SavedState saveFragmentInstanceState(Fragment f) {
        return host.saveFragmentInstanceState(f);
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        host.dump(prefix, fd, writer, args);
    }
}
