package app.base.request;

/**
 * Which rewarded ad to show.
 */
public class IncentiveRequest {
    public String adId;
}
