package unnamed;

/**
 * Lets a screen reach its host: menu, item list, task posting and screen switching.
 */
public interface ScreenHost {
    void setMenu(MainCanvas menu);

    int getItemCount();

    int getItemAt(int index);

    void postTask(Runnable task);

    void setScreen(Parent parent);
}
