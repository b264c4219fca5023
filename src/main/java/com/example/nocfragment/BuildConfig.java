package com.example.nocfragment;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
