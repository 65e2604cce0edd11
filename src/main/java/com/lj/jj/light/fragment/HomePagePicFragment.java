/*
 * Builds a two-column grid of pictures for one category, chosen by the position argument that
 * newInstance stores. onCreateView takes that row of PICTURES and hands it to ImageAdapter. On a
 * tap it passes the tapped picture's drawable id to ImagePreviewAc under the extra "name".
 */
package com.lj.jj.light.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lj.jj.light.R;
import com.lj.jj.light.ui.activity.ImagePreviewAc;
import com.lj.jj.light.ui.adapter.ImageAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A home page: a grid of one category's pictures. A tap opens ImagePreviewAc with the picture.
 */
public class HomePagePicFragment extends Fragment {
    /**
     * One row per category: position 0 to 2 selects a row, and any other value throws
     * ArrayIndexOutOfBoundsException in onCreateView.
     */
    private static final Integer[][] PICTURES = {
            {R.drawable.pic_work_1, R.drawable.pic_work_2, R.drawable.pic_work_3},
            {R.drawable.pic_campus_1, R.drawable.pic_campus_2, R.drawable.pic_campus_3},
            {R.drawable.pic_live_1, R.drawable.pic_live_2, R.drawable.pic_live_3},
    };

    /**
     * Because position is kept in the arguments, it survives re-creation of the fragment; a
     * fragment built without this method makes requireArguments throw.
     */
    public static HomePagePicFragment newInstance(int position) {
        HomePagePicFragment fragment = new HomePagePicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Integer> pictures = Arrays.asList(PICTURES[requireArguments().getInt("position")]);
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ImageAdapter adapter = new ImageAdapter(requireContext(), pictures, R.layout.item_image);
        // pos indexes the same list the adapter shows, so the extra carries a drawable resource id
        // as an Integer.
        adapter.setOnItemClickListener(pos -> startActivity(new Intent(requireContext(), ImagePreviewAc.class)
                .putExtra("name", pictures.get(pos))));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
