package shared.media.core.callback;

public interface PathCallback {
    void onSuccess(String path);
}
