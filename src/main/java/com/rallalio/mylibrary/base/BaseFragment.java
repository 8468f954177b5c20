/*
 * A base for fragments whose view comes from a VB binding, found by the same reflection as
 * BaseActivity. onCreateView fills binding and returns its root; onViewCreated then calls init, so
 * the binding is ready inside init.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates VB through its static inflate(LayoutInflater) as the fragment's view, then calls init.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is replaced each time the view is recreated, for example when the fragment comes
        // back from the back stack.
        binding = BaseActivity.inflateBinding(getClass(), inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract void init();
}
