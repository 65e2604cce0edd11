// Stand-in for the minified HTTP helper: a form POST sent with OkHttp.
// b() starts it, a(url) and b(name, value) fill it, d() builds it, b(callback) sends it asynchronously.
// When the system property "app.server" holds a base address, calls to https://service.example go there.
package r5;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import t5.b_2;

public final class a_2 {
    private static final String APP_SERVER = "https://service.example";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final FormBody.Builder form = new FormBody.Builder();
    private String url;

    public static a_2 b() {
        return new a_2();
    }

    public a_2 a(String url) {
        String server = System.getProperty("app.server");
        this.url = server != null && url.startsWith(APP_SERVER) ? server + url.substring(APP_SERVER.length()) : url;
        return this;
    }

    public a_2 b(String name, String value) {
        if (value != null) {
            form.add(name, value);
        }
        return this;
    }

    public a_2 d() {
        return this;
    }

    public void b(b_2 callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    String body = r.body().string();
                    main.post(() -> callback.onResponse(body, 0));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
