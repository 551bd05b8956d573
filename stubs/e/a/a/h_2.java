// Stand-in for Fragmentation's SupportActivity: hosts SupportFragments in one container and routes
// the back key to the top fragment.
package e.a.a;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.SupportFragment;

public class h_2 extends AppCompatActivity {

    /** findFragment: the loaded fragment of that class, or null. */
    public <T> T a(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? fragmentClass.cast(fragment) : null;
    }

    /** loadRootFragment: the bottom fragment of the container. */
    public void a(int containerId, SupportFragment root) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, root, root.getClass().getName())
                .commitNow();
    }

    /** The top fragment may consume the back key; else it is popped, or the root's activity finishes. */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = null;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof SupportFragment && !fragment.isHidden()) {
                top = (SupportFragment) fragment;
            }
        }
        if (top != null && top.d()) {
            return;
        }
        if (top != null && fm.getBackStackEntryCount() > 0) {
            top.Aa();
        } else {
            finish();
        }
    }
}
