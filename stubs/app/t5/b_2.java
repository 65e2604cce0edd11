// Stand-in for the minified HTTP helper's callback, called on the main thread.
package t5;

import okhttp3.Call;

public abstract class b_2 {
    public abstract void onResponse(String response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
