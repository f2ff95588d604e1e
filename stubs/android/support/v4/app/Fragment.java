// Stands in for android.support.v4.app.Fragment (Android support library v4), which is not served
// at a usable version (the served r7 lacks getContext(), getChildFragmentManager() and
// getParentFragment()). The platform's android.app.Fragment does the work: each of these
// fragments is run by a platform fragment (Fragment.Host) that the platform FragmentManager adds,
// lays out and drives, and that hands every lifecycle call on to it. It cannot extend
// android.app.Fragment itself, because there getActivity(), getFragmentManager(),
// getChildFragmentManager() and getParentFragment() are final and return the platform types,
// while the app and Glide 3.7.0 need them to return the support types.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of a page with its own view and lifecycle, hosted by a {@link FragmentActivity} or by a
 * parent fragment.
 */
public class Fragment {
    private Host mHost;
    private Bundle mArguments;

    public Fragment() {
    }

    /**
     * The platform fragment that runs this one; made on first use and kept, so the same fragment
     * can be removed and added again.
     */
    Host getPlatformFragment() {
        if (mHost == null) {
            mHost = new Host();
            mHost.mFragment = this;
            Bundle hostArguments = new Bundle();
            hostArguments.putString(Host.FRAGMENT_CLASS, getClass().getName());
            hostArguments.putBundle(Host.FRAGMENT_ARGUMENTS, mArguments);
            mHost.setArguments(hostArguments);
        }
        return mHost;
    }

    /**
     * The fragment run by the given platform fragment, or null if it runs none.
     */
    static Fragment from(android.app.Fragment platformFragment) {
        return platformFragment instanceof Host ? ((Host) platformFragment).mFragment : null;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
        if (mHost != null) {
            mHost.getArguments().putBundle(Host.FRAGMENT_ARGUMENTS, args);
        }
    }

    public Bundle getArguments() {
        return mArguments;
    }

    /**
     * Null while the fragment is not attached.
     */
    public FragmentActivity getActivity() {
        return mHost == null ? null : (FragmentActivity) mHost.getActivity();
    }

    public Context getContext() {
        return mHost == null ? null : mHost.getContext();
    }

    public View getView() {
        return mHost == null ? null : mHost.getView();
    }

    public boolean isAdded() {
        return mHost != null && mHost.isAdded();
    }

    public void startActivity(Intent intent) {
        getPlatformFragment().startActivity(intent);
    }

    /**
     * The manager this fragment was added with; null while it is not added.
     */
    public FragmentManager getFragmentManager() {
        return mHost == null ? null : FragmentManager.of(mHost.getFragmentManager());
    }

    /**
     * The manager for fragments placed inside this one.
     */
    public FragmentManager getChildFragmentManager() {
        return FragmentManager.of(getPlatformFragment().getChildFragmentManager());
    }

    /**
     * The fragment this one was added to as a child, or null when it sits in an activity.
     */
    public Fragment getParentFragment() {
        return mHost == null ? null : from(mHost.getParentFragment());
    }

    /**
     * Only the Activity form exists here; the support Fragment also has onAttach(Context).
     */
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    /**
     * The platform fragment that runs a support fragment and hands each lifecycle call on to it.
     * Public with a public no-arg constructor, so the platform can make it again when it restores
     * saved state; it then makes the support fragment again from the class name in its arguments.
     */
    public static class Host extends android.app.Fragment {
        static final String FRAGMENT_CLASS = "android.support.v4.app.Fragment.class";
        static final String FRAGMENT_ARGUMENTS = "android.support.v4.app.Fragment.arguments";
        Fragment mFragment;

        public Host() {
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (mFragment == null) {
                String className = getArguments().getString(FRAGMENT_CLASS);
                try {
                    mFragment = (Fragment) Class.forName(className).getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to make fragment " + className, e);
                }
                mFragment.mHost = this;
                mFragment.mArguments = getArguments().getBundle(FRAGMENT_ARGUMENTS);
            }
            mFragment.onAttach(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mFragment.onCreate(savedInstanceState);
        }

        /**
         * Only the callbacks below are handed on: onViewCreated, onActivityCreated and
         * onSaveInstanceState never reach the support fragment, unlike in the support library,
         * which calls all three.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            mFragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            mFragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mFragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            mFragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mFragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mFragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mFragment.onDetach();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            mFragment.onLowMemory();
        }
    }
}
