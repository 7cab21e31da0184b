package d.a.a.a;

/**
 * Single callback that receives an r result.
 */
public interface b_2 {
    void a(r result);
}
