package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

/** Stand-in for the AlvaZa engine's paper-grain texture definition of a doodle brush. */
public class TextureGrain implements Parcelable {
    String fileName;
    float scale = 1.0f;
    float angle;

    public TextureGrain() {
    }

    protected TextureGrain(Parcel in) {
        fileName = in.readString();
        scale = in.readFloat();
        angle = in.readFloat();
    }

    public DoodleObject.Texture build(String workspace) {
        return new DoodleObject.Texture(workspace + File.separator + fileName).setScale(scale).setAngle(angle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeFloat(scale);
        dest.writeFloat(angle);
    }

    public static final Creator<TextureGrain> CREATOR = new Creator<TextureGrain>() {
        @Override
        public TextureGrain createFromParcel(Parcel in) {
            return new TextureGrain(in);
        }

        @Override
        public TextureGrain[] newArray(int size) {
            return new TextureGrain[size];
        }
    };
}
