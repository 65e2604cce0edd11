/*
 * Fills three fields from a course bean when the dialog is created. On save it writes the trimmed
 * text back into that same bean, tells the listener, then closes. Because the bean is changed in
 * place, the caller sees the edits even without a listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.bean.KechenBean;

/**
 * Edits the course of one lesson: its name, teacher and room. Save needs a course name.
 */
public class KechenEditDialog extends Dialog {
    /**
     * The caller's object, changed directly on save; it must be non-null because onCreate reads
     * it.
     */
    private final KechenBean bean;
    private KechenEditListener listener;

    public KechenEditDialog(Context context, KechenBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kechen_edit);
        EditText etName = findViewById(R.id.et_name);
        EditText etTeacher = findViewById(R.id.et_teacher);
        EditText etHouse = findViewById(R.id.et_house);
        etName.setText(bean.getName());
        etTeacher.setText(bean.getTeachName());
        etHouse.setText(bean.getHouse());
        // An empty or whitespace-only name keeps the dialog open with a toast and leaves the bean
        // untouched; teacher and room may be empty.
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入课程名称");
                return;
            }
            bean.setName(name);
            bean.setTeachName(etTeacher.getText().toString().trim());
            bean.setHouse(etHouse.getText().toString().trim());
            if (listener != null) {
                listener.onSaved(bean);
            }
            // Dismissed only after the listener ran, so the listener already gets the updated
            // bean.
            dismiss();
        });
    }

    public void setOnClickListener(KechenEditListener listener) {
        this.listener = listener;
    }

    public interface KechenEditListener {
        void onSaved(KechenBean bean);
    }
}
