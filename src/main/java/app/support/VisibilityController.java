package app.support;

/** Shows or hides something. */
public interface VisibilityController {
    void setVisible(boolean visible);
}
