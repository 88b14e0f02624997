package b.e.b.b.a;

/**
 * Stand-in for the Mobile Ads SDK's ad listener (not served here): d() is called once an ad has
 * loaded.
 */
public abstract class b_2 {
    public abstract void d();
}
