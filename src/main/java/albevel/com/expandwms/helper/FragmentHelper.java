/*
 * Replaces whatever fragment is in a container view of the host activity with a given fragment,
 * first attaching any arguments. The Context given to the constructor must be a FragmentActivity,
 * or loadFragment throws ClassCastException.
 */
package albevel.com.expandwms.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {
    private Context mContext = null;

    public FragmentHelper(Context context) {
        this.mContext = context;
    }

    public void loadFragment(Fragment frgToLoad, Bundle data, int containerId, String tag) {
        if (data != null) {
            // Arguments are attached before the transaction, because setArguments is not allowed
            // once the fragment is added and its state is saved.
            frgToLoad.setArguments(data);
        }
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(containerId, frgToLoad, tag);
        // commit only schedules the replacement. Calling it after the activity has saved its state
        // throws IllegalStateException.
        trans.commit();
    }
}
