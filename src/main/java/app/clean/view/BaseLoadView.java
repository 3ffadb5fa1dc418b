/*
 * Declares no methods of its own and only names a distinct subtype of BaseView.
 */
package app.clean.view;

public interface BaseLoadView extends app.base.mvp.BaseView {
}
