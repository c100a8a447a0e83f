package com.kennyc.bottomsheet;

/**
 * Obfuscated name of BottomSheetMenuDialogFragment, as the app's code names the sheet; c_2 is its Builder
 * (ʻ dark, ˆ setTitle, ʾ setMenu, ʼ setObject, ʽ setListener, ˈ show).
 */
public class a_2 extends BottomSheetMenuDialogFragment {

    public static class c_2 extends BottomSheetMenuDialogFragment.Builder {
        public c_2(android.content.Context context) {
            super(context);
        }

        @Override
        protected BottomSheetMenuDialogFragment newFragment() {
            return new a_2();
        }

        public c_2 ʻ() {
            dark();
            return this;
        }

        public c_2 ˆ(String title) {
            setTitle(title);
            return this;
        }

        public c_2 ʾ(android.view.Menu menu) {
            setMenu(menu);
            return this;
        }

        public c_2 ʼ(Object object) {
            setObject(object);
            return this;
        }

        public c_2 ʽ(BottomSheetListener listener) {
            setListener(listener);
            return this;
        }

        public BottomSheetMenuDialogFragment ˈ() {
            return show();
        }
    }
}
