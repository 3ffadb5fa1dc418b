/*
 * View contract with one call that toggles a refreshing state on or off.
 */
package app.clean.view;

public interface ToggleView extends app.base.mvp.BaseView {
    void setRefreshing(boolean visible);
}
