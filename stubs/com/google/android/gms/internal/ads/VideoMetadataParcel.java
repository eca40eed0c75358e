// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the parcel of video metadata sent over the ad binders; it carries no fields here.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcel of video metadata.
 */
public final class VideoMetadataParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VideoMetadataParcel> CREATOR = new Parcelable.Creator<VideoMetadataParcel>() {
        @Override
        public VideoMetadataParcel createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new VideoMetadataParcel();
        }

        @Override
        public VideoMetadataParcel[] newArray(int size) {
            return new VideoMetadataParcel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
