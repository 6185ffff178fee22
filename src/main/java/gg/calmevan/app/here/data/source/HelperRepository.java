/*
 * Process-wide singleton that forwards every upload call, including both uploadFile overloads, to
 * the remote helper source without caching or changing the results.
 */
package gg.calmevan.app.here.data.source;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.FileKeyMoreDTO;
import gg.calmevan.app.here.data.entity.helper.FileKeyEntity;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class HelperRepository implements HelperDataSource{

    private static HelperRepository INSTANCE;

    @NonNull
    private final HelperDataSource mHelperRemoteDataSource;

    // Prevent direct instantiation.
    private HelperRepository(@NonNull HelperDataSource helperRemoteDataSource) {
        // A null source fails here with NullPointerException rather than on the first upload.
        mHelperRemoteDataSource = Preconditions.checkNotNull(helperRemoteDataSource);
    }

    /**
     * The first call fixes the remote source; arguments passed to later calls are ignored.
     */
    public static HelperRepository getInstance(@NonNull HelperDataSource helperRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new HelperRepository(helperRemoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public Observable<FileKeyEntity> createUploadFileKey(FileKeyDTO fileKeyDTO) {
        return mHelperRemoteDataSource.createUploadFileKey(fileKeyDTO);
    }

    @Override
    public Observable<String> uploadFile(@NonNull FileKeyEntity fileKeyEntity, @NonNull File localFile) {
        return mHelperRemoteDataSource.uploadFile(fileKeyEntity, localFile);
    }

    @Override
    public Observable<String> uploadFile(@NonNull FileKeyDTO fileKeyDTO, @NonNull File localFile) {
        return mHelperRemoteDataSource.uploadFile(fileKeyDTO, localFile);
    }

    @Override
    public Observable<List<String>> uploadFileList(@NonNull FileKeyMoreDTO fileKeyDTO) {
        return mHelperRemoteDataSource.uploadFileList(fileKeyDTO);
    }
}
