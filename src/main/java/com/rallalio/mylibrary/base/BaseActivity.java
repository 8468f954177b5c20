/*
 * A base for activities that get their view binding by reflection. onCreate fills binding before
 * it calls initData, so subclasses can use the binding there. BaseFragment uses the same
 * inflateBinding.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates VB through its static inflate(LayoutInflater), shows its root, then calls initData.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getClass(), getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    protected abstract void initData();

    /**
     * Finds VB in the generic superclass of clazz and calls its inflate(LayoutInflater).
     */
    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflateBinding(Class<?> clazz, LayoutInflater inflater) {
        // Walks up the chain to the nearest class whose direct superclass is parameterized, so a
        // subclass of a concrete X extends BaseActivity<FooBinding> still finds FooBinding.
        while (!(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
            clazz = clazz.getSuperclass();
        }
        // Takes the first type argument. The cast fails if that argument is still a type variable
        // rather than a concrete binding class.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            // Checked reflection failures are rethrown unchecked, so a binding without
            // inflate(LayoutInflater) crashes in onCreate.
            throw new IllegalStateException(e);
        }
    }
}
