package d.a.a.a;

/**
 * Subclasses must supply all four operations; the argument list decides which overload of a runs.
 */
public abstract class d_2 {

    public abstract void a();

    public abstract boolean b();

    public abstract void a(y params, z listener);

    public abstract v.a_2 a(String type);
}
