// Stand-in for the welcome-slides library's (com.stephentuso.welcome) configuration: the slides and how the
// screen may be left.
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {
    public enum BottomLayout { STANDARD, STANDARD_DONE_IMAGE }

    final Context context;
    final List<WelcomePage<?>> pages;
    final boolean canSkip;
    final boolean backButtonSkips;
    final boolean backButtonNavigatesPages;
    final boolean swipeToDismiss;
    final boolean showNextButton;
    final boolean showPrevButton;
    final BottomLayout bottomLayout;

    public WelcomeConfiguration(Builder builder) {
        this.context = builder.context;
        this.pages = new ArrayList<>(builder.pages);
        this.canSkip = builder.canSkip;
        this.backButtonSkips = builder.backButtonSkips;
        this.backButtonNavigatesPages = builder.backButtonNavigatesPages;
        this.swipeToDismiss = builder.swipeToDismiss;
        this.showNextButton = builder.showNextButton;
        this.showPrevButton = builder.showPrevButton;
        this.bottomLayout = builder.bottomLayout;
    }

    public static class Builder {
        private final Context context;
        private final List<WelcomePage<?>> pages = new ArrayList<>();
        private boolean canSkip = true;
        private boolean backButtonSkips = true;
        private boolean backButtonNavigatesPages = true;
        private boolean swipeToDismiss = false;
        private boolean showNextButton = true;
        private boolean showPrevButton = false;
        private BottomLayout bottomLayout = BottomLayout.STANDARD;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder page(WelcomePage<?> page) {
            pages.add(page);
            return this;
        }

        public Builder canSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        public Builder backButtonSkips(boolean backButtonSkips) {
            this.backButtonSkips = backButtonSkips;
            return this;
        }

        public Builder backButtonNavigatesPages(boolean backButtonNavigatesPages) {
            this.backButtonNavigatesPages = backButtonNavigatesPages;
            return this;
        }

        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder showNextButton(boolean showNextButton) {
            this.showNextButton = showNextButton;
            return this;
        }

        public Builder showPrevButton(boolean showPrevButton) {
            this.showPrevButton = showPrevButton;
            return this;
        }

        public Builder bottomLayout(BottomLayout bottomLayout) {
            this.bottomLayout = bottomLayout;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
