package shared.app.core.callback;

public interface SaveCallback {
    void onSuccess(String savePath);
}
