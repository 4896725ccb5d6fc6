// Stand-in for the support library's nested (child) fragment manager, absent from support-v4 r7: the host's manager,
// except that a child's executePendingTransactions while the host is executing leaves the work to the host's running loop.
package android.support.v4.app;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ChildFragmentManager extends FragmentManager {
    private final FragmentManager host;

    public ChildFragmentManager(FragmentManager host) {
        this.host = host;
    }

    @Override
    public boolean executePendingTransactions() {
        return !((FragmentManagerImpl) host).mExecutingActions && host.executePendingTransactions();
    }

    @Override
    public FragmentTransaction beginTransaction() { return host.beginTransaction(); }
    @Override
    public Fragment findFragmentById(int id) { return host.findFragmentById(id); }
    @Override
    public Fragment findFragmentByTag(String tag) { return host.findFragmentByTag(tag); }
    @Override
    public void popBackStack() { host.popBackStack(); }
    @Override
    public boolean popBackStackImmediate() { return host.popBackStackImmediate(); }
    @Override
    public void popBackStack(String name, int flags) { host.popBackStack(name, flags); }
    @Override
    public boolean popBackStackImmediate(String name, int flags) { return host.popBackStackImmediate(name, flags); }
    @Override
    public void popBackStack(int id, int flags) { host.popBackStack(id, flags); }
    @Override
    public boolean popBackStackImmediate(int id, int flags) { return host.popBackStackImmediate(id, flags); }
    @Override
    public int getBackStackEntryCount() { return host.getBackStackEntryCount(); }
    @Override
    public BackStackEntry getBackStackEntryAt(int index) { return host.getBackStackEntryAt(index); }
    @Override
    public void addOnBackStackChangedListener(OnBackStackChangedListener l) { host.addOnBackStackChangedListener(l); }
    @Override
    public void removeOnBackStackChangedListener(OnBackStackChangedListener l) { host.removeOnBackStackChangedListener(l); }
    @Override
    public void putFragment(Bundle bundle, String key, Fragment fragment) { host.putFragment(bundle, key, fragment); }
    @Override
    public Fragment getFragment(Bundle bundle, String key) { return host.getFragment(bundle, key); }
    @Override
    public Fragment.SavedState saveFragmentInstanceState(Fragment f) { return host.saveFragmentInstanceState(f); }
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { host.dump(prefix, fd, writer, args); }
}
