/*
 * Describes a brush whose mask is generated from a shape name plus diameter, hardness, sharpness,
 * flow and aspect values rather than loaded from a file. It can be parcelled and turned into a
 * DoodleObject.AutoBrush. The shared size, opacity, blend and spacing settings come from
 * BrushDefinition.
 */
package com.alvaza.doodle;

import android.os.Parcel;

import com.alvaza.internal.editor.modal.DoodleObject;

public class AutoBrush extends BrushDefinition {

    String shape = "circle";
    float hardness2 = 0f;
    float sharpness = 0f;
    float flow = 0f;
    float aspect = 0f;
    /**
     * With no initializer this starts at 0 until set or read from a Parcel.
     */
    float diameter;

    public AutoBrush() {
    }

    /**
     * Base fields are read first through super, then these in exactly the order writeToParcel
     * writes them; reordering either side shifts every later value.
     */
    protected AutoBrush(Parcel in) {
        super(in);
        shape = in.readString();
        diameter = in.readFloat();
        hardness2 = in.readFloat();
        sharpness = in.readFloat();
        flow = in.readFloat();
        aspect = in.readFloat();
    }


    /**
     * Builds the mask from this object's fields, then apply() layers the shared base settings onto
     * the same brush object.
     */
    public DoodleObject.Brush build(String workspace) {
        DoodleObject.AutoBrush brush = new DoodleObject.AutoBrush().setMask(shape, diameter, hardness2, sharpness, flow, aspect);
        apply(brush);
        return brush;
    }

    public static final Creator<AutoBrush> CREATOR = new Creator<AutoBrush>() {
        @Override
        public AutoBrush createFromParcel(Parcel in) {
            return new AutoBrush(in);
        }

        @Override
        public AutoBrush[] newArray(int size) {
            return new AutoBrush[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(shape);
        dest.writeFloat(diameter);
        dest.writeFloat(hardness2);
        dest.writeFloat(sharpness);
        dest.writeFloat(flow);
        dest.writeFloat(aspect);


    }
}
