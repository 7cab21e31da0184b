package d.a.a.a;

public class e_2 implements Runnable {
    public final f.a c;
    public final x.a_2 b;

    public e_2(f.a owner, x.a_2 result) {
        this.c = owner;
        this.b = result;
    }

    /**
     * Builds an r from result fields b and c, then passes it with result.a to the owner's
     * listener.
     */
    @Override
    public void run() {
        z listener = c.val$c;
        r.b_2 builder = r.a();
        x.a_2 result = this.b;
        builder.a = result.b;
        builder.b = result.c;
        listener.a(builder.a(), this.b.a);
    }
}
