package app.core;

import com.app.model.protocol.AdReportP;

/**
 * The reward report of the video ad being shown, posted to the page once the ad closes.
 */
public class RewardHolder {

    public static AdReportP pendingReport;
}
