/*
 * Mode 0 pairs the stored User with an incoming PatchIO as a ConflictPair. Any other mode passes
 * the incoming list to the stored RecommendViewModel's saveTopics and returns what that gives.
 */
package app.rx2;

import java.util.List;

import app.model2.User;
import recommend.RecommendViewModel;
import app.sync2.ConflictPair;

import net.idik.timo.repository.net.model.PatchIO;

import lc.m_2;

public final class PatchMapper implements wa.h_2 {

    public final int mode;
    public final Object source;

    public PatchMapper(Object o, int i) {
        this.mode = i;
        this.source = o;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.mode) {
            case 0:
                User user = (User) this.source;
                PatchIO patchIO = (PatchIO) o;
                m_2.ʿ(user, "$user");
                m_2.ʿ(patchIO, "it");
                return new ConflictPair<>(user, patchIO);
            default:
                // Every mode other than 0 lands here, so the source must then be a
                // RecommendViewModel.
                return ((RecommendViewModel) this.source).saveTopics((List) o);
        }
    }
}
