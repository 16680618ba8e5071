/*
 * Holds the user-facing paint settings (size, color, opacity, hardness), the brush source and
 * modifiers, and turns them into DoodleObject paint setup. initConfig targets either the whole
 * DoodleObject for live drawing or one replayed Stroke, and each builds a fresh PaintOp through
 * getBrush. getBrush picks the first non-null brush of auto, png, gih, gbr, or falls back to a
 * circle mask. Copying and parcelling share one field order in writeToParcel and readFromParcel.
 */
package com.alvaza.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.DoodleObject;

/**
 * <b>DoodleConfig</b>
 * <br/><br/>
 *
 * @ingroup Doodle
 */
public class DoodleConfig implements Parcelable {
    private boolean active = true;

    private float coeff = 1;

    /**
     * When false, the DoodleObject variant of initConfig tells the DoodleObject to ignore
     * pressure; the Stroke variant does not set this.
     */
    private boolean pressure = true;

    /**
     * When true, getBrush adds a rotation modifier with a sensor to the PaintOp.
     */
    private boolean angleSensor = false;

    private int blendFunc = 0;

    /**
     * Opacity of the PaintOp itself, separate from mOpacity, which is set on the DoodleObject or
     * stroke.
     */
    private float opacityValue = 1;

    private TextureGrain textureGrain;

    /**
     * Only the first non-null brush field, in the order auto, png, gih, gbr, is used by getBrush.
     */
    private AutoBrush autoBrush;

    private PngBrush pngBrush;

    private GihBrush gihBrush;

    private GbrBrush gbrBrush;

    /**
     * Directory passed to each brush's build(); file-based brushes join it with their file name.
     */
    private String rootPath;

    /**
     * Multiplied by the scale the caller passes to initConfig.
     */
    private float mSize = 1;
    private int mColor = Color.WHITE;
    private float mOpacity = 1.0f;
    /**
     * Copied into autoBrush on every getBrush call; with any other brush kind it has no effect.
     */
    private float mHardness = 0f;

    public DoodleConfig() {

    }

    /**
     * A null DoodleObject is returned unchanged; otherwise size becomes mSize times scale, e.g.
     * 0.5 times 180 gives 90.
     */
    public DoodleObject initConfig(DoodleObject doodleObject, float scale) {
        if (doodleObject != null) {
            doodleObject.setPaintOp(getBrush())
                    .setIgnorePressure(!pressure)
                    .setSize(mSize * scale)
                    .setColor(mColor)
                    .setOpacity(mOpacity);
        }


        return doodleObject;
    }

    /**
     * Same as the DoodleObject variant except that pressure handling is not set.
     */
    public DoodleObject.Stroke initConfig(DoodleObject.Stroke stroke, float scale) {
        if (stroke != null) {
            stroke.setPaintOp(getBrush())
                    .setSize(mSize * scale)
                    .setColor(mColor)
                    .setOpacity(mOpacity);
        }
        return stroke;
    }

    /**
     * Builds a new PaintOp on each call. For the auto brush it writes mHardness into autoBrush
     * first, so a later parcel or copy of this config carries that hardness too.
     */
    private DoodleObject.PaintOp getBrush() {
        DoodleObject.PaintOp op =  new DoodleObject.PaintOp();

        DoodleObject.Brush brush;
        if (autoBrush != null) {
            autoBrush.hardness2 = mHardness; //改变硬度
            brush = autoBrush.build(rootPath);
        } else if (pngBrush != null) {
            brush = pngBrush.build(rootPath);
        } else if (gihBrush != null) {
            brush = gihBrush.build(rootPath);
        } else if (gbrBrush != null) {
            brush = gbrBrush.build(rootPath);
        } else {

            // Fallback when no brush is configured, so a PaintOp always has a brush.
            brush = new DoodleObject.AutoBrush().setMask("circle", 100, 1, 1, 0, 1);
        }
        op.setOpacity(opacityValue).setBrush(brush)
                .setBlendFunc(blendFunc);
        if (angleSensor) {
            op.addModifier(DoodleObject.Modifier.rotation().addSensor());
        }
        // The texture is built from the same rootPath as the brush.
        if (textureGrain != null) {
            op.setTexture(textureGrain.build(rootPath));
        }
        return op;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }


    /**
     * True when no auto brush is set, which is exactly when mHardness is never read.
     */
    public boolean isDisabledHardness() {
        return autoBrush == null;
    }

    public boolean isActive() {
        return active;
    }

    public float getCoeff() {
        return coeff;
    }

    public void setSize(float mSize) {
        this.mSize = mSize;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public void setOpacity(float mOpacity) {
        this.mOpacity = mOpacity;
    }

    public void setHardness(float mHardness) {
        this.mHardness = mHardness;
    }

    public float getSize() {
        return mSize;
    }

    public float getHardness() {
        return mHardness;
    }

    public int getColor() {
        return mColor;
    }

    public float getOpacity() {
        return mOpacity;
    }

    /**
     * Parcel round trip, so the copy's brush and texture objects are new instances rather than
     * shared.
     */
    public DoodleConfig copy() {
        DoodleConfig config = new DoodleConfig();
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        config.readFromParcel(parcel);
        parcel.recycle();
        return config;
    }


    protected DoodleConfig(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null brush or texture entries are written as null parcelables and read back as null, keeping
     * which brush was chosen.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeFloat(coeff);
        dest.writeByte((byte) (pressure ? 1 : 0));
        dest.writeByte((byte) (angleSensor ? 1 : 0));
        dest.writeInt(blendFunc);
        dest.writeFloat(opacityValue);
        dest.writeParcelable(textureGrain, flags);
        dest.writeParcelable(autoBrush, flags);
        dest.writeParcelable(pngBrush, flags);
        dest.writeParcelable(gihBrush, flags);
        dest.writeParcelable(gbrBrush, flags);

        dest.writeString(rootPath);
        dest.writeFloat(mSize);
        dest.writeInt(mColor);
        dest.writeFloat(mOpacity);
        dest.writeFloat(mHardness);

    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public void readFromParcel(Parcel in) {
        active = in.readByte() != 0;
        coeff = in.readFloat();
        pressure = in.readByte() != 0;
        angleSensor = in.readByte() != 0;
        blendFunc = in.readInt();
        opacityValue = in.readFloat();
        textureGrain = (TextureGrain) in.readParcelable(TextureGrain.class.getClassLoader());

        autoBrush = in.readParcelable(AutoBrush.class.getClassLoader());
        pngBrush = in.readParcelable(PngBrush.class.getClassLoader());
        gihBrush = in.readParcelable(GihBrush.class.getClassLoader());
        gbrBrush = in.readParcelable(GbrBrush.class.getClassLoader());
        rootPath = in.readString();

        mSize = in.readFloat();
        mColor = in.readInt();
        mOpacity = in.readFloat();
        mHardness = in.readFloat();
    }

    public static final Creator<DoodleConfig> CREATOR = new Creator<DoodleConfig>() {
        @Override
        public DoodleConfig createFromParcel(Parcel in) {
            return new DoodleConfig(in);
        }

        @Override
        public DoodleConfig[] newArray(int size) {
            return new DoodleConfig[size];
        }
    };


}
