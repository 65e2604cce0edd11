// Stand-in for the minified image loader's request options: Glide's RequestOptions; f() gives centre-crop options.
package y;

import com.bumptech.glide.request.RequestOptions;

public class i_2 extends RequestOptions {
    public RequestOptions f() {
        return centerCrop();
    }
}
