// Stand-in for the minified image loader entry point: hands on to Glide 4.16.
// u/v/w start a request for a Context/Fragment/Activity; s loads, C0 applies options, d0 transforms, s0 shows.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public final class b_2 {
    private final RequestManager manager;
    private RequestBuilder<Drawable> request;

    private b_2(RequestManager manager) {
        this.manager = manager;
    }

    public static b_2 u(Context context) {
        return new b_2(Glide.with(context));
    }

    public static b_2 v(Fragment fragment) {
        return new b_2(Glide.with(fragment));
    }

    public static b_2 w(Activity activity) {
        return new b_2(Glide.with(activity));
    }

    public b_2 s(String url) {
        request = manager.load(url);
        return this;
    }

    public b_2 C0(BaseRequestOptions<?> options) {
        request = request.apply(options);
        return this;
    }

    public b_2 d0(Transformation<Bitmap> transformation) {
        request = request.transform(transformation);
        return this;
    }

    public ViewTarget<ImageView, Drawable> s0(ImageView view) {
        return request.into(view);
    }
}
