package app.support;

/** A presenter of one menu that reports sub menus and closing to its callback. */
public class MenuPresenterBase {
    public MenuBuilder menu;
    public MenuPresenterCallback callback;
}
