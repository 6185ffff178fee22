/*
 * Declares the file-upload contract: a signed key is first obtained from the server, then files
 * are uploaded with it, singly or in batches. Single uploads emit a String and batch uploads a
 * list of strings. Only createUploadFileKey carries a Retrofit HTTP annotation; the upload methods
 * are left to implementations.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.FileKeyMoreDTO;
import gg.calmevan.app.here.data.entity.helper.FileKeyEntity;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HelperDataSource {

    /** 上传文件 结束的返回*/
    String SUCCESSFUL = "SUCCESSFUL";

    /**
     * ①、客户端向服务器请求得到 key
     * */
    @POST("alibaba-oss/signature")
    Observable<FileKeyEntity> createUploadFileKey(@Body FileKeyDTO fileKeyDTO);

    /**
     * ②、客户端 上传文件
     * */
    Observable<String> uploadFile(FileKeyEntity fileKeyEntity, File localFile);

    /**
     * 单个文件上传
     * */
    Observable<String> uploadFile(FileKeyDTO fileKeyDTO, File localFile);

    /**
     * 批量上传
     * */
    Observable<List<String>> uploadFileList(FileKeyMoreDTO fileKeyDTO);

}
