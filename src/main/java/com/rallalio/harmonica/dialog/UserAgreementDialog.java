/*
 * Turns CustomerDialog into the agreement prompt with the fixed labels 不同意 and 同意. It also makes
 * the dialog uncancellable and wraps the caller's listener so that each button first dismisses the
 * dialog and then forwards the tap.
 */
package com.rallalio.harmonica.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallalio.harmonica.R;

/**
 * The first-launch agreement: its text with clickable links, a disagree and an agree button. Each
 * button closes the dialog and tells the listener.
 */
public class UserAgreementDialog extends CustomerDialog {

    /**
     * Gives callers their own type to implement; it adds no methods to DialogClickListener.
     */
    public interface OnClickListener extends DialogClickListener {
    }

    public UserAgreementDialog(CharSequence content, OnClickListener onClickListener) {
        setContent(content);
        setCancelName("不同意");
        setSureName("同意");
        // Back presses and outside taps cannot close it, so the user must press one of the two
        // buttons.
        setCancelable(false);
        setDialogClickListener(new DialogClickListener() {
            @Override
            public void cancelClick() {
                // Allowing state loss lets the dismiss go through even after the host has saved
                // its state; the caller's callback runs only after the dismiss has been requested.
                dismissAllowingStateLoss();
                onClickListener.cancelClick();
            }

            @Override
            public void sureClick() {
                dismissAllowingStateLoss();
                onClickListener.sureClick();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The text was already set in onCreateView; LinkMovementMethod makes any link spans in it
        // respond to taps.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.content)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
