package com.rallalio.harmonica.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.harmonica.R;

/**
 * The first-launch agreement: its text with clickable links, a disagree and an agree button. Each
 * button closes the dialog and tells the listener.
 */
public class UserAgreementDialog extends DialogFragment {

    public interface OnClickListener {
        void cancelClick();

        void sureClick();
    }

    private final CharSequence content;
    private final OnClickListener onClickListener;

    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        this.content = content;
        this.onClickListener = onClickListener;
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_customer, container, false);
        TextView contentTv = view.findViewById(R.id.content);
        contentTv.setText(content);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView cancel = view.findViewById(R.id.cancel);
        TextView sure = view.findViewById(R.id.sure);
        cancel.setText("不同意");
        sure.setText("同意");
        cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.cancelClick();
        });
        sure.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            onClickListener.sureClick();
        });
        return view;
    }
}
