/*
 * Builds a small dialog that asks for one piece of text. The constructor only stores the listener,
 * title, hint and limit. onCreate, run when the dialog is first shown, inflates the layout and
 * wires both buttons. OK passes the trimmed text and the dialog itself to the listener and leaves
 * closing to it, so a rejected value keeps the dialog open. Cancel closes it directly.
 */
package com.calnenix.android.zuwojia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

/**
 * Dialog that asks for one amount: a title, an input with a hint and at most maxLength
 * characters, Cancel and OK. OK hands the typed text to the listener, which closes the dialog
 * when it accepts the text.
 */
public class InputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(InputDialog dialog, String content);
    }

    private final OnConfirmListener listener;
    private final String title;
    private final String hint;
    private final int maxLength;

    public InputDialog(Context context, OnConfirmListener listener, String title, String hint, int maxLength) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.hint = hint;
        this.maxLength = maxLength;
    }

    /** Focuses the input and opens the keyboard; callable from any thread once the dialog shows. */
    public void focusInput() {
        // Before the dialog has been shown no layout is set, so this finds nothing and the call
        // does nothing.
        final EditText input = (EditText) findViewById(R.id.etInput);
        if (input != null) {
            // Posted so that the focus and keyboard request run on the view's thread after the
            // pending layout, when the input can take focus.
            input.post(new Runnable() {
                @Override
                public void run() {
                    input.requestFocus();
                    android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(input, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window accepts feature requests only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.tvInputTitle)).setText(title);
        final EditText input = (EditText) findViewById(R.id.etInput);
        input.setHint(hint);
        // A limit of 0 or less leaves the length unlimited.
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        findViewById(R.id.tvInputCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvInputConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Spaces at both ends are dropped, so an entry of only spaces arrives as an
                    // empty string; with no listener, OK does nothing.
                    listener.onConfirm(InputDialog.this, input.getText().toString().trim());
                }
            }
        });
    }
}
