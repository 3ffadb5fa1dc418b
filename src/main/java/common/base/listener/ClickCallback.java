package common.base.listener;

/**
 * 点击回调：code 区分点了哪一项，data 为附带的数据（可为空）
 */
public interface ClickCallback {

    void click(int code, Object data);
}
