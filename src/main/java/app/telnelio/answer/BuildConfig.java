package app.telnelio.answer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
