package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

import java.io.File;

/** Stand-in for the AlvaZa engine's PNG brush definition (a brush tip from a PNG file). */
public class PngBrush extends BrushDefinition {
    String fileName;
    String parasite;

    public PngBrush() {
    }

    protected PngBrush(Parcel in) {
        super(in);
        fileName = in.readString();
        parasite = in.readString();
    }

    public DoodleObject.Brush build(String workspace) {
        DoodleObject.PngBrush brush = new DoodleObject.PngBrush(workspace + File.separator + fileName);
        if (parasite != null) {
            brush.setParasite(parasite);
        }
        apply(brush);
        return brush;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
        dest.writeString(parasite);
    }

    public static final Creator<PngBrush> CREATOR = new Creator<PngBrush>() {
        @Override
        public PngBrush createFromParcel(Parcel in) {
            return new PngBrush(in);
        }

        @Override
        public PngBrush[] newArray(int size) {
            return new PngBrush[size];
        }
    };
}
