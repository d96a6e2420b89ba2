package com.ixvaza.xagent.component.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvaza.xagent.R;
import com.ixvaza.xagent.component.util.ActivityManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the screens: sets layoutID() as content, then runs initView(), initListener() and
 * initData(). The layout starts with layout_title_bar, whose left image, center title and right
 * text are set through the helpers here. Java on purpose: subclasses use both
 * btnRightListener = ... and setBtnRightListener(...).
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private View.OnClickListener btnRightListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutID());
        ActivityManager.getInstance().addActivity(this);
        initView();
        initListener();
        initData();
    }

    public abstract int layoutID();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public void setCenterTitle(int resId) {
        TextView title = findViewById(R.id.id_title_bar_center_text);
        if (title != null) {
            title.setText(resId);
        }
    }

    /** Shows the left image; a click on it closes the screen. */
    public void setLeftImageView(int resId) {
        ImageView left = findViewById(R.id.id_title_bar_left_image);
        if (left != null) {
            left.setImageResource(resId);
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setRightTextView(String text) {
        TextView right = findViewById(R.id.id_title_bar_right_text);
        if (right != null) {
            right.setText(text);
            right.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTextView(int resId) {
        setRightTextView(getString(resId));
    }

    public View.OnClickListener getBtnRightListener() {
        return btnRightListener;
    }

    /** Click handler of the right title text. */
    public void setBtnRightListener(View.OnClickListener listener) {
        btnRightListener = listener;
        View right = findViewById(R.id.id_title_bar_right_text);
        if (right != null) {
            right.setOnClickListener(listener);
        }
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void openActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
