/*
 * Routes an upload result back to its ChunkUploader, either as a success or by storing the sent
 * chunk again.
 */
package com.ogury.analytics;

public class UploadResultListener implements Listeners.UploadCallback {
    public final ChunkUploader uploader;

    public UploadResultListener(ChunkUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onUploadComplete(byte[] transmittedChunk, boolean succeededToUpload, Exception error, int responseCode) {
        // Only the success flag decides the branch; error and responseCode are not read here.
        if (succeededToUpload)
            uploader.onUploadSucceeded();
        else
            // Failed upload: hand the chunk back to the uploader's store
            uploader.chunkStore.store(transmittedChunk, new ChunkStoredCallback(uploader));
    }
}
