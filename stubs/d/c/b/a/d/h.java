// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.XAxis (shrunk name d.c.b.a.d.h).
package d.c.b.a.d;

public class h extends d.c.b.a.d.a_2 {

    /** XAxisPosition (shrunk name h.a_2). */
    public enum a_2 {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /** Where the labels go (mPosition). */
    public a_2 O = a_2.TOP;

    public h() {
        c = d.c.b.a.l.i.a(4f);
    }
}
