// Stand-in for the minified image loader's centre crop transformation: Glide's CenterCrop.
package w;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class k_2 extends CenterCrop {
}
