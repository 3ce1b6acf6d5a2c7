package shared.kit.app.callback;

public interface SuccessCallback {
    void onSuccess(String path);
}
