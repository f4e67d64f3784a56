package kha.game.domino;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
