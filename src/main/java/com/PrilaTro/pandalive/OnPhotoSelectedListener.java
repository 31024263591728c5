package com.PrilaTro.pandalive;

/**
 * Receives the index position of a photo that the user selected.
 */
public interface OnPhotoSelectedListener {

    void onPhotoSelected(int position);
}
