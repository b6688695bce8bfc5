// Stand-in for the bestgo ads plugin's AdStats (reached as app.ads.AdStats): the per-ad-unit
// figures the plugin keeps. The stand-in AdManager keeps none.
package app.ads;

public class AdStats {

    public int order;
    public double ecpm;
}
