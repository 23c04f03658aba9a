package com.example.fastlegend;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
