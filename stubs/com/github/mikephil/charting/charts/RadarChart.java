// Stand-in for com.github.mikephil.charting.charts.RadarChart (MPAndroidChart 3.0.0-beta): a plain
// view that keeps the RadarData given to it and draws the web, the spoke labels from the XAxis
// formatter and one polygon per data set. No touch, rotation or highlighting.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

public class RadarChart extends View {

    private static final int WEB_RINGS = 5;

    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private String description = "Description";

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setData(RadarData data) {
        this.data = data;
        invalidate();
    }

    public RadarData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the library draws its no-data text in the view; this stub leaves the view
        // blank.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        int count = 0;
        float max = 0;
        for (RadarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntries().size());
            for (RadarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getValue());
            }
        }
        if (count == 0) {
            return;
        }
        if (max <= 0) {
            max = 1;
        }
        float textSize = dp(xAxis.getTextSize());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - textSize * 2;
        if (radius <= 0) {
            return;
        }

        // 蛛网
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i, count), pointY(cy, radius, i, count), paint);
        }
        for (int ring = 1; ring <= WEB_RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, count, radius * ring / WEB_RINGS, null, 0), paint);
        }

        // 各边的标签
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(i, xAxis) : String.valueOf(i);
            float labelRadius = radius + textSize;
            canvas.drawText(label, pointX(cx, labelRadius, i, count), pointY(cy, labelRadius, i, count) + textSize / 3, paint);
        }

        for (RadarDataSet set : data.getDataSets()) {
            Path path = polygon(cx, cy, count, radius, set, max);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, paint);
            }
            if (set.getLineWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                // The library strokes the outline in the data set's colour, not its fill colour;
                // this stub has no separate line colour.
                paint.setColor(set.getFillColor());
                paint.setStrokeWidth(dp(set.getLineWidth()));
                canvas.drawPath(path, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(dp(9));
                for (int i = 0; i < set.getEntries().size(); i++) {
                    float r = radius * set.getEntries().get(i).getValue() / max;
                    // Values print as raw floats, so 3 shows as 3.0, while the library passes them
                    // through the data set's value formatter.
                    canvas.drawText(String.valueOf(set.getEntries().get(i).getValue()), pointX(cx, r, i, count), pointY(cy, r, i, count), paint);
                }
            }
        }

        // No legend is drawn here, though the library draws one by default.
        if (description != null && description.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(4), getHeight() - dp(4), paint);
        }
    }

    /**
     * 环或数据多边形；set 为空时画半径为 radius 的正多边形
     */
    private Path polygon(float cx, float cy, int count, float radius, RadarDataSet set, float max) {
        Path path = new Path();
        int points = set == null ? count : set.getEntries().size();
        for (int i = 0; i < points; i++) {
            float r = set == null ? radius : radius * set.getEntries().get(i).getValue() / max;
            float x = pointX(cx, r, i, count);
            float y = pointY(cy, r, i, count);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    // 第一条边朝上，顺时针排列
    private float pointX(float cx, float r, int index, int count) {
        return (float) (cx + r * Math.cos(Math.toRadians(-90 + 360.0 * index / count)));
    }

    private float pointY(float cy, float r, int index, int count) {
        return (float) (cy + r * Math.sin(Math.toRadians(-90 + 360.0 * index / count)));
    }
}
