package lyrical.ly.lyricalvideomaker.magicvideomaker;

/**
 * Ad settings read by every screen's Interstitial.
 */
class AdConfig {
    /**
     * The Appnext placement of the app's interstitials; empty until the app has one.
     */
    static final String placementId = "";
}
