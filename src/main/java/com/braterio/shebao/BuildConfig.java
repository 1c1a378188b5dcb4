package com.braterio.shebao;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
