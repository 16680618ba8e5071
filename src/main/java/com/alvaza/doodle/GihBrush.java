/*
 * Describes a brush read from the file fileName under a workspace directory, with grayscale,
 * index, scale, angle, randomize and tiled settings. build() produces a DoodleObject.GihBrush and
 * then layers the shared BrushDefinition settings onto it. The Parcel layout puts the base fields
 * first and then these, read back in the same order.
 */
package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

public class GihBrush extends BrushDefinition {

    String fileName;
    boolean grayscale = false;
    int index = 0;
    float scale = 0;
    float angle = 0.0f;
    boolean randomize = false;
    boolean tiled = false;

    public GihBrush() {
    }

    /**
     * Reads the base block via super, then these in the order writeToParcel uses; any nonzero byte
     * means true.
     */
    protected GihBrush(Parcel in) {
        super(in);
        fileName = in.readString();
        grayscale = in.readByte() != 0;
        index = in.readInt();
        scale = in.readFloat();
        angle = in.readFloat();
        randomize = in.readByte() != 0;
        tiled = in.readByte() != 0;
    }

    public DoodleObject.Brush build(String workspace) {
        // The file path is the workspace, the platform separator and fileName, e.g. "brushes" and
        // "set.gih" give "brushes/set.gih".
        final DoodleObject.GihBrush brush = new DoodleObject.GihBrush(workspace + File.separator + fileName);
        brush.setParams(grayscale, index, scale, angle)
                .setTiled(tiled)
                .setRandomize(randomize);
        apply(brush);
        return brush;
    }

    public static final Creator<GihBrush> CREATOR = new Creator<GihBrush>() {
        @Override
        public GihBrush createFromParcel(Parcel in) {
            return new GihBrush(in);
        }

        @Override
        public GihBrush[] newArray(int size) {
            return new GihBrush[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base fields first, then these; this order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
        dest.writeByte((byte) (grayscale ? 1 : 0));
        dest.writeInt(index);
        dest.writeFloat(scale);
        dest.writeFloat(angle);
        dest.writeByte((byte) (randomize ? 1 : 0));
        dest.writeByte((byte) (tiled ? 1 : 0));
    }
}
