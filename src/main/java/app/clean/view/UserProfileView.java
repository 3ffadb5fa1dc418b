/*
 * View contract that receives a UserDetailP result and a plain user name string.
 */
package app.clean.view;

import com.app.model.protocol.UserDetailP;

public interface UserProfileView extends app.base.mvp.BaseView {
    void showUserDetail(UserDetailP userDetailP);

    void showUserName(String userName);
}
