/*
 * Serializable contract that creates a view of type T from a Context and later binds an arbitrary
 * content object into it. Because the contract extends Serializable, every field of an
 * implementation must itself be serializable.
 */
package app.util.handler.factory;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ViewFactory<T extends View> extends Serializable {

    /**
     * create a view
     */
    T createView(Context context);

    /**
     * bind customize view
     */
    void bindView(Context context, Object content, T view);
}
