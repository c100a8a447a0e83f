/*
 * Animates the summary screen's article count: each value the observed LiveData delivers is cast
 * to Integer and counted up on the cached text view, formatted with the given DecimalFormat.
 */
package notes.viewmodel;

import androidx.lifecycle.Observer;

import com.daasuu.cat.CountAnimationTextView;

import java.text.DecimalFormat;

import net.idik.timo.R;
import net.idik.timo.ui.profile.summary.SummaryActivity;

public final class ArticleCountObserver implements Observer {

    public final SummaryActivity activity;
    public final DecimalFormat format;

    public ArticleCountObserver(SummaryActivity activity, DecimalFormat format) {
        this.activity = activity;
        this.format = format;
    }

    @Override
    public final void onChanged(Object value) {
        Integer count = (Integer) value;
        CountAnimationTextView view = (CountAnimationTextView) activity.findCachedViewById(R.id.articleCountInfoTextView);
        view.setDecimalFormat(format);
        // Every change restarts the count from 0, not from the previously shown number.
        view.countAnimation(0, count);
    }
}
