package android.support.v4.media;

public final class b_2 {
    public static StringBuilder s(String text) {
        return new StringBuilder(text);
    }
}
