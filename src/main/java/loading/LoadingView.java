package loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder shown over a container while its content loads: the builder's layout, added on
 * top of the container when shown.
 */
public final class LoadingView {
    public static final class Builder {
        public final ViewGroup container;
        public int layoutRes;

        public Builder(ViewGroup container) {
            this.container = container;
        }
    }

    private final ViewGroup container;
    private final View view;

    public LoadingView(Builder builder) {
        container = builder.container;
        // Not attached here; attachToRoot false still applies the container's layout params.
        view = LayoutInflater.from(container.getContext()).inflate(builder.layoutRes, container, false);
    }

    public void show() {
        // Added only on the first show; later shows only change visibility, so it is never added
        // twice.
        if (view.getParent() == null) {
            container.addView(view);
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Stays in the container, only hidden.
        view.setVisibility(View.GONE);
    }
}
