/*
 * Collects feedback text and submits it together with the stored user_token. The submit button
 * trims the text and stops with a toast when nothing is left. Otherwise the request is built, and
 * its callback reads the reply as JSON: a code of 200 thanks the user and closes the screen, and
 * any other code shows the reply's msg.
 */
package com.lj.jj.light.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class AppAdviceAc extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_app_advice);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Text that is only whitespace also counts as empty, because it was trimmed first; no
            // request goes out then.
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入反馈内容");
                return;
            }
            // The token is read when submit is tapped, not when the screen opens, and it is null
            // if none was ever stored.
            r5.a_2.b().a("https://service.example/api/advice")
                    .b("content", content)
                    .b("token", SPUtils.getInstance().getString("user_token", null))
                    .d()
                    .b(new t5.b_2() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject js = new JSONObject(response);
                                if (js.getInt("code") == 200) {
                                    ToastUtils.showShort("感谢您的反馈");
                                    finish();
                                } else {
                                    ToastUtils.showShort(js.getString("msg"));
                                }
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The screen stays open with the typed text, so the user can tap
                            // submit again.
                            ToastUtils.showShort("提交失败,请检查网络");
                        }
                    });
        });
    }
}
