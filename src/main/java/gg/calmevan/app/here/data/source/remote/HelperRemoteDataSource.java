/*
 * Uploads files in two steps. First the server issues an upload entity with a URL, HTTP method,
 * content type and key; then the file bytes are sent by a direct HTTP PUT through a separate
 * OkHttp client. A single-file upload chains these steps and emits the key on success. A
 * multi-file upload builds one such chain per file and runs them one after another, collecting the
 * keys in file order. Only the key request goes through RetrofitManager.
 */
package gg.calmevan.app.here.data.source.remote;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.FileKeyMoreDTO;
import gg.calmevan.app.here.data.entity.helper.FileKeyEntity;
import gg.calmevan.app.here.data.source.HelperDataSource;
import gg.calmevan.app.here.data.source.remote.retrofit.RetrofitManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.HttpException;

public class HelperRemoteDataSource implements HelperDataSource {


    private static HelperRemoteDataSource INSTANCE;

    /**
     * Only the write timeout is raised, to 20 seconds; connect and read keep OkHttp's defaults.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder()
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
            .build();

    public static HelperRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HelperRemoteDataSource();
        }
        return INSTANCE;
    }

    private HelperRemoteDataSource() {

    }

    @Override
    public Observable<FileKeyEntity> createUploadFileKey(FileKeyDTO dto) {
        return RetrofitManager.getInstance()
                .mHelperRemoteDataSource
                .createUploadFileKey(dto);
    }

    @Override
    public Observable<String> uploadFile(final FileKeyEntity entity, final File file) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The entity's method must equal "PUT" exactly, case included. Otherwise
                // checkState throws inside subscribe, and Observable.create turns that into
                // onError.
                Preconditions.checkState(entity.getHttpMethod()
                                .compareTo(FileKeyDTO.HttpMethod.PUT.name()) == 0,
                        "HttpMethod must be PUT!");
                // The request is blocking and runs on the subscribing thread, so subscribers need
                // a background scheduler.
                Response response = upFileByPUT(entity.getUrl(), entity.getContentType(), file);
                if (response != null) {
                    if (response.isSuccessful()) {
                        response.close();
                        e.onNext(SUCCESSFUL);
                        e.onComplete();
                    } else {
                        // A non-success response becomes an HttpException wrapping both the body
                        // and the raw response.
                        e.onError(new HttpException(retrofit2.Response.error(response.body(),
                                response)));
                    }
                } else {
                    // A null response means the PUT threw an IOException, which upFileByPUT has
                    // already printed.
                    e.onError(new IOException("uploadFile fail!"));
                }
            }
        });
    }

    /**
     * 上传单个文件
     */
    @Override
    public Observable<String> uploadFile(final FileKeyDTO dto, final File file) {
        return createUploadFileKey(dto)
                .flatMap(new Function<FileKeyEntity, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final FileKeyEntity entity) throws
                            Exception {
                        return uploadFile(entity, file).map(new Function<String, String>() {
                            @Override
                            public String apply(String s) throws Exception {
                                // Turns the success marker into the key issued in the first step;
                                // any other value throws and reaches subscribers as onError.
                                if (s.compareTo(SUCCESSFUL) == 0) {
                                    return entity.getKey();
                                } else {
                                    throw new IllegalStateException("uploadFile fail!");
                                }
                            }
                        });
                    }
                });
    }


    /**
     * 上传多个文件
     */
    @Override
    public Observable<List<String>> uploadFileList(FileKeyMoreDTO dto) {
        List<Observable<String>> list = new ArrayList<>();
        // The i-th DTO is paired with the i-th file, and the loop counts files. Fewer DTOs than
        // files therefore throws IndexOutOfBoundsException here, before any Observable exists.
        // Three files with three DTOs build three upload chains.
        for (int i = 0; i < dto.getFiles().size(); i++) {
            list.add(uploadFile(dto.getFileKeyDTOs().get(i), dto.getFiles().get(i)));
        }
        // concat subscribes to each chain only after the previous one completes. Uploads are
        // therefore sequential and the list matches file order, and the first failure ends the
        // stream without emitting a list. An empty file list emits an empty list.
        return Observable.concat(list).toList().toObservable();
    }

    private Response upFileByPUT(String url, String contentType, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .addHeader("Content-Type", contentType)
                .build();
        Response response = null;
        try {
            // An IOException is printed and yields null, which uploadFile reports as an error.
            response = mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
