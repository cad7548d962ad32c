package app.theme;

import app.style.StyleSet;

public interface ViewStyle extends Styled {

    /**
     * Shared default style object.
     */
    StyleSet DEFAULT_STYLE = new StyleSet();
}
