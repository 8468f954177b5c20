/*
 * A reusable two-button dialog. Callers set the content, the two button labels and a click
 * listener through the setters, and onCreateView copies them into the dialog_customer layout. Taps
 * only call the listener; closing the dialog is left to it.
 */
package com.rallalio.harmonica.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.harmonica.R;

/**
 * Shows its content with a cancel and a sure button; the listener decides what each one does.
 */
public class CustomerDialog extends DialogFragment {

    /**
     * Receives taps on the cancel and sure buttons respectively.
     */
    public interface DialogClickListener {
        void cancelClick();

        void sureClick();
    }

    /**
     * The setter values are read only in onCreateView, so they must be set before the view is
     * created; later calls do not change a dialog already shown.
     */
    private CharSequence content;
    private String cancelName;
    private String sureName;
    private DialogClickListener dialogClickListener;

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setCancelName(String cancelName) {
        this.cancelName = cancelName;
    }

    public void setSureName(String sureName) {
        this.sureName = sureName;
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_customer, container, false);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView sure = view.findViewById(R.id.sure);
        cancel.setText(cancelName);
        sure.setText(sureName);
        // dialogClickListener must be set before either button is tapped, because it is called
        // without a null check.
        cancel.setOnClickListener(v -> dialogClickListener.cancelClick());
        sure.setOnClickListener(v -> dialogClickListener.sureClick());
        return view;
    }
}
