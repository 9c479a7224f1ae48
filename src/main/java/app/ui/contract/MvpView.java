package app.ui.contract;

/**
 * 应当含有的方法
 *  展示结果
 */
public interface MvpView<T> {
    /**
     * 获取数据成功，做成功数据的动态展示
     * @param t
     */
    public void onSuccess3(T t);

    /**
     * Receives a failure as text. The type T applies only to onSuccess3.
     */
    public void onError(String info);


}
