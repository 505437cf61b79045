package com.ogury.analytics;

public class WriteErrorReporter implements FileWriter.WriteResultListener {
    public final FileWriteHandler handler;
    public final WriteRequest request;

    public WriteErrorReporter(FileWriteHandler handler, WriteRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onFinished(boolean success, long duration, Exception exception) {
        handler.onWriteFinished(success, duration, exception);
        handler.report(request, success, exception, 1);
    }

}
