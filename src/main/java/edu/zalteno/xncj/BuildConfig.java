package edu.zalteno.xncj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
