/*
 * Builds a non-cancelable alert whose two buttons forward to one listener: onCancel for cancel and
 * onClick for the settings button.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells that the screen needs storage access: cancel, or open the app's settings.
 */
public class PermissionDialog extends AlertDialog {
    private OnPermissionClickListener listener;

    public PermissionDialog(Context context) {
        super(context);
        setMessage("此功能需要使用存储权限，请在设置中打开权限");
        // Back presses and outside touches can't close it, so only a button choice does.
        setCancelable(false);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            // The listener is read at click time, so it may be set after construction; without one
            // the button just dismisses.
            if (listener != null) {
                listener.onCancel();
            }
        });
        setButton(BUTTON_POSITIVE, "去设置", (dialog, which) -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public void setOnClickListener(OnPermissionClickListener listener) {
        this.listener = listener;
    }

    public interface OnPermissionClickListener {
        void onCancel();

        void onClick();
    }
}
