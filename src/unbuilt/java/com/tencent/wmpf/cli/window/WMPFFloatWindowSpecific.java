/*
 * Describes a floating window and carries it across processes as an Android Parcelable: its
 * portrait and landscape sizes, corner radius, position, dragged position, initial orientation,
 * fixed flag and focus request. The public constructor fills the fields from arguments, and the
 * private parcel constructor fills them from a parcel. writeToParcel and the parcel constructor
 * must handle all twelve values in exactly the same order. The two-argument parcel constructor
 * lets a creator class outside this one reach the private one. equals and hashCode look at only
 * some of the fields.
 */
package com.tencent.wmpf.cli.window;

import windowcreators.WMPFFloatWindowSpecificCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class WMPFFloatWindowSpecific implements Parcelable {

    /**
     * Orientation constants; an instance built with the public constructor has initOrientation 0,
     * the PORTRAIT value, until setInitOrientation is called.
     */
    public static final int LANDSCAPE = 1;
    public static final int PORTRAIT = 0;

    public static final Parcelable.Creator<WMPFFloatWindowSpecific> CREATOR = new WMPFFloatWindowSpecificCreator();
    private float cornerRadius;
    /**
     * Position after dragging; the public constructor starts it equal to x and y, and equals
     * ignores it.
     */
    private int draggedX;
    private int draggedY;
    private int initOrientation;
    /**
     * The public constructor sets this to true; the parcel constructor replaces it with the last
     * int it reads.
     */
    private boolean isFixed;
    private int landscapeHeight;
    private int landscapeWidth;
    private int portraitHeight;
    private int portraitWidth;
    private boolean requestFocus;

    private int x;
    private int y;

    /**
     * Delegates to the private parcel constructor so an outside creator can build instances; the
     * creator argument itself is not used.
     */
    public WMPFFloatWindowSpecific(Parcel parcel, WMPFFloatWindowSpecificCreator creator) {
        this(parcel);
    }

    /**
     * Equal when the class, both sizes, corner radius, x, y and requestFocus match;
     * initOrientation, isFixed and the dragged position are not compared, so instances differing
     * only there count as equal. Float.compare makes two NaN radii compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (WMPFFloatWindowSpecific.class == obj.getClass()) {
                WMPFFloatWindowSpecific other = (WMPFFloatWindowSpecific) obj;
                if (this.landscapeWidth != other.landscapeWidth) {
                    return false;
                }
                if (this.landscapeHeight != other.landscapeHeight) {
                    return false;
                }
                if (this.portraitWidth != other.portraitWidth) {
                    return false;
                }
                if (this.portraitHeight != other.portraitHeight) {
                    return false;
                }
                if (Float.compare(other.cornerRadius, this.cornerRadius) != 0) {
                    return false;
                }
                if (this.x != other.x) {
                    return false;
                }
                return this.y != other.y ? false : this.requestFocus == other.requestFocus;
            }
        }
        return false;
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    public int getDraggedX() {
        return this.draggedX;
    }

    public int getDraggedY() {
        return this.draggedY;
    }

    public int getInitOrientation() {
        return this.initOrientation;
    }

    public int getLandscapeHeight() {
        return this.landscapeHeight;
    }

    public int getLandscapeWidth() {
        return this.landscapeWidth;
    }

    public int getPortraitHeight() {
        return this.portraitHeight;
    }

    public int getPortraitWidth() {
        return this.portraitWidth;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    /**
     * Chains the same fields as equals with the usual multiply-by-31 steps, so equal objects get
     * equal hashes; a radius of 0.0f contributes 0 rather than its bit pattern.
     */
    @Override
    public int hashCode() {
        return (((((((((((((this.landscapeWidth * 31) + this.landscapeHeight) * 31) + this.portraitWidth) * 31) + this.portraitHeight) * 31) + (this.cornerRadius != 0.0f ? Float.floatToIntBits(this.cornerRadius) : 0)) * 31) + this.x) * 31) + this.y) * 31) + (this.requestFocus ? 1 : 0);
    }

    public boolean isFixed() {
        return this.isFixed;
    }

    public boolean isRequestFocus() {
        return this.requestFocus;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setDraggedX(int draggedX) {
        this.draggedX = draggedX;
    }

    public void setDraggedY(int draggedY) {
        this.draggedY = draggedY;
    }

    public void setFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    public void setInitOrientation(int initOrientation) {
        this.initOrientation = initOrientation;
    }

    public void setLandscapeHeight(int landscapeHeight) {
        this.landscapeHeight = landscapeHeight;
    }

    public void setLandscapeWidth(int landscapeWidth) {
        this.landscapeWidth = landscapeWidth;
    }

    public void setPortraitHeight(int portraitHeight) {
        this.portraitHeight = portraitHeight;
    }

    public void setPortraitWidth(int portraitWidth) {
        this.portraitWidth = portraitWidth;
    }

    public void setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }

    @Override
    public String toString() {
        return "WMPFFloatWindowSpecific{landscapeWidth=" + this.landscapeWidth + ", landscapeHeight=" + this.landscapeHeight + ", portraitWidth=" + this.portraitWidth + ", portraitHeight=" + this.portraitHeight + ", cornerRadius=" + this.cornerRadius + ", initOrientation=" + this.initOrientation + ", x=" + this.x + ", y=" + this.y + ", isFixed=" + this.isFixed + ", draggedX=" + this.draggedX + ", draggedY=" + this.draggedY + ", requestFocus=" + this.requestFocus + "}";
    }

    /**
     * landscapeHeight comes before landscapeWidth and portraitHeight before portraitWidth, the
     * reverse of the constructor's parameter order. The parcel constructor reads in exactly this
     * order, so any new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.landscapeHeight);
        parcel.writeInt(this.landscapeWidth);
        parcel.writeInt(this.portraitHeight);
        parcel.writeInt(this.portraitWidth);
        parcel.writeInt(this.initOrientation);
        parcel.writeFloat(this.cornerRadius);
        parcel.writeInt(this.x);
        parcel.writeInt(this.y);
        // requestFocus travels as a one-element boolean array, so the reader supplies an array of
        // length one to match.
        parcel.writeBooleanArray(new boolean[]{this.requestFocus});
        parcel.writeInt(this.draggedX);
        parcel.writeInt(this.draggedY);
        // isFixed is written last as an int, 1 for true and 0 for false.
        parcel.writeInt(this.isFixed ? 1 : 0);
    }

    /**
     * Parameters come portrait first, then landscape. The dragged position starts at (x, y); for
     * example, x=10 and y=20 give draggedX=10 and draggedY=20.
     */
    public WMPFFloatWindowSpecific(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, float cornerRadius, int x, int y, boolean requestFocus) {
        this.isFixed = true;
        this.landscapeWidth = landscapeWidth;
        this.landscapeHeight = landscapeHeight;
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
        this.cornerRadius = cornerRadius;
        this.x = x;
        this.y = y;
        this.draggedX = x;
        this.draggedY = y;
        this.requestFocus = requestFocus;
    }

    private WMPFFloatWindowSpecific(Parcel parcel) {
        // This default is overwritten by the final int read below.
        this.isFixed = true;
        this.landscapeHeight = parcel.readInt();
        this.landscapeWidth = parcel.readInt();
        this.portraitHeight = parcel.readInt();
        this.portraitWidth = parcel.readInt();
        this.initOrientation = parcel.readInt();
        this.cornerRadius = parcel.readFloat();
        this.x = parcel.readInt();
        this.y = parcel.readInt();
        boolean[] flags = new boolean[1];
        parcel.readBooleanArray(flags);
        this.requestFocus = flags[0];
        this.draggedX = parcel.readInt();
        this.draggedY = parcel.readInt();
        this.isFixed = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
