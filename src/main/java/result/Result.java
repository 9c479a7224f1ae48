/*
 * Carries a request's status, code, message, data and source. Factories create the loading,
 * complete, failed and success states, and Callback2 delivers a result to callers.
 */
package result;

import com.valsalio.code.response.DataStatus;
import com.valsalio.code.response.ResultSource;

/**
 * 包装类，请求结果返回
 */
public class Result<T> {
    /**
     * 请求状态
     */
    public DataStatus status;
    /**
     * code
     */
    public int code;
    /**
     * 描述
     */
    public String message;
    /**
     * 数据详情
     */
    public T data;
    /**
     * 数据来源
     */
    public ResultSource source = ResultSource.NETWORK;

    /**
     * Leaves source at its NETWORK default.
     */
    public Result(DataStatus status, T data, int code, String message) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.status = status;
    }

    public static <T> Result<T> complete() {
        // Complete and loading both use code 0 with null data and a null message; only the status
        // tells them apart.
        return new Result<>(DataStatus.Complete, null, 0, null);
    }

    public static <T> Result<T> failed(int code, String message) {
        // The failure keeps the caller's code and message but carries no data.
        return new Result<>(DataStatus.Failed, null, code, message);
    }

    public static <T> Result<T> loading() {
        return new Result<>(DataStatus.Loading, null, 0, null);
    }

    public static <T> Result<T> success(T data) {
        return success(data, ResultSource.NETWORK);
    }

    /**
     * Success always uses code 200 and message "ok"; the one-argument form fixes the source to
     * NETWORK.
     */
    public static <T> Result<T> success(T data, ResultSource source) {
        return new Result<>(DataStatus.Success, data, 200, "ok", source);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public ResultSource getSource() {
        return source;
    }

    public DataStatus getStatus() {
        return status;
    }

    /**
     * Unlike the four-argument constructor, this sets source explicitly, so passing null replaces
     * the NETWORK default.
     */
    public Result(DataStatus status, T data, int code, String message, ResultSource source) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.status = status;
        this.source = source;
    }

    public interface Callback2<T> {
        /**
         * Callback indicating the data has been received.
         *
         * @param result Result object, containing returned data or an error
         */
        void onResult(Result<T> result);
    }
}
