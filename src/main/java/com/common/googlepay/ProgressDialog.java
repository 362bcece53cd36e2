/*
 * Shows a centered, undimmed loading dialog with an optional message, as a support-library
 * DialogFragment. Setters store the message and flags at any time and update the text view if it
 * exists; onCreateView and onStart apply the stored values when the view and dialog are built.
 * show(tag) finds the top activity through ActivityManager and uses its support FragmentManager.
 * close dismisses only while the fragment is attached and not being removed.
 */
package com.common.googlepay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.googlepay.ad.ActivityManager;

public class ProgressDialog extends DialogFragment {
    private static final String KEY_LAYOUT_RES_ID = "LAYOUT_RES_ID";

    private int mResId;
    private DialogInterface.OnCancelListener mListener;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside;
    private TextView mTextView;
    private CharSequence mMessage;
    private int mMessageResId;
    private boolean mCloseOnPause;


    public ProgressDialog(int resId, int theme) {
        initProgressDialog(resId, theme);
    }

    public ProgressDialog() {
        this(0, 0);
    }

    /**
     * A 0 for either argument picks the default; new ProgressDialog() gets google_dialog_progress
     * with BaseTheme_BaseDialog. setStyle runs from the constructor, before the dialog is created.
     */
    protected void initProgressDialog(int resId, int theme) {
        if (resId != 0) mResId = resId;
        else mResId = getDefaultLayout();

        if (theme == 0) setStyle(DialogFragment.STYLE_NORMAL, getDefaultTheme());
        else setStyle(DialogFragment.STYLE_NORMAL, theme);
    }

    protected int getDefaultLayout() {
        return R.layout.google_dialog_progress;
    }

    protected int getDefaultTheme() {
        return R.style.BaseTheme_BaseDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework recreates fragments with the no-argument constructor, which resets mResId
        // to the default; the saved id restores a custom layout.
        if (savedInstanceState != null) {
            int resId = savedInstanceState.getInt(KEY_LAYOUT_RES_ID);
            if (resId != 0) mResId = resId;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES_ID, mResId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置提示信息
     *
     * @param message 提示信息
     */
    public ProgressDialog setMessage(CharSequence message) {
        mMessage = message;
        if (mTextView != null) {
            mTextView.setText(message);
        }
        return this;
    }

    /**
     * 设置提示信息
     *
     * @param resid 提示信息ID
     */
    public ProgressDialog setMessage(int resid) {
        // onCreateView prefers a non-zero resource id, so after setMessage(id) a later
        // setMessage("text") shows in the current view but a recreated view shows the resource
        // string again.
        mMessageResId = resid;
        if (mTextView != null) {
            mTextView.setText(resid);
        }
        return this;
    }

    /**
     * 设置取消事件回调
     *
     * @param listener 回调函数
     */
    public ProgressDialog setCancelListener(DialogInterface.OnCancelListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    public boolean isCancelable() {
        return mCancelable;
    }

    /**
     * Only stored; it reaches the dialog at the next onStart, so a change made while shown waits
     * for the next start.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public boolean isCanceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public boolean isCloseOnPause() {
        return mCloseOnPause;
    }

    public void setCloseOnPause(boolean closeOnPause) {
        this.mCloseOnPause = closeOnPause;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onCancel(dialog);
        }
    }

    public boolean show() {
        return show("");
    }

    /**
     * Always returns true; unlike show(String), exceptions from the framework's show propagate.
     */
    public boolean show(FragmentManager manager) {
        show(manager, "");
        return true;
    }

    public boolean show(String tag) {
        Activity activity = ActivityManager.getActivityManager().getTopActivity();
        // AppCompatActivity extends FragmentActivity, so AppCompat activities take this branch,
        // where an exception from show is not caught.
        if (activity instanceof AppCompatActivity) { // 自定义loading采用support中dialogFragment，必须使用support中activity
            FragmentManager manager = ((AppCompatActivity) activity).getSupportFragmentManager();
            show(manager, tag);
            return true;
        } else if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            try {
                show(manager, tag);
                return true;
            } catch (Exception e) {
                // ignore
            }
        }
        // Reached with no top activity, a non-FragmentActivity, or an exception in the
        // FragmentActivity branch.
        return false;
    }

    public void close() {
        // dismissAllowingStateLoss lets close run after the activity saved its state; the guards
        // skip fragments detached, being removed or never added.
        if (!isDetached() && !isRemoving() && getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        // Removes an earlier root with the same id so repeated view creation leaves no duplicate.
        if (container != null) {
            View oldRoot = container.findViewById(R.id.progress_dialog_root);
            if (oldRoot != null) {
                container.removeView(oldRoot);
            }
        }
        root = inflater.inflate(mResId, container, false);
        // The layout must contain progress_dialog_text; setters use this reference to update a
        // view already shown.
        mTextView = root.findViewById(R.id.progress_dialog_text);
        if (mMessageResId != 0) mTextView.setText(mMessageResId);
        else if (mMessage != null) mTextView.setText(mMessage);
        return root;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            // A ColorDrawable with no color is transparent, and dimAmount 0 below leaves the
            // screen behind undimmed.
            window.setBackgroundDrawable(new ColorDrawable());
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.BaseTheme_BaseDialogAnimation);
        }
        // Window settings go in before super.onStart, which shows the dialog.
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on pause only after setCloseOnPause(true).
        if (mCloseOnPause) {
            close();
        }
    }
}
