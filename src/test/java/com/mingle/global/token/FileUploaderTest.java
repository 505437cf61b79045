package com.mingle.global.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.mingle.global.crypto.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploaderTest {

    private final MockWebServer storage = new MockWebServer();

    // the stand-in storage's credentials, which the start command sets, are not this server's
    private final String standInKey = System.clearProperty("storage.key");

    @Before
    public void setUp() throws Exception {
        storage.start();
        FileUploader.endpoint = storage.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        if (standInKey != null) {
            System.setProperty("storage.key", standInKey);
        }
        storage.shutdown();
    }

    @Test
    public void putsTheFileUnderBucketAndPathSigned() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        storage.enqueue(new MockResponse());

        String result = FileUploader.uploadPhoto("bucket", photo.getPath(), "a.jpg", "conversation_1/user_5",
                CryptoUtils.combineKeys("KEY", "secret"));

        assertEquals("successful", result);
        RecordedRequest request = storage.takeRequest();
        assertEquals("PUT /bucket/conversation_1/user_5/a.jpg", request.getMethod() + " " + request.getPath());
        assertEquals(3, request.getBodySize());
        assertTrue(request.getHeader("Authorization"), request.getHeader("Authorization").startsWith("AWS KEY:"));
    }

    @Test
    public void refusedOrMissingFileIsAnError() throws Exception {
        File audio = File.createTempFile("audio", ".m4a");
        storage.enqueue(new MockResponse().setResponseCode(403));

        assertEquals("error", FileUploader.uploadAudio("bucket", audio.getPath(), "a.m4a", "dir", "KEY:secret"));
        assertEquals("error", FileUploader.upload("bucket", "/no/such/file", "b.jpg", "dir", "KEY:secret"));
        assertEquals(1, storage.getRequestCount());
    }

    @Test
    public void decryptsTheStorageSecretWithTheKeyBesideIt() throws Exception {
        byte[] iv = new byte[16];
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("SHA-256").digest("key-id".getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal("KEY:secret".getBytes(StandardCharsets.UTF_8));
        byte[] data = new byte[16 + sealed.length];
        System.arraycopy(sealed, 0, data, 16, sealed.length);
        String encrypted = Base64.encodeToString(data, Base64.NO_WRAP);

        assertEquals("KEY:secret", CryptoUtils.decrypt(encrypted, "key-id"));
        assertEquals(null, CryptoUtils.decrypt("AAAA", "key-id"));
    }
}
