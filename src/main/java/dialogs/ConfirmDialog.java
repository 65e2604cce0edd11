/*
 * Delete confirmation alert: the delete button calls the single positive listener, read at click
 * time, while cancel does nothing beyond AlertDialog's own dismissal.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks to confirm deleting a work. Confirm runs the positive listener; both buttons dismiss.
 */
public class ConfirmDialog extends AlertDialog {
    private OnPositiveClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        setMessage("确定删除该作品吗？");
        setButton(BUTTON_POSITIVE, "删除", (dialog, which) -> {
            if (listener != null) {
                listener.onPositiveClick();
            }
        });
        // An empty handler still creates the button; AlertDialog dismisses on any of its buttons.
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> { });
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.listener = listener;
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }
}
