/*
 * Holds the settings shared by every brush kind and both parcels them and pushes them onto a
 * DoodleObject.Brush. Subclasses call super first when writing and reading a Parcel, so this base
 * block always precedes their own fields.
 */
package com.alvaza.doodle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * <b>BrushDefinition</b>
 * <br/><br/>
 */
public abstract class BrushDefinition implements Parcelable {
    float size = 0;
    boolean useOpacity = true;
    float opacity = 1f;
    int blendMode = 0;
    float hardness = 1.0f;
    float spacing = 1.0f;

    public BrushDefinition() {
    }

    /**
     * Mirrors writeToParcel field for field; the boolean travels as one byte and any nonzero byte
     * reads back as true.
     */
    protected BrushDefinition(Parcel in) {
        size = in.readFloat();
        useOpacity = in.readByte() != 0;
        opacity = in.readFloat();
        blendMode = in.readInt();
        hardness = in.readFloat();
        spacing = in.readFloat();
    }


    /**
     * Each subclass build() calls this after its own specific setup, so these values are set on
     * top of that setup.
     */
    public void apply(DoodleObject.Brush brush) {
        brush.setSize(size).setHardness(hardness)
                .setBlendMode(blendMode).setOpacity(useOpacity, opacity).setSpacing(spacing);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(size);
        dest.writeByte((byte) (useOpacity ? 1 : 0));
        dest.writeFloat(opacity);
        dest.writeInt(blendMode);
        dest.writeFloat(hardness);
        dest.writeFloat(spacing);
    }
}
