package com.zalsavan.app;

import androidx.fragment.app.Fragment;

/**
 * Fragment超类
 */
public class BaseFragment extends Fragment {
}
