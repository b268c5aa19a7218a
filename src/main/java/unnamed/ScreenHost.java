package unnamed;

/**
 * Lets a screen reach its host: canvas, colours, task posting and screen switching.
 */
public interface ScreenHost {
    void showCanvas(MainCanvas canvas);

    int numColors();

    int getColor(int colorSpecifier);

    void postTask(Runnable task);

    void setScreen(Parent parent);
}
