package com.quaberio.framework.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of every fragment of the framework.
 */
public class BaseFragment extends Fragment {
}
