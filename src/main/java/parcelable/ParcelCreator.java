package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * A Parcelable.Creator for one class: it rebuilds an instance through that class's Parcel
 * constructor, e.g. {@code new ParcelCreator<>(Foo::new, Foo[]::new)}.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final Function<Parcel, T> fromParcel;
    private final IntFunction<T[]> newArray;

    public ParcelCreator(Function<Parcel, T> fromParcel, IntFunction<T[]> newArray) {
        this.fromParcel = fromParcel;
        this.newArray = newArray;
    }

    @Override
    public T createFromParcel(Parcel source) {
        return fromParcel.apply(source);
    }

    @Override
    public T[] newArray(int size) {
        return newArray.apply(size);
    }
}
