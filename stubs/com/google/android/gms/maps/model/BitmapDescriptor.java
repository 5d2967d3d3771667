// Stand-in for Google Maps' BitmapDescriptor: holds the bitmap a marker icon was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in only: the bitmap this icon was made from. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
