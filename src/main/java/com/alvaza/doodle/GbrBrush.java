/*
 * Describes a brush read from the file fileName under a workspace directory, with grayscale,
 * index, scale, angle, randomize and tiled settings. build() turns it into a DoodleObject.GbrBrush
 * carrying the shared BrushDefinition settings too. Parcelling writes the base fields first, then
 * these in a fixed order that the Parcel constructor reads back identically.
 */
package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

public class GbrBrush extends BrushDefinition {

    String fileName;
    boolean grayscale = false;
    int index = 0;
    float scale = 0;
    float angle = 0.0f;
    boolean randomize = false;
    boolean tiled = false;

    public GbrBrush() {
    }

    /**
     * After the base fields, reads in the same order writeToParcel writes; booleans come back from
     * single bytes.
     */
    protected GbrBrush(Parcel in) {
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
        // The path joins the workspace and file name with the platform separator, e.g. "brushes"
        // and "soft.gbr" give "brushes/soft.gbr".
        final DoodleObject.GbrBrush brush = new DoodleObject.GbrBrush(workspace + File.separator + fileName);
        brush.setParams(grayscale, index, scale, angle)
                .setTiled(tiled)
                .setRandomize(randomize);
        apply(brush);
        return brush;
    }

    public static final Creator<GbrBrush> CREATOR = new Creator<GbrBrush>() {
        @Override
        public GbrBrush createFromParcel(Parcel in) {
            return new GbrBrush(in);
        }

        @Override
        public GbrBrush[] newArray(int size) {
            return new GbrBrush[size];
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
