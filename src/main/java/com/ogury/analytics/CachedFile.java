package com.ogury.analytics;

import java.io.File;

public class CachedFile implements Comparable {
    public File file;
    public String name;
    public long length;
    public long timestamp;

    public CachedFile(File file, String name, long length, long timestamp) {
        this.file = file;
        this.name = name;
        this.length = length;
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(Object object) {
        CachedFile cachedFile = (CachedFile) object;
        int result;
        if (timestamp < cachedFile.timestamp) {
            result = -1;
        } else if (timestamp == cachedFile.timestamp) {
            result = 0;
        } else {
            result = 1;
        }
        if (result != 0) {
            return result;
        }
        return file.compareTo(cachedFile.file);
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof CachedFile &&
                object != null && ((CachedFile) object).file != null &&
                file != null && file.equals(((CachedFile) object).file);
    }
    
}
