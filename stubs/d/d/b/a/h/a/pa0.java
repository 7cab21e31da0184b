// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd implementation, whose fields
// ExerciseDetailActivity reads after a cast: a (the ad engine, destroy()) and c (the icon, its
// drawable in b_4). The stand-in never loads a native ad, so no pa0 is ever made and it holds no
// assets.
package d.d.b.a.h.a;

import android.graphics.drawable.Drawable;

import d.d.b.a.a.l.UnifiedNativeAd;

public final class pa0 extends UnifiedNativeAd {

    public final Engine a = new Engine();
    public Icon c;

    private pa0() {
    }

    @Override
    public void a() {
        a.destroy();
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    /** The engine behind the ad. */
    public static final class Engine {
        public boolean destroyed;

        public void destroy() {
            destroyed = true;
        }
    }

    /** The ad's icon (NativeAd.Image). */
    public static final class Icon {
        public Drawable b_4;
    }
}
