/*
 * Holds one RecyclerView item whose root view is itself the ImageView. Passing any other view type
 * fails the cast in the constructor.
 */
package com.welvaria.za.view.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
