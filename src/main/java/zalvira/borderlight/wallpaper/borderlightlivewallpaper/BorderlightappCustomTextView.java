/*
 * Draws a rounded-rectangle outline that fills the view. Stroke width and corner radius are read
 * from shared preferences on every draw, and the caller supplies the colors as a gradient shader.
 * Every constructor loads the same preferences file. onDraw insets the rectangle by half the
 * stroke, and setShader turns the paint into a stroke and redraws. A static helper builds a
 * rounded-rectangle path whose corners can each be curved or square.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BorderlightappCustomTextView extends View {

    private SharedPreferences sharedPreferences;
    Paint paint = new Paint();

    public BorderlightappCustomTextView(Context context) {
        super(context);
        init(context);
    }

    public BorderlightappCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BorderlightappCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BorderlightappCustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        sharedPreferences = context.getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", Context.MODE_PRIVATE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // thickness/2 uses integer division, so the default 25 gives a 12 px inset. Since the
        // stroke is centered on the rectangle, this keeps it inside the view. Until setShader
        // runs, the paint keeps its default fill style.
        canvas.drawRoundRect(new RectF(sharedPreferences.getInt("thickness", 25)/2, sharedPreferences.getInt("thickness", 25)/2,
                        getMeasuredWidth()-sharedPreferences.getInt("thickness", 25)/2, getMeasuredHeight()-sharedPreferences.getInt("thickness", 25)/2),
                sharedPreferences.getInt("cornerRadius", 50),
                sharedPreferences.getInt("cornerRadius", 50),
                paint);

    }

    public void setShader(LinearGradient shader) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(shader);
        // The width is read only here, so a later thickness change needs another setShader call.
        // onDraw's inset, however, follows the preference on every draw.
        paint.setStrokeWidth(sharedPreferences.getInt("thickness", 25));
        invalidate();
    }

    /**
     * Radii are clamped to 0..half the size: width 100 with rx 80 gives rx 50 and a zero-length
     * straight top. Each flag picks a curve or two straight segments meeting at a square corner.
     * Both cover the same rx and ry, so the path still closes.
     */
    public static Path RoundedRect(float left, float top, float right, float bottom, float rx, float ry, boolean ftl,boolean ftr, boolean fbr, boolean fbl)
    {
        Path path = new Path();
        if (rx < 0) rx = 0;
        if (ry < 0) ry = 0;
        float width = right - left;
        float height = bottom - top;
        if (rx > width / 2) rx = width / 2;
        if (ry > height / 2) ry = height / 2;
        float widthMinusCorners = (width - (2 * rx));
        float heightMinusCorners = (height - (2 * ry));

        path.moveTo(right, top + ry);

        if (ftr)
            path.rQuadTo(0, -ry, -rx, -ry);//top-right corner
        else{
            path.rLineTo(0, -ry);
            path.rLineTo(-rx,0);
        }

        path.rLineTo(-widthMinusCorners, 0);

        if (ftl)
            path.rQuadTo(-rx, 0, -rx, ry); //top-left corner
        else{
            path.rLineTo(-rx, 0);
            path.rLineTo(0,ry);
        }

        path.rLineTo(0, heightMinusCorners);

        if (fbl)
            path.rQuadTo(0, ry, rx, ry);//bottom-left corner
        else{
            path.rLineTo(0, ry);
            path.rLineTo(rx,0);
        }

        path.rLineTo(widthMinusCorners, 0);
        if (fbr)
            path.rQuadTo(rx, 0, rx, -ry); //bottom-right corner
        else{
            path.rLineTo(rx,0);
            path.rLineTo(0,-ry);
        }

        path.rLineTo(0, -heightMinusCorners);

        path.close();

        return path;
    }
}
