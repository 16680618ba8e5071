/*
 * Shows one saved photo: newInstance packs a Photo into the arguments bundle, onCreate reads it
 * back, and onViewCreated loads both the path image and the pbPath image with Glide.
 */
package com.solnero.fastidphoto.ui.album;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.PrintImageBaseBinding;
import com.solnero.repository.database.photo.Photo;

public class PhotoPreviewFragment extends BaseFragment<PrintImageBaseBinding, BaseViewModel> {
    private Photo photo;

    /**
     * The system needs an empty public constructor to recreate the fragment, so data travels
     * through newInstance and the arguments.
     */
    public PhotoPreviewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment recreation, so the photo is restored from them. Without
        // arguments, photo stays null.
        if (getArguments() != null) {
            photo = (Photo) getArguments().getSerializable("photo");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photos;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no photo, both image views are left unloaded.
        if (photo == null) {
            return;
        }
        // Glide.with(this) ties both loads to this fragment's lifecycle.
        Glide.with(this).asBitmap().load(photo.path).into(getViewDataBinding().imgView);
        Glide.with(this).asBitmap().load(photo.pbPath).into(getViewDataBinding().pbImgView);
    }

    public static PhotoPreviewFragment newInstance(Photo photo) {
        Bundle args = new Bundle();
        // The key "photo" must match the key read in onCreate.
        args.putSerializable("photo", photo);
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null before onCreate has run, or when no argument was given.
     */
    public Photo getPhoto() {
        return photo;
    }

}
