package com.braterio.shebao.views;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Base of the fragments of version B's list and detail pagers.
 */
public class BaseFragment extends SherlockFragment {
}
