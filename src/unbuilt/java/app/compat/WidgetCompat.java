/*
 * Static forwarders to text view, drawable, popup window, compound button and system-service APIs,
 * plus toIcon, which turns an IconCompat into a platform Icon. toIcon branches on the type code in
 * field a, builds the Icon from payload b and the extra fields e, f and j, then applies tint list
 * g and tint mode h. copyLayerAttributes moves per-layer layout values between two LayerDrawables.
 * None of these methods keeps state.
 */
package app.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.F_2;
import androidx.appcompat.widget.h0_2;
import androidx.core.graphics.drawable.IconCompat;

import com.teltavan.common.base.BaseService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WidgetCompat {

    public static int getBreakStrategy(h0_2 textView) {
        return textView.getBreakStrategy();
    }

    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }

    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }

    public static int getHyphenationFrequency(h0_2 textView) {
        return textView.getHyphenationFrequency();
    }

    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }

    /**
     * The InputMethodManager comes back typed as Object, so callers must cast it.
     */
    public static Object getInputMethodService(Context context) {
        return context.getSystemService(InputMethodManager.class);
    }

    public static String getInputMethodServiceName(Context context) {
        return context.getSystemServiceName(InputMethodManager.class);
    }

    public static boolean hasGlyph(TextPaint paint, String glyph) {
        return paint.hasGlyph(glyph);
    }

    public static void setBreakStrategy(h0_2 textView, int strategy) {
        textView.setBreakStrategy(strategy);
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorList) {
        textView.setCompoundDrawableTintList(colorList);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }

    public static void setHyphenationFrequency(h0_2 textView, int frequency) {
        textView.setHyphenationFrequency(frequency);
    }

    /**
     * Returns the drawable's own result from setLayoutDirection.
     */
    public static boolean setLayoutDirection(Drawable drawable, int ltr) {
        return drawable.setLayoutDirection(ltr);
    }

    public static void setOverlapAnchor(F_2 popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }

    /**
     * Type code -1 returns the wrapped Icon at once, so the tint steps at the end apply only to
     * codes 1 to 6; any other code, 0 included, throws IllegalArgumentException.
     */
    public static Icon toIcon(IconCompat src, BaseService service) {
        Icon icon;
        switch (src.a) {
            case -1:
                // already wraps a platform icon
                return (Icon) src.b;

            case 1:
                icon = Icon.createWithBitmap((Bitmap) src.b);
                break;

            // The package comes from src.j when it is non-empty. Otherwise it is the text before
            // the first colon of the string in src.b, so pkg:drawable/x gives pkg, and a string
            // with no colon is used whole. The resource id passed on is src.e.
            case 2: {
                String pkg;

                if (src.a == -1 && Build.VERSION.SDK_INT >= 23) {
                    Object resObj = src.b;
                    if (Build.VERSION.SDK_INT >= 28) {
                        pkg = api28.Api28Impl.getResPackage(resObj);
                    } else {
                        try {
                            Method getResPackage = resObj.getClass().getMethod("getResPackage");
                            pkg = (String) getResPackage.invoke(resObj);
                        } catch (IllegalAccessException e) {
                            Log.e("IconCompat", "Unable to get icon package", e);
                            pkg = null;
                        } catch (InvocationTargetException e2) {
                            Log.e("IconCompat", "Unable to get icon package", e2);
                            pkg = null;
                        } catch (NoSuchMethodException e3) {
                            Log.e("IconCompat", "Unable to get icon package", e3);
                            pkg = null;
                        }
                    }
                } else if (src.a == 2) {
                    if (src.j != null && !TextUtils.isEmpty(src.j)) {
                        pkg = src.j;
                    } else {
                        pkg = ((String) src.b).split(":", -1)[0];
                    }
                } else {
                    throw new IllegalStateException("called getResPackage() on " + src);
                }

                icon = Icon.createWithResource(pkg, src.e);
                break;
            }

            case 3:
                // src.e and src.f serve as offset and length into the byte array.
                icon = Icon.createWithData((byte[]) src.b, src.e, src.f);
                break;

            case 4:
                icon = Icon.createWithContentUri((String) src.b);
                break;

            // Before API 26 the bitmap is passed through IconCompat.a with false and wrapped as a
            // plain bitmap icon.
            case 5:
                if (Build.VERSION.SDK_INT >= 26) {
                    icon = FrameworkCompat.createAdaptiveIcon((Bitmap) src.b);
                } else {
                    icon = Icon.createWithBitmap(IconCompat.a((Bitmap) src.b, false));
                }
                break;

            // From API 30 the platform loads the adaptive icon from the URI directly. Older
            // versions read the bytes here, which needs service for its ContentResolver.
            case 6: {
                if (Build.VERSION.SDK_INT >= 30) {
                    icon = api30.Api30Impl.createWithAdaptiveBitmapContentUri(src.b());
                    break;
                }

                if (service == null) {
                    throw new IllegalArgumentException("Context is required to resolve the file uri of the icon: " + src.b());
                }

                InputStream is = null;
                Uri uri = src.b();

                // Only content and file schemes go through the ContentResolver; any other scheme
                // treats the string in src.b as a file path. Open failures are only logged and
                // leave the stream null.
                String scheme = uri.getScheme();
                if (!ContentResolver.SCHEME_CONTENT.equals(scheme) && !ContentResolver.SCHEME_FILE.equals(scheme)) {
                    try {
                        is = new FileInputStream(new File((String) src.b));
                    } catch (FileNotFoundException e) {
                        Log.w("IconCompat", "Unable to load image from path: " + uri, e);
                    }
                } else {
                    try {
                        is = service.getContentResolver().openInputStream(uri);
                    } catch (Exception e2) {
                        Log.w("IconCompat", "Unable to load image from URI: " + uri, e2);
                    }
                }

                // Decoding uses the same API 26 split as type 5. A stream that could not be opened
                // ends in IllegalStateException instead of an icon.
                if (is != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        icon = FrameworkCompat.createAdaptiveIcon(BitmapFactory.decodeStream(is));
                    } else {
                        icon = Icon.createWithBitmap(IconCompat.a(BitmapFactory.decodeStream(is), false));
                    }
                    try {
                        is.close();
                    } catch (IOException e) {
                        // the bitmap is already decoded
                    }
                } else {
                    throw new IllegalStateException("Cannot load adaptive icon from uri: " + src.b());
                }

                break;
            }

            default:
                throw new IllegalArgumentException("Unknown type");
        }

        // The tint list is applied only when set, and the tint mode only when it differs from
        // IconCompat.k.
        if (src.g != null) {
            icon.setTintList(src.g);
        }
        if (src.h != IconCompat.k) {
            icon.setTintMode(src.h);
        }
        return icon;
    }

    /**
     * Copies the gravity, width, height and all six insets of the layer at index from the first
     * argument into the second, so target is read and source is written. The index must exist in
     * both drawables.
     */
    public static void copyLayerAttributes(LayerDrawable target, LayerDrawable source, int index) {
        source.setLayerGravity(index, target.getLayerGravity(index));

        source.setLayerWidth(index, target.getLayerWidth(index));
        source.setLayerHeight(index, target.getLayerHeight(index));
        source.setLayerInsetLeft(index, target.getLayerInsetLeft(index));
        source.setLayerInsetRight(index, target.getLayerInsetRight(index));

        source.setLayerInsetTop(index, target.getLayerInsetTop(index));
        source.setLayerInsetBottom(index, target.getLayerInsetBottom(index));
        source.setLayerInsetStart(index, target.getLayerInsetStart(index));
        source.setLayerInsetEnd(index, target.getLayerInsetEnd(index));
    }
}
