/*
 * Small View and TextView helpers: giving a character range a bold font or a brand-colored
 * underline, building a device and app description with spaces and ampersands percent-encoded,
 * setting a ViewGroup's width and switching visibility. The span helpers copy the current text
 * into a new SpannableString, add spans and set it back, and any exception is swallowed, so a bad
 * range leaves the text as it was.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylatia.youevents.R;

import androidx.core.content.res.ResourcesCompat;
import strings.StringUtils;

public final class ViewUtilsKt {
    
    /**
     * Spans cover i inclusive to i2 exclusive; indexes outside the text make setSpan throw, which
     * is caught. When the font resource yields null, the text is set back without a span.
     */
    public static final void setBoldRange(TextView textView, Context context, int i, int i2) {
        try {
            SpannableString newSpannable = new SpannableString(textView.getText());
            Typeface typeface = ResourcesCompat.getFont(context, R.font.sf_bold);
            if (typeface != null) {
                TypefaceSpan typefaceSpan = new TypefaceSpan(typeface);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // take on the bold font.
                newSpannable.setSpan(typefaceSpan, i, i2, 33);
            }
            textView.setText(newSpannable, TextView.BufferType.SPANNABLE);
        } catch (Exception unused) {
        }
    }

    public static final void highlightUnderlineRange(TextView textView, int i, int i2) {
        try {
            SpannableString newSpannable = new SpannableString(textView.getText());
            // The brand color comes from Resources.getColor(int), which does not take a theme.
            newSpannable.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.background_brand)), i, i2, 33);
            newSpannable.setSpan(new UnderlineSpan(), i, i2, 0);
            textView.setText(newSpannable, TextView.BufferType.SPANNABLE);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns manufacturer, model, " - ", the app name and "  Android", with spaces turned into
     * %20 and & into %26; "Maker Model" becomes "Maker%20Model%20-%20" followed by the encoded
     * name.
     */
    public static final String appInfoString(Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(Build.MANUFACTURER).append(' ');
            sb.append(Build.MODEL);
            String str3 = Build.VERSION.RELEASE;
            String string = context.getResources().getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.app_name)");
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return StringUtils.replace(StringUtils.replace(sb.toString() + " - " + string + "  Android", " ", "%20"), "&", "%26");
        } catch (Throwable thrown) {
            // getPackageInfo declares the checked NameNotFoundException, and rethrowUnchecked lets
            // it escape without a throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * getLayoutParams returns null for a view with no layout params, which makes the assignment
     * throw; calling setLayoutParams applies the new width and requests layout.
     */
    public static final void setWidth(ViewGroup viewGroup, int width) {
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = width;
        viewGroup.setLayoutParams(layoutParams);
    }

    /**
     * Only runs the Kotlin null check, so a null context throws.
     */
    public static final void assertContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // 8 is View.GONE, which also frees the view's layout space.
        view.setVisibility(8);
    }

    public static final void makeInvisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // 4 is View.INVISIBLE, which hides the view but keeps its space.
        view.setVisibility(4);
    }

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // 0 is View.VISIBLE.
        view.setVisibility(0);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime, and the RuntimeException
        // return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
