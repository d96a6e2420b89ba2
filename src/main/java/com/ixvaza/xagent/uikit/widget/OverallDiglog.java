package com.ixvaza.xagent.uikit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvaza.xagent.R;

/**
 * Prompt dialog with a title, a text and a left and a right button; every setter returns the
 * dialog. Java, so that listener overrides may take OverallDiglog or OverallDiglog?.
 * Without a listener the right button closes the dialog.
 */
public class OverallDiglog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;
    private ButtonOnClickListener listener;

    /**
     * @param type the callers' dialog kind (2 update prompt, 3 plain prompt); both look the same.
     */
    public OverallDiglog(Activity context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uikit_dialog_overall);
        titleView = findViewById(R.id.id_uikit_dialog_overall_title);
        contentView = findViewById(R.id.id_uikit_dialog_overall_content);
        leftButton = findViewById(R.id.id_uikit_dialog_overall_left);
        rightButton = findViewById(R.id.id_uikit_dialog_overall_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(OverallDiglog.this);
                } else {
                    dismiss();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(OverallDiglog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public OverallDiglog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public OverallDiglog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public OverallDiglog setCancel(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public OverallDiglog setLeftButtonText(String text) {
        leftButton.setText(text);
        return this;
    }

    public OverallDiglog setRightButtonText(String text) {
        rightButton.setText(text);
        return this;
    }

    public OverallDiglog setLeftButtonVisibility(boolean visible) {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public OverallDiglog setTextGravityLeft() {
        contentView.setGravity(Gravity.START);
        return this;
    }

    public OverallDiglog setButtonOnClickListener(ButtonOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Button callbacks; the bodies do nothing, so an override decides whether the dialog closes.
     */
    public abstract static class ButtonOnClickListener {

        public void onLeftClick(OverallDiglog dialog) {
        }

        public void onRightClick(OverallDiglog dialog) {
        }
    }
}
