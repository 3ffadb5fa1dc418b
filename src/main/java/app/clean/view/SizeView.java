/*
 * View contract that receives one total size as a long.
 */
package app.clean.view;

public interface SizeView extends app.base.mvp.BaseView {
    void showTotalSize(long totalSize);
}
