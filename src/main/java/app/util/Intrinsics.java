/*
 * Static helpers that throw null and argument errors, choose a serializer structure mode, build a
 * lazily stepped windowed iterator, read a stream to text, and do colour math over the white-point
 * table. Every null check calls trimStackTrace, and the parameter checks also call
 * buildParameterMessage, so both the trace and the message point at the calling method. Instances
 * also serve as EventStore, settings loader, map factory and instance provider; the store methods
 * keep no data and return null for lookups. Checked exceptions from reading and interrupts leave
 * undeclared through sneakyThrow.
 */
package app.util;

import android.os.Binder;

import app.model.Helpers;

import buffers.BufferLogging;
import buffers.BufferedSource;
import buffers.InputStreamSource;
import buffers.Timeout;

import callbacks.DownloadCallback;

import collections.EmptyIterator;
import collections.WindowedIteratorBlock;

import com.sylatia.youevents.R;

import config.ConfigFlags;
import config.ConfigReader;

import encoding.StructureMode;

import errors.NavigationException;
import errors.NotImplementedException;

import factories.ObjectFactory;

import failures.JsonExceptions;

import flags.FlagRegistry;
import flags.FlagSource;
import flags.SettingsLoader;

import graphics.ColorUtils;

import helpers.DpUtils;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Logger;

import json.JsonFormat;

import providers.InstanceProvider;

import sequences.CallbackSequence;
import sequences.SequenceIterator;
import sequences.ValueSequence;

import serialization.PolymorphicTypeKind;
import serialization.PrimitiveTypeKind;
import serialization.SpecialTypeKind;
import serialization.StructureTypeKind;
import serialization.TypeDescriptor;
import serialization.TypeKind;
import serialization.ValueSerializer;

import serializers.NullableSerializer;

import streams.Closeables;

import text.Charsets;

public class Intrinsics implements EventStore, SettingsLoader, ObjectFactory, InstanceProvider {
    /**
     * Three separate instances are created, but the class has no instance fields, so they carry no
     * state of their own.
     */
    public static final Intrinsics INSTANCE;
    public static final int[] SHIMMER_STYLEABLE;
    public static final int[] CONTAINER_STYLEABLE;
    public static final int[] COORDINATOR_LAYOUT_STYLEABLE;
    public static final Intrinsics DEFAULT_INSTANCE;
    public static final float[][] CAT_MATRIX_FORWARD;
    public static final float[][] CAT_MATRIX_INVERSE;
    public static final float[] D65_WHITE_POINT;
    public static final float[][] SRGB_TO_XYZ;
    public static final Intrinsics SECOND_INSTANCE;
    public static final int[] CALENDAR_VIEW_STYLEABLE;

    static {
        INSTANCE = new Intrinsics();
        SHIMMER_STYLEABLE = new int[]{R.attr.shimmer_angle, R.attr.shimmer_animation_duration, R.attr.shimmer_auto_start, R.attr.shimmer_color, R.attr.shimmer_gradient_center_color_width, R.attr.shimmer_mask_width, R.attr.shimmer_reverse_animation};
        CONTAINER_STYLEABLE = new int[]{R.attr.keylines, R.attr.statusBarBackground};
        COORDINATOR_LAYOUT_STYLEABLE = new int[]{android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
        DEFAULT_INSTANCE = new Intrinsics();
        CAT_MATRIX_FORWARD = new float[][]{new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
        CAT_MATRIX_INVERSE = new float[][]{new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
        // Y is scaled to 100; labToColor multiplies its x, y and z terms by these three values in
        // order.
        D65_WHITE_POINT = new float[]{95.047f, 100.0f, 108.883f};
        SRGB_TO_XYZ = new float[][]{new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
        SECOND_INSTANCE = new Intrinsics();
        CALENDAR_VIEW_STYLEABLE = new int[]{R.attr.cv_dayViewResource, R.attr.cv_hasBoundaries, R.attr.cv_inDateStyle, R.attr.cv_maxRowCount, R.attr.cv_monthFooterResource, R.attr.cv_monthHeaderResource, R.attr.cv_monthViewClass, R.attr.cv_orientation, R.attr.cv_outDateStyle, R.attr.cv_scrollMode, R.attr.cv_wrappedPageHeightAnimationDuration};
    }

    /**
     * Checks run in order, so any polymorphic kind wins before the list test, and every remaining
     * non-map kind becomes OBJ. For maps only the key descriptor at index 0 decides: primitive or
     * enum keys give MAP, other keys give LIST when allowComplexMapKeys is set, and otherwise the
     * key descriptor is reported as invalid.
     */
    public static final StructureMode selectSerialKind(JsonFormat json, TypeDescriptor desc) {
        checkArgumentNotNull(json, "$this$switchMode");
        checkArgumentNotNull(desc, "desc");
        TypeKind kind = desc.getKind();
        if (kind instanceof PolymorphicTypeKind) {
            return StructureMode.POLY_OBJ;
        }
        if (areEqual(kind, StructureTypeKind.ListKind.INSTANCE)) {
            return StructureMode.LIST;
        }
        if (!areEqual(kind, StructureTypeKind.MapKind.INSTANCE)) {
            return StructureMode.OBJ;
        }
        TypeDescriptor keyDescriptor = desc.getElementDescriptor(0);
        TypeKind keyKind = keyDescriptor.getKind();
        if ((keyKind instanceof PrimitiveTypeKind) || areEqual(keyKind, SpecialTypeKind.EnumKind.INSTANCE)) {
            return StructureMode.MAP;
        }
        if (json.configuration.allowComplexMapKeys) {
            return StructureMode.LIST;
        }
        throw JsonExceptions.invalidKeyKind(keyDescriptor);
    }

    public static void throwNotImplemented() {
        NotImplementedException notImplementedException = new NotImplementedException();
        // Trimming removes this class's frames, so the trace starts at the caller.
        trimStackTrace(notImplementedException, Intrinsics.class.getName());
        throw notImplementedException;
    }

    public static void throwUninitializedProperty(String str) {
        NavigationException navigationException = new NavigationException(android.support.v4.media.a_2.g("lateinit property ", str, " has not been initialized"));
        trimStackTrace(navigationException, Intrinsics.class.getName());
        throw navigationException;
    }

    /**
     * An empty source returns the shared EmptyIterator without building a window block. Otherwise
     * the SequenceIterator pulls windows lazily through the step built by DpUtils.createStep. This
     * method does not itself call checkWindowSizeAndStep.
     */
    public static final Iterator windowedIterator(Iterator iterator, int size, int step, boolean allowPartial) {
        checkParameterNotNull(iterator, "iterator");
        if (!iterator.hasNext()) {
            return EmptyIterator.INSTANCE;
        }
        WindowedIteratorBlock block = new WindowedIteratorBlock(size, step, iterator, allowPartial, true, null);
        SequenceIterator sequenceIterator = new SequenceIterator<>();
        sequenceIterator.nextStep = DpUtils.createStep(block, sequenceIterator, sequenceIterator);
        return sequenceIterator;
    }

    public static final void yieldAndCheckInterrupt() {
        try {
            // isInterrupted leaves the interrupt flag set, so later checks still see it.
            // Thread.yield runs only when the thread is not interrupted, and the
            // InterruptedException escapes unchecked via sneakyThrow.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            Thread.yield();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns value + 1 for values 0 to 5 (2 gives 3), and returns 1 for anything else, such as 7
     * or -1.
     */
    public static int findMatchingValue(int value) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            if (values[i] - 1 == value) {
                return values[i];
            }
        }
        return 1;
    }

    /**
     * First tries with the current Binder identity. Only a SecurityException triggers the retry
     * with the identity cleared, and finally restores that identity even if the retry throws. A
     * second failure, or any other exception, propagates.
     */
    public static Object runWithClearedCallingIdentity(ConfigReader reader) {
        try {
            return reader.read();
        } catch (SecurityException unused) {
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                return reader.read();
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
    }

    /**
     * Throws IllegalStateException with "<str> must not be null"; the three checks below differ
     * from it only in exception type and message.
     */
    public static void checkStateNotNull(Object obj, String str) {
        if (obj == null) {
            IllegalStateException illegalStateException = new IllegalStateException(Helpers.concat(str, " must not be null"));
            trimStackTrace(illegalStateException, Intrinsics.class.getName());
            throw illegalStateException;
        }
    }

    public static void checkNotNullNoMessage(Object obj) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException();
            trimStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullWithMessage(Object obj, String message) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(message);
            trimStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullWithLabel(Object obj, String label) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(Helpers.concat(label, " must not be null"));
            trimStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    /**
     * Throws NullPointerException where checkArgumentNotNull throws IllegalArgumentException; both
     * take their message from buildParameterMessage.
     */
    public static void checkParameterNotNull(Object obj, String name) {
        if (obj == null) {
            NullPointerException nullPointerException = new NullPointerException(buildParameterMessage(name));
            trimStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkArgumentNotNull(Object obj, String name) {
        if (obj == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(buildParameterMessage(name));
            trimStackTrace(illegalArgumentException, Intrinsics.class.getName());
            throw illegalArgumentException;
        }
    }

    public static final void checkWindowSizeAndStep(int size, int step) {
        boolean valid = size > 0 && step > 0;
        // The message is built before validation and names only size when size equals step,
        // otherwise both values; size 3 with step 0 fails, while 1 and 1 passes.
        String str = size == step ? android.support.v4.media.a_2.f("size ", size, " must be greater than zero.") : "Both size " + size + " and step " + step + " must be greater than zero.";
        if (!valid) {
            throw new IllegalArgumentException(str.toString());
        }
    }

    // Names the first caller outside this class in the stack.
    public static String buildParameterMessage(String paramName) {
        // The first loop skips frames above this class, such as the getStackTrace frames, and the
        // second skips every Intrinsics frame to land on the caller. For example, Foo.bar calling
        // checkParameterNotNull(x, "x") yields "method Foo.bar, parameter x".
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String className = Intrinsics.class.getName();
        int index = 0;
        while (!stackTrace[index].getClassName().equals(className)) {
            index++;
        }
        while (stackTrace[index].getClassName().equals(className)) {
            index++;
        }
        StackTraceElement stackTraceElement = stackTrace[index];
        return "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + '.' + stackTraceElement.getMethodName() + ", parameter " + paramName;
    }

    // Reads the whole stream as text, closing both the buffer and the stream.
    public static String readUtf8Text(InputStream inputStream) {
        try {
            // The charset is null-checked before any stream is wrapped.
            Charset charset = Charsets.DEFAULT;
            checkParameterNotNull(charset, "charset");
            String text;
            try {
                Logger logger = BufferLogging.logger;
                BufferedSource source = new BufferedSource(new InputStreamSource(inputStream, new Timeout()));
                try {
                    text = source.readString(charset);
                } catch (Throwable e) {
                    Closeables.closeWithCause(source, e);
                    throw e;
                }
                Closeables.closeWithCause(source, null);
            } catch (Throwable e) {
                Closeables.closeWithCause(inputStream, e);
                throw e;
            }
            // On success the buffer is closed first, then the raw stream.
            Closeables.closeWithCause(inputStream, null);
            return text;
        } catch (Throwable e) {
            // Checked I/O exceptions leave undeclared through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    public static void throwReifiedCall() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static final ValueSequence toFlowAdapter(DownloadCallback downloadCallback) {
        return new CallbackSequence(downloadCallback);
    }

    // Drops every frame up to and including the last one from the given class.
    public static Throwable trimStackTrace(Throwable throwable, String packageName) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        // Starting at -1 means a trace with no frame from the class is kept whole. The match is on
        // the exact class name, so nested classes are not dropped. Example: [Intrinsics.check,
        // Intrinsics.build, Foo.bar, Main.run] becomes [Foo.bar, Main.run].
        int lastIndex = -1;
        for (int i = 0; i < length; i++) {
            if (packageName.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, length));
        return throwable;
    }

    @Override
    public void updateEventRange(int id, long start, long end) {

    }

    @Override
    public List getEventsByType(int type) {
        return null;
    }

    @Override
    public void insertEvent(Event event) {

    }

    @Override
    public Object createEmptyMap() {
        // Each call returns a fresh TreeMap, so keys iterate in natural order and must be mutually
        // comparable.
        return new TreeMap();
    }

    @Override
    public Event getEventById(int id) {
        return null;
    }

    @Override
    public void remove(int id) {

    }

    @Override
    public Object loadSettingsValue() {
        FlagSource source = FlagRegistry.source;
        // Fetches the current flag through ConfigFlags on every call, with no caching.
        return ConfigFlags.instance.get().value();
    }

    public static String concatToString(String str, Object obj) {
        return str + obj;
    }

    public static int sumArray(int[] array) {
        // The int sum wraps silently on overflow, and an empty array gives 0.
        int sum = 0;
        for (int value : array) {
            sum += value;
        }
        return sum;
    }

    public static final ValueSerializer asNullableSerializer(ValueSerializer serializer) {
        return new NullableSerializer<>(serializer);
    }

    public static boolean areEqual(Object obj, Object obj2) {
        // Two nulls are equal and a null never equals a non-null; otherwise obj.equals decides.
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    public static int compareInts(int a, int b) {
        // Returns only -1, 0 or 1, so (3, 7) gives -1. No subtraction is done, so extreme values
        // cannot overflow.
        if (a < b) {
            return -1;
        } else if (a == b) {
            return 0;
        } else {
            return 1;
        }
    }

    public static float euclideanDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static float euclideanDistanceInt(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;
        // The differences are squared in int before being widened for Math.sqrt.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static int labToColor(float lightness) {
        // Inputs below 1 and above 99 return fixed colours without any computation.
        if (lightness < 1.0f) {
            return -16777216;
        }
        if (lightness > 99.0f) {
            return -1;
        }
        // For lightness 50, fy = 66 / 116 ≈ 0.569 and fy cubed ≈ 0.184, so y ≈ 18.42 after the
        // white-point scale.
        float fy = (lightness + 16.0f) / 116.0f;

        float yr;
        // y uses the cube above lightness 8 and a linear division at or below it.
        boolean isAboveThreshold = lightness > 8.0f;
        if (isAboveThreshold) {
            yr = fy * fy * fy;
        } else {
            yr = lightness / 903.2963f;
        }

        // x and z take the same value from fy, so the three results differ only by their
        // white-point factors.
        float fyCubed = fy * fy * fy;
        boolean useFyCubed = fyCubed > 0.008856452f;

        float fx;
        if (useFyCubed) {
            fx = fyCubed;
        } else {
            fx = (fy * 116.0f - 16.0f) / 903.2963f;
        }

        float fz;
        if (useFyCubed) {
            fz = fyCubed;
        } else {
            fz = (fy * 116.0f - 16.0f) / 903.2963f;
        }

        float[] whitePoint = D65_WHITE_POINT;
        float xw = fx * whitePoint[0];
        float yw = yr * whitePoint[1];
        float zw = fz * whitePoint[2];

        // ColorUtils turns the scaled x, y and z into the packed colour int.
        return ColorUtils.xyzToColor(xw, yw, zw);
    }


    public static float channelToLinear(int channel) {
        // Divides by 255, then uses a linear segment up to 0.04045 and a 2.4 power above it,
        // scaled to 0..100: 0 gives 0 and 255 gives 100.
        float f = channel / 255.0f;
        return (f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }

    public static float whitePointLuminance() {
        // Gives the same y that labToColor computes for lightness 50: (66 / 116) cubed times 100 ≈
        // 18.42.
        return (float) Math.pow(((50f + 16.0) / 116.0), 3) * 100;
    }

    public static int roundHalfUp(float value) {
        // Adds ±0.5, then the cast truncates toward zero, so halves round away from zero: 2.5
        // gives 3, -2.5 gives -3 and -2.4 gives -2.
        float increment = (value < 0) ? -0.5f : 0.5f;
        return (int) (value + increment);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T lets any Throwable pass unchecked. The method never returns;
        // its RuntimeException type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
