package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.viewbinding (served only outside this project's registries): the type
 * that the generated bindings implement.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
