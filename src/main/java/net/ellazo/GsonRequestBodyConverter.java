/*
 * Turns a request object into a JSON RequestBody. The TypeAdapter writes the value through Gson's
 * JsonWriter, so that Gson's settings apply. The output goes into an in-memory okio Buffer as
 * UTF-8, and those bytes become the body, labelled application/json.
 */
package net.ellazo;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Parsed once. The declared UTF-8 matches the charset the writer uses below.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    //这个构造函数中的两个参数在`GsonConverterFactory`中已经看到是怎么传入的
    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        //创建一个用来临时存放一次请求数据的缓冲流
        Buffer buffer = new Buffer();
        OutputStreamWriter writer       = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter      jsonWriter = gson.newJsonWriter(writer);
        //将类型经过Json处理后写入缓冲流，这样一次请求的数据便封装好了
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer. Reading the buffer before this could
        // miss characters still held by the writer.
        jsonWriter.close();

        // readByteString drains the whole buffer into an immutable ByteString, so the body is
        // complete and can be written more than once.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
