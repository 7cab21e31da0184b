// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.Entry (shrunk name d.c.b.a.e.h).
package d.c.b.a.e;

public class h {

    public float mX;
    public float mY;

    public h(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
