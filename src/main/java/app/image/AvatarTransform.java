/*
 * A stateless singleton. transform draws the source through a bitmap shader onto a circle inside a
 * new square ARGB_8888 bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Turns a square picture into a round avatar, as the menu icons of the people who liked a message
 * show them.
 */
public final class AvatarTransform {
    public static final AvatarTransform transformer = new AvatarTransform();

    private AvatarTransform() {
    }

    /**
     * Returns a new bitmap of the source's smaller side, with everything outside the inscribed
     * circle transparent.
     */
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centres the source when it is not square.
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the centre square is drawn. For a 200x100 source, size is 100 and
        // the shift is -50 on x and 0 on y.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        // The circle touches all four edges; the corners keep the new bitmap's initial transparent
        // pixels.
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
