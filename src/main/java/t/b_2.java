/*
 * Measures the children of a layout container and drives its solver. ʽ first tries a direct solve
 * when the optimisation flags allow it and no child rules it out. Otherwise it measures each
 * eligible child through the container's b_3 measurer, lists the match-constraint children with ʾ,
 * and solves once through ʼ. It then re-measures those children in up to two more passes while any
 * size or baseline changes. A single a_2 record is reused by every call to ʻ, so measurements must
 * run one at a time.
 */
package t;

import java.util.ArrayList;

public final class b_2 {
    // Children with a dimension behaviour of 3, collected by ʾ.
    private final ArrayList<s.e_2> ʻ = new ArrayList<>();
    /**
     * Scratch record shared by all measurements: ʻ writes the inputs, the measurer writes the
     * outputs, and the outputs are copied onto the widget before the next child reuses it.
     */
    private a_2 ʼ = new a_2();
    private s.f_2 ʽ;

    public b_2(s.f_2 root) {
        ʽ = root;
    }

    /**
     * Loads the widget's two dimension behaviours and current width and height into the record,
     * clears the flag ˊ and sets the strategy. It lets the measurer fill the record, then writes ʿ
     * as width, ˆ as height, and ˉ and ˈ through two more setters. It returns ˊ, which callers
     * treat as needing another solver pass.
     */
    private boolean ʻ(b_3 measurer, s.e_2 widget, int measureStrategy) {
        ʼ.ʻ = widget.ⁱⁱ[0];
        ʼ.ʼ = widget.ⁱⁱ[1];
        ʼ.ʽ = widget.ــ();
        ʼ.ʾ = widget.ٴ();
        ʼ.ˊ = false;
        ʼ.ˋ = measureStrategy;
        boolean horizontalMatchConstraint = ʼ.ʻ == 3;
        boolean verticalMatchConstraint = ʼ.ʼ == 3;
        boolean horizontalUseRatio = horizontalMatchConstraint && widget.ʻʼ > 0.0F;
        boolean verticalUseRatio = verticalMatchConstraint && widget.ʻʼ > 0.0F;
        // A match-constraint side (3) with a ratio (ʻʼ > 0) whose ᵔ entry is 4 is handed to the
        // measurer as behaviour 1 instead.
        if (horizontalUseRatio && widget.ᵔ[0] == 4) {
            ʼ.ʻ = 1;
        }
        if (verticalUseRatio && widget.ᵔ[1] == 4) {
            ʼ.ʼ = 1;
        }
        measurer.ʼ(widget, ʼ);
        widget.ʼˑ(ʼ.ʿ);
        widget.ʻᵢ(ʼ.ˆ);
        widget.ʻᵔ(ʼ.ˉ);
        widget.ʻˎ(ʼ.ˈ);
        // Strategy is reset to 0 so a later caller that does not set it does not inherit 1 or 2.
        ʼ.ˋ = 0;
        return ʼ.ˊ;
    }

    /**
     * Puts the container back to the start width and height. Its two values read by ﹶ and ﹳ are
     * zeroed while the size is set, then restored. It then sets the optimisation level on the root
     * and runs the root's ʼᵎ solve.
     */
    private void ʼ(s.f_2 container, int optimizationLevel, int startWidth, int startHeight) {
        int savedHorizontal = container.ﹶ();
        int savedVertical = container.ﹳ();
        container.ʼˈ(0);
        container.ʼˆ(0);
        container.ʼˑ(startWidth);
        container.ʻᵢ(startHeight);
        container.ʼˈ(savedHorizontal);
        container.ʼˆ(savedVertical);
        ʽ.ʽˑ(optimizationLevel);
        ʽ.ʼᵎ();
    }

    // 1073741824 is View.MeasureSpec.EXACTLY.
    public final void ʽ(s.f_2 layoutWidget, int optimizationLevel, int widthMode, int widthSize, int heightMode, int heightSize) {
        b_3 measurer = layoutWidget.ʽʻ();
        int count = layoutWidget.ʻᵢ.size();
        int startWidth = layoutWidget.ــ();
        int startHeight = layoutWidget.ٴ();
        // Flag 128 allows a direct solve under any measure mode. Either 128 or 64 makes the direct
        // path a candidate.
        boolean issueHasInverseDependencies = s.j_2.ʼ(optimizationLevel, 128);
        boolean hasVariableWrapBehavior = issueHasInverseDependencies || s.j_2.ʼ(optimizationLevel, 64);
        if (hasVariableWrapBehavior) {
            for (int i = 0; i < count; i++) {
                s.e_2 widget = layoutWidget.ʻᵢ.get(i);
                boolean isHorizontalMatchConstraint = widget.ⁱⁱ[0] == 3;
                boolean isVerticalMatchConstraint = widget.ⁱⁱ[1] == 3;
                boolean hasMatchConstraintWidgets = isHorizontalMatchConstraint && isVerticalMatchConstraint && widget.ʻʼ > 0.0F;
                // The condition reduces to three cases: the child is an s.k_2, or ᵎᵎ() is true, or
                // ⁱⁱ() is true. Any one of them turns the direct path off for the whole container.
                if (widget.ᵎᵎ() && hasMatchConstraintWidgets || widget.ⁱⁱ() && hasMatchConstraintWidgets
                        || widget instanceof s.k_2 || widget.ᵎᵎ() || widget.ⁱⁱ()) {
                    hasVariableWrapBehavior = false;
                    break;
                }
            }
        }
        // Requires the candidate flag plus either both modes EXACTLY or flag 128. Example: width
        // EXACTLY, height not EXACTLY and only flag 64 gives false; adding 128 gives true.
        boolean directSolve = hasVariableWrapBehavior
                && (widthMode == 1073741824 && heightMode == 1073741824 || issueHasInverseDependencies);
        boolean solved;
        int solvedDimensions;
        if (directSolve) {
            // Each target is capped by ⁱ() or ᵢ(): with ⁱ() 500 and widthSize 720 the target is
            // 500. Only an EXACTLY side whose size differs is resized, and ʻﹳ.ˊ() then runs.
            int targetWidth = Math.min(layoutWidget.ⁱ(), widthSize);
            int targetHeight = Math.min(layoutWidget.ᵢ(), heightSize);
            if (widthMode == 1073741824 && layoutWidget.ــ() != targetWidth) {
                layoutWidget.ʼˑ(targetWidth);
                layoutWidget.ʻﹳ.ˊ();
            }
            if (heightMode == 1073741824 && layoutWidget.ٴ() != targetHeight) {
                layoutWidget.ʻᵢ(targetHeight);
                layoutWidget.ʻﹳ.ˊ();
            }
            // Both sides EXACTLY solve together through ʿ and count 2. Otherwise ˆ() runs first
            // and each EXACTLY side is solved alone and counted, so a non-EXACTLY side keeps the
            // count under 2.
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                solved = layoutWidget.ʻﹳ.ʿ(issueHasInverseDependencies);
                solvedDimensions = 2;
            } else {
                layoutWidget.ʻﹳ.ˆ();
                if (widthMode == 1073741824) {
                    solved = layoutWidget.ʻﹳ.ˈ(issueHasInverseDependencies, 0);
                    solvedDimensions = 1;
                } else {
                    solved = true;
                    solvedDimensions = 0;
                }
                if (heightMode == 1073741824) {
                    // Non-short-circuit & so the vertical solve runs even when the horizontal one
                    // failed.
                    solved = layoutWidget.ʻﹳ.ˈ(issueHasInverseDependencies, 1) & solved;
                    solvedDimensions++;
                }
            }
            if (solved) {
                layoutWidget.ʼᐧ(widthMode == 1073741824, heightMode == 1073741824);
            }
        } else {
            solved = false;
            solvedDimensions = 0;
        }
        // The measured path runs unless the direct solve succeeded for both dimensions. The
        // optimisation level read here is restored at the end.
        if (!solved || solvedDimensions != 2) {
            int optimizationLevel2 = layoutWidget.ʽʼ();
            if (count > 0) {
                int childCount = layoutWidget.ʻᵢ.size();
                boolean constrainedInParent = layoutWidget.ʽˋ(64);
                b_3 measurer2 = layoutWidget.ʽʻ();
                int children = 0;
                while (children < childCount) {
                    s.e_2 widget2 = layoutWidget.ʻᵢ.get(children);
                    // s.g_2 and s.a_2 children, and children whose ﹳﹳ() is true, are never
                    // measured here.
                    if (!(widget2 instanceof s.g_2) && !(widget2 instanceof s.a_2) && !widget2.ﹳﹳ()) {
                        // Under container flag 64, a child is skipped when both of its ʾ and ʿ
                        // objects exist and both report ʿ.ˋ true.
                        if (!constrainedInParent || widget2.ʾ == null || widget2.ʿ == null || !widget2.ʾ.ʿ.ˋ || !widget2.ʿ.ʿ.ˋ) {
                            boolean ignoreMeasure = false;
                            int rawHorizontalBehavior = widget2.י(0);
                            int rawVerticalBehavior = widget2.י(1);
                            // Both sides match-constraint with ᴵ and ᵎ not 1 leaves the size to
                            // the solver, so no measure call is made.
                            if (rawHorizontalBehavior == 3 && widget2.ᴵ != 1 && rawVerticalBehavior == 3 && widget2.ᵎ != 1) {
                                ignoreMeasure = true;
                            }
                            if (!ignoreMeasure && layoutWidget.ʽˋ(1) && !(widget2 instanceof s.k_2)) {
                                // With container flag 1, a non-s.k_2 child is also skipped in two
                                // cases. The first is exactly one match-constraint side with
                                // default 0 and ᵎᵎ() false. The second is any match-constraint
                                // side with a ratio.
                                if ((rawHorizontalBehavior == 3 && widget2.ᴵ == 0 && rawVerticalBehavior != 3 && !widget2.ᵎᵎ()) || (rawVerticalBehavior == 3 && widget2.ᵎ == 0 && rawHorizontalBehavior != 3 && !widget2.ᵎᵎ())) {
                                    ignoreMeasure = true;
                                }
                                if ((rawHorizontalBehavior == 3 || rawVerticalBehavior == 3) && widget2.ʻʼ > 0.0F) {
                                    ignoreMeasure = true;
                                }
                            }
                            if (!ignoreMeasure) {
                                ʻ(measurer2, widget2, 0);
                            }
                        }
                    }
                    children++;
                }
                // Called once after the whole batch of child measurements, not per child.
                measurer2.ʻ();
            }
            // The list must be rebuilt before the first solve, since its size decides whether the
            // re-measure passes run.
            ʾ(layoutWidget);
            int unresolvedMatchCount = ʻ.size();
            if (count > 0) {
                ʼ(layoutWidget, 0, startWidth, startHeight);
            }
            if (unresolvedMatchCount > 0) {
                boolean wrapContentHorizontal = layoutWidget.ⁱⁱ[0] == 2;
                boolean wrapContentVertical = layoutWidget.ⁱⁱ[1] == 2;
                // Wrap-content sides (behaviour 2) track a running size that starts from the
                // larger of the container's size and the root's ﹶ or ﹳ value.
                int startWidth2 = Math.max(layoutWidget.ــ(), ʽ.ﹶ());
                int startHeight2 = Math.max(layoutWidget.ٴ(), ʽ.ﹳ());
                boolean needSolverPass = false;
                for (int i2 = 0; i2 < unresolvedMatchCount; i2++) {
                    s.e_2 widget3 = ʻ.get(i2);
                    // s.k_2 children are measured here once with strategy 1; the pass loop below
                    // skips them. Any change in size writes the new value back and forces a solve.
                    if (widget3 instanceof s.k_2) {
                        int preWidth = widget3.ــ();
                        int preHeight = widget3.ٴ();
                        needSolverPass |= ʻ(measurer, widget3, 1);
                        int postWidth = widget3.ــ();
                        int postHeight = widget3.ٴ();
                        if (postWidth != preWidth) {
                            widget3.ʼˑ(postWidth);
                            // Grows the running width to the right anchor's ʿ() plus ᐧᐧ().
                            // Example: running 300, ᐧᐧ() 320 and anchor 16 gives 336.
                            if (wrapContentHorizontal && widget3.ᐧᐧ() > startWidth2) {
                                startWidth2 = Math.max(startWidth2, widget3.ˉ(s.d_2.b_2.RIGHT).ʿ() + widget3.ᐧᐧ());
                            }
                            needSolverPass = true;
                        }
                        if (postHeight != preHeight) {
                            widget3.ʻᵢ(postHeight);
                            if (wrapContentVertical && widget3.ˎ() > startHeight2) {
                                startHeight2 = Math.max(startHeight2, widget3.ˉ(s.d_2.b_2.BOTTOM).ʿ() + widget3.ˎ());
                            }
                            needSolverPass = true;
                        }
                    }
                }
                // At most two passes: pass 0 measures with strategy 1 and pass 1 with strategy 2.
                // After a pass that changed anything, ʼ solves at level 1 or 2 and the flag is
                // cleared. A pass with no change ends the loop early.
                int pass = 0;
                while (pass < 2) {
                    for (int i3 = 0; i3 < unresolvedMatchCount; i3++) {
                        s.e_2 widget4 = ʻ.get(i3);
                        // The pass skips several kinds of child: s.h_2 children that are not also
                        // s.k_2, s.g_2 children, children whose ʾʾ() is 8, and, after a direct
                        // solve, children whose two ʿ.ˋ checks are both true.
                        if ((!(widget4 instanceof s.h_2) || (widget4 instanceof s.k_2)) && !(widget4 instanceof s.g_2) && widget4.ʾʾ() != 8 && (!directSolve || !widget4.ʾ.ʿ.ˋ || !widget4.ʿ.ʿ.ˋ)) {
                            if (!(widget4 instanceof s.k_2)) {
                                int preWidth2 = widget4.ــ();
                                int preHeight2 = widget4.ٴ();
                                int preBaseLine = widget4.ˊ();
                                needSolverPass = ʻ(measurer, widget4, pass == 1 ? 2 : 1) | needSolverPass;
                                int postWidth2 = widget4.ــ();
                                int postHeight2 = widget4.ٴ();
                                if (postWidth2 != preWidth2) {
                                    widget4.ʼˑ(postWidth2);
                                    if (wrapContentHorizontal && widget4.ᐧᐧ() > startWidth2) {
                                        startWidth2 = Math.max(startWidth2, widget4.ˉ(s.d_2.b_2.RIGHT).ʿ() + widget4.ᐧᐧ());
                                    }
                                    needSolverPass = true;
                                }
                                if (postHeight2 != preHeight2) {
                                    widget4.ʻᵢ(postHeight2);
                                    if (wrapContentVertical && widget4.ˎ() > startHeight2) {
                                        startHeight2 = Math.max(startHeight2, widget4.ˉ(s.d_2.b_2.BOTTOM).ʿ() + widget4.ˎ());
                                    }
                                    needSolverPass = true;
                                }
                                // A baseline shift on a widget with ˈˈ() true also needs a new
                                // solve, even when width and height are unchanged.
                                if (widget4.ˈˈ() && preBaseLine != widget4.ˊ()) {
                                    needSolverPass = true;
                                }
                            }
                        }
                    }
                    if (!needSolverPass) {
                        break;
                    }
                    pass++;
                    ʼ(layoutWidget, pass, startWidth, startHeight);
                    needSolverPass = false;
                }
            }
            layoutWidget.ʽˏ(optimizationLevel2);
        }
    }

    /**
     * Rebuilds the list from empty with each child that has either dimension behaviour equal to 3,
     * so repeated calls never duplicate entries. It then calls ʻﹳ.ˊ() on the container.
     */
    public final void ʾ(s.f_2 layoutWidget) {
        ʻ.clear();
        int childCount = layoutWidget.ʻᵢ.size();
        for (int i = 0; i < childCount; i++) {
            s.e_2 widget = layoutWidget.ʻᵢ.get(i);
            if (widget.ⁱⁱ[0] == 3 || widget.ⁱⁱ[1] == 3) {
                ʻ.add(widget);
            }
        }
        layoutWidget.ʻﹳ.ˊ();
    }

    /**
     * Fields ʻ and ʼ carry the horizontal and vertical behaviour, ʽ and ʾ the current width and
     * height, and ˋ the strategy. ʿ, ˆ, ˉ and ˈ receive the results, and ˊ is the flag returned by
     * ʻ.
     */
    public static final class a_2 {
        public int ʻ;
        public int ʼ;
        public int ʽ;
        public int ʾ;
        public int ʿ;
        public int ˆ;
        public int ˈ;
        public boolean ˉ;
        public boolean ˊ;
        public int ˋ;
    }

    /**
     * ʼ measures one widget into the record; ʻ is called once after a batch of ʼ calls in the
     * measured path of ʽ.
     */
    public interface b_3 {
        void ʻ();

        void ʼ(s.e_2 widget, a_2 measure);
    }
}
