/*
 * Receives notice when a scan of a clean item starts and finishes.
 */
package app.clean.scan;

import com.pelnotia.master.model.CleanItemModel;

public interface ScanCallback {
    void onScanStart(CleanItemModel cleanItemModel);

    void onScanFinish(CleanItemModel cleanItemModel);
}
