/*
 * Stand-in for Google Maps' MapFragment (a framework Fragment, as the layouts name it). Its view
 * is a plain ground with the map's markers drawn as pins, which a tap clicks; getMap() gives the
 * map at once.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;

public class MapFragment extends Fragment {
    private MapGround ground;
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ground = new MapGround(getActivity());
        map = new GoogleMap(ground);
        return ground;
    }

    public final GoogleMap getMap() {
        return map;
    }

    private final class MapGround extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapGround(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            map.onLaidOut();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only taps are read. A drag or pinch does not move the camera, as it would on the
            // real map.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The pin is drawn above its point, so the tap is measured from the pin's middle.
                float radius = 8 * getResources().getDisplayMetrics().density;
                map.onTap(event.getX(), event.getY() + radius, 2 * radius);
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Projection projection = map.getProjection();
            float radius = 8 * getResources().getDisplayMetrics().density;
            for (Marker marker : map.getMarkers()) {
                Point point = projection.toScreenLocation(marker.getPosition());
                paint.setColor(Color.HSVToColor(new float[]{marker.getIcon().getHue(), 1f, 0.9f}));
                canvas.drawCircle(point.x, point.y - radius, radius, paint);
            }
        }
    }
}
