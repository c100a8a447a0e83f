/*
 * Shows one document's detail screen. onCreate installs a composable built from ScreenContent, and
 * Content watches the view model's state to choose between a loading text and the document view.
 * Content and the static getViewModel helper both reach the view model through viewModel. Back
 * presses go through no.e_2.ᵔ with a BackPressedTask, and callSuperOnBackPressed lets that path
 * reach the default handling.
 */
package net.idik.timo.ui.pages.details.doc;

import android.os.Bundle;

import u0.m5_2;

import z0.k0_2;
import z0.l0_2;
import z0.l2_2;

@yh.q_2
public final class DocDetailActivity extends zh.f_2 {
    public static final rf.a_2 Companion;
    private final ve.b_2 viewModel;

    static {
        Companion = new rf.a_2(16, 0);
    }

    public DocDetailActivity() {
        ParametersFactory factory = new ParametersFactory(this, 3);
        viewModel = ve.c_2.ᵎ(ve.e_2.NONE, new kj.d_2(this, factory));
    }

    public static final nj.m_2 getViewModel(DocDetailActivity activity) {
        return (nj.m_2) activity.viewModel.getValue();
    }

    public static final void callSuperOnBackPressed(DocDetailActivity activity) {
        activity.super$onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        no.e_2.ᵔ(this, this, true, new BackPressedTask(this, null));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        c.g_2.ʻ(this, vs.b_2.ʿ(new ScreenContent(this, 5), -500119851, true));
    }

    public final void Content(z0.n_2 composer, int i) {
        k0_2 composerImpl = (k0_2) composer;
        composerImpl.ʼᴵ(-637180339);
        // Any value other than an mj.a_2, including null, leaves loaded null and shows the loading
        // text.
        Object value = l0_2.ʽʽ(((nj.m_2) this.viewModel.getValue()).ˏ(), composerImpl).getValue();
        mj.a_2 loaded = null;
        if (value instanceof mj.a_2) {
            loaded = (mj.a_2) value;
        }
        if (loaded == null) {
            // Placeholder text until the document state is available.
            composerImpl.ʼᐧ(-1063676382);
            m5_2.ʼ("Loading", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 6,
                    0, 131070);
            composerImpl.ᵎᵎ();
        } else {
            composerImpl.ʼᐧ(-1063676330);
            // When ʽ is not an lj.a_2 this branch draws nothing, but it still reaches ᵎᵎ, so the
            // ʼᐧ and ᵎᵎ calls stay paired in both branches.
            if (loaded.ʽ() instanceof lj.a_2) {
                jj.j_2.ˆ(k1.q_2.ʾ, loaded.ʾ(), (lj.a_2) loaded.ʽ(), loaded.ʼ(), new ScreenAction(this, 0), new ScreenAction(this, 1), new ScreenAction(this, 2), composerImpl, 582, 0);
            }
            composerImpl.ᵎᵎ();
        }
        l2_2 scope = composerImpl.ᵢᵢ();
        // When ᵢᵢ returns null, no ContentUpdater is registered for this call.
        if (scope != null) {
            scope.ʿʿ(new ContentUpdater(this, i));
        }
    }

    // Gives the static accessor a way to reach the superclass implementation.
    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
