package de.belladex.magicalchemist;

/**
 * Runs a sidebar step after an animation: action 3 hides the list content once the sidebar has
 * faded out (list switched OFF); scaleInfoObjects shows it again.
 */
public final class SidebarRunnable implements Runnable {
    public final Sidebar sidebar;
    public final int action;

    public SidebarRunnable(Sidebar sidebar, int action) {
        this.sidebar = sidebar;
        this.action = action;
    }

    @Override
    public final void run() {
        if (action == 3) {
            sidebar.objectGroup.setVisible(false);
            sidebar.pointsGroup.setVisible(false);
        }
    }
}
