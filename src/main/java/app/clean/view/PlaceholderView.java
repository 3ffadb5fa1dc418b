/*
 * Declares no methods of its own and only names a distinct subtype of BaseView.
 */
package app.clean.view;

public interface PlaceholderView extends app.base.mvp.BaseView {
}
