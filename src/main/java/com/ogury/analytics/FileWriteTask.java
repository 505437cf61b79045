package com.ogury.analytics;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriteTask implements WriteQueue.WriteCallback {
    public final FileWriteHandler handler;
    public final WriteRequest request;

    public FileWriteTask(FileWriteHandler handler, WriteRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void writeTo(FileOutputStream outputStream) {
        if (outputStream != null) {
            try {
                WriteErrorReporter reporter = new WriteErrorReporter(handler, request);
                new FileWriter(outputStream, false, reporter).write(request.id, false, new byte[][]{request.data});
            } catch (FileAccessException exception) {
                handler.report(request, false, exception, 0);
            } catch (Exception exception) {
                handler.report(request, false, exception, 1);
            }
        } else {
            handler.report(request, false, new IOException(), 0);
        }
    }

}
