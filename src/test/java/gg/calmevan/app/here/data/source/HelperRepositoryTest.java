/*
 * Checks that an image uploaded through the helper repository becomes the logged-in user's avatar.
 * The upload returns a key, and the user repository saves that key in the profile. Reading the
 * profile back gives a URL, and a plain OkHttp request to it must return exactly the bytes written
 * to the temporary file. Each test starts from a reset app state.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppState;
import testsupport.Backend;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class HelperRepositoryTest {

    /**
     * TemporaryFolder creates the picture file for each test and deletes it afterwards, so runs
     * leave no files behind.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppState.reset();
        Backend.api();
    }

    /** A picture uploaded as UserInfoAct does for a new avatar, then shown from the profile's URL. */
    @Test
    public void uploadsAFileThatThenServesAsAvatar() throws Exception {
        DataTests.loggedInUser();
        File picture = folder.newFile("avatar.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5};
        Files.write(picture.toPath(), bytes);

        String key = RepositoryInjection.provideHelperRepository()
                .uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG), picture).blockingFirst();
        UserRepository users = RepositoryInjection.provideUserRepository();
        users.updateUserInfo(new UpdateUserInfoDTO(key)).blockingFirst();
        // The URL comes from the server's profile, not from the key, so the test covers the whole
        // path from uploaded key to served address.
        String avatarUrl = users.getMyUserInfo().blockingFirst().getUser().getAvatarUrl();

        // try-with-resources closes the response. The comparison is byte for byte, so any change
        // to the upload on the way through would fail the test.
        try (Response shown = new OkHttpClient().newCall(new Request.Builder().url(avatarUrl).build()).execute()) {
            assertArrayEquals(bytes, shown.body().bytes());
        }
    }
}
