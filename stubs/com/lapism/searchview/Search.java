// Stand-in for the SearchView library's (com.lapism.searchview) listeners and constants.
package com.lapism.searchview;

public final class Search {
    private Search() {
    }

    /** How the view shows: as a bar, or hidden until opened from a menu item. */
    public static final class Version {
        public static final int TOOLBAR = 4000;
        public static final int MENU_ITEM = 4001;

        private Version() {
        }
    }

    /** The icon at the start of the bar. */
    public static final class Logo {
        public static final int HAMBURGER_ARROW = 1000;
        public static final int ARROW = 1002;

        private Logo() {
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(CharSequence query);

        void onQueryTextChange(CharSequence newText);
    }

    public interface OnOpenCloseListener {
        void onOpen();

        void onClose();
    }
}
