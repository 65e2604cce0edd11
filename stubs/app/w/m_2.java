// Stand-in for the minified image loader's circle crop transformation: Glide's CircleCrop.
package w;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class m_2 extends CircleCrop {
}
