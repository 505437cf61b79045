package com.ogury.analytics;

public class StringIntPair {
    public String text;
    public int count;

    public StringIntPair(String pairText, int pairCount) {
        text = pairText;
        count = pairCount;
    }
    
}
