/*
 * Builder-made container holding files alongside one FileKeyDTO each. Each addFile appends to both
 * lists at the same index, so position i in getFiles matches position i in getFileKeyDTOs.
 */
package gg.calmevan.app.here.data.dto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileKeyMoreDTO {
    private List<FileKeyDTO> mFileKeyDTOs = new ArrayList<>();
    private List<File> mFiles = new ArrayList<>();

    private FileKeyMoreDTO() {
        // for builder only
    }

    public List<FileKeyDTO> getFileKeyDTOs() {
        return mFileKeyDTOs;
    }

    public List<File> getFiles() {
        return mFiles;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private FileKeyMoreDTO mDTO = new FileKeyMoreDTO();

        public Builder addFile(File file, FileKeyDTO.ContentType contentType) {
            mDTO.mFiles.add(file);
            // Every key created here uses the one-argument constructor, so it defaults to PUT.
            mDTO.mFileKeyDTOs.add(new FileKeyDTO(contentType));

            return this;
        }

        /**
         * Returns the builder's own instance. A later addFile call therefore changes an object
         * that has already been built.
         */
        public FileKeyMoreDTO build() {
            return mDTO;
        }
    }
}
