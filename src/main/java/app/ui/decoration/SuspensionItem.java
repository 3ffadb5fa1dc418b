/*
 * Lets an item say whether a suspension tag is shown and which tag string to show.
 */
package app.ui.decoration;

public interface SuspensionItem {
  boolean isShowSuspension();

  String getSuspensionTag();

}
