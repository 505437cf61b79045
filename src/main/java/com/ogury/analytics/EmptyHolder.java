package com.ogury.analytics;

public class EmptyHolder {
}
