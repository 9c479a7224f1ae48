/*
 * Parses a Retrofit response body into type T, after first reading it as an HttpCodeResult
 * envelope. Certain httpCode and code pairs become an HttpCodeException, and any non-blank error
 * field becomes a ServerException. A blank body that gives no envelope is replaced by
 * {"code":"OK"}. Everything else is mapped by Gson to the declared type.
 */
package net.ellazo;

import com.google.gson.Gson;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.network.HttpCodeException;
import com.valsalio.global.network.ServerException;
import com.valsalio.global.network.errorcode.ErrorCode;
import com.valsalio.global.network.errorcode.HttpCodeResult;

import app.debug.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Gson gson;
    public final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads and closes the body, so json is the only copy left to parse.
        String       json         = value.string();
        HttpCodeResult httpCodeResult = JSONUtil.fromJson(json, HttpCodeResult.class);
        String       errorMessage = "";

        if (httpCodeResult != null) {
            errorMessage = httpCodeResult.getError();
            // The 203 case throws with only the error message, while the listed 400 cases below
            // throw the whole JSON.
            if (httpCodeResult.getHttpCode() == 203 && ErrorCode.ERROR_CODE_0000002.equals(httpCodeResult.getCode())) {
                throw new HttpCodeException(errorMessage, 203);
            }
            if (httpCodeResult.getHttpCode() == 400 && (ErrorCode.ERROR_CODE_1000406.equals(httpCodeResult.getCode())
                    || ErrorCode.ERROR_CODE_9000030.equals(httpCodeResult.getCode())
                    || ErrorCode.ERROR_CODE_1000405.equals(httpCodeResult.getCode()))) {
                throw new HttpCodeException(json, 400);
            }
        } else {
            // Gson returns null for empty input. The substitute yields a non-null instance of the
            // type, with its code field, if it has one, set to "OK".
            if (StringUtils.isBlank(json)) {
                String okJson = "{\"code\":\"OK\"}";
                return gson.fromJson(okJson, type);
            }
        }

        // This is checked only after the specific cases, so a 203 or listed 400 envelope raises
        // HttpCodeException even when it carries an error message. If the envelope failed to
        // parse, errorMessage stays "" and the body is parsed normally.
        if (StringUtils.isNotBlank(errorMessage)) {
            Logger.log("response ----------> ", "" + json);
            throw new ServerException(json);
        }

        //泛型的实际类型就是用来进行json转换的时候的真实类型
        //如果后台返回来的数据和我们本地提供的对应的实体类不匹配，那么很有可能就会转换失败了
        return  gson.fromJson(json, type);
    }
}
