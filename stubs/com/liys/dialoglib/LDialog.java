package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the dialog library that no registry serves: a Dialog that shows a layout at a
 * gravity and passes clicks of the given view ids on to one listener.
 */
public class LDialog extends Dialog {

    public interface DialogOnClickListener {
        void onClick(View view, LDialog dialog);
    }

    private LDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
    }

    public static LDialog newInstance(Context context, int layoutId) {
        return new LDialog(context, layoutId);
    }

    public LDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public LDialog setOnClickListener(DialogOnClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(view -> listener.onClick(view, this));
        }
        return this;
    }
}
