/*
 * A lazily created single instance, guarded by the class lock in get(); getLiveCount is a
 * constant.
 */
package common.base.manager;

/**
 * 当前用户的状态；本应用没有直播，收听中的直播数为 0
 */
public class UserManager {
    private static UserManager instance;

    public static synchronized UserManager get() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public int getLiveCount() {
        return 0;
    }
}
