/*
 * Access point for the app facade, backed by the lazily created AppFacadeImpl singleton.
 */
package app.api;

import app.api.impl.AppFacadeImpl;

public class ServiceLocator {
    public static AppFacade getFacade() {
        return AppFacadeImpl.getInstance();
    }
}
