/*
 * Retrofit service declaring three upload calls, each returning an RxJava Observable of the parsed
 * response: a multipart chat file upload, a JSON request for an upload URL, and a multipart upload
 * to a path the caller chooses.
 */
package app.upload;

import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.UploadUrlBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface UploadApi {

    @Multipart
    @POST("/api/chat/chat/file/upload")
    Observable<Map<String, String>> uploadChatFile(@Part MultipartBody.Part file,
                                                   @Part MultipartBody.Part tbImage,
                                                   @Part MultipartBody.Part token);

    @POST("/api/file/default/upload")
    Observable<UploadUrlBean> requestUploadUrl(@Body Map<String, String> params);

    /**
     * The domain argument replaces the whole relative URL, and each map key names one multipart
     * part.
     */
    @Multipart
    @POST("{domain}")
    Observable<MUserInfo> uploadToDomain(@Path("domain") String domain, @PartMap Map<String, RequestBody> map);
}
